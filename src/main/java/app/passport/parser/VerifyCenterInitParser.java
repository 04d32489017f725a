/*
 * Builds a VerifyCenterInitResult from a verify-center init reply. The code is always stored. On
 * A00000 the data object supplies the captcha type, the list of available captcha names and four
 * strings from its initData object; on any other code only msg is copied.
 */
package app.passport.parser;

import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;
import passport.statistics.LoginStatistics;

public class VerifyCenterInitParser extends BaseParser {

    @Override
    public Object parse(JSONObject object) {
        JSONObject initDataJSON;
        VerifyCenterInitResult initVerifyCenteresult = new VerifyCenterInitResult();
        String code = readString(object, "code");
        initVerifyCenteresult.setCode(code);
        if ("A00000".equals(code)) {
            JSONObject initDevVerifyDataJSON = PassportHelper.getJsonObject(object, "data");
            // Without a data object the result carries only the code, with no message and no
            // captcha fields.
            if (initDevVerifyDataJSON != null) {
                initVerifyCenteresult.setCaptchaType(readString(initDevVerifyDataJSON, "captchaType"));
                JSONArray jSONArray =
                        PassportHelper.getJsonArray(initDevVerifyDataJSON, "availableCaptchaList");
                // The list is set before the array is read, so a missing availableCaptchaList
                // still leaves an empty, non-null list.
                initVerifyCenteresult.setAvailableCaptchaList(new ArrayList<>());
                if (jSONArray != null) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Each element is read on its own, so an element that fails is logged and
                        // skipped and the later ones are still added.
                        try {
                            initVerifyCenteresult.getAvailableCaptchaList().add(jSONArray.getString(i));
                        } catch (JSONException e) {
                            LoginStatistics.logMessage("VerifyCenterInitParser ", e.getMessage());
                        }
                    }
                }
                initDataJSON = PassportHelper.getJsonObject(initDevVerifyDataJSON, "initData");
                initVerifyCenteresult.setToken(readString(initDataJSON, "token"));
                initVerifyCenteresult.setSecondToken(readString(initDataJSON, "secondToken"));
                initVerifyCenteresult.setContent(readString(initDataJSON, "content"));
                initVerifyCenteresult.setServiceNum(readString(initDataJSON, "serviceNum"));
            }
        } else {
            // The msg field is read only on failure, so a successful result has no message.
            initVerifyCenteresult.setMsg(readString(object, "msg"));
        }
        return initVerifyCenteresult;
    }
}
