package sdk.passport.lite.widget.toast;

/** The sign-in pages' toasts, which {@link core.request.ToastUtils2} shows. */
public class ToastUtils2 extends core.request.ToastUtils2 {
}
