package core.request;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the sign-in pages, and the key-store alias of the fingerprint login key. */
public class ToastUtils2 {
    /** The alias under which the fingerprint login key pair is kept in the Android key store. */
    public static final String FINGER_KEY_ALIAS = "passport_fingerprint_key";

    public static void showToast(Context context, CharSequence text) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int textId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getText(textId));
    }

    public static void showToastMessage(Context context, String message) {
        showToast(context, message);
    }

    public static String getAlias() {
        return FINGER_KEY_ALIAS;
    }
}
