/*
 * A RecyclerView adapter that lists online devices from an OnlineDeviceInfoNew, each row showing
 * an icon, name and platform/type line. Tapping a row opens that device's detail through
 * OnlineDeviceClickListener, which needs this adapter's listener field set to a
 * DeviceListItemListener. Null info or a null device list counts as zero rows.
 */
package app.account.safety;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import psdk.view.PDV;
import psdk.v.PLV;
import psdk.v.PRL;
import app.login.finger.StringUtils;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import passport.runtime.PassportUtils;

public class OnlineDeviceAdapter extends RecyclerView.Adapter {
    public OnlineDeviceActionListener listener;
    public Context context;
    public OnlineDeviceInfoNew deviceInfo;

    public OnlineDeviceAdapter(Context context, OnlineDeviceInfoNew deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public int getItemCount() {
        return deviceInfo != null && deviceInfo.devices != null ? deviceInfo.devices.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnlineDeviceViewHolder h = (OnlineDeviceViewHolder) holder;
        // A null entry leaves the recycled row showing its previous device.
        OnlineDeviceInfoNew.Device device = deviceInfo.devices.get(position);

        if (device != null) {
            // Hiding the divider on row 0 only leaves lines between rows, not above the first.
            h.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // An empty icon URL clears the icon view.
            if (!StringUtils.isEmpty(device.iconUrl)) {
                h.platformIcon.setImageURI(Uri.parse(device.iconUrl));
            } else {
                h.platformIcon.setImageURI((Uri) null);
            }
            h.deviceName.setText(device.deviceName);
            // Joined with a space, so "Android" and "Phone" give "Android Phone". The line is
            // hidden for devices whose id PassportUtils.isWebPlatform accepts.
            String platformText = device.platform + " " + device.deviceType;
            // Both branches set visibility because a reused holder may come from a row of the
            // other kind.
            if (PassportUtils.isWebPlatform(device.deviceId)) {
                h.platformName.setVisibility(View.GONE);
            }
            else {
                h.platformName.setVisibility(View.VISIBLE);
                h.platformName.setText(platformText);
            }
            // Each bind attaches a new listener holding the device now shown, so a recycled row
            // never opens the old device.
            h.rootLayout.setOnClickListener(new OnlineDeviceClickListener(this, device));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(context).inflate(LayoutRes.psdk_online_device_item_new, parent, false);
        return new OnlineDeviceViewHolder(inflatedView);
    }

    public interface OnlineDeviceActionListener {
    }

    public class OnlineDeviceViewHolder extends RecyclerView.ViewHolder {
        public PRL rootLayout;
        public PDV platformIcon;
        public TextView deviceName;
        public TextView platformName;
        public PLV divider;

        public OnlineDeviceViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(IdRes.root_layout);
            platformIcon = view.findViewById(IdRes.iv_device_platform);
            deviceName = view.findViewById(IdRes.tv_device_name);
            platformName = view.findViewById(IdRes.tv_device_platform);
            divider = view.findViewById(IdRes.device_line);
        }
    }
}
