/*
 * Holds everything one share request carries as public mutable fields, and moves it between
 * Android components as a Parcelable built on ModuleBean. A caller builds it with an action code,
 * which the action constructor may widen with two high bits, then fills the fields it needs and
 * passes the bean on. writeToParcel lets ModuleBean write its own part first, then writes this
 * class's fields one by one. The Parcel constructor reads them back in exactly the same order
 * after ModuleBean reads its part, so the two sequences must always change together. The Context,
 * both result listeners and isFromSharePanel are never written, so a rebuilt copy has them null or
 * false.
 */
package org.velreren.android.corejar.deliver.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.velreren.share.bean.ShareParams;
import org.velreren.video.module.icommunication.ModuleBean;

import app.helpers.Helpers;
import app.platform.base.graphics.resources.ResourceUtils;

/**
 * Every field is public and is read or set directly. Nothing here checks values, so ranges and
 * formats are whatever callers agree on. The mAction field that the action constructor assigns is
 * not declared here, so it comes from ModuleBean.
 */
public class ShareBean extends ModuleBean implements Parcelable {
    /**
     * Android looks up this static CREATOR by name to rebuild a ShareBean on the receiving side.
     * createFromParcel simply defers to the Parcel constructor.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        // Returns an array of the requested length with every slot null; the framework fills it
        // when it unparcels an array of beans.
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
    /**
     * version has no initializer, so a new bean holds 0. It is the first value written after
     * ModuleBean's part, and so the first one read back.
     */
    public int version;
    /**
     * Strings initialised to "" keep that value only until a caller or the parcel assigns null.
     * readString returns null where null was written, so a rebuilt copy may hold null even in
     * these fields.
     */
    public String title = "";
    public String url = "";
    public String bitmapUrl = "";
    /**
     * subtitle has no initializer, so it starts null, unlike title, url and des.
     */
    public String subtitle;
    public String des = "";
    /**
     * shareType starts at 0, while the per-platform share types further down start at -1.
     */
    public int shareType;
    public String weiboText = "";
    public int mode = 0;
    public String sourceUrl = "";
    public String sourceName = "";
    public int position = 0;
    public String imageUrl;
    public String videoUrl;
    /**
     * The literal passed to TextUtils.isEmpty is never empty, so the lookup always asks
     * ResourceUtils for the drawable named share_df_logo. This initializer runs on every
     * construction, including from a parcel, where the int read from the parcel then replaces the
     * result.
     */
    public int logoRes = ResourceUtils.getIdentifier(TextUtils.isEmpty("share_df_logo") ? "default_empty_drawable_transparent" : "share_df_logo", "drawable");
    public String qqText = "";
    public String wechatText = "";
    public String qzoneText = "";
    public String smsText = "";
    public int width;
    public int height;
    public String copyText = "";
    public String mailText = "";
    public String moreText = "";
    public String customText = "";
    public boolean hasWatermark = false;
    public String shareUrl;
    public String qrText;
    public String appId;
    public String appKey;
    public String miniProgramId;
    public String miniProgramPath;
    public String miniProgramType;
    public String miniProgramName;
    public String wxAppId;
    public String wxPath;
    public String tagOne;
    public String tagTwo;
    public String tagThree;
    public String tagFour;
    public String tagFive;
    public String tagSix;
    public String tagSeven;
    public String tagEight;
    public String tagNine;
    public String tagTen;
    public String tagEleven;
    public String tagTwelve;
    public String tagThirteen;
    public boolean isPrivate = false;
    public String tagFourteen;
    public String miniProgramCover;
    public boolean isShowOrigin;
    public boolean isRecord;
    public String callbackId = "";
    /**
     * platforms, fileList, customItems and pathList are created in both constructors rather than
     * at declaration. They therefore start empty, not null, on a new bean.
     */
    public List<String> platforms;
    public List<String> fileList;
    public List<CustomizedSharedItem> customItems;
    public boolean isLocal = false;
    public int errorCode;
    /**
     * These three arrays are written with writeByteArray and read with createByteArray. A null
     * array comes back null, and a non-null one comes back as a new array holding the same bytes.
     */
    public byte[] bodyBytes;
    public byte[] iconBytes;
    public byte[] thumbBytes;
    public String signature;
    public String nonce;
    public boolean showWeibo;
    public boolean showWechat;
    public boolean showQzone;
    public String secret;
    /**
     * Each Bundle is read back with ShareBean's own class loader, so Parcelable values of this
     * module's classes inside it can be resolved when the bundle is unpacked.
     */
    public Bundle stateBundle;
    public Bundle argsBundle;
    public Bundle extraBundle;
    public Bundle resultBundle;
    public String token;
    public boolean isSilent;
    /**
     * context is never written to the parcel. A bean rebuilt from a Parcel always has a null
     * context and needs one assigned again before anything uses it.
     */
    public Context context;
    /**
     * showLink starts true, while showQr, showCopy and showMore start false. All four travel
     * through the parcel as 1 or 0.
     */
    public boolean showLink = true;
    public boolean showQr = false;
    public boolean showCopy = false;
    public boolean showMore = false;
    public String appName;
    public String packageName;
    public String sdkVersion;
    public String scheme;
    public String host;
    public String path;
    public int resultCode;
    public Bundle payload;
    public String payloadKey;
    public int retryCount;
    /**
     * These five ints start at -1 rather than 0 on a new bean. The parcel carries whatever value
     * they hold, so -1 survives a round trip.
     */
    public int windowWidth = -1;
    public int windowHeight = -1;
    public int maxCount = -1;
    public int minCount = -1;
    public int quality = -1;
    public boolean isRetry;
    public String remark;
    public String trackId;
    public String channelTag;
    public String pageName;
    public String pageId;
    public String referer;
    public String origin;
    public String sessionId;
    public String deviceId;
    public List<String> pathList;
    public String ext;
    public String ext2;
    public String ext3;
    public String ext4;
    public boolean isAnonymous = false;
    public String lastError;
    public boolean isFavorite = false;
    public String lastUrl;
    public boolean isTimeline = false;
    public String rawJson;
    public String rawData;
    public boolean isRead = false;
    public boolean isSent = false;
    public boolean isDeleted = false;
    public String gifImagPath;
    public String qqTitle;
    public String qqZoneTitle;
    public String weChatTitle;
    public String weChatPYQTitle;
    public String dialogTitle;
    public String dialogSubTitle;
    public String logoUrl;
    public String wbUrlSuffix;
    /** The platform picked for this share, e.g. "wechat" or "xlwb". */
    public String platform;
    public String albumId;
    public String tvId;
    public String cid;
    public String rpage;
    public String block;
    public String pt;
    /** The text finally shared, built from des for the chosen platform. */
    public String content;
    /** The share type resolved for the chosen platform from shareType. */
    public int realShareType;
    public boolean keepOriginalUrl;
    public String filePath;
    public String localPath;
    /** The file that is finally shared, picked from filePath, localPath or url. */
    public String sharePath;
    public boolean showPaopao;
    public boolean checkWechat;
    public boolean addWeiboCommonTitle;
    public boolean showSuccessToast = true;
    public boolean showFailToast = true;
    public boolean showCancelToast = true;
    /**
     * imageDatas uses the same byte-array encoding as the other byte fields. It is read back right
     * after the three toast flags, which is where it is written.
     */
    public byte[] imageDatas;
    public Bundle miniAppBundle;
    /**
     * extraMenus is not created by either constructor, so it stays null until set. In the parcel
     * it is written with writeStringList and rebuilt with createStringArrayList, which makes a new
     * list.
     */
    public List<String> extraMenus;
    /** The click rseat of the chosen platform, e.g. "clkshr_6" for QQ friends. */
    public String clickRseat;
    /** The channel code of the chosen platform, e.g. "6" for QQ friends. */
    public String channelCode;
    /** Where the share was started, e.g. "2202_1" or "2202_2", which tags the link's src. */
    public String extendInfo;
    /** The share type for WeChat friends; -1: shareType. */
    public int wechatFriendShareType = -1;
    /** The share type for WeChat moments; -1: shareType. */
    public int wechatMomentShareType = -1;
    public String wechatFriendImage;
    public String wechatMomentImage;
    public String wechatFriendTitle;
    public String wechatMomentTitle;
    public String wechatFriendDes;
    public String wechatMomentDes;
    /** How many are watching; a non-zero count puts "everyone is watching" before the title. */
    public String watchingCount;
    /** The file shared as WeChat emoji. */
    public byte[] fileBytes;
    public boolean isVideoShare;
    /** The share type for QQ friends; -1: shareType. */
    public int qqShareType = -1;
    public String qqFriendImage;
    public String qqZoneImage;
    /** Extras of the share: the report url ("key_report_url"), the mini program path. */
    public Bundle shareBundle;
    /** The share type for Weibo; -1: shareType. */
    public int weiboShareType = -1;
    public String weiboImage;
    public String weiboFilePath;
    /** An image share to Weibo gets the link after its text. */
    public boolean weiboAppendUrl;
    public String zfbTitle;
    public String zfbDes;
    /** The "dn" value of the PaoPao share. */
    public String paopaoDn;
    public String paopaoFeedShareData;
    public String paopaoJson;
    /** A copied link shows the toast and the share notice. */
    public boolean showCopyToast;
    /** Platforms the share panel leaves out. */
    public List<String> platformFilter;
    /** The panel offers the poster, and the shortcut to the desktop. */
    public boolean showPoster;
    public boolean showShortcut;
    /** A platform to share to at once, without the panel. */
    public String directPlatform;
    /** The caller wants the result of the share (and, from page "8", its stats). */
    public boolean shareResultEnabled;
    public String fromType;
    public String statParam;
    /** The panel's own title and subtitle, instead of the default. */
    public String customTitle;
    public String customSubTitle;
    public boolean hasCustomTitle;
    /** 0 video, 1 album, 5 playlist ...: which content the share carries. */
    public int contentType;
    /** "share_has_collect": the panel offers the collect entry. */
    public Bundle collectBundle;
    public String rewardImageUrl;
    /** The message shown when the channel does not allow sharing. */
    public String blockTips;
    /** The share command (password text) data of the command share. */
    public String commandData;
    /** The WeChat share goes as a mini program, with its share code. */
    public boolean miniProgramShare;
    /** Told of the share's result; not parcelled, they live with the caller. */
    public ShareParams.IOnShareResultListener shareResultListener;
    public OnShareResultListener shareListener;
    /** The caller's choice of the dark panel (when set), instead of following the night mode. */
    public boolean shareEnabledSet;
    public boolean shareEnabled;
    /** The link copied instead of url, when set. */
    public String linkUrl;
    /** tvId names the activity whose share code is asked for. */
    public boolean tvIdIsActivityId;
    /** The playlist shared from page "special_playlist"; its pingback content id. */
    public String playlistId;
    /** 0 or 5: the pingback carries the video's ids, as for content type 1. */
    public int entityType;
    public String bstp;
    /** The share goes only to the listed channels (wechat, qq, xlwb, link, poster ...). */
    public boolean restrictPlatforms;
    /** The platforms the share command (commandData) may go to. */
    public List<String> commandPlatforms;
    /** Where the panel was opened, e.g. "from_full_player" or "from_short_video". */
    public String entrance;
    /** The share location, e.g. "2202_3" from the player. */
    public String location;
    /** Shared from the full screen player. */
    public boolean fullScreen;
    /** 1 card, 2 detail: the PaoPao block of the player pages. */
    public int paopaoType;
    /** 0 panel, 1 share again, 2 full screen: the block of the category pages. */
    public int panelType;
    /** The share comes from a web page. */
    public boolean fromWeb;
    /** The panel is shown by SharePanelActivity (set there; not parcelled). */
    public boolean isFromSharePanel;
    public String shareFrom;
    public String source;
    /** 1: the web page asks for the report entry. */
    public int reportMode;
    public String reportParams;
    public String feedbackInfo;
    /** Statistics of the share, e.g. "mcnt". */
    public Bundle statisticsBundle;
    /** The message shared with the poster, e.g. "【title:short title】: url". */
    public String defaultMessage;

    /**
     * A callback that receives one int action code.
     */
    public interface OnActionListener {
        void onAction(int i);
    }

    /**
     * Both the interface and its single method are marked deprecated, so compilers warn wherever
     * it is implemented or called.
     */
    @Deprecated
    public interface OnDismissListener {
        @Deprecated
        void onDismiss();
    }

    /**
     * A callback that receives the string given for the clicked share item.
     */
    public interface OnItemClickListener {
        void onShareItemClick(String str);
    }

    public interface OnResultListener {
        void onAction(int i);
    }

    /**
     * A callback that receives one int and two strings in a single call.
     */
    public interface OnResultWithValuesListener {
        void onResult(int i, String str, String str2);
    }

    /** Told how a share ended: the result code, the platform and extra data (JSON). */
    public interface OnShareResultListener {
        void onShareResult(int result, String platform, String extra);
    }

    /**
     * Delegates with action 100. Since 100 has no bit at position 22 or above, the action
     * constructor stores 25165824 | 100, which is 25165924.
     */
    public ShareBean() {
        this(100);
    }

    /**
     * Builds a fresh bean for the given action. It creates the four lists and sets the three show
     * flags to true, then decides mAction. An action with a positive value in its bits 22 to 30 is
     * stored unchanged; any other action gets 25165824 (0x1800000, bits 23 and 24) ORed in.
     */
    public ShareBean(int action) {
        // z starts true and stays true only when the masked action is positive, meaning the action
        // is stored exactly as given.
        boolean z = true;
        // A new list is needed here so that addItems has something to append to.
        this.platforms = new ArrayList();
        this.fileList = new ArrayList();
        this.customItems = new ArrayList();
        this.pathList = new ArrayList();
        this.showWeibo = true;
        this.showWechat = true;
        this.showQzone = true;
        // An action with no bit above the low 22 bits gets the default flags added
        if ((~0x3fffff & action) <= 0) {
            z = false;
        }
        // Worked: for 0x400000 (4194304) the masked value is positive, so the action is kept. For
        // -1 the masked value is negative, so the test holds, z becomes false and -1 | 25165824 is
        // still -1. A zero action becomes 25165824.
        if (z) {
            this.mAction = action;
        } else {
            // Example: action 3 gives 25165824 | 3 = 25165827.
            this.mAction = 25165824 | action;
        }
    }

    /**
     * Rebuilds a bean from a parcel written by writeToParcel. super(in) must come first because
     * writeToParcel lets ModuleBean write before any field here. After it, each read must match
     * the type and position of its write; one missing or extra read shifts every later field onto
     * the wrong bytes. Fields that are never written keep their initial values.
     */
    public ShareBean(Parcel in) {
        super(in);
        boolean z = false;
        // The lists must exist before readStringList, which fills the list it is given instead of
        // creating one. customItems is replaced near the end by the list the parcel creates.
        this.platforms = new ArrayList();
        this.fileList = new ArrayList();
        this.customItems = new ArrayList();
        this.pathList = new ArrayList();
        this.showWeibo = true;
        this.showWechat = true;
        this.showQzone = true;
        // From here on, every read mirrors the write at the same position in writeToParcel.
        this.version = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        this.bitmapUrl = in.readString();
        this.subtitle = in.readString();
        this.des = in.readString();
        this.shareType = in.readInt();
        this.sourceUrl = in.readString();
        this.sourceName = in.readString();
        this.mode = in.readInt();
        this.imageUrl = in.readString();
        this.videoUrl = in.readString();
        // The drawable id looked up by the field initializer is discarded here in favour of the
        // int the sender wrote.
        this.logoRes = in.readInt();
        this.weiboText = in.readString();
        this.qqText = in.readString();
        this.wechatText = in.readString();
        this.qzoneText = in.readString();
        this.smsText = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.copyText = in.readString();
        this.mailText = in.readString();
        this.moreText = in.readString();
        this.customText = in.readString();
        // Booleans travel as ints. Exactly 1 reads as true, and any other value, including 0,
        // reads as false.
        this.hasWatermark = in.readInt() == 1;
        this.shareUrl = in.readString();
        this.qrText = in.readString();
        this.appId = in.readString();
        this.appKey = in.readString();
        this.miniProgramId = in.readString();
        this.miniProgramPath = in.readString();
        this.miniProgramType = in.readString();
        this.miniProgramName = in.readString();
        // miniProgramCover is declared after tagFourteen but is read here, right after
        // miniProgramName, because that is where writeToParcel puts it. The parcel order, not the
        // declaration order, is what has to match.
        this.miniProgramCover = in.readString();
        this.wxAppId = in.readString();
        this.wxPath = in.readString();
        this.tagOne = in.readString();
        this.tagTwo = in.readString();
        this.tagThree = in.readString();
        this.tagFour = in.readString();
        this.tagFive = in.readString();
        this.tagSix = in.readString();
        this.tagSeven = in.readString();
        this.tagEight = in.readString();
        this.tagNine = in.readString();
        this.tagTen = in.readString();
        this.tagEleven = in.readString();
        this.tagTwelve = in.readString();
        this.tagThirteen = in.readString();
        // isPrivate sits between tagThirteen and tagFourteen in both the read and the write, so it
        // follows that shared order.
        this.isPrivate = in.readInt() == 1;
        this.tagFourteen = in.readString();
        this.isShowOrigin = in.readInt() == 1;
        this.isRecord = in.readInt() == 1;
        in.readStringList(this.platforms);
        in.readStringList(this.fileList);
        this.isLocal = in.readInt() == 1;
        this.errorCode = in.readInt();
        // position is declared near the top but travels here, after errorCode, in both directions.
        this.position = in.readInt();
        // The thumb, icon and body arrays are read in that order, the reverse of their
        // declaration, which matches the write.
        this.thumbBytes = in.createByteArray();
        this.iconBytes = in.createByteArray();
        this.bodyBytes = in.createByteArray();
        this.signature = in.readString();
        this.callbackId = in.readString();
        this.nonce = in.readString();
        // The three show flags set to true a few lines above are replaced here by the values the
        // sender wrote.
        this.showWeibo = in.readInt() == 1;
        this.showWechat = in.readInt() == 1;
        this.showQzone = in.readInt() == 1;
        this.secret = in.readString();
        // readBundle returns null where a null bundle was written, so any of these bundles can be
        // null after unparcelling.
        this.stateBundle = in.readBundle(ShareBean.class.getClassLoader());
        this.argsBundle = in.readBundle(ShareBean.class.getClassLoader());
        this.extraBundle = in.readBundle(ShareBean.class.getClassLoader());
        this.resultBundle = in.readBundle(ShareBean.class.getClassLoader());
        this.token = in.readString();
        this.isSilent = in.readInt() == 1;
        this.showLink = in.readInt() == 1;
        this.showQr = in.readInt() == 1;
        this.showCopy = in.readInt() == 1;
        this.appName = in.readString();
        this.packageName = in.readString();
        this.sdkVersion = in.readString();
        this.scheme = in.readString();
        this.host = in.readString();
        this.path = in.readString();
        this.resultCode = in.readInt();
        this.payload = in.readBundle(ShareBean.class.getClassLoader());
        this.payloadKey = in.readString();
        this.retryCount = in.readInt();
        this.windowWidth = in.readInt();
        this.windowHeight = in.readInt();
        this.maxCount = in.readInt();
        this.minCount = in.readInt();
        this.quality = in.readInt();
        this.isRetry = in.readInt() == 1;
        this.remark = in.readString();
        this.trackId = in.readString();
        this.channelTag = in.readString();
        this.pageName = in.readString();
        this.pageId = in.readString();
        this.referer = in.readString();
        this.origin = in.readString();
        this.sessionId = in.readString();
        this.deviceId = in.readString();
        // showMore is declared with the other show flags but travels here, after deviceId.
        this.showMore = in.readInt() == 1;
        in.readStringList(this.pathList);
        this.ext = in.readString();
        this.ext2 = in.readString();
        this.ext3 = in.readString();
        this.ext4 = in.readString();
        this.isAnonymous = in.readInt() == 1;
        this.lastError = in.readString();
        this.isFavorite = in.readInt() == 1;
        this.lastUrl = in.readString();
        this.isTimeline = in.readInt() == 1;
        this.rawJson = in.readString();
        this.rawData = in.readString();
        this.isRead = in.readInt() == 1;
        this.isSent = in.readInt() == 1;
        // This has the same effect as the other boolean reads: z is false from the start of the
        // constructor and becomes true only when the int is 1.
        if (in.readInt() == 1) {
            z = true;
        }
        this.isDeleted = z;
        // createTypedArrayList makes a new list, or returns null when a null list was written.
        // customItems can therefore be null after unparcelling even though the constructor created
        // it.
        this.customItems = in.createTypedArrayList(CustomizedSharedItem.CREATOR);
        this.gifImagPath = in.readString();
        this.qqTitle = in.readString();
        this.qqZoneTitle = in.readString();
        this.weChatTitle = in.readString();
        this.weChatPYQTitle = in.readString();
        this.dialogTitle = in.readString();
        this.dialogSubTitle = in.readString();
        this.logoUrl = in.readString();
        this.wbUrlSuffix = in.readString();
        this.platform = in.readString();
        this.albumId = in.readString();
        this.tvId = in.readString();
        this.cid = in.readString();
        this.rpage = in.readString();
        this.block = in.readString();
        this.pt = in.readString();
        this.content = in.readString();
        this.realShareType = in.readInt();
        this.keepOriginalUrl = in.readInt() == 1;
        this.filePath = in.readString();
        this.localPath = in.readString();
        this.sharePath = in.readString();
        this.showPaopao = in.readInt() == 1;
        this.checkWechat = in.readInt() == 1;
        this.addWeiboCommonTitle = in.readInt() == 1;
        this.showSuccessToast = in.readInt() == 1;
        this.showFailToast = in.readInt() == 1;
        this.showCancelToast = in.readInt() == 1;
        this.imageDatas = in.createByteArray();
        this.miniAppBundle = in.readBundle(ShareBean.class.getClassLoader());
        // createStringArrayList returns a new list, or null for a null written list. The same
        // holds for platformFilter and commandPlatforms below.
        this.extraMenus = in.createStringArrayList();
        this.clickRseat = in.readString();
        this.channelCode = in.readString();
        this.extendInfo = in.readString();
        // The per-platform share types are written as plain ints, so a -1 meaning "use shareType"
        // survives the round trip unchanged.
        this.wechatFriendShareType = in.readInt();
        this.wechatMomentShareType = in.readInt();
        this.wechatFriendImage = in.readString();
        this.wechatMomentImage = in.readString();
        this.wechatFriendTitle = in.readString();
        this.wechatMomentTitle = in.readString();
        this.wechatFriendDes = in.readString();
        this.wechatMomentDes = in.readString();
        this.watchingCount = in.readString();
        this.fileBytes = in.createByteArray();
        this.isVideoShare = in.readInt() == 1;
        this.qqShareType = in.readInt();
        this.qqFriendImage = in.readString();
        this.qqZoneImage = in.readString();
        this.shareBundle = in.readBundle(ShareBean.class.getClassLoader());
        this.weiboShareType = in.readInt();
        this.weiboImage = in.readString();
        this.weiboFilePath = in.readString();
        this.weiboAppendUrl = in.readInt() == 1;
        this.zfbTitle = in.readString();
        this.zfbDes = in.readString();
        this.paopaoDn = in.readString();
        this.paopaoFeedShareData = in.readString();
        this.paopaoJson = in.readString();
        this.showCopyToast = in.readInt() == 1;
        this.platformFilter = in.createStringArrayList();
        this.showPoster = in.readInt() == 1;
        this.showShortcut = in.readInt() == 1;
        this.directPlatform = in.readString();
        this.shareResultEnabled = in.readInt() == 1;
        this.fromType = in.readString();
        this.statParam = in.readString();
        this.customTitle = in.readString();
        this.customSubTitle = in.readString();
        this.hasCustomTitle = in.readInt() == 1;
        this.contentType = in.readInt();
        this.collectBundle = in.readBundle(ShareBean.class.getClassLoader());
        this.rewardImageUrl = in.readString();
        this.blockTips = in.readString();
        this.commandData = in.readString();
        this.miniProgramShare = in.readInt() == 1;
        this.shareEnabledSet = in.readInt() == 1;
        this.shareEnabled = in.readInt() == 1;
        this.linkUrl = in.readString();
        this.tvIdIsActivityId = in.readInt() == 1;
        this.playlistId = in.readString();
        this.entityType = in.readInt();
        this.bstp = in.readString();
        this.restrictPlatforms = in.readInt() == 1;
        this.commandPlatforms = in.createStringArrayList();
        this.entrance = in.readString();
        this.location = in.readString();
        this.fullScreen = in.readInt() == 1;
        this.paopaoType = in.readInt();
        this.panelType = in.readInt();
        this.fromWeb = in.readInt() == 1;
        this.shareFrom = in.readString();
        this.source = in.readString();
        this.reportMode = in.readInt();
        this.reportParams = in.readString();
        this.feedbackInfo = in.readString();
        this.statisticsBundle = in.readBundle(ShareBean.class.getClassLoader());
        // defaultMessage is the last value read. A new field must be read after it here and
        // written after its write in writeToParcel.
        this.defaultMessage = in.readString();
    }

    /**
     * Appends the given names in order and keeps duplicates; a call with no arguments adds
     * nothing. platforms is non-null after either constructor, because the Parcel constructor
     * fills the list it created, unless a caller has since set the public field to null.
     */
    public void addItems(String... items) {
        // Items go to platforms only. A null array argument makes Arrays.asList throw
        // NullPointerException, and null elements are added as they are.
        this.platforms.addAll(Arrays.asList(items));
    }

    /**
     * Only url, title, des and bitmapUrl are passed into the text; ids, byte arrays and bundles
     * are left out. The last step appends bitmapUrl, a quote and a closing brace, so a null
     * bitmapUrl appears as the word null.
     */
    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("ShareBean{url='");
        Helpers.appendStringCharString(builder, this.url, '\'', ", title='");
        Helpers.appendStringCharString(builder, this.title, '\'', ", des='");
        Helpers.appendStringCharString(builder, this.des, '\'', ", bitmapUrl='");
        return builder.append(this.bitmapUrl).append('\'').append('}').toString();
    }

    /**
     * Returns 0, so the bean reports no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ModuleBean's part first, then every field of this class in the fixed order that the
     * Parcel constructor reads. Booleans become 1 or 0, and Strings, lists, arrays and Bundles may
     * be written as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // i is reused for the three show flags; before each write it is set to 1 or 0.
        int i;
        // i2 starts at 1 and is set to 0 only when isDeleted is false, so it carries isDeleted as
        // 1 or 0.
        int i2 = 1;
        super.writeToParcel(dest, flags);
        dest.writeInt(this.version);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.bitmapUrl);
        dest.writeString(this.subtitle);
        dest.writeString(this.des);
        dest.writeInt(this.shareType);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.sourceName);
        dest.writeInt(this.mode);
        dest.writeString(this.imageUrl);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.logoRes);
        dest.writeString(this.weiboText);
        dest.writeString(this.qqText);
        dest.writeString(this.wechatText);
        dest.writeString(this.qzoneText);
        dest.writeString(this.smsText);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.copyText);
        dest.writeString(this.mailText);
        dest.writeString(this.moreText);
        dest.writeString(this.customText);
        dest.writeInt(this.hasWatermark ? 1 : 0);
        dest.writeString(this.shareUrl);
        dest.writeString(this.qrText);
        dest.writeString(this.appId);
        dest.writeString(this.appKey);
        dest.writeString(this.miniProgramId);
        dest.writeString(this.miniProgramPath);
        dest.writeString(this.miniProgramType);
        dest.writeString(this.miniProgramName);
        dest.writeString(this.miniProgramCover);
        dest.writeString(this.wxAppId);
        dest.writeString(this.wxPath);
        dest.writeString(this.tagOne);
        dest.writeString(this.tagTwo);
        dest.writeString(this.tagThree);
        dest.writeString(this.tagFour);
        dest.writeString(this.tagFive);
        dest.writeString(this.tagSix);
        dest.writeString(this.tagSeven);
        dest.writeString(this.tagEight);
        dest.writeString(this.tagNine);
        dest.writeString(this.tagTen);
        dest.writeString(this.tagEleven);
        dest.writeString(this.tagTwelve);
        dest.writeString(this.tagThirteen);
        dest.writeInt(this.isPrivate ? 1 : 0);
        dest.writeString(this.tagFourteen);
        dest.writeInt(this.isShowOrigin ? 1 : 0);
        dest.writeInt(this.isRecord ? 1 : 0);
        dest.writeStringList(this.platforms);
        dest.writeStringList(this.fileList);
        dest.writeInt(this.isLocal ? 1 : 0);
        dest.writeInt(this.errorCode);
        // position is written here, after errorCode, and not at its declaration spot, so that it
        // matches the read.
        dest.writeInt(this.position);
        dest.writeByteArray(this.thumbBytes);
        dest.writeByteArray(this.iconBytes);
        dest.writeByteArray(this.bodyBytes);
        dest.writeString(this.signature);
        dest.writeString(this.callbackId);
        dest.writeString(this.nonce);
        // This is the same 1-or-0 encoding that the ternaries use for the other booleans.
        if (this.showWeibo) {
            i = 1;
        } else {
            i = 0;
        }
        dest.writeInt(i);
        if (this.showWechat) {
            i = 1;
        } else {
            i = 0;
        }
        dest.writeInt(i);
        if (this.showQzone) {
            i = 1;
        } else {
            i = 0;
        }
        dest.writeInt(i);
        dest.writeString(this.secret);
        dest.writeBundle(this.stateBundle);
        dest.writeBundle(this.argsBundle);
        dest.writeBundle(this.extraBundle);
        dest.writeBundle(this.resultBundle);
        dest.writeString(this.token);
        dest.writeInt(this.isSilent ? 1 : 0);
        dest.writeInt(this.showLink ? 1 : 0);
        dest.writeInt(this.showQr ? 1 : 0);
        dest.writeInt(this.showCopy ? 1 : 0);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeString(this.sdkVersion);
        dest.writeString(this.scheme);
        dest.writeString(this.host);
        dest.writeString(this.path);
        dest.writeInt(this.resultCode);
        dest.writeBundle(this.payload);
        dest.writeString(this.payloadKey);
        dest.writeInt(this.retryCount);
        dest.writeInt(this.windowWidth);
        dest.writeInt(this.windowHeight);
        dest.writeInt(this.maxCount);
        dest.writeInt(this.minCount);
        dest.writeInt(this.quality);
        dest.writeInt(this.isRetry ? 1 : 0);
        dest.writeString(this.remark);
        dest.writeString(this.trackId);
        dest.writeString(this.channelTag);
        dest.writeString(this.pageName);
        dest.writeString(this.pageId);
        dest.writeString(this.referer);
        dest.writeString(this.origin);
        dest.writeString(this.sessionId);
        dest.writeString(this.deviceId);
        dest.writeInt(this.showMore ? 1 : 0);
        // pathList is written with writeStringList and read back into the list the constructor
        // created, using readStringList.
        dest.writeStringList(this.pathList);
        dest.writeString(this.ext);
        dest.writeString(this.ext2);
        dest.writeString(this.ext3);
        dest.writeString(this.ext4);
        dest.writeInt(this.isAnonymous ? 1 : 0);
        dest.writeString(this.lastError);
        dest.writeInt(this.isFavorite ? 1 : 0);
        dest.writeString(this.lastUrl);
        dest.writeInt(this.isTimeline ? 1 : 0);
        dest.writeString(this.rawJson);
        dest.writeString(this.rawData);
        dest.writeInt(this.isRead ? 1 : 0);
        dest.writeInt(this.isSent ? 1 : 0);
        if (!this.isDeleted) {
            i2 = 0;
        }
        dest.writeInt(i2);
        // customItems is written at the same place as its createTypedArrayList read.
        dest.writeTypedList(this.customItems);
        dest.writeString(this.gifImagPath);
        dest.writeString(this.qqTitle);
        dest.writeString(this.qqZoneTitle);
        dest.writeString(this.weChatTitle);
        dest.writeString(this.weChatPYQTitle);
        dest.writeString(this.dialogTitle);
        dest.writeString(this.dialogSubTitle);
        dest.writeString(this.logoUrl);
        dest.writeString(this.wbUrlSuffix);
        dest.writeString(this.platform);
        dest.writeString(this.albumId);
        dest.writeString(this.tvId);
        dest.writeString(this.cid);
        dest.writeString(this.rpage);
        dest.writeString(this.block);
        dest.writeString(this.pt);
        dest.writeString(this.content);
        dest.writeInt(this.realShareType);
        dest.writeInt(this.keepOriginalUrl ? 1 : 0);
        dest.writeString(this.filePath);
        dest.writeString(this.localPath);
        dest.writeString(this.sharePath);
        dest.writeInt(this.showPaopao ? 1 : 0);
        dest.writeInt(this.checkWechat ? 1 : 0);
        dest.writeInt(this.addWeiboCommonTitle ? 1 : 0);
        dest.writeInt(this.showSuccessToast ? 1 : 0);
        dest.writeInt(this.showFailToast ? 1 : 0);
        dest.writeInt(this.showCancelToast ? 1 : 0);
        dest.writeByteArray(this.imageDatas);
        dest.writeBundle(this.miniAppBundle);
        // extraMenus may be null here; createStringArrayList on the reading side restores that
        // null.
        dest.writeStringList(this.extraMenus);
        dest.writeString(this.clickRseat);
        dest.writeString(this.channelCode);
        dest.writeString(this.extendInfo);
        dest.writeInt(this.wechatFriendShareType);
        dest.writeInt(this.wechatMomentShareType);
        dest.writeString(this.wechatFriendImage);
        dest.writeString(this.wechatMomentImage);
        dest.writeString(this.wechatFriendTitle);
        dest.writeString(this.wechatMomentTitle);
        dest.writeString(this.wechatFriendDes);
        dest.writeString(this.wechatMomentDes);
        dest.writeString(this.watchingCount);
        dest.writeByteArray(this.fileBytes);
        dest.writeInt(this.isVideoShare ? 1 : 0);
        dest.writeInt(this.qqShareType);
        dest.writeString(this.qqFriendImage);
        dest.writeString(this.qqZoneImage);
        // shareBundle is read back with ShareBean's class loader, like every other bundle in this
        // class.
        dest.writeBundle(this.shareBundle);
        dest.writeInt(this.weiboShareType);
        dest.writeString(this.weiboImage);
        dest.writeString(this.weiboFilePath);
        dest.writeInt(this.weiboAppendUrl ? 1 : 0);
        dest.writeString(this.zfbTitle);
        dest.writeString(this.zfbDes);
        dest.writeString(this.paopaoDn);
        dest.writeString(this.paopaoFeedShareData);
        dest.writeString(this.paopaoJson);
        dest.writeInt(this.showCopyToast ? 1 : 0);
        dest.writeStringList(this.platformFilter);
        dest.writeInt(this.showPoster ? 1 : 0);
        dest.writeInt(this.showShortcut ? 1 : 0);
        dest.writeString(this.directPlatform);
        dest.writeInt(this.shareResultEnabled ? 1 : 0);
        dest.writeString(this.fromType);
        dest.writeString(this.statParam);
        dest.writeString(this.customTitle);
        dest.writeString(this.customSubTitle);
        dest.writeInt(this.hasCustomTitle ? 1 : 0);
        dest.writeInt(this.contentType);
        dest.writeBundle(this.collectBundle);
        dest.writeString(this.rewardImageUrl);
        dest.writeString(this.blockTips);
        dest.writeString(this.commandData);
        dest.writeInt(this.miniProgramShare ? 1 : 0);
        // shareEnabledSet and shareEnabled travel as two separate ints in this order. A false
        // shareEnabled with shareEnabledSet true therefore stays distinct from one that was never
        // set.
        dest.writeInt(this.shareEnabledSet ? 1 : 0);
        dest.writeInt(this.shareEnabled ? 1 : 0);
        dest.writeString(this.linkUrl);
        dest.writeInt(this.tvIdIsActivityId ? 1 : 0);
        dest.writeString(this.playlistId);
        dest.writeInt(this.entityType);
        dest.writeString(this.bstp);
        dest.writeInt(this.restrictPlatforms ? 1 : 0);
        dest.writeStringList(this.commandPlatforms);
        dest.writeString(this.entrance);
        dest.writeString(this.location);
        dest.writeInt(this.fullScreen ? 1 : 0);
        dest.writeInt(this.paopaoType);
        dest.writeInt(this.panelType);
        dest.writeInt(this.fromWeb ? 1 : 0);
        dest.writeString(this.shareFrom);
        dest.writeString(this.source);
        dest.writeInt(this.reportMode);
        dest.writeString(this.reportParams);
        dest.writeString(this.feedbackInfo);
        dest.writeBundle(this.statisticsBundle);
        // defaultMessage is the last value written and must stay paired with the last read in the
        // Parcel constructor. No Context, listener or isFromSharePanel value follows it.
        dest.writeString(this.defaultMessage);
    }
}
