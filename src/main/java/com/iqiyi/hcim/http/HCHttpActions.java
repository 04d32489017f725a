/*
 * Static helpers that call the IM HTTP endpoints: pulling offline and revoke commands, fetching a
 * server time, verifying server IPs, sending a signed chat message, and uploading error reports,
 * log files and pingbacks. The offline pull reads its auth token and last timestamp from
 * HCPrefUtils and stores the server's new date tag, so the next pull resumes from there. Sending
 * gathers credentials from HCSDK and preferences, builds and signs a JSON body, posts it and maps
 * the reply to a SendCode. Several helpers catch failures and return a default such as 0, null,
 * false or an empty object instead of throwing.
 */
package com.iqiyi.hcim.http;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.core.im.SendCode;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.HistoryCommand;
import com.iqiyi.hcim.entity.HistoryMessage;
import com.iqiyi.hcim.entity.HistorySession;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OfflineMessage;
import com.iqiyi.hcim.manager.BizManager;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;
import com.iqiyi.hcim.entity.VerifiedHost;
import com.iqiyi.hcim.utils.json.HCJsonUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HCHttpActions {

    /**
     * Hot Chat 获取撤回离线消息
     *
     * @param authToken 认证 token
     * @param timestamp 时间戳
     * @return 返回时间戳和撤回消息列表
     */
    public static Pair<String, List<BaseCommand>> getHotchatOfflineRevokeCommand(final String authToken, final String timestamp) {
        HttpResult httpResult = HistoryServiceImple.getInstance().getRevokeMessage(authToken, timestamp);
        // The body is cast to OfflineMessage, which relies on getRevokeMessage having filled it
        // with that type.
        OfflineMessage offlineMessage = (OfflineMessage) httpResult.getBody();
        List<BaseCommand> commands = new ArrayList<>();
        List<HistoryMessage> messages = offlineMessage.getHistoryRevokes();
        for (HistoryMessage message : messages) {
            BaseMessage innerMessage = message.getBaseMessage();
            // Only entries whose inner message is a BaseCommand are kept; every other entry is
            // skipped.
            if (innerMessage instanceof BaseCommand) {
                BaseCommand baseCommand = (BaseCommand) innerMessage;
                commands.add(baseCommand);
            }
        }
        // first is the server's date tag, which the caller stores as the next starting point;
        // second holds the collected commands.
        return Pair.create(offlineMessage.getDateTag(), commands);
    }

    /**
     * @param uid       当前用户id
     * @param timestamp 时间戳
     * @return 返回时间戳和消息列表
     */
    public static Pair<String, List<BaseCommand>> getOfflineCommand(final String uid, final String timestamp) {
        HttpResult httpResult = HistoryServiceImple.getInstance().getOfflineCommand(uid, timestamp, Business.paopao.domain());
        OfflineMessage offlineMessage = (OfflineMessage) httpResult.getBody();
        List<HistorySession> sessions = new ArrayList<>();
        // Private and group sessions are merged into one list with the private ones first. Either
        // list may be null and is then skipped.
        final List<HistorySession> privates = offlineMessage.getPrivateCommands();
        if (privates != null) {
            sessions.addAll(privates);
        }
        final List<HistorySession> groups = offlineMessage.getGroupCommands();
        if (groups != null) {
            sessions.addAll(groups);
        }
        List<BaseCommand> commands = new ArrayList<>();
        for (HistorySession session : sessions) {
            final List<HistoryCommand> list = session.getHistoryCommandList();
            // Commands from all sessions are flattened in session order into a single list.
            for (final HistoryCommand command : list) {
                commands.add(command.getBaseCommand());
            }
        }
        return Pair.create(offlineMessage.getDateTag(), commands);
    }

    public static long getStandardTime() {
        String url = String.format("http://%s/t", "time.example");
        // Stays 0 when the request or its parsing throws, so callers see 0 whenever no time was
        // obtained.
        long standard_time = 0;
        L.d("HCHttpActions getStandardTime, URL: " + url);
        try {
            String result = ImHttpIpv6Utils.doGetRequestForString(url);
            L.d("HCHttpActions getStandardTime, RES: " + HCTools.replaceIp(result));
            standard_time = HCJsonUtils.getStandardTime(result);
        } catch (Exception e) {
            L.e("HCHttpActions getStandardTime", e);
        }
        return standard_time;
    }

    /**
     * Asks the IM service whether ip really serves host; the answer also lists the host's verified
     * addresses. Any failure gives an unverified VerifiedHost with no list.
     */
    public static VerifiedHost verifyIp(final String host, final String ip) {
        // Asks the open-API host from EnvironmentHelper over plain http, with host and ip as query
        // parameters.
        String url = String.format("http://%s/apis/verify_ip?host=%s&ip=%s", EnvironmentHelper.getOpenApiHost(), host, ip);
        L.d("HCHttpActions verifyIp, URL: " + url);
        try {
            String result = ImHttpIpv6Utils.doGetRequestForString(url);
            L.d("HCHttpActions verifyIp, RES: " + HCTools.replaceIp(result));
            return VerifiedHost.fill(new JSONObject(result));
        } catch (Exception e) {
            L.e("HCHttpActions verifyIp", e);
            return new VerifiedHost();
        }
    }

    /**
     * 解析 json 中 key 对应的对象，返回 Long 到 Long 的映射，解析失败返回 null
     */
    @SuppressWarnings("unchecked")
    public static Map<Long, Long> parseStoreIdMap(String key, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // If key is absent, optJSONObject yields null and keys() throws. The catch below then
            // turns that into a null result.
            jsonObject = jsonObject.optJSONObject(key);
            Iterator<String> keys = jsonObject.keys();
            Map<Long, Long> result = new HashMap<>();
            while (keys.hasNext()) {
                String strKey = keys.next().toString();
                // Keys are parsed with NumUtils.parseLong and values are read with optLong. For
                // example, {"k":{"12":34}} with key "k" gives {12=34}.
                result.put(NumUtils.parseLong(strKey), jsonObject.optLong(strKey));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取（拉取）离线命令
     */
    public static List<BaseCommand> pullOfflineCommand(final Context context) {
        HCPrefUtils.getUid(context);
        final String authcookie = HCPrefUtils.getAuthToken(context);
        final String lastTimestamp = HCPrefUtils.getLastCommandTimestamp(context);
        // 仅 hotchat 业务拉取离线撤回命令
        if (BizManager.getInstance().currentBiz().ordinal() != 1) {
            return null;
        }
        Pair<String, List<BaseCommand>> pair = getHotchatOfflineRevokeCommand(authcookie, lastTimestamp);
        String newTimestamp = pair.first;
        // The stored timestamp only advances when the server returns a non-empty date tag, so an
        // empty reply keeps the previous position.
        if (!TextUtils.isEmpty(newTimestamp)) {
            HCPrefUtils.setLastCommandTimestamp(context, newTimestamp);
        }
        return pair.second;
    }

    public static SendCode sendMessage(final BaseMessage message) {
        Context context = HCSDK.getInstance().getSDKContext();
        SendCode.checkNotNullObject(context, SendCode.NULL_CONTEXT);
        Integer atype = HCTools.getAuthTypeParam();
        String atoken = HCPrefUtils.getAuthToken(context);
        String uid = HCPrefUtils.getUid(context);
        final HCConfig config = HCSDK.INSTANCE.getConfig();
        // The SDK config's business becomes the domain parameter, and the message's own business
        // becomes the business scene.
        return sendMessageByProxy(message, config.getBusiness(), message.getBusiness(),atype, atoken, uid, config.getClientVersion());
    }

    /**
     * 发送消息
     *
     * @param message       待发送的消息
     * @param atype         鉴权类型，默认为 1
     * @param atoken        鉴权 TOKEN
     * @param uid           用户 UID
     * @param clientVersion 客户端版本
     */
    public static SendCode sendMessageByProxy(final BaseMessage message, final String hcBusiness, final String businessScene,
                                              final Integer atype, final String atoken, final String uid, final String clientVersion) {
        // Token, uid, recipient, body, message id and client version are validated before any
        // request is built.
        SendCode.checkParams(atoken, uid, message.getTo(), message.getBody(), message.getMessageId(), clientVersion);
        // Group messages are sent with chattype "groupchat" and all others with "chat", taken from
        // the enum constant name.
        BaseMessage.SessionType sessionType = message.isFromGroup() ? BaseMessage.SessionType.groupchat : BaseMessage.SessionType.chat;
        final String chatType = sessionType.name();
        final String timestamp = String.valueOf(message.getDate());
        // A null atype defaults to "1". A null message type gives an empty itype, and a null
        // privacy type gives an empty string that is later left out.
        final String atypeStr = (atype == null) ? "1" : String.valueOf(atype);
        BaseMessage.Type type = message.getType();
        final String itype = (type == null) ? "" : message.getType().getCustomType();
        final String privacyType = (message.getPrivacyType() == null) ? "" : message.getPrivacyType().name().toUpperCase();
        final String receiptType = String.valueOf(message.getRequestType());

        JSONObject params = new JSONObject();
        try {
            params.put("from", uid);
            params.put("to", message.getTo());
            params.put("chattype", chatType);
            params.put("date", timestamp);
            params.put("msgid", message.getMessageId());
            params.put("atype", atypeStr);
            params.put("atoken", atoken);
            params.put("ver", clientVersion);
            params.put("content", message.getBody());
            params.put("itype", itype);
            params.put("receiptType", receiptType);

            // The hint goes into the body as a JSON string, not a nested object. Its own catch
            // keeps a hint failure from skipping the fields added after it.
            JSONObject hintJson = new JSONObject();
            try {
                // pushswitch is true only for the exact string "on"; anything else, including
                // null, gives false.
                hintJson.put("pushswitch", ("on".equals(message.getPushSwitch())));
                hintJson.put("hint", message.getHint());
                final List<String> atList = message.getAtList();
                boolean hasAt = false;
                if ((atList != null) && !atList.isEmpty()) {
                    hasAt = true;
                }
                if (hasAt) {
                    StringBuilder builder = new StringBuilder();
                    // Each jid is prefixed with a comma and the first comma is then cut off. For
                    // example, ["a","b"] becomes ",a,b" and then "a,b". The non-empty check above
                    // keeps substring(1) valid.
                    for (String jid : atList) {
                        builder.append(",").append(jid);
                    }
                    String data = builder.substring(1, builder.length());
                    hintJson.put("at", data);
                }
                params.put("hint", hintJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Privacy, domain and business are added only when non-empty, so absent values are
            // neither sent nor signed.
            if (!TextUtils.isEmpty(privacyType)) {
                params.put("privacy", privacyType);
            }
            if (!TextUtils.isEmpty(hcBusiness)) {
                params.put("domain", hcBusiness);
            }
            if (!TextUtils.isEmpty(businessScene)) {
                params.put("business", businessScene);
            }

            //签名信息
            TreeMap<String, String> signParams = new TreeMap<String, String>();
            // The TreeMap keeps keys sorted, so the signature input does not depend on
            // JSONObject's key order. uid is added explicitly alongside every field put so far.
            signParams.put("uid", uid);

            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.getString(key);
                signParams.put(key, value);
                // The token value is masked in the debug log; all other parameters are logged as
                // they are.
                L.d("HCHttpActions sendMessage param, " + key + ":" + ("atoken".equals(key) ? "***" : value));
            }
            String sign = ImHttpIpv6Utils.sign(signParams, "SIGN_SECRET_PLACEHOLDER");
            // The sign field is added after the signing loop, so the signature itself is not part
            // of its own input.
            params.put("sign", sign);
            L.d("HCHttpActions sendMessage param, sign:" + sign);

            // category is added after signing, so the server receives it but it is not covered by
            // the signature.
            params.put("category", message.getCategory());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String apiAddress = DomainManager.getInstance().api();
        // A bare IP address as API host is reached over http, and a hostname over https.
        String scheme = HCTools.isIpAddress(apiAddress) ? "http" : "https";
        String url = String.format("%s://%s/apis/msg/send.action?uid=%s", scheme, apiAddress, uid);
        L.d("HCHttpActions sendMessage URL: " + url);
        String result = ImHttpIpv6Utils.doPostJsonRequest(url, null, params.toString());
        L.d("HCHttpActions sendMessage RES: " + result);
        SendCode.checkNotEmpty(result, SendCode.NO_RESPONSE);
        SendCode code = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The server's numeric "code" field becomes the detail code of HTTP_SERVER_CODE. A
            // reply that is not JSON or has no code falls to the catch below.
            code = SendCode.HTTP_SERVER_CODE.setDetailCode(jsonObject.getLong("code"));
        } catch (JSONException e) {
            // The token is removed before the parameters are written to the Quill log, so the
            // failure record holds no credential.
            params.remove("atoken");
            QuillHelper.write("ImHttp sending failed: " + result + "\n" + params.toString());
            code = SendCode.BAD_JSON.setMessage("Res: " + result);
        }
        return code;
    }

    /**
     * 上传异常日志信息
     *
     * @param reportError 异常信息字符串
     * @return 异常信息为 null 时返回 false，否则返回 true
     */
    public static boolean uploadLogError(final String reportError) {
        // Null gives false without a request. Otherwise the result is true whatever the upload
        // outcome, which is only logged.
        if (reportError == null) {
            return false;
        }
        // The error text is URI-encoded and appended as the value of the msg query parameter.
        String url = String.format("http://%s/apis/msg?msg=", "upload.example") + Uri.encode(reportError);
        Message result = ImHttpIpv6Utils.doGetRequest(url);
        // The Message's what field carries the HTTP status; on anything other than 200, obj is
        // logged as the failure cause.
        if (result.what == 200) {
            QuillHelper.writeLog("[success] Upload error success: " + reportError);
        } else {
            QuillHelper.writeLog("[failed] Upload error: " + reportError + ", cause: " + (String) result.obj);
        }
        return true;
    }

    /**
     * 上传日志
     *
     * @param logFile 日志对象
     * @return 上传结果消息，文件不存在或出错时为 null
     */
    public static Message uploadLogInfo(final File logFile) {
        // A null or missing file returns null without any request.
        if (logFile == null || !logFile.exists()) {
            return null;
        }
        String url = String.format("http://%s/apis/upload", "upload.example");
        try {
            Message result = ImHttpIpv6Utils.doPostFile(url, logFile);
            // Only the last slash-separated segment of the file name is logged.
            String[] nameParts = logFile.getName().split("/");
            // A null result or a non-200 status is only logged as a failure; the Message is still
            // returned as it is.
            if (result != null && result.what == 200) {
                L.d("upload success, logFile = " + nameParts[nameParts.length - 1]);
            } else {
                L.w("upload failed, logFile = " + nameParts[nameParts.length - 1]);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean uploadPingback(final String msg) {
        // A null or empty message counts as delivered and returns true without a request, so
        // callers treat nothing-to-send as done.
        if ((msg == null) || msg.isEmpty()) {
            return true;
        }
        try {
            L.d("HCHttpActions uploadPingback, msg: " + HCTools.replaceIp(msg));
            // The payload is sent as a single form field named msg, and only HTTP 200 counts as
            // success.
            FormBody post = new FormBody.Builder().add("msg", msg).build();
            int code = ImHttpIpv6Utils.doPostRequestCode(String.format("https://%s/v5/ypt/im", "pingback.example"), post);
            L.d("HCHttpActions uploadPingback, code: " + code);
            return code == HttpURLConnection.HTTP_OK;
        } catch (final Throwable e) {
            L.e("HCHttpAction uploadPingback", e);
            return false;
        }
    }

    public static boolean uploadPingback(final JSONObject json) {
        // Serializes the object to JSON text and reuses the string overload, including its
        // empty-message shortcut.
        return uploadPingback(json.toString());
    }

    public static boolean uploadPingback(final JSONArray jsonArray) {
        // Serializes the array the same way; an empty array still produces "[]" and is therefore
        // sent.
        return uploadPingback(jsonArray.toString());
    }

}
