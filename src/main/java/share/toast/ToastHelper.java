/*
 * Shows toasts through ToastUtils2, falling back to QyContext's application context when the
 * caller passes none.
 */
package share.toast;

import android.content.Context;

import app.ui.widget.ToastUtils2;

import org.velreren.context.QyContext;

public class ToastHelper {
    public static Toaster toaster = new Toaster();

    public static void setToaster(Toaster newToaster) {
        if (newToaster != null) {
            toaster = newToaster;
        }
    }

    public static void showToast(Context context, String toast) {
        if (toaster == null) {
            throw null;
        }
        ToastUtils2.show2(context == null ? QyContext.getAppContext() : context, toast);
    }

    public static void showToastById(Context context, int messageId) {
        if (toaster == null) {
            throw null;
        }
        // The fallback must happen before getString, which needs a non-null context to resolve
        // messageId.
        if (context == null) {
            context = QyContext.getAppContext();
        }
        ToastUtils2.show2(context, context.getString(messageId));
    }
}
