package app.account.safety;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.helpers.Helpers;
import app.login.finger.StringUtils;
import app.login.ui.BaseLoginActivity;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.zalrivik.res.StyleRes;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

/**
 * Bottom-sheet dialog for picking online devices to make trusted. selectedDevices holds the
 * current picks, and the add button is enabled only while that list is non-empty.
 */
public class AddTrustDeviceDialog extends DialogFragment implements View.OnClickListener, DeviceListAdapter.DeviceSelectListener {
    public BaseLoginActivity host;
    public View contentView;
    public TextView addButton;
    public Window dialogWindow;
    public float lastY, downY;
    public ResultCallback<JSONObject> callback;
    public List<OnlineDeviceInfoNew.Device> selectedDevices;
    public final int peekHeight = StringUtils.dpToPx(getContext(), 230f);

    public OnlineDeviceInfoNew deviceInfo;
    public boolean initMode;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (BaseLoginActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.iv_close || id == IdRes.tv_cancel) {
            dismiss();
        }
        else if (id == IdRes.tv_add) {
            // Loading is shown before the request goes out. The result goes to the public callback
            // field, so that field should be set before the dialog is shown.
            host.showLoading(host.getString(StringRes.psdk_loading_wait), true);
            // Init mode sends only the comma-joined device ids. Add mode also sends the platform
            // ids, in the same order as the ids.
            if(initMode)
                MdeviceApiNew.initTrustDevice(joinDeviceField(true), callback);
            else
                MdeviceApiNew.addTrustDevice(joinDeviceField(true), joinDeviceField(false), callback);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(host, StyleRes.psdk_add_trust_dialog);
        View view = View.inflate(host, LayoutRes.psdk_add_trust_device_dialog, null);
        dialog.setContentView(view);

        // Without arguments, deviceInfo and initMode keep their field values.
        Bundle bundleArguments = getArguments();
        if (bundleArguments != null) {
            deviceInfo = (OnlineDeviceInfoNew) bundleArguments.getParcelable("info");
            initMode = bundleArguments.getBoolean("init");
            LoginStatistics.logMessage("AddTrustDeviceDialog", Helpers.newBuilderOf("init:").append(initMode).toString());
        }
        contentView = view;

        view.findViewById(IdRes.iv_close).setOnClickListener(this);
        view.findViewById(IdRes.tv_cancel).setOnClickListener(this);
        addButton = view.findViewById(IdRes.tv_add);
        addButton.setOnClickListener(this);
        // Dragging the content is handled by SwipeTouchListener, which receives this dialog.
        contentView.setOnTouchListener(new SwipeTouchListener(this));

        TextView textView = view.findViewById(IdRes.tv_hint);
        // The highlight text is wrapped in a font-colour tag, so the hint renders through
        // Html.fromHtml rather than as plain text.
        textView.setText(Html.fromHtml(getString(StringRes.psdk_add_verify_device_tips,
                Helpers.appendStringsAndGet(Helpers.newBuilderOf("<font color='#00cc36'>"), deviceInfo.highlightText, "</font>"))));

        RecyclerView mRecycler = view.findViewById(IdRes.rcv_add_trust);
        mRecycler.setLayoutManager(new LinearLayoutManager(host));
        DeviceListAdapter adapter = new DeviceListAdapter(host, deviceInfo);
        List<OnlineDeviceInfoNew.Device> devices = new ArrayList<>();
        // The selection is seeded with one device per entry in the adapter's selectedIds, taken by
        // position.
        for (int i = 0; i < adapter.selectedIds.size(); i++) {
            devices.add(adapter.getDevice(i));
        }
        selectedDevices = devices;
        adapter.listener = this;
        mRecycler.setAdapter(adapter);

        // The button state has to match the seeded selection before any user toggle.
        updateAddButton(selectedDevices.size() > 0);

        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            this.dialogWindow = window;
            // getAttributes returns the window's own params object. So the gravity, width and
            // height set here take effect with the setAttributes call below.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            // -1 is MATCH_PARENT, giving a full-width sheet anchored to the bottom.
            attributes.width = -1;
            attributes.height = StringUtils.dpToPx(520f);
            Helpers.setWindowColor(0, this.dialogWindow);

            WindowManager.LayoutParams attributes2 = dialogWindow.getAttributes();
            // 0.5 is the resting dim. applyDragOffset scales it down from this value as the sheet
            // is dragged.
            attributes2.dimAmount = 0.5f;
            dialogWindow.setAttributes(attributes2);
        }
        
        return dialog;
    }

    public final float getContentHeight() {
        return this.contentView.getHeight();
    }

    public final float getContentOffset() {
        if (this.contentView != null) {
            return this.contentView.getTranslationY();
        }
        return 0f;
    }

    /**
     * Joins the selected devices' ids (ids true) or platform ids (ids false) with commas. Devices
     * "a" and "b" give "a,b". A null or empty selection gives "".
     */
    public final String joinDeviceField(boolean ids) {
        if (selectedDevices == null || selectedDevices.size() == 0) {
            return "";
        }
        StringBuilder builder = ids ? new StringBuilder(selectedDevices.get(0).deviceId)
                : new StringBuilder(String.valueOf(selectedDevices.get(0).platformId));
        int i;
        for (i = 1; i < selectedDevices.size(); i++) {
            if (ids) {
                builder.append(",");
                builder.append(selectedDevices.get(i).deviceId);
            }
            else {
                builder.append(",");
                builder.append(selectedDevices.get(i).platformId);
            }
        }
        return builder.toString();
    }

    // Clamps the drag offset to the content height and fades the background dim with it.
    public static void applyDragOffset(AddTrustDeviceDialog addTrustDialog, float off) {
        // The offset is kept in [0, content height], so the sheet never moves above its resting
        // place.
        if (off > addTrustDialog.getContentHeight()) {
            off = addTrustDialog.getContentHeight();
        } else if (off < 0f) {
            off = 0f;
        }
        if (addTrustDialog.contentView != null) {
            addTrustDialog.contentView.setTranslationY(off);
            float dimAmount = 0.5f * (1f - off / addTrustDialog.getContentHeight());
            WindowManager.LayoutParams attributes = addTrustDialog.dialogWindow.getAttributes();
            attributes.dimAmount = dimAmount;
            addTrustDialog.dialogWindow.setAttributes(attributes);
        }
    }

    public final void updateAddButton(boolean enabled) {
        if (addButton != null) {
            addButton.setEnabled(enabled);
        }
        ThemeColors colors = ConfigHolder.DeviceColors.current;
        String enabledColor = colors.enabledTextColor;
        String disabledColor = colors.disabledTextColor;
        addButton.setTextColor(StringUtils.getColor(enabled ? enabledColor : disabledColor));
    }

    @Override
    public void onSelectChanged(boolean z, OnlineDeviceInfoNew.Device device) {
        if (this.selectedDevices == null) {
            this.selectedDevices = new ArrayList<>();
        }
        // The contains check keeps a device from being added twice when selected repeatedly.
        if (z && !this.selectedDevices.contains(device)) {
            this.selectedDevices.add(device);
        }
        if (!z) {
            this.selectedDevices.remove(device);
        }
        // The add button is enabled exactly when at least one device remains selected.
        if (selectedDevices.size() > 0) {
            updateAddButton(true);
        } else {
            updateAddButton(false);
        }
    }
}
