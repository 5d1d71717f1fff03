// Stand-in for a toast library, under the shrunk names the app calls: it shows its text through
// android.widget.Toast.
package com.github.johnpersano.supertoasts;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SuperToast {

    private static final List<Toast> shown = new ArrayList<>();

    private final Toast toast;

    private SuperToast(Toast toast) {
        this.toast = toast;
    }

    /**
     * @param duration in milliseconds; above two seconds the toast shows for long.
     */
    public static SuperToast create(Context context, CharSequence text, int duration) {
        return new SuperToast(Toast.makeText(context, text,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    /**
     * Shows the toast.
     */
    public void a() {
        toast.show();
        shown.add(toast);
    }

    /**
     * Cancels the toasts shown here that may still be up.
     */
    public static void h() {
        for (Toast toast : shown) {
            toast.cancel();
        }
        shown.clear();
    }
}
