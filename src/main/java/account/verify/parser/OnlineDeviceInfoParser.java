/*
 * Parses the online-device list reply into OnlineDeviceInfoNew. parse picks a path by code and
 * mode: A00000 always parses the device list, P00920 does so only when mode is 1, and every other
 * code returns just code and msg. parseDevices builds one Device for each JSON object in
 * device_list and maps each server key onto a field.
 */
package account.verify.parser;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;
import passport.statistics.LoginStatistics;

public class OnlineDeviceInfoParser extends BaseParser<OnlineDeviceInfoNew> {
    /**
     * Set to 0 by the no-argument constructor; 1 makes P00920 replies carry a device list too. For
     * example, a P00920 reply gives only code and msg in mode 0 but a full list in mode 1.
     */
    public int mode;

    @Override
    public OnlineDeviceInfoNew parse(JSONObject data) {
        String code = readString(data, "code");
        String msg = readString(data, "msg");
        JSONObject sub = PassportHelper.getJsonObject(data, "data");
        if ("A00000".equals(code)) {
            return parseDevices(sub, code, msg);
        } else if ("P00920".equals(code) && mode == 1) {
            return parseDevices(sub, code, msg);
        } else {
            OnlineDeviceInfoNew ret = new OnlineDeviceInfoNew();
            ret.code = code;
            ret.msg = msg;
            return ret;
        }
    }

    public final OnlineDeviceInfoNew parseDevices(JSONObject sub, String code, String msg) {
        // Without a data object the result is null, so parse can return null even for A00000.
        if (sub == null) {
            return null;
        }
        OnlineDeviceInfoNew result = new OnlineDeviceInfoNew();
        result.code = code;
        result.msg = msg;
        result.devices = new ArrayList<>();
        // max_num is read with 5 as the fallback value. devices starts empty, so it is non-null
        // whenever this method returns a result.
        result.maxCount = PassportHelper.getJsonIntOr(sub, "max_num", 5);
        JSONArray array = PassportHelper.getJsonArray(sub, "device_list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject cache = null;
                try {
                    cache = array.getJSONObject(i);
                } catch (JSONException e) {
                    LoginStatistics.logMessage("OnlineDeviceInfoParser--->", e.getMessage());
                }
                if (cache != null) {
                    OnlineDeviceInfoNew.Device device = new OnlineDeviceInfoNew.Device();
                    device.deviceId = readString(cache, "deviceId");
                    device.deviceName = readString(cache, "deviceName");
                    device.deviceType = readString(cache, "deviceType");
                    device.platform = readString(cache, "platform");
                    // From here on, server keys differ from field names: picUrl maps to iconUrl,
                    // agenttype to platformId and isMaster to primaryDevice.
                    device.iconUrl = readString(cache, "picUrl");
                    device.platformId = PassportHelper.getJsonInt(cache, "agenttype");
                    device.lastVisitTime = readString(cache, "lastVisitTime");
                    device.lastVisitLocation = readString(cache, "lastVisitLocation");
                    device.lastLoginTime = readString(cache, "lastLoginTime");
                    device.lastLoginLocation = readString(cache, "lastLoginLocation");
                    device.playing = PassportHelper.getJsonInt(cache, "isPlaying");
                    device.onlineState = PassportHelper.getJsonInt(cache, "isOnline");
                    device.primaryDevice = PassportHelper.getJsonInt(cache, "isMaster");
                    device.isCurrent = PassportHelper.getJsonInt(cache, "isCurrent");
                    result.devices.add(device);
                }
            }
        }
        return result;
    }

    public OnlineDeviceInfoParser() {
        mode = 0;
    }

    public OnlineDeviceInfoParser(int mode) {
        this.mode = mode;
    }
}
