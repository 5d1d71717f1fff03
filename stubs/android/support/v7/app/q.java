// Stand-in for the support library's base activity, under the shrunk name the app calls.
package android.support.v7.app;

import android.app.Activity;

public class q extends Activity {

    /**
     * The screen's action bar.
     */
    public a f() {
        return new a(getActionBar());
    }
}
