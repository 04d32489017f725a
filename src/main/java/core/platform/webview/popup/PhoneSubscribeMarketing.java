package core.platform.webview.popup;

/** The phone plan subscription offer of web pages; its permission requests answer through here. */
public final class PhoneSubscribeMarketing {

    private PhoneSubscribeMarketing() {
    }

    /** Gets the answer to the permissions the offer asked for. */
    public interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
