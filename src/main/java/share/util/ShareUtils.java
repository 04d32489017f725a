/*
 * Gathers static helpers for a share module: building and showing a share from ShareParams,
 * mapping platform names, reporting share events as pingbacks, turning the network into report
 * codes, and handling files, URIs, bitmaps, theme attributes, permissions and display cutouts. In
 * shareWithParams, a ShareParams is copied into a ShareBean and its platform names pass through
 * toInternalPlatform. The listeners are parked in the ShareResultTransfer singleton, and the bean
 * is shown through a lazily created ShareController or, from a non-Activity context, through
 * SharePanelActivity. Report paths such as reportShareResult and reportShareDelivery build
 * parameter maps and call getNetworkCode, which rests on getActiveNetworkInfo and
 * getNetworkTypeCode. Mutable static fields carry the shared state: the result callback, the
 * controller, the privacy policy read by checkShareCondition and isPrivacyAllowed, a first-found
 * NetworkInfo for getCachedNetworkCode, and one TypedValue reused by the theme lookups.
 */
package share.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.liulishuo.filedownloader.IThreadPoolMonitor;
import com.liulishuo.filedownloader.message.LargeMessageSnapshot;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.message.SmallMessageSnapshot;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.velreren.baselib.privacy.provider.QiyiApiProvider;
import com.velreren.share.SharePanelActivity;
import shared.tencent.open.log.OpenSdkLog;

import okhttp3.Request;

import app.compat.LegacyConstants;
import app.device.DeviceDetails;
import app.identity.CommonParams;
import app.io.files.FileUtils2;
import app.qos.events.PingbackEvent;
import app.qos.events.QqShareEvent;
import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import app.share2.BitmapLoadAdapter;
import app.share2.PosterDataRequestCallback;
import app.share2.PosterJsonParser;
import app.share2.PosterLoadCallback;
import app.share2.ShareResultTransfer;
import app.share3.ShareController;
import app.share3.ShareExecutor;
import app.share3.ShowMessageTask;
import app.share3.ShowResourceMessageTask;
import base.utils.res.ResourceUtils;
import common.view.DebounceClickListener;
import crash.CrashReporter;
import log.core.DebugLog2;
import message.delivery.PingbackDispatcher;
import mix.ratio.AspectRatioListener;
import multilink.request.Request.HttpMethod;
import multilink.request.Request.RequestBuilder;
import net.telrorex.NetworkType;
import pingback.model.QosPingback;
import privacy.api.LocationApi;
import privacy.api.PrivacyApi;
import privacy.api.NetworkInfoProvider;
import privacy.api.record.AccessRecord;
import privacy.api.record.PermissionFilter;
import share.config.ShareConfig;
import share.image.ImageHelper;
import share.listener.ShareCallback;
import share.log.ShareLog;
import share.toast.ToastHelper;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.share.bean.ShareParams;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugin.exbean.PluginExBean;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharConversionException;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.NotSerializableException;
import java.io.OptionalDataException;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.io.SyncFailedException;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.io.WriteAbortedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLockInterruptionException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtils
{
    /**
     * The field is static, so whatever Context is stored here lives as long as the class is
     * loaded; the lint warning about that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * getCachedNetworkCode fills this only while it is null, so once set, the codes from that
     * method keep describing the first network it found.
     */
    public static NetworkInfo cachedNetworkInfo;
    /**
     * The privacy policy consulted by checkShareCondition and isPrivacyAllowed; while it is null
     * the first returns 1 and the second returns true.
     */
    public static NetworkInfoProvider privacyPolicy;
    public static String pendingPlatform;
    public static String lastShareKey;
    /**
     * Created on first use by shareWithParams and reused for every later share started from an
     * Activity context.
     */
    public static ShareController shareHandler;
    public static String lastShareValue;
    /**
     * The receiver that notifyShareResult forwards to; results are dropped while it is null.
     */
    public static ShareCallback shareResultCallback;
    /**
     * A single TypedValue reused by getThemeDimensionPixelSize, getThemeDrawable and
     * getThemeFloat. Each resolveAttribute call overwrites it, so a value read from it holds only
     * until the next of those calls.
     */
    public static TypedValue typedValueCache;

    /**
     * Replaces any click listener already on the view with a DebounceClickListener that wraps
     * block with the given interval in milliseconds.
     */
    public static final void setDebouncedClickListener(View view, long debounceMs,
            Function1<? super View, Unit> block) {
        final DebounceClickListener listener = new DebounceClickListener(debounceMs, block);
        view.setOnClickListener(listener);
    }

    /**
     * Looks for Resources in this order: the application context's, then ResourceUtils.resources,
     * then the package manager's resources for the activity's ApplicationInfo. With a null
     * activity only ResourceUtils.resources is tried. A NameNotFoundException is reported rather
     * than thrown, and a null result is logged and returned, so callers must handle null.
     */
    public static Resources getActivityResources(final Activity activity) {
        Resources resources = null;
        if (activity != null) {
            Context context = activity.getApplicationContext();
            Resources resources2 = context != null ? context.getResources() : null;
            if (resources2 == null) {
                resources2 = ResourceUtils.resources;
            }
            if (resources2 == null) {
                try {
                    resources2 = activity.getPackageManager().getResourcesForApplication(activity.getApplicationInfo());
                }
                catch (PackageManager.NameNotFoundException ex) {
                    CrashReporter.report(ex);
                }
            }
            resources = resources2;
        }
        else {
            resources = ResourceUtils.resources;
        }
        if (resources == null) {
            Log.e("ActivityResourcesCompat", "getResources is null for context " + activity);
        }
        return resources;
    }

    /**
     * Milliseconds since boot, including deep sleep, from the monotonic clock; changes to the wall
     * clock do not move it, unlike currentTimeMillis below.
     */
    public static final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * On the main looper the toast is shown at once. On any other thread, a ShowMessageTask
     * carries the context and text to ShareExecutor.mainHandler, so the call returns before the
     * toast appears.
     */
    public static void showToast(Context context, String message) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastHelper.showToast(context, message);
        }
        else {
            ShowMessageTask task = new ShowMessageTask(context, message);
            ShareExecutor.mainHandler.post(task);
        }
    }

    public static synchronized void reportShareLog(String value) {
    }

    /**
     * Maps the internal platform keys kept in ShareBean.platforms to the public names that
     * toInternalPlatform accepts, for example "wechatpyq" to "wechat_pyq" and "xlwb" to "sina".
     * Null and any unlisted key give "", so the two methods invert each other only on these seven
     * names.
     */
    public static String toPlatformName(String internalName) {
        if (internalName == null) {
            return "";
        }
        String platform;
        String s = "";
        switch (internalName) {
        case "qq":
            platform = "qq";
            break;
        case "wechat":
            platform = "wechat";
            break;
        case "wechatpyq":
            platform = "wechat_pyq";
            break;
        case "qqsp":
            platform = "qqzone";
            break;
        case "xlwb":
            platform = "sina";
            break;
        case "link":
            platform = "copylink";
            break;
        case "paopao":
            platform = "paopao";
            break;
        default:
            platform = s;
            break;
        }

        return platform;
    }

    /**
     * The inverse of toPlatformName: "qqzone" gives "qqsp" and "copylink" gives "link". Null or
     * empty input and any unknown name return "", which shareWithParams treats as having no direct
     * platform.
     */
    public static String toInternalPlatform(String platformName) {
        if (TextUtils.isEmpty(platformName)) {
            return "";
        }
        String s = "";
        String internalName = s;
        switch (platformName) {
        case "qq":
            internalName = "qq";
            break;
        case "wechat":
            internalName = "wechat";
            break;
        case "wechat_pyq":
            internalName = "wechatpyq";
            break;
        case "qqzone":
            internalName = "qqsp";
            break;
        case "sina":
            internalName = "xlwb";
            break;
        case "copylink":
            internalName = "link";
            break;
        case "paopao":
            internalName = "paopao";
            break;
        }

        return internalName;
    }

    public static final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Streams the file through MD5 in 1 KB reads, so a large file is never held in memory whole,
     * and returns the 16-byte digest as 32 lowercase hex characters.
     */
    public static final String md5(File file) {
        try {
            byte[] buffer = new byte[1024];
            FileInputStream stream = null;
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                stream = new FileInputStream(file.getPath());
                // read returns -1 only at end of file; a short read still feeds exactly read bytes
                // into the digest.
                int read = stream.read(buffer, 0, 1024);
                while (read != -1)
                {
                    digest.update(buffer, 0, read);
                    read = stream.read(buffer, 0, 1024);
                }
            }
            catch (Exception e) {
                // Any Exception while opening or reading, such as a missing file, gives "" after
                // the stream is closed; other Throwables close the stream and propagate.
                e.printStackTrace();
                if (stream != null) {
                    stream.close();
                }
                return "";
            }
            catch (Throwable e) {
                if (stream != null) {
                    stream.close();
                }
                throw e;
            }
            stream.close();

            // Each byte is masked with 255 to its unsigned value and padded to two digits, so byte
            // 0x0A becomes "0a" rather than "a", and byte -1 becomes "ff".
            byte[] md5Bytes = digest.digest();
            StringBuilder stringBuilder = new StringBuilder("");
            if (md5Bytes != null && md5Bytes.length != 0) {
                for (byte b : md5Bytes) {
                    String hex = Integer.toHexString(b & 255);
                    if (hex.length() < 2) {
                        stringBuilder.append(0);
                    }
                    stringBuilder.append(hex);
                }

                return stringBuilder.toString();
            }

            return "";
        }
        catch (Throwable undeclared) {
            // Checked exceptions from close() land here and leave through rethrow without being
            // declared on md5.
            throw rethrow(undeclared);
        }
    }

    /**
     * No active network gives OFF, and type 1, ConnectivityManager.TYPE_WIFI, gives WIFI. Any
     * other connection is graded by PrivacyApi.getNetType when a telephony service exists, and is
     * OTHER otherwise.
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            return NetworkType.OFF;
        }
        else {
            NetworkType networkType;
            if (1 == activeNetworkInfo.getType()) {
                networkType = NetworkType.WIFI;
            }
            else if ((TelephonyManager)context.getSystemService("phone") != null) {
                int type = PrivacyApi.getNetType(context);
                DebugLog2.debugArgs("NetWorkTypeUtils", "get network status by type:", 
                	Integer.valueOf(type));
                // Groups the telephony network type codes into generations. For example, 13 falls
                // in the MOBILE_4G group and 20 is the only code mapped to MOBILE_5G; 0 and any
                // unlisted code give OTHER.
                switch (type) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    networkType = NetworkType.MOBILE_2G;
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    networkType = NetworkType.MOBILE_3G;
                    break;
                case 13:
                case 18:
                case 19:
                    networkType = NetworkType.MOBILE_4G;
                    break;
                case 20:
                    networkType = NetworkType.MOBILE_5G;
                    break;
                default:
                    networkType = NetworkType.OTHER;
                    break;
                }
            }
            else {
                networkType = NetworkType.OTHER;
            }
            return networkType;
        }
    }

    /**
     * Sets up a fullscreen layout. Window flag 1024 is FLAG_FULLSCREEN; UI visibility 1280
     * combines SYSTEM_UI_FLAG_LAYOUT_STABLE and SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
     * Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. A null window is ignored.
     */
    public static void setFullScreenWindow(Window window) {
        if (window == null) {
            return;
        }
          
        window.setFlags(1024, 1024);
        window.getDecorView().setSystemUiVisibility(1280);      
        window.addFlags(Integer.MIN_VALUE);
        // From API 28, cutout mode 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which lets
        // content extend into a cutout on the short edges. The attributes must be set back on the
        // window for the change to take effect.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.layoutInDisplayCutoutMode = 1;
            window.setAttributes(attrs);
        }
    }

    /**
     * Asks the class android.util.FtFeature, loaded by reflection, whether feature 32 is
     * supported. On builds without that class or method the exception is reported to CrashReporter
     * and false is returned instead of throwing.
     */
    public static boolean hasFtFeatureNotch(Context context) {
        boolean isSupport = false;
        ClassLoader loader = context.getClassLoader();

        try {
            Class<?> cls = loader.loadClass("android.util.FtFeature");
            Method method = cls.getMethod("isFeatureSupport", new Class<?>[] {Integer.TYPE});
            isSupport = ((Boolean) method.invoke(cls, Integer.valueOf(32))).booleanValue();
        }
        catch (ClassNotFoundException ignored) {
            CrashReporter.report(ignored);
        }
        catch (NoSuchMethodException ignored) {
            CrashReporter.report(ignored);
        }
        catch (IllegalAccessException ignored) {
            CrashReporter.report(ignored);
        }
        catch (InvocationTargetException ignored) {
            CrashReporter.report(ignored);
        }
        return isSupport;
    }

    /**
     * Returns the duration metadata in milliseconds, or 0 for an empty path or a file that does
     * not exist. Errors from setDataSource, or from parsing the metadata string, reach the caller;
     * the finally block releases the retriever in every case and swallows only errors from release
     * itself.
     */
    public static long getVideoDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (!new File(path).exists()) {
            return 0L;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }
        finally {
            try {
                retriever.release();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the fingerprint module through ModuleManager with request code 101 and returns its
     * answer unchanged.
     */
    public static String getFingerprint() {
        FingerPrintExBean fingerExBean = new FingerPrintExBean(101);
        return ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(fingerExBean);
    }

    /**
     * A close that tolerates null: an IOException is printed and dropped so that it cannot mask
     * the outcome of a finally block, while other exceptions still propagate.
     */
    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts loading the image at url through ImageHelper.imageLoader, with BitmapLoadAdapter
     * passing the loader's outcome on to the PosterLoadCallback.
     */
    public static void startAuthorize(Context context, String url, final PosterLoadCallback callback) {
        BitmapLoadAdapter bitmapLoadAdapter = new BitmapLoadAdapter(callback);
        ImageHelper.imageLoader.start(context, url, true, bitmapLoadAdapter);
    }

    /**
     * Returns the active network only if it is connected; otherwise it scans every network through
     * getConnectedNetworkInfo. A null context, a NullPointerException from getSystemService, a
     * missing service or any RuntimeException from the manager all give null, which getNetworkType
     * reads as OFF and isNetworkAvailable as false.
     */
    @SuppressLint({"WrongConstant", "MissingPermission"})
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }

        final ConnectivityManager connectivityManager;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        }
        catch (NullPointerException ignored) {
            return null;
        }
        if (connectivityManager == null) {
            return null;
        }

        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info;
            }

            return getConnectedNetworkInfo(connectivityManager);
        }
        catch (RuntimeException ignored) {
        }
        return null;
    }

    /**
     * Reads the static callback once into a local, so a reset to null between the check and the
     * call cannot cause a NullPointerException.
     */
    public static void notifyShareResult(int code, String message) {
        ShareCallback callback = shareResultCallback;
        if (callback != null) {
            callback.onResult(code, message);
        }
    }

    /**
     * A plain file gives its length, and a directory gives the recursive sum of everything below
     * it. An unreadable directory, for which listFiles returns null, counts as 0. Example: a
     * folder with a 10-byte file and a subfolder holding a 5-byte file gives 15. A file that does
     * not exist gives 0, because File.length does.
     */
    public static final long getFileSize(File file) {
        long size = 0L;
        if (!file.isDirectory()) {
            return file.length();
        }

        File[] files = file.listFiles();
        if (files == null) {
            return size;
        }
        File[] children = files;

        int index = 0;
        for (int count = files.length; index < count; ++index) {
            File it = children[index];
            long fs = getFileSize(it);
            size += fs;
        }

        return size;
    }

    /**
     * Copies the texts, URLs, flags and image data of ShareParams into a new ShareBean. It then
     * settles the platforms, the share type and the mini-program data, parks the listeners, and
     * shows the panel.
     */
    public static void shareWithParams(Context context, ShareParams shareParams) {
        ShareBean shareBean = new ShareBean(100);
        shareBean.title = shareParams.getTitle();
        shareBean.des = shareParams.getDescription();
        shareBean.bitmapUrl = shareParams.getImgUrl();
        shareBean.url = shareParams.getUrl();
        shareBean.gifImagPath = shareParams.getGifImagPath();
        shareBean.weiboText = shareParams.getSinaDes();
        shareBean.qqTitle = shareParams.getQqTitle();
        shareBean.qqText = shareParams.getQqDes();
        shareBean.qqZoneTitle = shareParams.getQqZoneTitle();
        shareBean.qzoneText = shareParams.getQqZoneDes();
        shareBean.weChatTitle = shareParams.getWeChatTitle();
        shareBean.wechatText = shareParams.getWeChatDes();
        shareBean.weChatPYQTitle = shareParams.getWeChatPYQTitle();
        shareBean.showPaopao = shareParams.isShowPaopao();
        shareBean.checkWechat = shareParams.isCheckWechat();
        shareBean.addWeiboCommonTitle = shareParams.isAddWeiboCommonTitle();
        shareBean.dialogTitle = shareParams.getDialogTitle();
        shareBean.dialogSubTitle = shareParams.getDialogSubTitle();
        shareBean.logoUrl = shareParams.getLogoUrl();
        shareBean.imageDatas = shareParams.getImageDatas();

        // A recognised platform name sets directPlatform and leaves platforms unfilled; an unknown
        // or empty name falls through to the list below.
        String platform = toInternalPlatform(shareParams.getPlatfrom());
        shareBean.wbUrlSuffix = shareParams.getWbUrlSuffix();
        if (!TextUtils.isEmpty(platform)) {
            shareBean.directPlatform = platform;
        }
        else {
            // Without an explicit order the default list is used, with "paopao" first when
            // showPaopao is set: showPaopao true gives paopao, wechat, wechatpyq, qq, qqsp, xlwb,
            // link.
            if (shareParams.getOrderPlatfroms() == null || shareParams.getOrderPlatfroms().size() < 1) {
                if (shareBean.showPaopao) {
                    String[] strArrPaopao = {"paopao"};

                    List<String> listPaopao = Arrays.asList(strArrPaopao);
                    shareBean.platforms.addAll(listPaopao);
                }

                String[] strArr = {"wechat", "wechatpyq", "qq", "qqsp", "xlwb", "link"};

                List<String> list = Arrays.asList(strArr);
                shareBean.platforms.addAll(list);
            }
            else {
                // An explicit order is kept as given, but each public name is converted to its
                // internal key; names that toInternalPlatform does not know become "" entries in
                // the list.
                int size = shareParams.getOrderPlatfroms().size();
                String[] resultData = new String[size];

                for (int i = 0;i < size;i++) {
                    resultData[i] = toInternalPlatform(shareParams.getOrderPlatfroms().get(i));
                }

                List<String> listData = Arrays.asList(resultData);
                shareBean.platforms.addAll(listData);
            }
        }

        // The share type must not be null, because a String switch dereferences it. An unlisted
        // type leaves shareType as the constructor set it. For "gif" the image URL also replaces
        // url.
        String shareType = shareParams.getShareType();
        switch (shareType) {
        case "video":
            shareBean.shareType = 0;
            break;
        case "webpage":
            shareBean.shareType = 1;
            break;
        case "text":
            shareBean.shareType = 2;
            break;
        case "image":
            shareBean.shareType = 3;
            break;
        case "gif":
            shareBean.shareType = 4;
            shareBean.url = shareParams.getImgUrl();
            break;
        case "mini_app":
            shareBean.shareType = 5;
            break;
        }

        // Mini-program data is attached only when a bundle exists, the version check in
        // app.video.share.utils.ShareUtils passes, and a path is present. Its keys are renamed to
        // those the bean carries; for example, mini_app_path becomes miniPath.
        Bundle miniBundle = shareParams.getMiniAppBundle();
        if (miniBundle != null && app.video.share.utils.ShareUtils.isWechatVersionSupported(context) && !TextUtils.isEmpty(miniBundle.getString("mini_app_path"))) 
        {
            Bundle qosData = shareParams.getMiniAppBundle();
            
            Bundle bundle = new Bundle();
            bundle.putString("miniPath", qosData.getString("mini_app_path"));
            bundle.putString("miniUserName", qosData.getString("mini_app_username"));
            bundle.putString("mini_app_image", qosData.getString("mini_app_img_url"));
            bundle.putInt("miniType", qosData.getInt("mini_app_share_type"));
            shareBean.miniAppBundle = bundle;
        }
        shareBean.context = context;        
        // The result listener goes onto both the bean and the ShareResultTransfer singleton, which
        // also takes the item-click and dismiss listeners; each call overwrites what the previous
        // share left there.
        ShareResultTransfer transfer = ShareResultTransfer.instance;
        transfer.shareResultListener = shareBean.shareResultListener = shareParams.getShareResultListener();
        transfer.itemClickListener = shareParams.getShareItemClickListener();
        transfer.dismissListener = shareParams.getDismissListener();
        StringBuilder value = new StringBuilder("shareResultListener : ");
        value.append(transfer.resultListener);
        String message = value.toString();
        ShareLog.log("ShareModule--ShareResultTransfer:", message);
        // An Activity context shows the bean through the shared ShareController. Any other context
        // parcels the bean into a bundle and starts SharePanelActivity with
        // FLAG_ACTIVITY_NEW_TASK, which the platform requires when starting an activity from
        // outside an Activity.
        if (context instanceof Activity) {
            if (shareHandler == null) {
                shareHandler = new ShareController();
            }
            shareHandler.show(shareBean);
        }
        else {
            Intent intent = new Intent(context, SharePanelActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", shareBean);
            intent.putExtra("bundle", bundle);
            if (context != null) {
                context.startActivity(intent);
            }
        }        
    }

    /** Whether the app holds the permission, as ContextCompat checks it; false for a null context. */
    public static boolean isPermissionGrantedCompat(Context context, String permission) {
        return context != null && permission != null
                && androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks the permission for this process's pid and uid. A null argument, or a RuntimeException
     * from the check, gives false rather than an exception.
     */
    public static boolean isPermissionGranted(Context contextRef, String permissionName) {
        boolean result = false;
        if (contextRef != null && permissionName != null) {
            try {
                if (contextRef.checkPermission(permissionName, 
                		android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) 
                {
                    result = true;
                }
            }
            catch (RuntimeException ignored) {
            }
        }
        return result;
    }

    public static String uriToLocalPath(Context context, Uri uri) {
        String uriStr = uri.toString();
        int lastIndex = uriStr.lastIndexOf("/");
        String subPath = uriStr.substring(lastIndex);
        File localFile = new File(context.getExternalFilesDir(null), subPath);
        return localFile.getAbsolutePath();
    }

    /**
     * Reports an IOException or IllegalStateException to CrashReporter instead of printing it;
     * other runtime exceptions propagate.
     */
    public static void closeLogged(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException e) {
                CrashReporter.report(e);
            }
            catch (IllegalStateException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * Returns "wifi" when the active network's type name is wifi, otherwise the lowercased extra
     * info, or "" when there is none. It returns null for a null context, a missing
     * ConnectivityManager, no active network, or a RuntimeException while reading it. Unlike
     * getActiveNetworkInfo, it does not require the network to be connected.
     */
    @SuppressLint({"MissingPermission", "WrongConstant"})
    @Deprecated
    public static String getNetworkName(Context context) {
        String result = null;
        if (context == null) {
            return null;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return null;
        }

        NetworkInfo netInfo = null;
        try {
            netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo == null) {
                return result;
            }
        }
        catch (RuntimeException ignored) {
            return result;
        }

        String typeName = null;
        if (netInfo.getTypeName() != null) {
            typeName = netInfo.getTypeName().toLowerCase();
        }
        else {
            typeName = "";
        }

        String info = null;
        if ("wifi".equalsIgnoreCase(typeName)) {
            info = "wifi";
            result = info;
        }
        else if (netInfo.getExtraInfo() != null) {
            info = netInfo.getExtraInfo().toLowerCase();
            result = info;
        }
        else {
            info = "";
            result = info;
        }
        return result;
    }

    /**
     * Gives the code of the current network through getNetworkTypeCode without using the cache;
     * "-999" marks a null context.
     */
    public static String getNetworkCode(Context context) {
        if (context == null) {
            return "-999";
        }
        else {
            return getNetworkTypeCode(context, getActiveNetworkInfo(context), false);
        }
    }

    /**
     * Only the last path element decides: the parent is canonicalised first, so links among the
     * parent directories are resolved away. Example: if /a links to /b, then /a/f is rebuilt as
     * /b/f and counts as a link only when f itself is one.
     */
    public static boolean isSymlink(File file) throws IOException {
        if (file.getParent() != null) {
            File canonicalParent = file.getParentFile().getCanonicalFile();
            file = new File(canonicalParent, file.getName());
        }

        return !file.getCanonicalFile().equals(file.getAbsoluteFile());
    }

    /**
     * Builds key=value pairs joined by "&" from bundleToMap, URL-encoding both sides in the
     * platform default encoding; for example, a -> "x y" gives "a=x+y". Pair order follows HashMap
     * iteration rather than insertion, and an empty bundle gives "".
     */
    public static String bundleToQuery(Bundle bundle) {
        HashMap<String, String> params = (HashMap) bundleToMap(bundle);
        String result = "";
        if (params.size() == 0) {
            return result;
        }

        StringBuilder queryBuilder = new StringBuilder();
        boolean isFirst = true;
        for (String key : params.keySet()) {
            if (isFirst) {
                isFirst = false;
            }
            else {
                queryBuilder.append("&");
            }
            queryBuilder.append(URLEncoder.encode(key));
            queryBuilder.append("=");
            queryBuilder.append(URLEncoder.encode(params.get(key)));
        }
        return queryBuilder.toString();
    }

    /**
     * Maps the EXIF orientation tag to degrees: 3 gives 180, 6 gives 90 and 8 gives 270. A missing
     * tag defaults to 1 and, like the mirrored orientations, gives 0. An unreadable file gives -1,
     * which callers must tell apart from 0.
     */
    public static int getExifRotation(String path) {
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
            }
        }
        catch (IOException e) {
            CrashReporter.report(e);
            return -1;
        }
    }

    /**
     * An extras parcel that fails to unpack can throw here; that case, a null intent and a missing
     * extra all return null.
     */
    public static final String getStringExtra(Intent intent, String name) {
        String stringExtra = null;
        if (intent != null) {
            try {
                stringExtra = intent.getStringExtra(name);
            }
            catch (RuntimeException ignored) {
            }
        }
        return stringExtra;
    }

    /**
     * Returns a content URI string through FileProvider with the authority package name plus
     * ".share.fileprovider", and grants read access on it to the package named in the call. A null
     * or missing file gives null, as does a file outside the provider's configured paths, which
     * getUriForFile rejects with IllegalArgumentException.
     */
    public static String getFileUri(Context context, File file) {
        String uriString = null;
        if (file != null && file.exists()) {
            Uri uri;
            try {
                uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".share.fileprovider", file);
            }
            catch (IllegalArgumentException e) {
                DebugLog2.error("ShareFileUtils-->", "get contentUri error " + e);
                return null;
            }
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uriString = uri.toString();
       }
       return uriString;
    }

    /**
     * Builds a GET URL carrying album_id and tv_id from the bean plus the common parameters, and
     * enqueues it without retry. PosterJsonParser reads the JSON reply, and
     * PosterDataRequestCallback receives the result together with shareBeanCallback, noLoading and
     * the bean.
     */
    public static void requestSharePoster(boolean noLoading, ShareBean shareBean, final Callback<ShareBean> shareBeanCallback) {
        DebugLog2.debug("SharePosterModel-->", "sharePoster requestPosterData");
        StringBuilder urlBuilder = new StringBuilder("http://poster.example/video/3.0/share_data");
        urlBuilder.append("?");
        urlBuilder.append("album_id");
        urlBuilder.append("=");
        urlBuilder.append(shareBean.albumId);
        urlBuilder.append("&");
        urlBuilder.append("tv_id");
        urlBuilder.append("=");
        urlBuilder.append(shareBean.tvId);
        CommonParams.appendCommonParams(urlBuilder, QyContext.getAppContext(), 3);

        RequestBuilder requestBuilder = new RequestBuilder<>();
        requestBuilder.parser = new PosterJsonParser();
        requestBuilder.url = urlBuilder.toString();
        requestBuilder.method = HttpMethod.GET;
        requestBuilder.allowRetry = false;
        requestBuilder.responseClass = JSONObject.class;
        requestBuilder.build().enqueue(new PosterDataRequestCallback(shareBeanCallback, noLoading, shareBean));
    }

    /**
     * Rates a read against the privacy policy and returns a level from 1 to 4: 1 with no policy, 2
     * when the policy is disabled, 3 when the read may go ahead, and 4 otherwise. The condition
     * must be an AccessRecord, because it is cast to one.
     */
    public static int checkShareCondition(PermissionFilter condition, String placement) {
        if (privacyPolicy == null) {
            return 1;
        }

        // For logging only; it reads the same fields the decision uses, and none of it runs while
        // debug logging is off.
        if (DebugLog2.enabled) {
            StringBuilder logBuilder = new StringBuilder("[Condition] isLicensed:");
            logBuilder.append(privacyPolicy.isEnabled());
            logBuilder.append("; intervalLevel:");
            AccessRecord accessRecord = (AccessRecord) condition;
            logBuilder.append(accessRecord.intervalLevel);
            logBuilder.append("; intervalTime:");
            logBuilder.append(privacyPolicy.getDuration(accessRecord.intervalLevel));
            logBuilder.append("; readWithPermission:");
            logBuilder.append(accessRecord.readWithPermission);
            logBuilder.append("; permission:");
            logBuilder.append(accessRecord.permission);
            logBuilder.append("; timeStamp:");
            logBuilder.append(accessRecord.timeStamp);
            String logValue = logBuilder.toString();
            DebugLog2.info("PrivacyApi", logValue);
        }

        if (!privacyPolicy.isEnabled()) {
            return 2;
        }

        // A record not tied to reading with a permission passes when it names no permission, or
        // names one already granted.
        AccessRecord accessRecord = (AccessRecord) condition;
        if (!accessRecord.readWithPermission) {
            boolean noPermission = TextUtils.isEmpty(accessRecord.permission);
            boolean hasPermission = !TextUtils.isEmpty(accessRecord.permission) && hasPermissionGranted(privacyPolicy.getContext(), accessRecord.permission);
            if (noPermission || hasPermission) {
                return 3;
            }
        }
        // A non-empty placement that the condition allows also passes.
        if (!TextUtils.isEmpty(placement) && condition.isAllowed(placement)) {
            return 3;
        }
        // A negative duration turns the time rule off. Otherwise the read passes once the record's
        // timestamp is more than duration seconds away in either direction: a duration of 60 with
        // a stamp 90000 ms old gives 90000 > 60000, so the result is 3.
        if (privacyPolicy.getDuration(accessRecord.intervalLevel) >= 0L) {
            long timeDiff = System.currentTimeMillis() - accessRecord.timeStamp;
            long duration = privacyPolicy.getDuration(accessRecord.intervalLevel);
            if (Math.abs(timeDiff) > duration * 1000L) {
                return 3;
            }
        }
        return 4;
    }

    /**
     * The same check as isPermissionGranted; checkShareCondition uses this one with the privacy
     * policy's context.
     */
    public static boolean hasPermissionGranted(Context contextRef, String permissionName) {
        boolean result = false;
        if (contextRef != null && permissionName != null) {
            try {
                if (contextRef.checkPermission(permissionName, 
                		android.os.Process.myPid(), android.os.Process.myUid()) == 
                        PackageManager.PERMISSION_GRANTED) 
                {
                    result = true;
                }
            }
            catch (RuntimeException ignored) {
            }
        }

        return result;
    }

    /**
     * Encrypts with AES in CBC mode with PKCS5 padding and returns lowercase hex through
     * bytesToHex. Key and iv come from String.getBytes in the platform default charset, so the key
     * must encode to 16, 24 or 32 bytes and the iv to 16, or init fails. Empty content still
     * yields one 16-byte padding block, which is 32 hex characters.
     */
    public static String aesEncrypt(String content, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(key.getBytes(), "AES"),
                    new IvParameterSpec(iv.getBytes()));
            byte[] encrypted = cipher.doFinal(content.getBytes());
            return bytesToHex(encrypted);
        }
        catch (NoSuchAlgorithmException e) {
            // Each listed crypto failure is printed and the method returns null.
            e.printStackTrace();
        }
        catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        catch (BadPaddingException e) {
            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Nothing is stored without an access token. Otherwise all five values overwrite the stored ones,
     * written asynchronously by apply().
     */
    public static void saveWeiboAuth(Context context, shared.weibo.sdk.core.auth.WeiboOAuthToken oauthToken) {
        if (context == null || oauthToken == null || TextUtils.isEmpty(oauthToken.accessToken)) {
            return;
        }
        
        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", 
        		Context.MODE_PRIVATE).edit();
        editor.putString("uid", oauthToken.uid);
        editor.putString("userName", oauthToken.userName);
        editor.putString("access_token", oauthToken.accessToken);
        editor.putString("refresh_token", oauthToken.refreshToken);
        editor.putLong("expires_in", oauthToken.expiresIn);
        editor.apply();
    }

    /**
     * Returns at once when both paths are equal, because opening the output stream would truncate
     * the source before it is read. Otherwise it makes one FileChannel.transferTo call from offset
     * 0 over the source's size. Failures while opening or copying are printed, and all four
     * handles are closed in finally.
     */
    public static void copyFile(File source, File dest) {
        if (source.getAbsolutePath().equals(dest.getAbsolutePath())) {
            return;
        }

        FileInputStream fileIn = null;
        FileChannel destChannel = null;
        FileOutputStream fileOut = null;
        FileChannel srcChannel = null;
        try {
            fileIn = new FileInputStream(source);
            fileOut = new FileOutputStream(dest);
            srcChannel = fileIn.getChannel();
            destChannel = fileOut.getChannel();
            srcChannel.transferTo(0L, srcChannel.size(), destChannel);
        }
        catch (java.io.FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            closeSafely(fileIn);
            closeSafely(srcChannel);
            closeSafely(fileOut);
            closeSafely(destChannel);
        }
    }

    /**
     * Shows the toast for resultCode with the default message, because resource id 0 and empty
     * text make showToastResOrText fall back.
     */
    public static void showShareResultToast(Context context, ShareBean shareBean, int resultCode) {
        showShareToast(context, shareBean, resultCode, 0, "");
    }

    /**
     * Maps resultType to the reported result code: 2 gives "0", 1 gives "1", 3 gives "2", and
     * anything else gives "". It then reports event "30" through reportShareDelivery with block as
     * the share type field.
     */
    public static void reportShareResult(ShareBean shareBean, int resultType, String block, String platform) {
        String resultCode = "";
        if (resultType == 2) {
            resultCode = "0";
        }
        else if (resultType == 1) {
            resultCode = "1";
        }
        else if (resultType == 3) {
            resultCode = "2";
        }

        // A missing bean is replaced by a blank one, so the report is still sent.
        if (shareBean == null) {
            shareBean = new ShareBean(100);
            shareBean.rpage = "";
        }

        // The URL-encoded platform overwrites the bean's block, capped at 255 characters, so the
        // caller's bean is changed. For example, an encoded value of 300 characters keeps its
        // first 255.
        String qosBlock = urlEncode(platform);
        String finalBlock = "";
        int maxBlockLength = 255;
        if (qosBlock.length() > maxBlockLength) {
            finalBlock = qosBlock.substring(0, 255);
        }
        else {
            finalBlock = qosBlock;
        }
        shareBean.block = finalBlock;

        reportShareDelivery(shareBean, "30", resultCode, block);
    }

    /**
     * Re-encodes source as JPEG, lowering the quality in steps of 10 until the data is at most 100
     * KB, and decodes that back into a new Bitmap. Source is recycled in every case, so callers
     * must not use it afterwards. A 400 KB first encoding is retried at 100, then 90, 80 and so
     * on.
     */
    public static Bitmap compressBitmap(Bitmap source) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 100, output);

        try {
            int compressQuality = 100;
            // lower the quality step by step until the JPEG is at most 100 KB
            while (output.toByteArray().length / 1024 > 100) {
                output.reset();
                source.compress(Bitmap.CompressFormat.JPEG, compressQuality, output);
                compressQuality -= 10;
            }

            ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
            Bitmap compressed = BitmapFactory.decodeStream((InputStream) input, (android.graphics.Rect) null, (BitmapFactory.Options) null);
            return compressed;
        }
        catch (IllegalArgumentException ignored) {
            // Once the quality would go below 0, Bitmap.compress rejects it with
            // IllegalArgumentException and null is returned.
            return null;
        }
        finally {
            source.recycle();
            FileUtils2.closeQuietly(output);
        }
    }

    /**
     * Gives "" for a null object, an empty key or a missing key; JSONObject.optString also returns
     * a non-string value as text.
     */
    public static String optJsonString(JSONObject json, String key) {
        if (json != null && !TextUtils.isEmpty(key)) {
            return json.optString(key, "");
        }
        else {
            return "";
        }
    }

    /**
     * Does nothing when isSharePluginAvailable is false. Otherwise it sends the share plugin's
     * transfer activity to the plugin center, with the bean and with its rpage and block as
     * statistics extras. In the main process the request goes to the local plugin-center module;
     * in any other process it goes to the host process's module.
     */
    public static void shareViaPlugin(Context context, ShareBean shareBean, Callback<PluginExBean> callback) {
        if (!isSharePluginAvailable()) {
            ShareLog.log("SharePluginUtils", "shareViaPlugin return for no available package!");
            return;
        }

        if (!isSharePluginAvailable()) {
            ShareLog.log("SharePluginUtils", "startPluginForShare return for no available package!");
            return;
        }
        else {
            ShareLog.log("SharePluginUtils", "startPluginForShare");
            Intent intent = new Intent();
            intent.putExtra("plugin_id", "com.iqiyi.share");
            ComponentName componentName = new ComponentName("com.iqiyi.share", "com.iqiyi.share.ShareTransferActivity");
            intent.putExtra("biz_plugin_center_statistics_from", shareBean.rpage);
            intent.putExtra("biz_plugin_center_statistics_sub_from", shareBean.block);
            intent.setComponent(componentName);
            intent.putExtra("shareBean", shareBean);
            PluginCenterExBean exBean = PluginCenterExBean.obtain(105);
            exBean.context = context;
            exBean.intent = intent;
            ICommunication communication = ModuleManager.getInstance().getPluginCenterModule();
            if (QyContext.isMainProcess(context)) {
                communication.sendDataToModule(exBean, callback);
            }
            else {
                communication.sendDataToHostProcessModule(exBean, callback);
            }
        }
    }

    /**
     * Picks the message for a result: 1 is success, 2 is failure, 3 is cancel, and any other value
     * is the thanks message. Each can be switched off by a flag on the bean, and the default case
     * obeys showSuccessToast. With no bean from either the caller or ShareResultTransfer, the
     * toast is always shown.
     */
    public static void showShareToast(Context context, ShareBean shareBean, int resultCode, int toastResId, String toastMessage) {
        if (shareBean == null) {
            shareBean = ShareResultTransfer.instance.shareBean;
        }

        if (shareBean == null) {
            ShareLog.log("ShareToastUtils ", "toast shareBean is null");
        }

        switch (resultCode) {
        case 1:
            if (shareBean != null && !shareBean.showSuccessToast) {
                ShareLog.log("ShareToastUtils ", "not show success toast");
            }
            else {
                showToastResOrText(context, toastResId, toastMessage, ResourceIds.sns_share_success);
            }
            break;
        case 2:
            if (shareBean != null && !shareBean.showFailToast) {
                ShareLog.log("ShareToastUtils ", "not show fail toast");
            }
            else {
                showToastResOrText(context, toastResId, toastMessage, ResourceIds.sns_share_fail);
            }
            break;
        case 3:
            if (shareBean != null && !shareBean.showCancelToast) {
                ShareLog.log("ShareToastUtils ", "not show cancel toast");
            }
            else {
                showToastResOrText(context, toastResId, toastMessage, ResourceIds.sns_share_cancel);
            }
            break;
        default:
            if (shareBean != null && !shareBean.showSuccessToast) {
                ShareLog.log("ShareToastUtils ", "not show toast");
            }
            else {
                showToastResOrText(context, toastResId, toastMessage, ResourceIds.share_share_wx_thanks);
            }
            break;
        }

    }

    /**
     * Builds a QoS pingback for one share event and sends it with rpage "9" and type "share".
     * shareType 0 to 6 becomes a business name, for example 1 becomes "h5"; any other value leaves
     * it empty.
     */
    public static void reportShareDelivery(ShareBean shareBean, String eventCode, String resultCode, String blockCode) {
        if (shareBean == null) {
            shareBean = new ShareBean(100);
        }

        HashMap<String, String> qosData = new HashMap<String, String>();
        String bizType = "";
        switch (shareBean.shareType) {
        case 0:
            bizType = "video";
            break;
        case 1:
            bizType = "h5";
            break;
        case 2:
            bizType = "text";
            break;
        case 3:
            bizType = "image";
            break;
        case 4:
            bizType = "gif";
            break;
        case 5:
            bizType = "mini_app";
            break;
        case 6:
            bizType = "file";
            break;
        }
        qosData.put("diy_shr_biz", bizType);
        qosData.put("diy_shr_type", blockCode);
        qosData.put("diy_shr_event", eventCode);
        qosData.put("diy_shr_result", resultCode);
        // A page type that is an http or https address is replaced by "webview" when the bean has
        // a URL; the resulting page type is then used to resolve the block.
        String pageType = ShareBizHelper.resolvePageType(shareBean);
        if ((pageType.startsWith("http://") || pageType.startsWith("https://")) && !TextUtils.isEmpty(shareBean.url)) {
            pageType = "webview";
        }
        qosData.put("rpage", pageType);
        qosData.put("block", ShareBizHelper.resolveBlock(shareBean, pageType));
        qosData.put("purl", urlEncode(shareBean.url));
        qosData.put("diy_qpid", shareBean.albumId);
        qosData.put("diy_cid", shareBean.cid);
        // The bean's context is preferred, with the app context as fallback; if both are null, the
        // package name stays empty.
        Context context = shareBean.context;
        if (context == null) {
            context = QyContext.getAppContext();
        }

        String packageName = "";
        if (context != null) {
            packageName = context.getPackageName();
        }
        qosData.put("diy_app_pkg", packageName);
        qosData.put("diy_sdk_v", "12.9.5");
        qosData.put("p1", "2_22_222");
        qosData.put("u", QyContext.getQiyiId(context));
        // A non-empty LegacyConstants.legacyFirst overrides the client version sent as v.
        String defaultV = LegacyConstants.legacyFirst;
        if (!TextUtils.isEmpty(defaultV)) {
            qosData.put("v", defaultV);
        }
        else {
            qosData.put("v", QyContext.getClientVersion(context));
        }

        qosData.put("de", QyContext.getDeviceId(context));
        qosData.put("stime", "" + System.currentTimeMillis());
        qosData.put("mkey", QyContext.getMkey());
        // The device model is URL-encoded as UTF-8, so spaces and reserved characters stay part of
        // one query value.
        String modelName = DeviceDetails.getModel();
        String encodedModel = modelName;
        try {
            encodedModel = URLEncoder.encode(modelName, "utf-8");
        }
        catch (UnsupportedEncodingException unused) {
            DebugLog2.debugArgs("ShareDeliver:", unused);
        }
        qosData.put("model", encodedModel);
        qosData.put("ntwk", getNetworkCode(context));
        qosData.put("osv", Build.VERSION.RELEASE);
        DebugLog2.debugArgs("ShareQualityDeliver ", "deliveToQos", "pingback send" + qosData);
        QosPingback pgb = QosPingback.obtain();
        pgb.rpage = "9";
        pgb.type = "share";
        pgb.addParams(qosData);
        pgb.send();
    }

    /**
     * Does nothing without a bean. Otherwise it resolves a context, falling back to the app
     * context, fills a parameter map from the bean and the device, and delivers a new
     * PingbackEvent through PingbackDispatcher.
     */
    public static void reportShareBackPingback(Context context, ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }

        Context finalCtx = context;
        if (finalCtx == null) {
            finalCtx = QyContext.getAppContext();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("qpid", shareBean.tvId);
        params.put("aid", shareBean.albumId);
        params.put("ct", "shrback");
        params.put("st", "1");
        params.put("ntwk", getNetworkCode(finalCtx));
        params.put("dfp", getFingerprint());
        params.put("iqid", QyContext.getIqid(finalCtx));
        params.put("biqid", QyContext.getBiqid(finalCtx));
        String modelName = DeviceDetails.getModel();
        String encodedModel = modelName;
        try {
            encodedModel = URLEncoder.encode(modelName, "utf-8");
        }
        catch (UnsupportedEncodingException unused) {
            DebugLog2.debugArgs("ShareDeliver:", unused);
        }
        params.put("model", encodedModel);
        params.put("rpage", shareBean.rpage);
        params.put("block", shareBean.block);
        params.put("ext", "");
        PingbackEvent qosPingback = new PingbackEvent();
        PingbackDispatcher.getInstance().deliver(finalCtx, qosPingback);
    }

    public static String getImageMimeType(File imgFile) {
        String mimeType = "*/*";
        try {
            String filePath = imgFile.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, (BitmapFactory.Options) options);
            String imageType = options.outMimeType;
            if (imageType.contains("jpg") || imageType.contains("gif") || imageType.contains("png") || imageType.contains("jpeg")) {
                mimeType = "image/*";
            }
            else {
                mimeType = null;
                return mimeType;
            }
        }
        catch (Exception ignored) {
        }
       return mimeType;
    }

    /**
     * Tries the two candidate packages in order. It returns info for the first one that exposes a
     * service for the SDK identity action and ships a readable weibo_for_sdk.json asset. Missing
     * packages, unreadable assets or bad JSON move on to the next candidate; a null context, or no
     * match, gives null.
     */
    public static com.sina.weibo.sdk.WbAppInfo getWeiboSdkInfo(Context context) {
        String[] packageNames = {"com.sina.weibo", "com.sina.weibog3"};
        for (String packageName : packageNames) {
            Intent intent = new Intent("com.sina.weibo.action.sdkidentity");
            intent.setPackage(packageName);
            intent.addCategory("android.intent.category.DEFAULT");

            if (context == null) {
                continue;
            }

            List<ResolveInfo> resolveList = context.getPackageManager().queryIntentServices(intent, 0);
            if (resolveList == null || resolveList.isEmpty()) {
                continue;
            }

            com.sina.weibo.sdk.WbAppInfo appInfo = null;
            for (ResolveInfo resolveInfo : resolveList) {
                if (resolveInfo.serviceInfo != null &&
                        resolveInfo.serviceInfo.applicationInfo != null &&
                        !TextUtils.isEmpty(resolveInfo.serviceInfo.packageName)) {
                    String targetPackageName = resolveInfo.serviceInfo.packageName;
                    if (TextUtils.equals(packageName, targetPackageName)) {
                        com.sina.weibo.sdk.WbAppInfo sdkInfo = null;
                        if (!TextUtils.isEmpty(targetPackageName)) {
                            sdkInfo = null;
                            InputStream stream = null;
                            try {
                                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY; this context is used
                                // only to read the target package's assets.
                                Context resolveContext = 
                                	context.createPackageContext(targetPackageName, 2);
                                android.content.res.AssetManager assets = 
                                		resolveContext.getAssets();
                                stream = assets.open("weibo_for_sdk.json");
                                StringBuilder stringBuilder = new StringBuilder();
                                byte[] buffer = new byte[4096];
                                for (int read = stream.read(buffer, 0, 4096); read != -1; 
                                		read = stream.read(buffer, 0, 4096)) 
                                {
                                    stringBuilder.append(new String(buffer, 0, read));
                                }
                               JSONObject json = new JSONObject(stringBuilder.toString());
                                sdkInfo = new com.sina.weibo.sdk.WbAppInfo();
                                // supportApi defaults to -1 and authActivityName to null when the
                                // JSON lacks them.
                                sdkInfo.supportApi = json.optInt("support_api", -1);
                                sdkInfo.authActivityName = json.optString("authActivityName", 
                                		null);
                                sdkInfo.packageName = targetPackageName;
                            }
                            catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                sdkInfo = null;
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                                sdkInfo = null;
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                                sdkInfo = null;
                            }
                            finally {
                                closeSafely(stream);
                            }
                        }

                        appInfo = sdkInfo;
                        if (appInfo != null) {
                            return appInfo;
                        }
                    }
                }
            }
        } 
        return null;
    }

    /**
     * Parses a decimal integer, giving 0 for null, empty or unparsable text such as "30.0";
     * negative numbers pass through unchanged.
     */
    public static int checkAndParseFps(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Behaves like closeSafely: an IOException is printed and dropped, and other exceptions
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Priority is a non-zero resId, then non-empty text, then defaultResId. For example, resId 0
     * with text "done" shows "done", and 0 with empty text shows the default.
     */
    public static void showToastResOrText(Context context, int resId, String text, int defaultResId) {
        if (resId != 0) {
            showToastRes(context, resId);
        }
        else if (!TextUtils.isEmpty(text)) {
            showToast(context, text);
        }
        else {
            showToastRes(context, defaultResId);
        }
    }

    /**
     * Ignores a null object or an empty key, and reports a JSONException instead of throwing it,
     * such as the one put raises for a NaN double.
     */
    public static void putJsonSafely(JSONObject jsonObj, String key, Object value)
    {
        if (jsonObj != null && !TextUtils.isEmpty(key)) {
            try {
                jsonObj.put(key, value);
            }
            catch (JSONException ignored) {
                CrashReporter.report(ignored);
            }
        }
    }

    /**
     * Resolves a path for three document providers. For external storage, only the primary volume
     * is mapped onto the external storage root. For downloads, the numeric id is looked up under
     * public_downloads. For media, the type picks the images, video or audio table, and the id is
     * matched on _id. Example: document id "primary:DCIM/a.jpg" gives the storage root plus
     * /DCIM/a.jpg.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (true && DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            }
            else {
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String id = DocumentsContract.getDocumentId(uri);
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                    filePath = queryFilePathFromCursor(context, contentUri, null, null);
                }
                else {
                    if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                        String type = parts[0];
                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        }
                        else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        }
                        else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }

                        filePath = queryFilePathFromCursor(context, contentUri, "_id=?", new String[]{parts[1]});
                    }
                }
            }
        }
        else {
            // Outside document URIs, the photos provider carries the path as its last segment, and
            // other content URIs are mapped into the app's external files directory by name alone.
            // File URIs give their path; any other scheme, or a non-primary volume, gives null.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    filePath = uri.getLastPathSegment();
                }
                else {
                    filePath = uriToLocalPath(context, uri);
                }
            }
            else if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
            }
        }

        return filePath;
    }

    /**
     * Pairs keys with values by index through putJsonSafely. values must be at least as long as
     * keys, extra values are ignored, and a repeated key keeps its last value.
     */
    public static <T> void putAllJson(JSONObject jsonObj, List<String> keys, List<T> values) {
        int i = 0;
        while (i < keys.size()) {
            ShareUtils.putJsonSafely(jsonObj, keys.get(i), values.get(i));
            i++;
        }
    }

    /**
     * Returns null below API 28, for a null activity or window, and while the decor view has no
     * root insets yet, as before it is attached.
     */
    public static DisplayCutout getDisplayCutout(final Activity activity) {
        DisplayCutout displayCutout = null;
        if (Build.VERSION.SDK_INT < 28 || activity == null) {
            return displayCutout;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }

        View decorView = window.getDecorView();
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        if (windowInsets != null) {
            displayCutout = windowInsets.getDisplayCutout();
        }
        return displayCutout;
    }

    /**
     * Lowercase hex with two digits per byte, so {0x01, (byte) 0xAB} gives "01ab"; null or empty
     * input gives null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            StringBuilder stringBuilder = new StringBuilder("");

            for (int i = 0; i < bytes.length; ++i) {
                int v = bytes[i] & 255;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }

                stringBuilder.append(hv);
            }

            return stringBuilder.toString();
        }
        else {
            return null;
        }
    }

    /**
     * A new JSONObject filled by putAllJson, under the same rules on the key and value lists.
     */
    public static <T> JSONObject listsToJson(List<String> keys, List<T> values) {
        JSONObject jsonObj = new JSONObject();
        putAllJson(jsonObj, keys, values);
        return jsonObj;
    }


    /**
     * Resolves the theme attribute, following references, and converts its dimension to whole
     * pixels with the display metrics. The attribute must hold a dimension, and the shared
     * typedValueCache is overwritten.
     */
    public static int getThemeDimensionPixelSize(Context context, int resId) {
        if (typedValueCache == null) {
            typedValueCache = new TypedValue();
        }

        context.getTheme().resolveAttribute(resId, typedValueCache, true);
        return TypedValue.complexToDimensionPixelSize(typedValueCache.data, context.getResources().getDisplayMetrics());
    }

    /**
     * The same report without a bean, so no entity or album ids are set.
     */
    public static void reportQqShare(String rpage, String block, String rseat, String channel, String bstp) {
        reportQqShareEvent(rpage, block, rseat, channel, bstp, null);
    }

    /**
     * Fills a QqShareEvent, where the action field takes rpage, and delivers it through
     * PingbackDispatcher with the app context. It then sends the matching QoS record through
     * sendQqShareQos.
     */
    public static void reportQqShareEvent(String rpage, String block, String rseat, String channel, 
    		String bstp, ShareBean shareBean) 
    {
        QqShareEvent qqShareEvent = new QqShareEvent();
        qqShareEvent.action = rpage;
        qqShareEvent.block = block;
        qqShareEvent.rseat = rseat;
        qqShareEvent.channel = channel;
        if (shareBean != null) {
            qqShareEvent.eid = shareBean.tvId;
            qqShareEvent.aid = shareBean.albumId;
        }
        qqShareEvent.bstp = bstp;
        getFingerprint();
        PingbackDispatcher.getInstance().deliver(QyContext.getAppContext(), qqShareEvent);
        sendQqShareQos(channel, rpage, block, rseat, qqShareEvent, shareBean);
    }

    /**
     * With no policy installed, everything is allowed; otherwise the policy decides for the given
     * context.
     */
    public static boolean isPrivacyAllowed(Context context) {
        NetworkInfoProvider policy = privacyPolicy;
        if (policy != null) {
            return policy.isAllowed(context);
        }
        else {
            return true;
        }
    }

    /**
     * True for every NetworkType other than WIFI and OFF, OTHER included, so an unclassified
     * connection counts as mobile.
     */
    public static boolean isMobileData(Context context) {
        NetworkType networkType = getNetworkType(context);
       return (networkType != NetworkType.WIFI) && (networkType != NetworkType.OFF);
    }

    /**
     * UTF-8 form encoding, where a space becomes "+"; null or empty input gives "".
     */
    public static String urlEncode(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        else {
            try {
                return URLEncoder.encode(url, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * The resource-id counterpart of showToast, with the same main-thread rule.
     */
    public static void showToastRes(Context context, final int resId) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastHelper.showToastById(context, resId);
        }
        else {
            ShowResourceMessageTask task = new ShowResourceMessageTask(context, resId);
            ShareExecutor.mainHandler.post(task);
        }
    }

    /**
     * True when getActiveNetworkInfo finds a connected network, either the active one or one found
     * by the scan.
     */
    public static boolean isNetworkAvailable(Context context) {
        return getActiveNetworkInfo(context) != null;
    }

    /**
     * Below API 23, returns the first connected entry of getAllNetworkInfo. From API 23, a network
     * qualifies only if it has capabilities, does not use transport 4 (TRANSPORT_VPN), is
     * connected and has capability 12 (NET_CAPABILITY_INTERNET). The first qualifying network's
     * info is returned, or null if none qualifies.
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo getConnectedNetworkInfo(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) {
            return null;
        }
        else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
                if (netInfoArray != null && netInfoArray.length > 0) {
                    final NetworkInfo[] infos = netInfoArray;
                    int count = netInfoArray.length;
                    for (int index = 0; index < count; ++index) {
                        NetworkInfo netInfo = infos[index];
                        if (netInfo != null && netInfo.isConnected()) {
                            return netInfo;
                        }
                    }
                }
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network[] networkArray = connectivityManager.getAllNetworks();
                if (networkArray != null && networkArray.length > 0) {
                    NetworkInfo info = null;
                    Network[] networks = networkArray;
                    int count = networkArray.length;

                    for (int index = 0; index < count; ++index) {
                        Network network = networks[index];
                        if (network != null) {
                            NetworkCapabilities networkCapabilities = null;

                            try {
                                networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                                if (networkCapabilities == null || networkCapabilities.hasTransport(4)) {
                                    continue;
                                }
                                info = connectivityManager.getNetworkInfo(network);
                            }
                            catch (NullPointerException ignored) {
                                // A failure from the manager for one network is reported and the
                                // scan moves on.
                                CrashReporter.report(ignored);
                            }
                            catch (RuntimeException ignored) {
                                CrashReporter.report(ignored);
                            }

                            if (info != null && info.isConnected() && networkCapabilities != null && networkCapabilities.hasCapability(12)) {
                                return info;
                            }
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Colour values become a ColorDrawable. Type 2, TypedValue.TYPE_ATTRIBUTE, points at another
     * attribute and is resolved again recursively. Any other value with a resource id is loaded as
     * a drawable, and the rest give null.
     */
    public static Drawable getThemeDrawable(Context context, Resources.Theme theme, int resId) {
        if (typedValueCache == null) {
            typedValueCache = new TypedValue();
        }

        theme.resolveAttribute(resId, typedValueCache, true);
        if (typedValueCache.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValueCache.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return new ColorDrawable(typedValueCache.data);
        }
        else if (typedValueCache.type == 2) {
            return getThemeDrawable(context, theme, typedValueCache.data);
        }
        else if (typedValueCache.resourceId != 0) {
            return ContextCompat.getDrawable(context, typedValueCache.resourceId);
        }
        else {
            return null;
        }
    }

    /**
     * Reads a build property through the hidden SystemProperties.get by reflection, and answers
     * true when it is non-empty. Reflection failures are reported and give false;
     * resolveNetworkType uses this to choose its probe.
     */
    public static boolean isEmuiRom() {
        boolean emuiRom = false;

        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", new Class[]{String.class});
            method.setAccessible(true);
            emuiRom = !TextUtils.isEmpty((String) method.invoke(null, new Object[]{"ro.build.version.emui"}));
        }
        catch (NoSuchMethodException ignored) {
            CrashReporter.report(ignored);
        }
        catch (IllegalAccessException ignored) {
            CrashReporter.report(ignored);
        }
        catch (InvocationTargetException ignored) {
            CrashReporter.report(ignored);
        }
        catch (ClassNotFoundException ignored) {
            CrashReporter.report(ignored);
        }
        return emuiRom;
    }

    /**
     * Checks only when Build.MANUFACTURER equals the literal. It then reads the notch property
     * with SystemProperties.getInt by reflection, default 0, and only the value 1 means a notch.
     * Reflection failures here are dropped without being reported.
     */
    public static boolean hasXiaomiNotch(Context context) {
        int result = 0;

        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class cls = classLoader.loadClass("android.os.SystemProperties");
                Method method = cls.getMethod("getInt", new Class[]{String.class, Integer.TYPE});
                result = ((Integer) method.invoke(cls, new Object[]{"ro.miui.notch", Integer.valueOf(0)})).intValue();
            }
            catch (NoSuchMethodException ignored) {
            }
            catch (IllegalAccessException ignored) {
            }
            catch (InvocationTargetException ignored) {
            }
            catch (ClassNotFoundException ignored) {
            }
        }
        return result == 1;
    }

    /**
     * The attribute must hold a float, because TypedValue.getFloat reinterprets the raw data bits;
     * the shared typedValueCache is overwritten.
     */
    public static float getThemeFloat(Context context, int resId) {
        Resources.Theme theme = context.getTheme();
        if (typedValueCache == null) {
            typedValueCache = new TypedValue();
        }

        theme.resolveAttribute(resId, typedValueCache, true);
        return typedValueCache.getFloat();
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which truncates
     * to 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        float f = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * f + 0.5f);
    }

    /**
     * Walks the fragment tree depth-first, notifying each fragment that implements
     * AspectRatioListener before its child fragments. A listener that throws is skipped, so the
     * rest of the tree is still notified.
     */
    public static void applyFragmentAlpha(List<Fragment> fragments, float alpha) {
        if (!(fragments == null || fragments.size() == 0)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof AspectRatioListener) {
                    try {
                        ((AspectRatioListener) fragment).onAspectRatioChanged(alpha);
                    }
                    catch (Exception ignored) {
                    }
                }
                Fragment fragmentDepth = fragment;
                List<Fragment> subFragments = fragmentDepth.getChildFragmentManager().getFragments();
                applyFragmentAlpha(subFragments, alpha);
            }
        }
    }

    /**
     * Accepts whatever Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or a colour name.
     * Empty or invalid input gives 0, which equals fully transparent black, so the two cases
     * cannot be told apart.
     */
    public static int parseColor(String colorStr) {
        try {
            if (!TextUtils.isEmpty(colorStr)) {
                return Color.parseColor(colorStr);
            }
        }
        catch (IllegalArgumentException ignored) {
        }
       return 0;
    }

    /** The device's last known position as "latitude,longitude", "" when unknown. */
    public static String getGpsLocation(Context context) {
        String latitude = org.velreren.android.gps.LocationHelper.getLatitude(context);
        String longitude = org.velreren.android.gps.LocationHelper.getLongtitude(context);
        return latitude.isEmpty() || longitude.isEmpty() ? "" : latitude + "," + longitude;
    }

    /** The position in Baidu's coordinates, which only Baidu's location service gives: "" here. */
    public static String getBdGpsLocation(Context context) {
        return "";
    }

    /**
     * Converts with a default of 0.
     */
    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    /**
     * Parses the value's String.valueOf text: Integer 5 gives 5 and "12" gives 12, while 3.5,
     * "abc" or "" give defaultValue.
     */
    public static int toInt(Object value, int defaultValue) {
        int defVal = defaultValue;
        if (value == null) {
            return defVal;
        }

        try {
            String strVal = String.valueOf(value);
            if (!TextUtils.isEmpty(strVal)) {
                return Integer.parseInt(strVal);
            }
        }
        catch (NumberFormatException ignored) {
        }

        return defVal;
    }

    /**
     * Outside plugin mode, the share code counts as always present. In plugin mode, the plugin
     * center is asked, locally in the main process and through the host process otherwise, and
     * only an answer of Boolean true counts.
     */
    public static boolean isSharePluginAvailable() {
        if (!ShareConfig.pluginMode) {
            return true;
        }
        PluginCenterExBean exBean = PluginCenterExBean.obtain(100);
        exBean.pluginId = "com.iqiyi.share";
        ICommunication communication = ModuleManager.getInstance().getPluginCenterModule();
        Object data;
        if (QyContext.isMainProcess(QyContext.getAppContext())) {
            data = communication.getDataFromModule(exBean);
        }
        else {
            data = communication.getDataFromHostProcessModule(exBean);
        }
        return data instanceof Boolean && ((Boolean) data).booleanValue();
    }

    /**
     * Gives "" when PrivacyApi forbids the read. Otherwise the read is recorded first, and the
     * value then comes from LocationApi when isPrivacyAllowed holds, or from QiyiApiProvider under
     * the key shown. Null or empty results become "".
     */
    public static String getPhoneGps(Context context) {
        String defaultValue = "";
        String gps;
        if (!PrivacyApi.isAllowedToRead(context)) {
            gps = "";
        }
        else {
            PrivacyApi.recordRead(context);
            if (isPrivacyAllowed(context)) {
                gps = LocationApi.getPhGps(context);
            }
            else {
                gps = QiyiApiProvider.obtainValue(context, "string/getPhGps");
            }
        }
        return !TextUtils.isEmpty(gps) ? gps : defaultValue;
    }

    /**
     * Calls the static hasNotchInScreen of the helper class by reflection; a missing class or
     * method is reported and gives false.
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean hasNotch = false;
        try {
            Class cls = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            hasNotch = (Boolean) cls.getMethod("hasNotchInScreen").invoke(cls);
        }
        catch (ClassNotFoundException ignored) {
            CrashReporter.report(ignored);
        }
        catch (NoSuchMethodException ignored) {
            CrashReporter.report(ignored);
        }
        catch (IllegalAccessException ignored) {
            CrashReporter.report(ignored);
        }
        catch (InvocationTargetException ignored) {
            CrashReporter.report(ignored);
        }
        return hasNotch;
    }

    /**
     * Checks for a system feature flag; a null context or package manager gives false.
     */
    public static boolean hasOppoNotch(Context context) {
        if (context != null && context.getPackageManager() != null) {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        }
        return false;
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED. Unlike isPermissionGrantedCompat, there is no null
     * check here, so neither argument may be null.
     */
    public static boolean isSelfPermissionGranted(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    /**
     * Turns the network type into a short label and logs it before returning it; ordinal 4, and
     * any position not listed, falls to "unknown".
     */
    public static String getNetworkTypeName(Context context) {
        String name;
        // positions follow the declaration order of NetworkType
        switch (getNetworkType(context).ordinal()) {
        case 0:
            name = "none";
            break;
        case 1:
            name = "3G";
            break;
        case 2:
            name = "2G";
            break;
        case 3:
            name = "wifi";
            break;
        case 5:
            name = "4G";
            break;
        case 6:
            name = "5G";
            break;
        default:
            name = "unknown";
            break;
        }
        DebugLog2.debugArgs("NetWorkTypeUtils", "get network type str:", name);
        return name;
    }

    /**
     * Follows the same privacy gate and read record as getPhoneGps, with the LocationApi and
     * provider sources for this value.
     */
    public static String getPhoneBdGps(Context context) {
        String defaultValue = "";
        String gps;
        if (!PrivacyApi.isAllowedToRead(context)) {
            gps = "";
        }
        else {
            PrivacyApi.recordRead(context);
            if (isPrivacyAllowed(context)) {
                gps = LocationApi.getPhBdGps(context);
            }
            else {
                gps = QiyiApiProvider.obtainValue(context, "string/getPhBdGps");
            }
        }
        return !TextUtils.isEmpty(gps) ? gps : defaultValue;
    }

    // Reports an LTE connection (13) as 5G (20) when the service state shows an NR link.
    public static int resolveNetworkType(Context context, int networkType) {
        // Only the value 13 on API 29 or later, with READ_PHONE_STATE granted, is examined; every
        // other input is returned unchanged.
        if (networkType == 13 && Build.VERSION.SDK_INT >= 29
                && context.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    ServiceState state = null;
                    int subscriptionId;
                    // The outer test already requires API 29, so -1 here means the system reports
                    // no default data subscription, and the plain getServiceState is used.
                    if (Build.VERSION.SDK_INT >= 24) {
                        subscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
                    }
                    else {
                        subscriptionId = -1;
                    }
                    if (subscriptionId == -1) {
                        state = telephonyManager.getServiceState();
                    }
                    else {
                        // getServiceStateForSubscriber is not public, so it is called by
                        // reflection. Any failure leaves state null, and the default service state
                        // is used instead.
                        try {
                            Method method = TelephonyManager.class
                                    .getDeclaredMethod("getServiceStateForSubscriber", int.class);
                            method.setAccessible(true);
                            state = (ServiceState) method.invoke(telephonyManager, subscriptionId);
                        }
                        catch (Throwable ignored) {
                        }
                        if (state == null) {
                            state = telephonyManager.getServiceState();
                        }
                    }
                    if (DebugLog2.enabled) {
                        DebugLog2.verboseArgs("PrivacyApi", "getServiceState: ",
                                state != null ? state.toString() : "ss is NULL");
                    }
                    if (state != null) {
                        // On builds where isEmuiRom is true, getHwNetworkType on ServiceState
                        // replaces the type directly. Elsewhere, the service state's text is
                        // searched for an NR state of NOT_RESTRICTED or CONNECTED, which turns the
                        // result into 20.
                        if (isEmuiRom()) {
                            try {
                                Method method = ServiceState.class.getMethod("getHwNetworkType");
                                method.setAccessible(true);
                                Integer hwNetworkType = (Integer) method.invoke(state);
                                if (hwNetworkType != null) {
                                    networkType = hwNetworkType;
                                }
                            }
                            catch (Exception e) {
                                CrashReporter.report(e);
                            }
                        }
                        else {
                            String stateText = state.toString();
                            boolean nrConnected = !TextUtils.isEmpty(stateText)
                                    && (stateText.contains("nrState=NOT_RESTRICTED") || stateText.contains("nrState=CONNECTED"));
                            if (nrConnected) {
                                networkType = 20;
                            }
                        }
                    }
                }
            }
            catch (Throwable e) {
                // Any failure in the telephony calls, such as a SecurityException, is reported,
                // and the type gathered so far is returned.
                CrashReporter.report(e);
            }
        }
        return networkType;
    }

    /**
     * Notifies the view if it implements AspectRatioListener, then recurses through every child of
     * a ViewGroup. A throwing listener is skipped, so its children are still visited.
     */
    public static void applyViewAlpha(View view, float alpha) {
        if (view instanceof AspectRatioListener) {
            try {
                ((AspectRatioListener) view).onAspectRatioChanged(alpha);
            }
            catch (Exception ignored) {
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyViewAlpha(group.getChildAt(i), alpha);
            }
        }
    }

    /**
     * Works like getNetworkCode, but takes the NetworkInfo from cachedNetworkInfo, filling it on
     * first use. While no network is found nothing is cached, and the next call looks again.
     */
    @SuppressLint("WrongConstant")
    public static String getCachedNetworkCode(Context context) {
        if (context == null) {
            return "-999";
        }
        NetworkInfo info = cachedNetworkInfo;
        if (info == null) {
            info = getActiveNetworkInfo(context);
            cachedNetworkInfo = info;
        }
        return getNetworkTypeCode(context, info, true);
    }

    /**
     * The other bits of mask are ignored: mask 3 also gives 200 ms, while mask 2 keeps debounceMs.
     */
    public static void setDebouncedClickListenerDefault(View view, long debounceMs, Function1 block, int mask) {
        // bit 0 of the mask selects the default interval of 200 ms
        setDebouncedClickListener(view, (mask & 1) != 0 ? 200L : debounceMs, block);
    }

    /**
     * errorMessage is turned into text only when the check fails, and it must not be null at that
     * point.
     */
    public static final void require(boolean condition, Object errorMessage) {
        if (!condition) {
            String message = errorMessage.toString();
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * The whole input must match, because Pattern.matches anchors both ends; for example, "[0-9]+"
     * matches "123" but not "a123". Null or empty input gives false, even for a pattern that
     * accepts the empty string.
     */
    public static boolean matchesPattern(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }


    /**
     * Copies the event's identifiers into a parameter map, adds the click markers from
     * appendClickParams, and sends a pingback built by CrashReporter.buildPingback. Channel "21"
     * is sent as "36", and every other channel as given.
     */
    public static void sendQqShareQos(String channel, String rpage, String block, String rseat, QqShareEvent event,
            ShareBean shareBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("purl", event.purl);
        params.put("qpid", event.qpid);
        params.put("c1", event.categoryId);
        params.put("position", event.position);
        params.put("bstp", event.bstp);
        params.put("aid", event.aid);
        params.put("r", event.eid);
        params.put("term", event.term);
        params.put("eid", event.entityId);
        params.put("cxid", event.cxid);
        appendClickParams(params, shareBean, channel, rseat);
        CrashReporter.buildPingback("21".equals(channel) ? "36" : channel, rpage, block, rseat, params).send();
    }

    /**
     * Reads the _data column of the first matching row. With no row, a null cursor or any query
     * failure, it falls back to uriToLocalPath, which only builds a path in the app's external
     * files directory. The cursor is closed in finally on every path.
     */
    public static String queryFilePathFromCursor(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        }
        catch (Exception ignored) {
            // falls back to the app's external files directory below
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uriToLocalPath(context, uri);
    }


    /**
     * RenderScript's intrinsic blur works on four 8-bit channels, so a bitmap in another config is
     * first copied to ARGB_8888. The radius must be above 0 and at most 25; outside that range
     * setRadius throws, the error is reported, and output is returned without the blur. A null
     * context or bitmap gives null.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        if (context == null || bitmap == null) {
            return null;
        }
        Bitmap.Config config = bitmap.getConfig();
        Bitmap.Config argbConfig = Bitmap.Config.ARGB_8888;
        if (config != argbConfig) {
            bitmap = bitmap.copy(argbConfig, true);
        }
        Bitmap output = Bitmap.createBitmap(bitmap);
        RenderScript script = null;
        try {
            script = RenderScript.create(context);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
            Allocation input = Allocation.createFromBitmap(script, bitmap);
            Allocation result = Allocation.createFromBitmap(script, output);
            blur.setRadius(radius);
            blur.setInput(input);
            blur.forEach(result);
            result.copyTo(output);
        }
        catch (Exception e) {
            CrashReporter.report(e);
        }
        finally {
            // The RenderScript context is destroyed on every path, including after a reported
            // failure.
            if (script != null) {
                script.destroy();
            }
        }
        return output;
    }

    /**
     * Passes the call straight to FileDownloadHelper.inspectAndInflowDownloaded and returns its
     * answer unchanged.
     */
    public static boolean notifyCompletedIfExists(int id, String path, boolean skipCheck, boolean flowDirectly) {
        return FileDownloadHelper.inspectAndInflowDownloaded(id, path, skipCheck, flowDirectly);
    }

    /**
     * Passes the call straight to FileDownloadHelper.inspectAndInflowDownloading and returns its
     * answer unchanged.
     */
    public static boolean notifyWarnIfDownloading(int id, FileDownloadModel model, IThreadPoolMonitor monitor, boolean flowDirectly) {
        return FileDownloadHelper.inspectAndInflowDownloading(id, model, monitor, flowDirectly);
    }

    /**
     * Passes the call straight to FileDownloadHelper.inspectAndInflowConflictPath and returns its
     * answer unchanged.
     */
    public static boolean notifyErrorIfPathConflict(int id, long totalBytes, String tempPath, String targetPath, IThreadPoolMonitor monitor) {
        return FileDownloadHelper.inspectAndInflowConflictPath(id, totalBytes, tempPath, targetPath, monitor);
    }


    /**
     * dirPath and fileName are joined as plain text, so dirPath must end with a separator:
     * "/data/x/" plus "a.jpg" gives "/data/x/a.jpg". An existing file there is deleted first, even
     * when bitmap is null and nothing is written. The bitmap is written as JPEG at quality 80 and
     * recycled on success; a failed write gives null.
     */
    public static final String saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = new StringBuffer(dirPath).append(fileName).toString();
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        if (bitmap != null) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                stream.flush();
                stream.close();
                bitmap.recycle();
                return filePath;
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            finally {
                closeSafely(stream);
            }
        }
        return null;
    }

    /**
     * Keeps only String and String[] values. Arrays are joined with commas, so {"a", "b"} becomes
     * "a,b"; values of any other type, null included, are logged and left out. Null or empty
     * bundles give an empty map.
     */
    public static Map<String, String> bundleToMap(Bundle bundle) {
        HashMap<String, String> map = new HashMap<>();
        if (bundle != null && bundle.size() != 0) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String) && !(value instanceof String[])) {
                    OpenSdkLog.debug("openSDK_LOG.HttpUtils",
                            new StringBuilder("parseBundleToMap: the type ").append(value == null ? null : value.getClass())
                            .append(" is unsupported").toString());
                    continue;
                }
                if (value instanceof String[]) {
                    String[] values = (String[]) value;
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < values.length; i++) {
                        if (i != 0) {
                            builder.append(",");
                        }
                        builder.append(values[i]);
                    }
                    map.put(key, builder.toString());
                    continue;
                }
                map.put(key, (String) value);
            }
        }
        return map;
    }


    /**
     * Reads the image size without decoding pixels, and answers true when the long side exceeds
     * maxLongSide or the short side exceeds maxShortSide. Example: 4000x3000 with maxShortSide
     * 2000 and maxLongSide 4096 gives true, because 3000 > 2000. An empty path or an undecodable
     * file leaves the size at -1 and gives false.
     */
    public static boolean isBitmapNeedToCompress(String path, int maxShortSide, int maxLongSide) {
        boolean needCompress = false;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                BitmapFactory.decodeFile(path, options);
            }
            catch (OutOfMemoryError e) {
                OpenSdkLog.debug("openSDK_LOG.AsynScaleCompressImage", "isBitMapNeedToCompress exception:", e);
            }
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            if (!options.mCancel && outWidth != -1 && outHeight != -1) {
                int longSide;
                if (outWidth > outHeight) {
                    longSide = outWidth;
                }
                else {
                    longSide = outHeight;
                }
                int shortSide = outWidth >= outHeight ? outHeight : outWidth;
                OpenSdkLog.debug("openSDK_LOG.AsynScaleCompressImage", "longSide=" + longSide + "shortSide=" + shortSide);
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                if (longSide > maxLongSide || shortSide > maxShortSide) {
                    needCompress = true;
                }
            }
        }
        return needCompress;
    }

    /**
     * Maps IOException subclasses to negative codes by instanceof, so a subclass of a listed type
     * takes that type's code. SocketTimeoutException gives -8 and MalformedURLException gives -3;
     * any type not listed, including a plain IOException, gives -2.
     */
    public static int getErrorCodeFromException(IOException e) {
        if (e instanceof CharConversionException) {
            return -20;
        }
        if (e instanceof MalformedInputException) {
            return -21;
        }
        if (e instanceof UnmappableCharacterException) {
            return -22;
        }
        if (e instanceof ClosedChannelException) {
            return -24;
        }
        if (e instanceof EOFException) {
            return -26;
        }
        if (e instanceof FileLockInterruptionException) {
            return -27;
        }
        if (e instanceof FileNotFoundException) {
            return -28;
        }
        if (e instanceof HttpRetryException) {
            return -29;
        }
        if (e instanceof SocketTimeoutException) {
            return -8;
        }
        if (e instanceof InvalidPropertiesFormatException) {
            return -30;
        }
        if (e instanceof MalformedURLException) {
            return -3;
        }
        if (e instanceof InvalidClassException) {
            return -33;
        }
        if (e instanceof InvalidObjectException) {
            return -34;
        }
        if (e instanceof NotActiveException) {
            return -35;
        }
        if (e instanceof NotSerializableException) {
            return -36;
        }
        if (e instanceof OptionalDataException) {
            return -37;
        }
        if (e instanceof StreamCorruptedException) {
            return -38;
        }
        if (e instanceof WriteAbortedException) {
            return -39;
        }
        if (e instanceof ProtocolException) {
            return -40;
        }
        if (e instanceof SSLHandshakeException) {
            return -41;
        }
        if (e instanceof SSLKeyException) {
            return -42;
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return -43;
        }
        if (e instanceof SSLProtocolException) {
            return -44;
        }
        if (e instanceof BindException) {
            return -45;
        }
        if (e instanceof ConnectException) {
            return -46;
        }
        if (e instanceof NoRouteToHostException) {
            return -47;
        }
        if (e instanceof PortUnreachableException) {
            return -48;
        }
        if (e instanceof SyncFailedException) {
            return -49;
        }
        if (e instanceof UTFDataFormatException) {
            return -50;
        }
        if (e instanceof UnknownHostException) {
            return -51;
        }
        if (e instanceof UnknownServiceException) {
            return -52;
        }
        if (e instanceof UnsupportedEncodingException) {
            return -53;
        }
        if (e instanceof ZipException) {
            return -54;
        }
        return -2;
    }

    /**
     * Decodes the image at path so that its long side is at most maxSize. It first subsamples
     * during decoding, then scales with a Matrix if the sampled result is still too large. An
     * empty path, undecodable bounds or a failed decode give null.
     */
    public static final Bitmap scaleBitmap(String path, int maxSize) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, options);
        }
        catch (OutOfMemoryError e) {
            OpenSdkLog.debug("openSDK_LOG.AsynScaleCompressImage", "scaleBitmap exception1:", e);
        }
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        if (options.mCancel || outWidth == -1 || outHeight == -1) {
            return null;
        }
        // Only an image whose long side exceeds maxSize is subsampled; the sample size aims the
        // decoded pixel count at about maxSize squared.
        int longSide = outWidth <= outHeight ? outHeight : outWidth;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (longSide > maxSize) {
            int maxPixels = maxSize * maxSize;
            double width = options.outWidth;
            double height = options.outHeight;
            int ratio;
            if (maxPixels == -1) {
                ratio = 1;
            }
            else {
                // The ratio is the square root of how many times the pixel count exceeds maxSize
                // squared, rounded up: 4000x3000 with maxSize 1000 gives ceil(sqrt(12)) = 4.
                ratio = (int) Math.ceil(Math.sqrt(width * height / maxPixels));
            }
            if (128 >= ratio && maxPixels == -1) {
                ratio = 1;
            }
            // Up to 8, the sample size is the next power of two, so 4 stays 4 and 5 becomes 8.
            // Above 8 it is rounded up to a multiple of 8, so 10 becomes (10 + 7) / 8 * 8 = 16.
            if (ratio <= 8) {
                // smallest power of two not below the ratio
                while (sampleSize < ratio) {
                    sampleSize <<= 1;
                }
            }
            else {
                ratio += 7;
                sampleSize = ratio / 8 * 8;
            }
            options.inSampleSize = sampleSize;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        catch (Exception e) {
            OpenSdkLog.debug("openSDK_LOG.AsynScaleCompressImage", "scaleBitmap exception2:", e);
            bitmap = null;
        }
        catch (OutOfMemoryError e) {
            OpenSdkLog.debug("openSDK_LOG.AsynScaleCompressImage", "scaleBitmap OutOfMemoryError:", e);
            bitmap = null;
        }
        if (bitmap == null) {
            OpenSdkLog.error("openSDK_LOG.AsynScaleCompressImage", "scaleBitmap return null");
            return null;
        }
        // After the real decode, outWidth and outHeight hold the decoded size, and a long side
        // still above maxSize is scaled down to exactly maxSize. Example: 4000x1000 with maxSize
        // 1000 gives ratio 2, decodes at 2000x500, and is then scaled by 0.5 to 1000x250.
        int decodedWidth = options.outWidth;
        int decodedHeight = options.outHeight;
        if ((decodedWidth <= decodedHeight ? decodedHeight : decodedWidth) > maxSize) {
            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scale = (float) maxSize / (width <= height ? height : width);
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }



    /**
     * Turns a NetworkInfo into the code string used in reports: "-999" for a null context and "-1"
     * when there is no network. Type 1 (TYPE_WIFI) gives "1", type 0 (TYPE_MOBILE) gives a
     * telephony-based code, types 7 and 17 give "25" and "26", and any other type gives 3000 plus
     * the type. A null networkInfo is looked up here.
     */
    public static String getNetworkTypeCode(Context context, NetworkInfo networkInfo, boolean useCache) {
        if (context == null) {
            return "-999";
        }
        // fromCache only tells the debug log whether a caller-supplied info was used with useCache
        // set; it does not affect the result.
        boolean fromCache = useCache && networkInfo != null;
        if (networkInfo == null) {
            networkInfo = getActiveNetworkInfo(context);
        }
        if (networkInfo == null) {
            return "-1";
        }
        String code;
        if (networkInfo.getType() == 1) {
            code = "1";
        }
        else if (networkInfo.getType() == 0) {
            // A mobile connection without a telephony service gives "-1000".
            if ((TelephonyManager) context.getSystemService("phone") == null) {
                return "-1000";
            }
            int netType = PrivacyApi.getNetType(context);
            // Translates the telephony type through a fixed table, so 13 gives "14" and 20 gives
            // "20". Any value outside 1 to 20 is reported as 2000 plus the value, so 0 gives
            // "2000".
            switch (netType) {
            case 1:
                code = "2";
                break;
            case 2:
                code = "3";
                break;
            case 3:
                code = "4";
                break;
            case 4:
                code = "8";
                break;
            case 5:
                code = "9";
                break;
            case 6:
                code = "10";
                break;
            case 7:
                code = "11";
                break;
            case 8:
                code = "5";
                break;
            case 9:
                code = "6";
                break;
            case 10:
                code = "7";
                break;
            case 11:
                code = "16";
                break;
            case 12:
                code = "13";
                break;
            case 13:
                code = "14";
                break;
            case 14:
                code = "15";
                break;
            case 15:
                code = "12";
                break;
            case 16:
                code = "17";
                break;
            case 17:
                code = "18";
                break;
            case 18:
                code = "19";
                break;
            case 19:
                code = "21";
                break;
            case 20:
                code = "20";
                break;
            default:
                netType += 2000;
                code = "" + netType;
                break;
            }
        }
        else if (networkInfo.getType() == 7) {
            code = "25";
        }
        else if (networkInfo.getType() == 17) {
            code = "26";
        }
        else {
            // For example, type 9 gives "3009".
            code = "" + (networkInfo.getType() + 3000);
        }
        DebugLog2.debugArgs("NetWorkTypeUtils", "iqiyi network type to bi:", code, " useCache:", Boolean.valueOf(fromCache));
        return code;
    }

    /**
     * Only type "20" adds anything. Among the listed share seats, "generate_poster" sets a to
     * "share_click" and the others set it to "share_click_forward", while "yiqikan_click" sets a
     * to "yiqikan". With a bean, pt is copied as well.
     */
    public static void appendClickParams(Map<String, String> map, ShareBean shareBean, String type, String rseat) {
        boolean isShareClick = "20".equals(type) && ("share_wechat_friend".equals(rseat) || "share_wechat_circle".equals(rseat)
                || "share_weibo".equals(rseat) || "share_qq_friend".equals(rseat) || "share_qq_zone".equals(rseat)
                || "share_zhifubao".equals(rseat) || "share_link".equals(rseat) || "generate_poster".equals(rseat));
        if (isShareClick) {
            if ("generate_poster".equals(rseat)) {
                map.put("a", "share_click");
            }
            else {
                map.put("a", "share_click_forward");
            }
        }
        if (shareBean != null && "20".equals(type)) {
            map.put("pt", shareBean.pt);
        }
        if ("20".equals(type) && "yiqikan_click".equals(rseat)) {
            map.put("a", "yiqikan");
        }
    }

    /**
     * Returns null for a null intent, a missing extra, or an extra that fails to unparcel. T is
     * erased here, so a value of the wrong type fails only where the caller assigns it.
     */
    public static final <T extends Parcelable> T getParcelableExtra(Intent intent, String name) {
        T parcelable = null;
        if (intent != null) {
            try {
                parcelable = intent.getParcelableExtra(name);
            }
            catch (RuntimeException ignored) {
            }
        }
        return parcelable;
    }

    /** The number in s, or 0 when s is null or no integer. */
    public static int parseIntSafe(String s) {
        return app.compat.RouterUtils.toIntOrDefault(s, 0);
    }

    /** Throws IllegalArgumentException with the message when the condition does not hold. */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the DEFAULT
     * category count; a null context or intent gives false.
     */
    public static boolean canResolveActivity(Context context, Intent intent) {
        return context != null && intent != null && context.getPackageManager().resolveActivity(intent, 65536) != null;
    }

    /**
     * Copies the content at uri into the folder .composerTem under the target package's files
     * directory on external storage, and returns the new file's path. The package comes from
     * getWeiboSdkInfo, with the literal default when no candidate is found; the folder is created
     * if needed.
     */
    public static String copyUriToWeiboDir(Context context, Uri uri, int mediaType) throws Throwable {
        InputStream input = null;
        OutputStream output = null;
        ParcelFileDescriptor descriptor = null;
        Throwable failure;
        try {
            com.sina.weibo.sdk.WbAppInfo appInfo = getWeiboSdkInfo(context);
            String packageName = "";
            if (appInfo != null) {
                packageName = appInfo.packageName;
            }
            String dirPath = "/Android/data/" + (TextUtils.isEmpty(packageName) ? "com.sina.weibo" : packageName) + "/files/.composerTem/";
            new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dirPath).mkdirs();
            Calendar calendar = Calendar.getInstance();
            String fileName;
            Cursor cursor = null;
            try {
                // A file URI's name is its last segment prefixed with the current time in
                // milliseconds; other schemes take the provider's display name, or null when no
                // row comes back.
                if ("file".equals(uri.getScheme())) {
                    fileName = calendar.getTimeInMillis() + uri.getLastPathSegment();
                }
                else {
                    cursor = context.getContentResolver()
                            .query(uri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                    else {
                        fileName = null;
                    }
                }
            }
            catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
                fileName = null;
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Only the last path component of the name is kept, so the file cannot land outside
            // the folder. An empty name, "." or ".." is replaced by a timestamp plus
            // "_sdk_temp.mp4" for mediaType 0 or "_sdk_temp.jpg" otherwise.
            if (!TextUtils.isEmpty(fileName)) {
                fileName = new File(fileName).getName();
            }
            if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = new StringBuilder().append(Calendar.getInstance().getTimeInMillis())
                        .append(mediaType == 0 ? "_sdk_temp.mp4" : "_sdk_temp.jpg").toString();
            }
            // Copies in 1444-byte chunks, after deleting any existing file of the same name.
            descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
            input = new BufferedInputStream(new FileInputStream(fileDescriptor));
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dirPath + fileName);
            if (file.exists()) {
                file.delete();
            }
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1444];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            String path = file.getPath();
            try {
                input.close();
                output.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            closeSafely(descriptor);
            return path;
        }
        catch (Exception e) {
            e.getMessage();
            failure = new Throwable(e);
        }
        catch (Throwable e) {
            failure = e;
        }
        // On failure, an Exception has been wrapped in a new Throwable and any other Throwable is
        // kept as it is. Both streams and the descriptor are closed before the failure is thrown,
        // so a failed copy never returns a path.
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        closeSafely(descriptor);
        throw failure;
    }

    /**
     * 1 gives "DEFAULT", 2 "LICENCE", 3 "DIRECT" and 4 "CACHE"; any other value gives "UNKOWN".
     */
    public static String getStrategyName(int strategy) {
        return strategy != 1 ? strategy != 2 ? strategy != 3 ? strategy != 4 ? "UNKOWN" : "CACHE" : "DIRECT" : "LICENCE" : "DEFAULT";
    }

    /**
     * True for the two strategies that getStrategyName names DEFAULT and DIRECT.
     */
    public static boolean isDefaultOrDirect(int strategy) {
        return strategy == 1 || strategy == 3;
    }

    /**
     * Lets a checked exception leave a method that does not declare it. T is inferred as
     * RuntimeException at the call site and the cast is erased, so the original exception is
     * thrown unchanged. The return type lets callers write throw rethrow(e), so the compiler sees
     * that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Opens a download connection for one URL, and may fail with IOException.
     */
    public interface ConnectionFactory {
        com.liulishuo.filedownloader.connection.FileDownloadConnection create(String url) throws IOException;
    }

    /**
     * Declares no methods, so it can only mark the types that implement it.
     */
    public interface Extension {}

    /**
     * Supplies the database instance a downloader stores its records in.
     */
    public interface SourceFactory {
        com.liulishuo.filedownloader.database.FileDownloadDatabase create();
    }

    public interface Marker {}

    public interface Hook {}
}
