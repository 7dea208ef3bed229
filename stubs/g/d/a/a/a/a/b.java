/* Stand-in for the Play Core in-app update check (obfuscated names as the game calls them),
 * which cannot be had here: the update info always says "no update". */
package g.d.a.a.a.a;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.d;

/** The update manager. */
public class b {

    /** Requests the update info: succeeds at once with "no update". */
    public d<a> a() {
        return new d<a>(true, new a());
    }

    /** Starts the update flow: there is no update, so nothing starts. */
    public boolean b(a updateInfo, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return false;
    }
}
