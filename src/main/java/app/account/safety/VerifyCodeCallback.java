/*
 * Verify dialog listener that retries the kick of the fragment's pendingDevice, using the phone
 * given at construction and the code the user entered.
 */
package app.account.safety;

public class VerifyCodeCallback implements VerifyCodeDialog.VerifyCodeListener {
    public final DeviceDetailFragment fragment;
    public final String phone;

    public VerifyCodeCallback(DeviceDetailFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onCodeEntered(String code) {
        DeviceDetailFragment.kickDevice(fragment, fragment.pendingDevice, phone, code);
    }
}
