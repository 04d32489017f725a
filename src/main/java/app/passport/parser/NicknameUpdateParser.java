package app.passport.parser;

import org.json.JSONObject;

import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import net.rentarex.proxy.BaseParser;
import passport.statistics.LoginStatistics;

/**
 * Returns a message string whose form depends on the reply code.
 */
public class NicknameUpdateParser extends BaseParser {
    @Override
    public Object parse(JSONObject json) {
        ((UserSession) null).state.candidateNick = "";
        String code = getString(json, "code");
        StringBuilder sb = new StringBuilder();
        String msg;
        switch (code) {
            case "A00000":
                msg = "success";
                break;
            case "P00600": //专门处理用户昵称 候选昵称
                JSONObject dataObject = PassportHelper.getJsonObject(json, "data");
                String candidateNick = PassportHelper.getJsonString(dataObject, "candidateNick");
                //返回的候选昵称不为空则设置之
                if (!StringUtils.isEmpty(candidateNick)) {
                    ((UserSession) null).state.candidateNick = candidateNick;
                }
                // For P00600 the message is the code itself, so callers can match on it.
                msg = code;
                break;
            case "A00006":
                msg = "输入的昵称或个性签名不合法";
                break;
            default:
                // Falls back to a fixed message when the reply has no msg.
                msg = json.has("msg") ? getString(json, "msg") : "服务器异常";
                if ("P00181".equals(code)) {
                    // P00181 yields "code#msg", for example "P00181#some text".
                    msg = sb.append(code).append("#").append(msg).toString();
                }
                if ("P00141".equals(code)) {
                    JSONObject dataJsonObj = PassportHelper.getJsonObject(json, "data");
                    String tempTime = PassportHelper.getJsonString(dataJsonObj, "nextTime");
                    Long nextTime = StringUtils.parseLongSafe(tempTime);
                    String restrictField = PassportHelper.getJsonString(dataJsonObj, "restrictField");
                    LoginStatistics.logMessage("LiteUpdateInfoParser", "passport limit time : " + restrictField + " , " + nextTime);
                    // A limit is recorded only for a positive nextTime; index 0 is nickname, 1
                    // icon, 2 self intro.
                    if ("ICON".equals(restrictField) && nextTime > 0) {
                        //修改头像频繁
                        PassportHelper.setUpdateNextTime(1, nextTime);
                    } else if ("NICKNAME".equals(restrictField) && nextTime > 0) {
                        //修改昵称频繁
                        PassportHelper.setUpdateNextTime(0, nextTime);
                    } else if ("SELF_INTRO".equals(restrictField) && nextTime > 0) {
                        //修改个性签名频繁
                        PassportHelper.setUpdateNextTime(2, nextTime);
                    }
                }
                break;
        }

        return msg;
    }
}
