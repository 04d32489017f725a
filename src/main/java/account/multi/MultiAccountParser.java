/*
 * Converts the multi-account JSON reply into a MultiAccountResult. Fields are filled only when the
 * code is A00000; otherwise the result comes back with success set to false.
 */
package account.multi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

public class MultiAccountParser extends BaseParser {

    @Override
    public Object parse(JSONObject data) {
        // A result object is returned for every reply, so callers check success rather than null.
        MultiAccountResult result = new MultiAccountResult();
        result.success = false;
        String code = readString(data, "code");
        if ("A00000".equals(code)) {
            result.success = true;
            result.message = readString(data, "msg");
            JSONObject cacheData = PassportHelper.getJsonObject(data, "data");
            result.areaCode = readString(cacheData, "area_code");
            result.phone = readString(cacheData, "phone");
            // accounts stays null when the list is absent, and an empty list array gives an empty
            // ArrayList.
            JSONArray cacheList = PassportHelper.getJsonArray(cacheData, "list");
            if (cacheList != null) {
                result.accounts = new ArrayList<>();
                for (int i = 0; i < cacheList.length(); i++) {
                    MultiAccountResult.Account acc = new MultiAccountResult.Account();
                    JSONObject accData = PassportHelper.getJsonObjectAt(cacheList, i);
                    acc.name = readString(accData, "name");
                    acc.token = readString(accData, "token");
                    readString(accData, "vipType");
                    // Each account takes the top-level phone and area code, because these are not
                    // read from the list entries.
                    acc.phone = result.phone;
                    acc.areaCode = result.areaCode;
                    result.accounts.add(acc);
                }
            }
        }
        return result;
    }
}
