/*
 * Turns off device protection through the fragment's closeDeviceProtect when the view is clicked.
 */
package app.account.safety;

import android.view.View;

public class UnbindDeviceClickListener2 implements View.OnClickListener {
    public final DeviceManageFragment fragment;

    public UnbindDeviceClickListener2(DeviceManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeDeviceProtect();
    }
}
