package sdk.core.base.net.request;

/** The sign-in pages' toasts, which {@link core.request.ToastUtils2} shows. */
public class ToastUtils2 extends core.request.ToastUtils2 {
}
