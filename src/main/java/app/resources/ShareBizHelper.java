/*
 * Builds and sends share analytics pingbacks, and answers share-panel questions for the share
 * flow. sendShare is the entry point. It resolves a page with resolvePageType and a block with
 * resolveBlock, writes both back onto the ShareBean, and maps the share result to a pingback type.
 * It then sends either the legacy custom pingback or the act pingback, followed by an optional
 * extra act pingback. Those senders read the rpage, block and clickRseat that sendShare stored on
 * the bean, so they must run after it has set them. The other static helpers check channels,
 * command data and entrances, close the panel, and build a vfm map.
 */
package app.resources;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.helpers.Helpers;
import share.config.ShareConfig;
import share.log.ShareLog;
import app.video.share.utils.ShareUtils;
import com.velreren.share.SharePanelActivity;
import fingerprint.core.FingerPrintUtils;
import app.modules.api.passport.PassportApi;
import app.qos.events.QqShareEvent;
import message.delivery.PingbackDispatcher;
import message.delivery.SimplifiedPingback;
import pingback.model.ActPingback;
import pingback.model.AltActPingback;
import app.compat.RouterUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.player.exbean.PlayerExBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareBizHelper {
    public static long lastShareTime;
    /**
     * Set to true by onShareResume on every call.
     */
    public static boolean sharePending;
    /**
     * Read by onShareResume to decide whether the player module is notified.
     */
    public static boolean refreshOnShare;
    public static String lastSharePage;
    public static boolean shareEnabled;

    /**
     * shareResult selects the pingback type: 0 gives "21", while 1 to 4 give "20". Any other value
     * returns after the page and block have been resolved and stored on the bean, without sending
     * a pingback. When sharing is disabled in ShareConfig, only the result notification is made
     * and nothing is resolved or sent.
     */
    public static void sendShare(ShareBean shareBean, int shareResult, String shareChannel) {
        if (!ShareConfig.enabled) {
            share.util.ShareUtils.notifyShareResult(shareResult, shareChannel);
            return;
        }
        QqShareEvent event = new QqShareEvent();
        event.rpage = resolvePageType(shareBean);
        if (ShareLog.isEnabled()) {
            // The toast appears only while share logging is on, and only when no rpage could be
            // resolved. "undefinition_page" is the fallback that resolvePageType returns when
            // nothing matches.
            if (TextUtils.isEmpty(event.rpage) || "undefinition_page".equals(event.rpage)) {
                share.util.ShareUtils.showToast(QyContext.getAppContext(), "需要传递 rpage 值给分享");
            }
        }
        // The resolved page and block are copied to the bean before the switch changes
        // event.block. The extra pingbacks read them from the bean, so they carry the resolved
        // block. For example, a result of 0 gives a bean block of "bofangqi2" while the event
        // block is "share_panel".
        shareBean.rpage = event.rpage;
        event.block = resolveBlock(shareBean, event.rpage);
        shareBean.block = event.block;
        event.rseat = shareChannel;
        switch (shareResult) {
            case 0:
                event.block = "share_panel";
                event.pingbackType = "21";
                break;
            case 1:
                event.pingbackType = "20";
                break;
            case 2:
            case 3:
            case 4:
                event.rseat = "share_cancel";
                event.pingbackType = "20";
                break;
            default:
                return;
        }
        if ("webview".equals(event.rpage)) {
            event.contentId = shareBean.url;
            // "inpage" replaces the block only on the event and only for type "20". The bean keeps
            // the block from resolveBlock.
            if ("20".equals(event.pingbackType) && "21_2".equals(shareBean.extendInfo)) {
                event.block = "inpage";
            }
        } else if ("special_playlist".equals(event.rpage)) {
            event.contentId = shareBean.playlistId;
        }
        // The video fields qpid, category and position are filled only for contentType 1 or
        // entityType 0 or 5. For other content these event fields are left unset.
        if (shareBean.contentType == 1 ||
                shareBean.entityType == 0 ||
                shareBean.entityType == 5) {
            event.qpid = shareBean.tvId;
            event.categoryId = shareBean.cid;
            event.position = String.valueOf(shareBean.position);
        }
        shareBean.clickRseat = event.rseat;
        event.bstp = shareBean.bstp;
        if (shareBean.extraBundle != null && shareBean.extraBundle.containsKey("key_extra_pingback_legacy")) {
            sendLiteCustomPingback(event.pingbackType, shareBean, shareBean.extraBundle);
        } else {
            sendActpingBack(event, shareResult, shareChannel, shareBean);
        }
        sendPaoActPingback(event.pingbackType, shareBean.extraBundle, shareBean);

    }

    /**
     * Sends an extra act pingback only when the extras hold a "key_extra_pingback" map. Its
     * entries become parameters, and rpage, block and rseat come from the values sendShare stored
     * on the bean.
     */
    private static void sendPaoActPingback(String type, Bundle shareExtra, ShareBean shareBean) {
        if (shareExtra == null || shareExtra.getSerializable("key_extra_pingback") == null) {
            return;
        }
        // The map is read from shareBean.extraBundle, which in sendShare is the same bundle passed
        // in as shareExtra.
        Map<String, String> aparams = (Map<String, String>) shareBean.extraBundle.getSerializable("key_extra_pingback");
        if (aparams != null) {
            // The pool can return null when it is empty, so a new instance is created in that
            // case.
            ActPingback pingback = ActPingback.POOL.acquire();
            if (pingback == null) {
                pingback = new ActPingback();
            }
            pingback.persistent = true;
            pingback.realtime = true;
            pingback.skipCache = false;
            pingback.retryCount = 0;
            pingback.timeMillis = 0L;
            pingback.urgent = false;
            // noHeader is true here but false in the legacy path. It is the only flag that
            // differs between the two.
            pingback.noHeader = true;
            for (Map.Entry<String, String> entry : aparams.entrySet()) {
                pingback.addParam(entry.getKey(), entry.getValue());
            }
            pingback.rpage = shareBean.rpage;
            pingback.block = shareBean.block;
            pingback.rseat = shareBean.clickRseat;
            pingback.type = type;
            pingback.send();
        }
    }

    /**
     * Adds the video, terminal and album ids, plus extras, to the event, then delivers it and
     * reports it to QoS with the same event fields.
     */
    private static void sendActpingBack(QqShareEvent event, int shareResult, String channel, ShareBean shareBean) {
        event.eid = shareBean.tvId;
        event.term = RouterUtils.buildTerminalParams((Bundle) null);
        event.aid = shareBean.albumId;
        if (shareBean.extraBundle != null) {
            Bundle extraBundle = shareBean.extraBundle;
            event.entityId = extraBundle.getString("eid");
            event.mcnt = extraBundle.getString("mcnt");
            String p2 = extraBundle.getString("p2", "");
            // Overrides from the extras apply only to result 1 with share_from "recommend". Each
            // key overrides only when present. They change the event alone, because the bean's
            // rpage and block were already set by sendShare.
            if (shareResult == 1) {
                String mValueShareFrom = extraBundle.getString("share_from");
                if ("recommend".equals(mValueShareFrom)) {
                    String r_eventid = extraBundle.getString("r_eventid");
                    String r_bkt = extraBundle.getString("r_bkt");
                    String r_area = extraBundle.getString("r_area");
                    String r_rank = extraBundle.getString("r_rank");
                    String r_extr = extraBundle.getString("r_ext");
                    String r_tvid = extraBundle.getString("r_tvid");
                    String r_albumid = extraBundle.getString("r_feedid");
                    String r_source = extraBundle.getString("r_source");
                    String r_usract = extraBundle.getString("r_usract");
                    String r_type = extraBundle.getString("r_type");
                    String r_rtype = extraBundle.getString("c_rtype");
                    String r_aid = extraBundle.getString("r_aid");
                    String r_cid = extraBundle.getString("r_cid");
                    String r_tcid = extraBundle.getString("r_tcid");
                    if (extraBundle.containsKey("rpage")) {
                        event.rpage = extraBundle.getString("rpage");
                    }
                    if (extraBundle.containsKey("block")) {
                        event.block = extraBundle.getString("block");
                    }
                    if (extraBundle.containsKey("c1")) {
                        event.categoryId = extraBundle.getString("c1");
                    }
                    if (extraBundle.containsKey("position")) {
                        event.position = extraBundle.getString("position");
                    }
                    if (extraBundle.containsKey("bstp")) {
                        event.bstp = extraBundle.getString("bstp");
                    }
                }

                if (extraBundle.containsKey("isplay")) {
                    String isPlay = extraBundle.getString("isplay");
                }
            }

        }

        Context context = QyContext.getAppContext();
        share.util.ShareUtils.getFingerprint();
        // Delivery happens before the QoS report, and the QoS report receives the event after any
        // overrides made above.
        PingbackDispatcher.getInstance().deliver(context, event);
        share.util.ShareUtils.sendQqShareQos(event.pingbackType, event.rpage, event.block, event.rseat, event, shareBean);
    }

    /**
     * term, r and aid are put into the map taken from the extras. That same map then feeds both
     * pingbacks. appendClickParams runs after the first send, so only the fingerprint
     * pingback carries what it adds.
     */
    private static void sendLiteCustomPingback(String type, ShareBean shareBean, Bundle shareExtra) {
        // If the legacy value is not a map, or is null, no pingback is sent on this path.
        Map<String, String> extraMap = (Map<String, String>) shareExtra.getSerializable("key_extra_pingback_legacy");
        if (extraMap != null) {
            extraMap.put("term", RouterUtils.buildTerminalParams((Bundle) null));
            extraMap.put("r", shareBean.tvId);
            extraMap.put("aid", shareBean.albumId);

            // As on the other path, a pooled instance is used when available, and a new one is
            // created otherwise.
            AltActPingback pingback = AltActPingback.POOL.acquire();
            if (pingback == null) {
                pingback = new AltActPingback();
            }
            pingback.persistent = true;
            pingback.realtime = true;
            pingback.skipCache = false;
            pingback.retryCount = 0;
            pingback.timeMillis = 0L;
            pingback.urgent = false;
            pingback.noHeader = false;
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                pingback.addParam(entry.getKey(), entry.getValue());
            }
            pingback.rpage = shareBean.rpage;
            pingback.block2 = shareBean.block;
            pingback.rseat2 = shareBean.clickRseat;
            pingback.type = type;
            pingback.send();
            share.util.ShareUtils.appendClickParams(extraMap, shareBean, type, shareBean.clickRseat);
            crash.CrashReporter.buildPingback(type, shareBean.rpage, shareBean.block, shareBean.clickRseat, extraMap).send();
        }
    }

    /**
     * Marks a share as pending every time. It notifies the player module only when refreshOnShare
     * is set.
     */
    public static void onShareResume() {
        sharePending = true;
        if (refreshOnShare) ShareUtils.notifyPlayerModule();
    }

    /**
     * Returns true only when restrictPlatforms is set and the platform is one of the nine listed
     * keys. For example, "qq" gives true, while an unlisted or blank platform gives false.
     */
    public static boolean isChannelSupported(ShareBean sharePanelParam) {
        if (!sharePanelParam.restrictPlatforms) {
            return false;
        }
        String channel = sharePanelParam.platform;
        if (ShareUtils.isBlank(channel)) {
            return false;
        } else {
            switch (channel) {
                case "wechat":
                case "wechatpyq":
                case "qq":
                case "qqsp":
                case "xlwb":
                case "zfb":
                case "link":
                case "paopao":
                case "poster":
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Valid only when the bean and its platform are present and commandData parses as JSON with
     * non-blank command_url, command_content and business. The platform must also appear in a
     * non-empty commandPlatforms list. For "wechat" and "wechatpyq", the result additionally
     * depends on the installed-app check.
     */
    public static boolean isCommandValid(ShareBean sharePanelParam) {
        if (sharePanelParam != null && !TextUtils.isEmpty(sharePanelParam.platform)) {
            String commandJson = sharePanelParam.commandData;
            ShareLog.log("ShareBizHelper----> ", Helpers.concatTwo("command Json is : ", commandJson));
            if (ShareUtils.isBlank(commandJson)) {
                return false;
            }
            try {
                JSONObject jsonObject = new JSONObject(commandJson);
                String commandUrl = share.util.ShareUtils.optJsonString(jsonObject, "command_url");
                if (ShareUtils.isBlank(commandUrl)) {
                    ShareLog.log("ShareBizHelper----> ", " commman url is empty ,so return false");
                    return false;
                }
                String dialogContent = share.util.ShareUtils.optJsonString(jsonObject, "command_content");
                if (ShareUtils.isBlank(dialogContent)) {
                    ShareLog.log("ShareBizHelper----> ", " dialogContent is empty ,so return false");
                    return false;
                }
                String business = share.util.ShareUtils.optJsonString(jsonObject, "business");
                if (ShareUtils.isBlank(business)) {
                    ShareLog.log("ShareBizHelper----> ", " business is empty ,so return false");
                    return false;
                }
                List<String> namePool = sharePanelParam.commandPlatforms;
                if (namePool == null || namePool.size() < 1) {
                    return false;
                }
                if (!namePool.contains(sharePanelParam.platform)) {
                    return false;
                }

                if (("wechat".equals(sharePanelParam.platform) ||
                        "wechatpyq".equals(sharePanelParam.platform))) {
                    return ShareUtils.isWechatInstalled(QyContext.getAppContext());
                }
                return true;
            } catch (JSONException e) {
                FingerPrintUtils.logException(e);
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * True for exactly five entrance values. A null or empty entrance gives false.
     */
    public static boolean isFromPlayer(ShareBean sharePanelParam) {
        String entrance = sharePanelParam.entrance;
        if (TextUtils.isEmpty(entrance)) {
            return false;
        }
        switch (entrance) {
            case "from_full_player":
            case "from_half_player":
            case "from_hot_feed":
            case "from_hot_second":
            case "from_short_video":
                return true;
            default:
                return false;
        }
    }


    /**
     * An explicit rpage on the bean always wins. Otherwise the result is never empty. For example,
     * contentType 1 with fullScreen true and a false module answer gives "full_ply". contentType 6
     * gives "special_playlist", and anything else gives "undefinition_page".
     */
    public static String resolvePageType(ShareBean sharePanelParam) {
        if (!TextUtils.isEmpty(sharePanelParam.rpage)) {
            return sharePanelParam.rpage;
        } else {
            String page;
            if (sharePanelParam.contentType == 1 ||
                    "2202_3".equals(sharePanelParam.location) ||
                    "2202_3".equals(sharePanelParam.extendInfo)) {
                boolean isFullPlayer = sharePanelParam.fullScreen;
                // The boolean returned by the player module picks the "live_" variant of the full
                // or half player page.
                PlayerExBean playerExBean = PlayerExBean.obtain(815);
                boolean isLiveMode = (boolean) ModuleManager.getInstance().getPlayerModule().getDataFromModule(playerExBean);
                if (isFullPlayer) {
                    if (isLiveMode) {
                        page = "live_full_ply";
                    } else {
                        page = "full_ply";
                    }
                } else {
                    if (isLiveMode) {
                        page = "live_half_ply";
                    } else {
                        page = "half_ply";
                    }
                }
            } else if (sharePanelParam.contentType == 6) {
                page = "special_playlist";
            } else {
                page = "undefinition_page";
            }
            return page;
        }
    }

    /**
     * Finishes the activity only when the context is the share panel activity. The shared
     * shareHandler is cleared in every case.
     */
    public static void finishSharePanel(Context context) {
        if (context instanceof SharePanelActivity) {
            ShareLog.log("ShareBizHelper----> ", " finishSharePanelActivity ");
            ((Activity) context).finish();
        }
        if (share.util.ShareUtils.shareHandler != null) {
            share.util.ShareUtils.shareHandler = null;
        }
    }

    /**
     * Looks up the module registered under "passport" and returns it typed as PassportApi.
     */
    public static PassportApi getPassportModule() {
        return org.velreren.video.module.v2.ModuleManager.getModule("passport", PassportApi.class);
    }


    /**
     * Sends a simplified pingback whose only parameters are the four given values.
     */
    public static void sendBlockPingback(String t, String rpage, String block, String rseat) {
        SimplifiedPingback sherlockPingback = SimplifiedPingback.obtain();
        sherlockPingback.params.put("t", t);
        sherlockPingback.params.put("block", block);
        sherlockPingback.params.put("rpage", rpage);
        sherlockPingback.params.put("rseat", rseat);
        sherlockPingback.send();
    }


    /**
     * An explicit block on the bean wins. Otherwise the block is chosen from the page type, which
     * must be non-null for the switch. sendShare always passes a non-null value from
     * resolvePageType.
     */
    public static String resolveBlock(ShareBean sharePanelParam, String type) {
        if (!TextUtils.isEmpty(sharePanelParam.block)) {
            return sharePanelParam.block;
        } else {
            switch (type) {
                case "webview":
                case "special_playlist":
                    return "titlebar";
                case "full_ply":
                    return "bofangqi2";
                case "paopao_tab":
                case "half_ply":
                    // "half_ply" and "paopao_tab" share this mapping. For example, paopaoType 1
                    // gives "card_paopao", 2 gives "detail_paopao", and any other value gives
                    // "bofangqi1".
                    switch (sharePanelParam.paopaoType) {
                        case 1:
                            return "card_paopao";
                        case 2:
                            return "detail_paopao";
                        default:
                            return "bofangqi1";
                    }
                case "live_full_ply":
                    return "live_bofangqi2";
                case "live_half_ply":
                    return "live_bofangqi1";
                case "payrlt":
                    return "60411_shw2";
                case "category_home.8196":
                case "504091_findnew":
                case "category_home.cid_25":
                case "category_home.cid_7":
                case "category_home.cid_22":
                    // For these category pages, panelType 0, 1 or 2 picks a block. Any other
                    // panelType falls through to "undefinition_block", the same result as an
                    // unknown page type.
                    switch (sharePanelParam.panelType) {
                        case 0:
                            return "sharepanel";
                        case 1:
                            return "sharere";
                        case 2:
                            return "fullscreen";
                        default:
                            break;
                    }
                    break;
                case "vip_home.vip_expired":
                case "vip_home.vip_period":
                    return "vip_hbfx";
                default:
                    break;
            }
        }
        return "undefinition_block";
    }

    /**
     * Returns a one-entry map holding "vfm" copied from the "share_new_vfm" extra. It returns null
     * when the bean, its extras or that value is missing or blank, so callers must handle null.
     */
    public static LinkedHashMap<String, String> buildVfmMap(ShareBean sharePanelParam) {
        String vfm = "";
        if (sharePanelParam != null && sharePanelParam.extraBundle != null && (!ShareUtils.isBlank(sharePanelParam.extraBundle.getString("share_new_vfm")))) {
            vfm = sharePanelParam.extraBundle.getString("share_new_vfm");
        }
        if (!ShareUtils.isBlank(vfm)) {
            LinkedHashMap<String, String> vfmMap = new LinkedHashMap<>();
            vfmMap.put("vfm", vfm);
            return vfmMap;
        }
        return null;
    }
}
