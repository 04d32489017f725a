/*
 * Calls a message-history HTTP service. Each public method first checks its inputs and returns an
 * error result early when the auth token or a required id collection is empty. It then builds
 * query or form parameters and sends them through performGetRequest or performPostRequest, which
 * add the client version and target the URL from getHistoryUrl. The JSON reply goes to
 * HttpResult.fill with an anonymous ResponseParser that turns the body string into an entity, a
 * map or the raw string, mostly through the private parse helpers near the end. The auth token is
 * always sent under the key chosen by getAuthTypeName, and a subclass can change every request
 * routed through the two perform methods by overriding them.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.constants.Category;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.ConversationSync;
import com.iqiyi.hcim.entity.HistoryParam;
import com.iqiyi.hcim.entity.HistoryReceipt;
import com.iqiyi.hcim.entity.HistorySession;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OfflineMessage;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import app.net.FingerAuthManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.Helpers;

/**
 * Description: 历史消息服务实现
 */
public class HistoryServiceImple implements HistoryServiceApi{

    public static final String BASE_URL = "https://@path(host)/apis/@path(domain)/";

    /**
     * Returns the holder's single instance; the subclass declares its own static getInstance, so
     * calling it through this class yields the base service.
     */
    public static HistoryServiceApi getInstance() {
        return HistoryServiceHolder.instance;
    }

    private String getHistoryUrl() {
        String business = HCSDK.INSTANCE.getConfig().getBusiness().toLowerCase();
        try {
            String domain = DomainManager.getInstance().history();
            return BASE_URL.replace("@path(domain)", business).replace("@path(host)", domain);
        } catch (Exception e) {
            e.printStackTrace();
            L.i("HistoryServiceImpl getHistoryUrl, business:" + business + ", history:" +
                    DomainManager.getInstance().history());
        }
        return "";
    }

    /**
     * Chooses the parameter name under which every request carries the auth token, by the ordinal
     * of the configured SASL type: null or ordinal 0 gives atoken, 2 and 5 give authcookie, 4
     * gives token, and any other ordinal falls through to an empty name.
     */
    private String getAuthTypeName() {
        Connector.SaslType authType = HCSDK.INSTANCE.getConfig().getAuthType();
        if (authType == null) {
            return "atoken";
        }
        String authTypeName = "";
        switch (authType.ordinal()) {
            case 0:
                authTypeName = "atoken";
                break;
            case 2:
            case 5:
                authTypeName = "authcookie";
                break;
            case 4:
                authTypeName = "token";
                break;
        }
        return authTypeName;
    }

    /**
     * Shared GET path for most endpoints: it adds the client version to the caller's Bundle,
     * modifying it in place, and sends it to the history root plus suffix with true as the last
     * flag. It is public and overridable so that a subclass can add parameters to every request
     * routed here.
     */
    public JSONObject performGetRequest(String suffixUrl, Bundle params) {
        params.putString("version", HCSDK.getInstance().getConfig().getClientVersion());
        return ImHttpIpv6Utils.performGetRequest(getHistoryUrl() + suffixUrl, params, true);
    }

    /**
     * POST counterpart of performGetRequest: version is written into the builder before build(),
     * so anything an overriding method puts first is included in the built form.
     */
    public JSONObject performPostRequest(String suffixUrl, FingerAuthManager.Builder params) {
        params.put("version", HCSDK.getInstance().getConfig().getClientVersion());
        return ImHttpIpv6Utils.performPostRequest(getHistoryUrl() + suffixUrl, params.build(), true);
    }

    @Override
    public HttpResult<ConversationSync> conversationSynced(String authToken, String protocol,
                                                           boolean increment, long cursor, long count, byte[] category, String platform) {
        // Defaults withLastMsg to false, so the server is not asked for each conversation's last
        // message.
        return conversationSynced(authToken, protocol, increment, cursor, count, category, platform, false);
    }

    @Override
    public HttpResult<ConversationSync> conversationSynced(String authToken, String protocol,
                                                           boolean increment, long cursor, long count, byte[] category, String platform, boolean withLastMsg) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        }

        Bundle params = new Bundle();
        // The token goes under the name from getAuthTypeName; note that the protocol argument is
        // sent as business and platform is sent as protocol.
        params.putString(getAuthTypeName(), authToken);
        if (!TextUtils.isEmpty(protocol)) {
            params.putString("business", protocol);
        }
        params.putBoolean("increment", increment);
        //是否返回每个会话的最后一条消息
        params.putBoolean("lastMessage", withLastMsg);

        // A cursor of 0 is sent and a negative one leaves the parameter out; count is only sent
        // when positive, so 0 means no count at all.
        if (cursor >= 0) {
            params.putLong("cursor", cursor);
        }

        if (count > 0) {
            params.putLong("count", count);
        }

        // A null or empty category is sent as an empty string rather than omitted; otherwise the
        // bytes are encoded with Category.toBase64. The other endpoints follow the same rule.
        if (category == null || category.length == 0) {
            params.putString("category", "");
        } else {
            params.putString("category", Category.toBase64(category));
        }

        if (!TextUtils.isEmpty(platform)) {
            params.putString("protocol", platform);
        }

        // Version is added by hand because this request calls ImHttpIpv6Utils directly instead of
        // performGetRequest, with false as the last flag; parameters added by an overriding
        // performGetRequest therefore do not reach this endpoint.
        params.putString("version", HCSDK.getInstance().getConfig().getClientVersion());

        return HttpResult.fill(
                ImHttpIpv6Utils.performGetRequest(getHistoryUrl() + "conversation/sync", params, false),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        ConversationSync conversations = null;
                        try {
                            // Parse failures are logged and yield null; platform is handed to
                            // ConversationSync.fill together with the reply.
                            conversations = ConversationSync.fill(new JSONObject(code), platform);
                        } catch (Exception e) {
                            L.e("HistoryServiceImple conversationSync, parse error: " + e.getMessage());
                        }
                        return conversations;
                    }
                }
        );
    }


    @Override
    public HttpResult<List<HistorySession>> getGroupMessage(String authToken,
                                                            Collection<HistoryParam> historyParams) {
        // Passes an empty category, which is then sent as an empty string.
        return getGroupMessage(authToken, historyParams, new byte[]{});
    }

    @Override
    public HttpResult<List<HistorySession>> getGroupMessage(String authToken,
                                                            Collection<HistoryParam> historyParams, byte[] category) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        } else if (historyParams == null || historyParams.isEmpty()) {
            return Helpers.errorResult("historyParams为空！");
        }

        // Each HistoryParam must print itself as JSON object text, and all are gathered into one
        // array sent as storeids. An exception stops the loop: params already added are kept,
        // later ones are dropped, and the request is still sent.
        JSONArray params = new JSONArray();
        try {
            for (HistoryParam historyParam : historyParams) {
                JSONObject val = new JSONObject(historyParam.toString());  //使用对象的toString方法打包参数
                params.put(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FingerAuthManager.Builder fParams = new FingerAuthManager.Builder();
        fParams.put(getAuthTypeName(), authToken);
        fParams.put("storeids", params.toString());
        // Protocol is fixed to qim for message fetches.
        fParams.put("protocol", "qim");

        if (category == null || category.length == 0) {
            fParams.put("category", "");
        } else {
            fParams.put("category", Category.toBase64(category));
        }

        return HttpResult.fill(
                performPostRequest("getGroupMessage", fParams),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        // Replies are decoded by parseMessages, which getPrivateMessage shares.
                        return parseMessages(code);
                    }
                }
        );
    }

    @Override
    public HttpResult<List<HistorySession>> getPrivateMessage(String authToken,
                                                              Collection<HistoryParam> historyParams) {
        return getPrivateMessage(authToken, historyParams, new byte[]{});
    }

    /**
     * Validates and builds parameters exactly as the group version does, but posts to
     * getPrivateMessage.
     */
    @Override
    public HttpResult<List<HistorySession>> getPrivateMessage(String authToken,
                                                              Collection<HistoryParam> historyParams, byte[] category) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        } else if (historyParams == null || historyParams.isEmpty()) {
            return Helpers.errorResult("historyParams为空！");
        }

        // Same packing as in getGroupMessage: a failing toString stops the loop, but the partial
        // array is still sent.
        JSONArray params = new JSONArray();
        try {
            for (HistoryParam historyParam : historyParams) {
                JSONObject val = new JSONObject(historyParam.toString());  //使用对象的toString方法打包参数
                params.put(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FingerAuthManager.Builder fParams = new FingerAuthManager.Builder();
        fParams.put(getAuthTypeName(), authToken);
        fParams.put("storeids", params.toString());
        fParams.put("protocol", "qim");

        if (category == null || category.length == 0) {
            fParams.put("category", "");
        } else {
            fParams.put("category", Category.toBase64(category));
        }

        return HttpResult.fill(
                performPostRequest("getPrivateMessage", fParams),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        return parseMessages(code);
                    }
                }
        );
    }

    @Override
    public HttpResult<Map<String, Long>> getGroupCurrent(String authToken, Collection<Long> groupIds) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        } else if (groupIds == null || groupIds.isEmpty()) {
            return Helpers.errorResult("gids为空！");
        }

        FingerAuthManager.Builder params = new FingerAuthManager.Builder();
        params.put(getAuthTypeName(), authToken);
        // Ids are sent as a JSON array string, so ids 3 and 7 become [3,7].
        params.put("gids", new JSONArray(groupIds).toString());
        return HttpResult.fill(
                performPostRequest("getGroupCurrent", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        // The groupCurrent object in the reply becomes a map from id string to
                        // store id.
                        return parseCurrentStoreId(code, "groupCurrent");
                    }
                }
        );
    }

    @Override
    public HttpResult<Map<String, Long>> getPrivateCurrent(String authToken, Collection<Long> uids) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        } else if (uids == null || uids.isEmpty()) {
            return Helpers.errorResult("uids为空！");
        }

        FingerAuthManager.Builder params = new FingerAuthManager.Builder();
        params.put(getAuthTypeName(), authToken);
        params.put("uids", new JSONArray(uids).toString());
        return HttpResult.fill(
                performPostRequest("getPrivateCurrent", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        // Same decoding as the group case, reading the privateCurrent object
                        // instead.
                        return parseCurrentStoreId(code, "privateCurrent");
                    }
                }
        );
    }

    @Override
    public HttpResult<HistoryReceipt> getGroupReceipt(String authToken, long gid, Collection<Long> storeIds) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        } else if (gid < 1) {
            return new HttpResult<HistoryReceipt>().setMsg("gid无效: " + gid);
        } else if (storeIds == null || storeIds.isEmpty()) {
            return Helpers.errorResult("storeIds为空！");
        }

        FingerAuthManager.Builder params = new FingerAuthManager.Builder();
        params.put(getAuthTypeName(), authToken);
        params.put("gid", String.valueOf(gid));
        // Store ids go out as one JSON array string, like [10,11].
        params.put("storeids", new JSONArray(storeIds).toString());
        return HttpResult.fill(
                performPostRequest("getGroupReceipt", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        return parseReceipt(code);
                    }
                }
        );
    }

    @Override
    public HttpResult<HistoryReceipt> getGroupReceiptMembers(String authToken, long gid, long storeId) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        } else if (gid < 1) {
            return new HttpResult<HistoryReceipt>().setMsg("gid无效: " + gid);
        } else if (storeId < 1) {
            return new HttpResult<HistoryReceipt>().setMsg("storeId无效: " + storeId);
        }

        FingerAuthManager.Builder params = new FingerAuthManager.Builder();
        params.put(getAuthTypeName(), authToken);
        params.put("gid", String.valueOf(gid));
        params.put("storeid", String.valueOf(storeId));
        return HttpResult.fill(
                performPostRequest("getGroupReceiptMembers", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        // Parses inline rather than through parseReceipt, with the same outcome:
                        // HistoryReceipt.fill on the reply, or null if the body is not valid JSON.
                        HistoryReceipt receipt = null;
                        try {
                            receipt = HistoryReceipt.fill(new JSONObject(code));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return receipt;
                    }
                }
        );
    }

    @Override
    public HttpResult<HistoryReceipt> getPrivateReceipt(String authToken, long toUid, Collection<Long> storeIds) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        } else if (toUid < 1) {
            return new HttpResult<HistoryReceipt>().setMsg("touid无效: " + toUid);
        } else if (storeIds == null || storeIds.isEmpty()) {
            return Helpers.errorResult("storeIds为空！");
        }

        FingerAuthManager.Builder params = new FingerAuthManager.Builder();
        params.put(getAuthTypeName(), authToken);
        params.put("touid", String.valueOf(toUid));
        params.put("storeids", new JSONArray(storeIds).toString());
        return HttpResult.fill(
                performPostRequest("getPrivateReceipt", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        return parseReceipt(code);
                    }
                }
        );
    }

    @Override
    public HttpResult<Map<String, Long>> getGroupViewed(String authToken) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        }

        // A GET carrying only the token; the groupViewed object in the reply becomes a map from id
        // string to store id.
        Bundle params = new Bundle();
        params.putString(getAuthTypeName(), authToken);
        return HttpResult.fill(
                performGetRequest("getGroupViewed", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        return parseViewedStoreId(code, "groupViewed");
                    }
                }
        );
    }

    @Override
    public HttpResult setGroupViewed(String authToken, Map<Long, Long> viewed) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        } else if (viewed == null || viewed.isEmpty()) {
            return Helpers.errorResult("storeids为空！");
        }

        // Flattens the map into one JSON object keyed by id text, so {5=120} becomes {"5":120}.
        // Null keys are skipped, and org.json removes a key whose value is null, so entries with a
        // null store id are not sent.
        JSONObject params = new JSONObject();
        try {
            for (Long gid : viewed.keySet()) {
                if (gid != null) {
                    Long viewedStoreId = viewed.get(gid);
                    params.put(gid.toString(), viewedStoreId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FingerAuthManager.Builder fParams = new FingerAuthManager.Builder();
        fParams.put(getAuthTypeName(), authToken);
        fParams.put("storeids", params.toString());
        return HttpResult.fill(
                performPostRequest("setGroupViewed", fParams),
                null
        );
    }

    @Override
    public HttpResult<Map<String, Long>> getPrivateViewed(String authToken) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        }

        Bundle params = new Bundle();
        params.putString(getAuthTypeName(), authToken);
        return HttpResult.fill(
                performGetRequest("getPrivateViewed", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        return parseViewedStoreId(code, "privateViewed");
                    }
                }
        );
    }

    @Override
    public HttpResult setPrivateViewed(String authToken, Map<Long, Long> viewed) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        } else if (viewed == null || viewed.isEmpty()) {
            return Helpers.errorResult("storeids为空！");
        }

        // Built exactly as in setGroupViewed, but posted to setPrivateViewed.
        JSONObject params = new JSONObject();
        try {
            for (Long gid : viewed.keySet()) {
                if (gid != null) {
                    Long viewedStoreId = viewed.get(gid);
                    params.put(gid.toString(), viewedStoreId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FingerAuthManager.Builder fParams = new FingerAuthManager.Builder();
        fParams.put(getAuthTypeName(), authToken);
        fParams.put("storeids", params.toString());
        return HttpResult.fill(
                performPostRequest("setPrivateViewed", fParams),
                null
        );
    }

    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(String authToken) {
        // Overload chain: each shorter form passes null for the next argument and the last one
        // adds an empty category, so every form reaches the five-argument version.
        return getOfflineMessage(authToken, null);
    }

    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(final String authToken, final String dateTag) {
        return getOfflineMessage(authToken, dateTag, null);
    }

    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(final String authToken, final String dateTag, final Business business) {
        return getOfflineMessage(authToken, dateTag, business, null);
    }

    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(final String authToken, final String dateTag,
                                                        final Business business, final String filterType) {
        return getOfflineMessage(authToken, dateTag, business, filterType, new byte[]{});
    }

    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(final String authToken, final String dateTag,
                                                        final Business business, final String filterType, byte[] category) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        }

        // Optional fields are sent only when set: dateTag and filterType when non-empty, and
        // business as its domain() value when not null. Category is always sent, and protocol is
        // fixed to qim.
        FingerAuthManager.Builder params = new FingerAuthManager.Builder();
        params.put(getAuthTypeName(), authToken);
        if (!TextUtils.isEmpty(dateTag)) {
            params.put("dateTag", dateTag);
        }
        if (business != null) {
            params.put("business", business.domain());
        }
        if (!TextUtils.isEmpty(filterType)) {
            params.put("filterType", filterType);
        }
        if (category == null || category.length == 0) {
            params.put("category", "");
        } else {
            params.put("category", Category.toBase64(category));
        }
        params.put("protocol", "qim");
        return HttpResult.fill(
                performPostRequest("getOfflineMessage", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        OfflineMessage offlines = null;
                        try {
                            offlines = OfflineMessage.fill(new JSONObject(code));
                        } catch (Exception e) {
                            L.e("HistoryServiceImple getOfflineMessage, parse error: " + e.getMessage());
                        }
                        return offlines;
                    }
                }
        );
    }

    @Override
    public HttpResult<OfflineMessage> getAllBizOfflineMessage(final String authToken, final String dateTag) {
        return getAllBizOfflineMessage(authToken, dateTag, null);
    }

    @Override
    public HttpResult<OfflineMessage> getAllBizOfflineMessage(final String authToken, final String dateTag, final String filterType) {
        return getAllBizOfflineMessage(authToken, dateTag, filterType, new byte[]{});
    }

    /**
     * Same request as getOfflineMessage but with business forced to all, posted to the same
     * getOfflineMessage endpoint.
     */
    @Override
    public HttpResult<OfflineMessage> getAllBizOfflineMessage(final String authToken, final String dateTag, final String filterType, byte[] category) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        }

        FingerAuthManager.Builder params = new FingerAuthManager.Builder();
        params.put(getAuthTypeName(), authToken);
        if (!TextUtils.isEmpty(dateTag)) {
            params.put("dateTag", dateTag);
        }
        params.put("business", "all");
        if (!TextUtils.isEmpty(filterType)) {
            params.put("filterType", filterType);
        }
        //固定qim
        params.put("protocol", "qim");
        if (category == null || category.length == 0) {
            params.put("category", "");
        } else {
            params.put("category", Category.toBase64(category));
        }
        return HttpResult.fill(
                performPostRequest("getOfflineMessage", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        OfflineMessage offlines = null;
                        try {
                            offlines = OfflineMessage.fill(new JSONObject(code));
                        } catch (Exception e) {
                            L.e("HistoryServiceImple getOfflineMessage, parse error: " + e.getMessage());
                        }
                        return offlines;
                    }
                }
        );
    }

    /**
     * Reads the messages array and the top-level protocol and receiver strings and passes them to
     * HistorySession.fillList. A missing messages key passes null, missing strings pass empty
     * text, and an unparseable body returns null.
     */
    private List<HistorySession> parseMessages(String code) {
        try {
            JSONObject result = new JSONObject(code);
            return HistorySession.fillList(result.optJSONArray("messages"),
                    result.optString("protocol"),
                    result.optString("receiver")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the body is not valid JSON.
     */
    private HistoryReceipt parseReceipt(String code) {
        try {
            return HistoryReceipt.fill(new JSONObject(code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies every entry of the object named by name into a map, and optLong turns non-numeric
     * values into 0. For {"groupCurrent":{"12":300}} with name groupCurrent, the result maps "12"
     * to 300. A missing key or bad JSON returns null.
     */
    private Map<String, Long> parseCurrentStoreId(String code, String name) {
        try {
            JSONObject result = new JSONObject(code);
            JSONObject current = result.getJSONObject(name);
            Map<String, Long> map = new HashMap<>();

            Iterator<String> keysItr = current.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Long value = current.optLong(key);
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works the same way as parseCurrentStoreId, reading the groupViewed or privateViewed object
     * instead.
     */
    private Map<String, Long> parseViewedStoreId(String code, String name) {
        try {
            JSONObject result = new JSONObject(code);
            JSONObject current = result.getJSONObject(name);
            Map<String, Long> map = new HashMap<>();

            Iterator<String> keysItr = current.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Long value = current.optLong(key);
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public HttpResult<OfflineMessage> getRevokeMessage(String authToken, String timestamp) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        }

        FingerAuthManager.Builder params = new FingerAuthManager.Builder();
        params.put(getAuthTypeName(), authToken);
        // The timestamp is only sent when non-empty; the reply is decoded into an OfflineMessage,
        // as offline messages are.
        if (!TextUtils.isEmpty(timestamp)) {
            params.put("timestamp", String.valueOf(timestamp));
        }
        //固定qim
        params.put("protocol", "qim");
        return HttpResult.fill(
                performPostRequest("getRevokeMessage", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        OfflineMessage offlines = null;
                        try {
                            offlines = OfflineMessage.fill(new JSONObject(code));
                        } catch (Exception e) {
                            L.e("HistoryServiceImple getOfflineMessage, parse error: " + e.getMessage());
                        }
                        return offlines;
                    }
                }
        );
    }

    @Override
    public HttpResult<OfflineMessage> getOfflineCommand(String authToken, String dateTag, String filterType) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        }

        // Unlike getOfflineMessage, this is a GET, dateTag is put even when empty or null, and
        // filterType is sent under the business key.
        Bundle params = new Bundle();
        params.putString(getAuthTypeName(), authToken);
        params.putString("dateTag", dateTag);
        params.putString("business", filterType);
        //固定qim
        params.putString("protocol", "qim");
        return HttpResult.fill(
                performGetRequest("getOfflineCommand", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        OfflineMessage offlines = null;
                        try {
                            offlines = OfflineMessage.fill(new JSONObject(code));
                        } catch (Exception e) {
                            L.e("HistoryServiceImple getOfflineCommand, parse error: " + e.getMessage());
                        }
                        return offlines;
                    }
                }
        );
    }

    @Override
    public HttpResult<String> getConfig(String authToken) {
        if (TextUtils.isEmpty(authToken)) {
            return Helpers.errorResult("authToken为空！");
        }

        Bundle params = new Bundle();
        params.putString(getAuthTypeName(), authToken);
        return HttpResult.fill(
                performGetRequest("config/getConfig", params),
                new ResponseParser() {
                    @Override
                    public Object parse(String code) {
                        // Returns the reply body string unchanged, leaving interpretation of the
                        // config to the caller.
                        return code;
                    }
                }
        );
    }

    /**
     * Holds the shared instance, which is created when this holder class is first initialized,
     * such as on the first getInstance call.
     */
    public static class HistoryServiceHolder {
        public static final HistoryServiceApi instance = new HistoryServiceImple();
    }
}
