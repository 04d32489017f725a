/*
 * A RecyclerView adapter that renders one row per device in an OnlineDeviceInfoNew, showing
 * platform, a playing icon, last-visit and last-login lines and a logout button. The primary
 * device's button shows a fixed label and can't be clicked. Other rows get a
 * DeviceLogoutClickListener, which works only through this adapter's listener field. getItemCount
 * treats null info or a null device list as zero rows.
 */
package app.account.safety;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import psdk.v.PLV;
import psdk.view.PTV;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;

public class DeviceDetailAdapter extends RecyclerView.Adapter {
    /**
     * Read at click time by DeviceLogoutClickListener and cast to DeviceLogoutListener there; the
     * interface itself declares no methods.
     */
    public DeviceDetailActionListener listener;
    public Context context;
    public OnlineDeviceInfoNew deviceInfo;

    public DeviceDetailAdapter(Context context, OnlineDeviceInfoNew deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public int getItemCount() {
        return deviceInfo != null && deviceInfo.devices != null ? deviceInfo.devices.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceDetailViewHolder h = (DeviceDetailViewHolder) holder;
        // A null entry sets nothing, so a recycled holder keeps showing the device it was last
        // bound to.
        OnlineDeviceInfoNew.Device device = deviceInfo.devices.get(position);

        if (device != null) {
            // Hiding the line on row 0 only leaves dividers between rows, not above the first.
            h.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            h.platformText.setText(device.platform);
            h.playingIcon.setVisibility(device.playing == 1 ? View.VISIBLE : View.GONE);
            // Both branches set the color level, text and clickability, because a holder can be
            // reused from a row of the other kind.
            if (device.primaryDevice == 1) {
                h.logoutButton.setTextcolorLevel(1);
                h.logoutButton.setText(context.getString(StringRes.psdk_account_primarydevice_benji));
                h.logoutButton.setClickable(false);
            }
            else {
                h.logoutButton.setTextcolorLevel(4);
                h.logoutButton.setText(context.getString(StringRes.psdk_logout));
                h.logoutButton.setClickable(true);
                h.logoutButton.setOnClickListener(new DeviceLogoutClickListener(this, device));
            }

            // Both format strings take the time first and the location second.
            String lastVisitText = context.getString(StringRes.psdk_last_visit, device.lastVisitTime, device.lastVisitLocation);
            h.lastVisitText.setText(lastVisitText);

            String lastLoginText = context.getString(StringRes.psdk_last_login, device.lastLoginTime, device.lastLoginLocation);
            h.lastLoginText.setText(lastLoginText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the view to RecyclerView.
        View inflatedView = LayoutInflater.from(context).inflate(LayoutRes.psdk_device_detail_item, parent, false);
        return new DeviceDetailViewHolder(inflatedView);
    }

    public interface DeviceDetailActionListener {
    }

    public class DeviceDetailViewHolder extends RecyclerView.ViewHolder {
        public PTV logoutButton;
        public PTV platformText;
        public PTV lastVisitText;
        public PTV lastLoginText;
        public ImageView playingIcon;
        public PLV line;

        public DeviceDetailViewHolder(View inflatedView) {
            super(inflatedView);
            logoutButton = inflatedView.findViewById(IdRes.tv_login_out);
            platformText = inflatedView.findViewById(IdRes.tv_platform);
            lastVisitText = inflatedView.findViewById(IdRes.tv_last_visit);
            lastLoginText = inflatedView.findViewById(IdRes.tv_last_login);
            playingIcon = inflatedView.findViewById(IdRes.iv_playing);
            line = inflatedView.findViewById(IdRes.detail_line);
        }
    }
}
