/*
 * Shows the devices of an OnlineDeviceInfoNew in a RecyclerView, one row per device with an icon,
 * the name plus a status label, the type and platform, and a checkbox. The adapter owns
 * selectedIds, the set of checked device ids. The set starts with the first maxCount devices and
 * is then changed by the DeviceCheckClickListener attached to each bound row, which also reads the
 * adapter's deviceInfo and listener. Rows are inflated from one layout, and each holder looks up
 * its views by id.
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

import java.util.HashSet;
import java.util.Set;

import app.login.finger.StringUtils;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportUtils;
import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.v.PRL;

public class DeviceListAdapter extends RecyclerView.Adapter {
    /**
     * May be null; the row click listener checks for null before reporting a selection change.
     */
    public DeviceSelectListener listener;
    public Context context;
    public OnlineDeviceInfoNew deviceInfo;
    /**
     * Ids of checked devices. Binding reads this set to set each checkbox, so a recycled row shows
     * the state of the device now bound to it rather than its previous one.
     */
    public Set<String> selectedIds;

    public interface DeviceSelectListener {
        void onSelectChanged(boolean isSelected, OnlineDeviceInfoNew.Device device);
    }

    public DeviceListAdapter(Context context, OnlineDeviceInfoNew deviceInfo2) {
        this.context = context;
        this.deviceInfo = deviceInfo2;
        this.selectedIds = new HashSet<>();
        // Preselects devices in list order, up to maxCount and never past the list size: with
        // maxCount 3 and 2 devices, both are selected.
        for (int i = 0; i < deviceInfo2.maxCount && i < deviceInfo2.devices.size(); i++) {
            this.selectedIds.add(getDevice(i).deviceId);
        }
    }

    public final OnlineDeviceInfoNew.Device getDevice(int position) {
        return this.deviceInfo.devices.get(position);
    }

    @Override
    public int getItemCount() {
        // A null info object or a null device list gives an empty list.
        if (this.deviceInfo == null || this.deviceInfo.devices == null) {
            return 0;
        }
        return this.deviceInfo.devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        OnlineDeviceInfoNew.Device device = this.deviceInfo.devices.get(position);
        // A null entry is skipped, so its row is not rebound.
        if (device != null) {
            if (!StringUtils.isEmpty(device.iconUrl)) {
                holder.platformIcon.setImageURI(Uri.parse(device.iconUrl));
            } else {
                // Clearing the image stops a recycled row from keeping the previous device's icon.
                holder.platformIcon.setImageURI((Uri) null);
            }
            TextView nameText = holder.nameText;
            StringBuilder builder = new StringBuilder(device.deviceName);
            builder.append("(");
            // The primary check comes first, so an online primary device shows the primary label,
            // not the online one.
            if (device.primaryDevice == 1) {
                builder.append(this.context.getString(StringRes.psdk_primary_device));
            } else if (device.onlineState == 1) {
                builder.append(this.context.getString(StringRes.psdk_online));
            } else {
                builder.append(this.context.getString(StringRes.psdk_offline));
            }
            nameText.setText(builder.append(")").toString());
            String platformText = device.deviceType + " " + device.platform;
            holder.platformText.setText(platformText);
            holder.checkBox.setChecked(this.selectedIds.contains(device.deviceId));
            // A new listener is created on each bind so the row acts on the device now shown in
            // it.
            holder.rootLayout.setOnClickListener(new DeviceCheckClickListener(this, device, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(LayoutRes.psdk_add_trust_device_item_new, parent, false);
        return new DeviceViewHolder(view);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public PCheckBox checkBox;
        public TextView nameText;
        public PRL rootLayout;
        public PDV platformIcon;
        public TextView platformText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = (PRL) itemView.findViewById(IdRes.rl_item_root);
            this.platformIcon = (PDV) itemView.findViewById(IdRes.iv_device_platform);
            this.checkBox = (PCheckBox) itemView.findViewById(IdRes.iv_select);
            this.nameText = (TextView) itemView.findViewById(IdRes.tv_device_name);
            this.platformText = (TextView) itemView.findViewById(IdRes.tv_device_platform);
            PassportUtils.checkBindStatus();
        }
    }
}
