package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Dismisses, on the main looper, the dialog that a message with what 1 carries.
 */
public class DialogController {
    public final DialogInterface dialog;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            ((DialogInterface) message.obj).dismiss();
        }
        return true;
    });

    public DialogController(DialogInterface dialog) {
        this.dialog = dialog;
    }
}
