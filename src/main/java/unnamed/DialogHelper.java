/*
 * Dismisses the statically held dialog, if any, and clears the reference so a second call does
 * nothing.
 */
package unnamed;

import android.app.Dialog;

public final class DialogHelper {

    private static Dialog dialog;

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
