/* Stand-in for the Play Core in-app update check (obfuscated names as the game calls them),
 * which cannot be had here: the update info always says "no update". */
package g.d.a.a.a.a;

import android.content.Context;

/** The update manager factory. */
public class c {

    public static b a(Context context) {
        return new b();
    }
}
