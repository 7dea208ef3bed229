/* Stand-in for the Play Core in-app update check (obfuscated names as the game calls them),
 * which cannot be had here: the update info always says "no update". */
package g.d.a.a.a.a;

/** The update info. */
public class a {

    /** Update availability: 1, no update available. */
    public int r() {
        return 1;
    }

    /** Whether an update of the given type is allowed: never, as there is none. */
    public boolean n(int updateType) {
        return false;
    }
}
