/*
 * Maps a reply's code to one message string: "success" for A00000, a fixed nickname-or-signature
 * error for A00006, and otherwise the reply's msg or a default server-error text.
 */
package app.passport.parser;

import org.json.JSONObject;

import app.helpers.Helpers;
import net.rentarex.proxy.BaseParser;

/**
 * 解析只返回提示信息的接口结果
 */
public class MessageParser extends BaseParser {
    @Override
    public Object parse(JSONObject result) {
        String str;
        String code = readString(result, "code");
        // The start value 65535 matches neither branch below, so any code other than the two
        // checked ends in the fallback branch.
        char c = 65535;
        // 1906701455 与 1906701461 分别是 "A00000" 与 "A00006" 的 hashCode
        int hashCode = code.hashCode();
        if (hashCode != 1906701455) {
            if (hashCode == 1906701461 && code.equals("A00006")) {
                c = 1;
            }
        } else if (code.equals("A00000")) {
            c = 0;
        }
        if (c != 0) {
            str = c != 1 ? result.has("msg") ? readString(result, "msg") : "服务器异常" : "输入的昵称或个性签名不合法";
            // Example: code "P00181" with msg "x" keeps c at 65535, gives str "x", and returns
            // "P00181#x".
            if ("P00181".equals(code)) {
                str = Helpers.concatTwo("P00181#", str);
            }
        } else {
            str = "success";
        }
        return str;
    }
}
