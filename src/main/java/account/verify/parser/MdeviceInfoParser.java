/*
 * Parses the device-management reply into MdeviceInfoNew. Code and msg are always copied. Only on
 * A00000 with a data object are the master, online and trust sections each turned into a bean, and
 * only when that section is present. A missing section leaves its bean unassigned, so callers must
 * test each bean before use.
 */
package account.verify.parser;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

public class MdeviceInfoParser extends BaseParser {

    @Override
    public Object parse(JSONObject data) {
        MdeviceInfoNew info = new MdeviceInfoNew();
        info.code = readString(data, "code");
        info.msg = readString(data, "msg");
        JSONObject cacheData = PassportHelper.getJsonObject(data, "data");
        // A reply other than A00000 still returns an object, just without beans.
        if ("A00000".equals(info.code) && cacheData != null) {
            JSONObject masterData = PassportHelper.getJsonObject(cacheData, "master");
            JSONObject onlineData = PassportHelper.getJsonObject(cacheData, "online");
            JSONObject trustData = PassportHelper.getJsonObject(cacheData, "trust");
            if (masterData != null) {
                MdeviceInfoNew.MasterBean masterBean = new MdeviceInfoNew.MasterBean();
                masterBean.masterType = PassportHelper.getJsonInt(masterData, "account_state");
                masterBean.loginType = PassportHelper.getJsonInt(masterData, "device_state");
                // Optional fields depend on state 2: account_state 2 adds device_name as
                // masterToken, and device_state 2 adds user_name as masterName. For example,
                // account_state 2 with device_state 1 fills only masterToken.
                if (masterBean.masterType == 2) {
                    masterBean.masterToken = readString(masterData, "device_name");
                }
                if (masterBean.loginType == 2) {
                    masterBean.masterName = readString(masterData, "user_name");
                }
                info.masterBean = masterBean;
            }
            if (onlineData != null) {
                MdeviceInfoNew.OnlineBean onlineBean = new MdeviceInfoNew.OnlineBean();
                onlineBean.onlineState = PassportHelper.getJsonInt(onlineData, "is_over_limit");
                info.onlineBean = onlineBean;
            }
            if (trustData != null) {
                MdeviceInfoNew.TrustBean trustBean = new MdeviceInfoNew.TrustBean();
                trustBean.trustState = PassportHelper.getJsonInt(trustData, "device_protect_status");
                info.trustBean = trustBean;
            }
        }
        return info;
    }


}
