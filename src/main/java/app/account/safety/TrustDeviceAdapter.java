/*
 * Turns each device in an OnlineDeviceInfoNew list into a row showing its icon, its name, its
 * platform with its type, and one action label. Rows with isCurrent 0 get a delete label in the
 * theme's delete colour, wired to a DeviceRemoveClickListener that holds this adapter and the
 * device. Any other isCurrent value marks the primary device, whose label uses the primary colour
 * and has no click handler.
 */
package app.account.safety;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import passport.runtime.PassportUtils;
import app.login.finger.StringUtils;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.passport.bridge.theme.ConfigHolder;
import psdk.view.PDV;

public class TrustDeviceAdapter extends RecyclerView.Adapter {


    public interface DeviceClickListener {
        void onDeviceClick(OnlineDeviceInfoNew.Device device);
    }
    public Context context;
    /**
     * Either this object or its devices list may be null; getItemCount then reports zero rows.
     */
    public OnlineDeviceInfoNew onlineDevices;
    public DeviceClickListener listener;

    public TrustDeviceAdapter(Context context, OnlineDeviceInfoNew onlineDevices) {
        this.context = context;
        this.onlineDevices = onlineDevices;
    }

    @Override
    public int getItemCount() {
        if (onlineDevices != null && onlineDevices.devices != null) {
            return onlineDevices.devices.size();
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        // The position always lies inside devices, because getItemCount reads the same list.
        OnlineDeviceInfoNew.Device device = onlineDevices.devices.get(position);
        if (device != null) {
            if (!StringUtils.isEmpty(device.iconUrl)) {
                holder.avatar.setImageURI(Uri.parse(device.iconUrl));
            } else {
                // Holders are recycled, so clearing the image keeps a device without an icon from
                // showing the previous row's picture.
                holder.avatar.setImageURI((Uri) null);
            }
            holder.deviceName.setText(device.deviceName);

            // For example, platform "Android" and deviceType "Phone" give the text "Android
            // Phone".
            holder.devicePlatform.setText(device.platform + " " + device.deviceType);

            // Only isCurrent equal to 0 gets the delete action; every other value is handled as
            // the primary device.
            if (device.isCurrent == 0) {
                // 通常设备
                holder.deleteButton.setText(context.getString(StringRes.psdk_delete));
                holder.deleteButton.setTextColor(StringUtils.getColor(
                        ConfigHolder.INSTANCE.themeColors.deleteColor));
                holder.deleteButton.setOnClickListener(new DeviceRemoveClickListener(this, device));
            } else {
                // 主设备
                holder.deleteButton.setText(context.getString(StringRes.psdk_account_primarydevice_benji));
                holder.deleteButton.setTextColor(StringUtils.getColor(
                        ConfigHolder.INSTANCE.themeColors.primaryColor));
                // The listener must be removed because a recycled holder may still carry the
                // remove listener from an ordinary device row.
                holder.deleteButton.setOnClickListener(null);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(LayoutRes.psdk_trust_device_item, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * Looks up the four row views once per holder, so each bind only has to set their contents.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public PDV avatar;
        public TextView deleteButton;
        public TextView deviceName;
        public TextView devicePlatform;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(IdRes.iv_device_platform);
            deleteButton = itemView.findViewById(IdRes.tv_delete);
            deviceName = itemView.findViewById(IdRes.tv_device_name);
            devicePlatform = itemView.findViewById(IdRes.tv_device_platform);
            PassportUtils.checkBindStatus();
        }
    }
}
