/*
 * Parses the QR-token reply into a QrTokenResult holding code and msg. Only on A00000 with a data
 * object does it also take device_id and agent_type; the other data fields it reads are discarded.
 */
package account.login.flow;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

public class QrTokenParser extends BaseParser {

    /**
     * deviceId and agentType stay null and 0 unless the reply was A00000 with a data object.
     */
    public static class QrTokenResult {
        public String code;
        public String msg;
        public String deviceId;
        public int agentType;
    }

    @Override
    public Object parse(JSONObject json) {
        String code = getJsonString(json, "code");
        String msg = getJsonString(json, "msg");

        QrTokenResult result = new QrTokenResult();
        result.code = code;
        result.msg = msg;

        if ("A00000".equals(code)) {
            JSONObject dataObj = PassportHelper.getJsonObject(json, "data");
            if (dataObj != null) {
                PassportHelper.getJsonInt(dataObj, "agent_group");
                getJsonString(dataObj, "device_name");
                result.deviceId = getJsonString(dataObj, "device_id");
                PassportHelper.getJsonInt(dataObj, "Code_type");
                result.agentType = PassportHelper.getJsonInt(dataObj, "agent_type");
                getJsonString(dataObj, "city");
            }
        }

        return result;
    }
}
