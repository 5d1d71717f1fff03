// Stand-in for the support library's action bar, which q.f() hands out: it wraps the platform's.
package android.support.v7.app;

import android.app.ActionBar;

public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Hides the action bar.
     */
    public void b() {
        actionBar.hide();
    }
}
