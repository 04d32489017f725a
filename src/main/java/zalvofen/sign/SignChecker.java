/*
 * Decides whether an app calling into this process is an allowed caller by comparing the MD5 of
 * its first signing certificate with a signature stored for its package name. Two separate
 * in-memory tables do this work: authorizedCallers, merged with the game callers, is filled from
 * the ZALVOFEN_KEY_AUTHORIZED_CALLERS cache and by addCaller. authorizedList is filled from the
 * ZALVOFEN_KEY_AUTHORIZED_LIST cache or, when that is empty, from a built-in JSON default. Cached
 * lists are kept as encrypted JSON strings written by saveCallers and parsed back into CallerInfo
 * maps keyed by package name. Each check loads its table on first use, can resolve a placeholder
 * name from the Binder calling UID, and answers false whenever data is missing.
 */
package zalvofen.sign;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.text.TextUtils;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fingerprint.core.FingerPrintUtils;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import account.common.ToastUtils2;

/**
 * 调用方校验
 **/
public class SignChecker {
    private static final String TAG = "SignChecker: ";
    /**
     * Each of these three keys holds one encrypted JSON array of caller objects in the
     * PassportUtils cache.
     */
    private static final String ZALVOFEN_KEY_AUTHORIZED_LIST = "ZALVOFEN_KEY_AUTHORIZED_LIST";
    private static final String ZALVOFEN_KEY_AUTHORIZED_CALLERS = "ZALVOFEN_KEY_AUTHORIZED_CALLERS";
    private static final String ZALVOFEN_KEY_AUTHORIZED_CALLERS_FOR_GAME = "ZALVOFEN_KEY_AUTHORIZED_CALLERS_FOR_GAME";

    /**
     * 被授权的Caller
     */
    public static final androidx.collection.ArrayMap<String, CallerInfo> authorizedCallers = new androidx.collection.ArrayMap<>();
    /**
     * 游戏的被授权的Caller
     */
    public static final androidx.collection.ArrayMap<String, CallerInfo> gameCallers = new androidx.collection.ArrayMap<>();

    //授权列表
    public static final LinkedHashMap<String, CallerInfo> authorizedList = new LinkedHashMap<>();

    /**
     * When true, all three check methods return true without consulting any table, though
     * isCallerAuthorized and isAuthorizedListCaller still reject a null context first.
     */
    public static boolean skipCheck = false;

    /**
     * 保存授权数据，并把缓存中的授权列表更新到内存
     *
     * @param callerArray 授权列表数据，为空时只从缓存读取
     */
    public static void refreshAuthorizedList(JSONArray callerArray) {
        // A null or empty array does not overwrite the cache, so refreshAuthorizedList(null) only
        // reloads what was stored earlier.
        if (callerArray != null && callerArray.length() > 0) {
            saveCallers(ZALVOFEN_KEY_AUTHORIZED_LIST, callerArray);
        }
        // Passing false leaves gameCallers untouched; only the list cache is read.
        JSONArray jsonArray = loadCallersArray(ZALVOFEN_KEY_AUTHORIZED_LIST, false);
        // If the cache is absent or cannot be decoded, jsonArray is null and the existing
        // authorizedList content stays as it was.
        setAuthorizedListToMemory(jsonArray);
    }

    /**
     * Serializes the array, encrypts it with a fixed long key and writes it under key; a null
     * array or empty key writes nothing, so the previous cached value survives.
     */
    public static void saveCallers(String key, JSONArray jsonArray) {
        if (jsonArray == null || StringUtils.isEmpty(key)) {
            return;
        }
        String list = jsonArray.toString();
        // The same key constant is used by every decrypt call in this class; if only one side
        // changes, stored lists can no longer be read back.
        list = ToastUtils2.encrypt(list, 1234567887654321L);
        PassportUtils.updateCache(key, list);
    }


    /**
     * Replaces authorizedList with the array's entries, but a null or empty array returns before
     * clear(), so the old table is kept rather than emptied.
     */
    public static synchronized void setAuthorizedListToMemory(JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }
        authorizedList.clear();
        for(int i=0; i < array.length(); i++) {
            JSONObject obj = null;
            try{
                obj = array.getJSONObject(i);
            }catch (JSONException e) {
                LoginStatistics.logFormat(TAG,"setAuthorizedListToMemory:%s", e.getMessage());
            }
            // An element that is not a JSON object is logged and skipped, so one bad entry does
            // not drop the rest of the list.
            if(obj == null) {
                continue;
            }
            String callerPackageName = obj.optString("pkgName");
            String callerIcon = obj.optString("appIcon");
            String callerPackageSign = obj.optString("apkSign");
            String callerAppName = obj.optString("appName");
            String miniVersion = obj.optString("miniVersion");
            // optString turns a numeric agenttype into text, for example 21 becomes "21"; absent
            // fields become empty strings.
            String agenttype = obj.optString("agenttype");

            CallerInfo ci = new CallerInfo();
            ci.icon = callerIcon;
            ci.sign = callerPackageSign;
            ci.packageName = callerPackageName;
            ci.appName = callerAppName;
            ci.miniVersion = miniVersion;
            ci.agentType = agenttype;

            // Keyed by package name: a later duplicate replaces the earlier value, while the
            // LinkedHashMap keeps the key at its first insertion position. An entry without
            // pkgName is stored under the empty string.
            authorizedList.put(callerPackageName, ci);
        }
    }

    /**
     * Reads, decrypts and parses one cached array. It returns null when the value is absent,
     * decrypts to empty, is not valid JSON or raises ExceptionInInitializerError. With
     * refreshGameCache true, it also rebuilds gameCallers from the result.
     */
    public static JSONArray loadCallersArray(String key, boolean refreshGameCache) {
        String list = PassportUtils.getString(key, null);
        if (StringUtils.isEmpty(list)) {
            return null;
        }
        try {
            list = ToastUtils2.decrypt(list, 1234567887654321L);
            if (StringUtils.isEmpty(list)) {
                return null;
            }

            JSONArray array = new JSONArray(list);
            if (refreshGameCache) {
                setGameCallers(array);
            }

            LoginStatistics.logMessage(TAG,key + " load success");
            return array;
        } catch (JSONException e) {
            LoginStatistics.logFormat(TAG,key + " load:%s", e.getMessage());
            return null;
        } catch (ExceptionInInitializerError e) {
            return null;
        }
    }

    /**
     * 将游戏的白名单Caller list设置到内存
     *
     * @param array 游戏白名单数据
     */
    public static synchronized void setGameCallers(JSONArray array) {
        if (array == null) {
            return;
        }

        gameCallers.clear();

        if (array.length() == 0) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
            } catch (JSONException e) {
                LoginStatistics.logFormat(TAG,"setAuthorizedCallersToMemoryForGame:%s", e.getMessage());
            }

            if (json == null) {
                continue;
            }

            String callerPackageName = json.optString("pkgName");
            String callerIcon = json.optString("appIcon");
            String callerPackageSign = json.optString("apkSign");

            CallerInfo ci = new CallerInfo();
            ci.icon = callerIcon;
            ci.sign = callerPackageSign;

            // Only icon and sign are kept, so game entries carry no app name, version or agent
            // type.
            gameCallers.put(callerPackageName, ci);
        }
    }

    /**
     * 判断调用方是否是通行证接入方
     * 包名为FLAG_GET_PACKAGE_NAME_FROM_BINDER时调用 {@link #getCallerPackageName(Context)} 获取调用方包名
     *
     * @return true=白名单，false=非法调用方
     */
    public static synchronized boolean isCallerAuthorized(Context context, String callerPackageName) {
        if (context == null){
            return false;
        }

        if(skipCheck){
            return true;
        }

        //如果被授权的调用方为空, 则尝试从缓存读取
        if (authorizedCallers.isEmpty()) {
            LoginStatistics.logMessage(TAG,"AUTHORIZED_CALLERS is empty, so load cache");
            loadAuthorizedCallers();
        }
        if (authorizedCallers.isEmpty()) {
            LoginStatistics.logMessage(TAG,"checkCallerPackageSign:empty");
            return false;
        }

        // The placeholder is replaced by the package of the Binder calling UID; outside an
        // incoming Binder call, Android reports this process's own UID instead.
        if ("FLAG_GET_PACKAGE_NAME_FROM_BINDER".equals(callerPackageName)) {
            callerPackageName = getCallerPackageName(context);
        }

        if (TextUtils.isEmpty(callerPackageName)) {
            return false;
        }

        // Yields null when the package is not installed or has no signatures, which the next test
        // turns into false.
        String callerPackageSign = getPackageSign(context, callerPackageName);
        LoginStatistics.logFormat(TAG,"callerPackageName:%s callerPackageSign:%s", callerPackageName, callerPackageSign);

        if (TextUtils.isEmpty(callerPackageSign)) {
            return false;
        }

        CallerInfo ci = authorizedCallers.get(callerPackageName);
        // The installed signature must equal the stored string exactly; a package missing from the
        // table gives a null ci and fails.
        if (ci != null && callerPackageSign.equals(ci.sign)) {
            return true;
        }
        LoginStatistics.logMessage(TAG,"callerPackageSign is not in vidora app");
        return false;
    }

    //使用本地缓存
    public static synchronized void loadAuthorizedCallers() {
        String res = PassportUtils.getString(ZALVOFEN_KEY_AUTHORIZED_CALLERS,null);

        if (StringUtils.isEmpty(res)) {
            return;
        }

        try {
            res = ToastUtils2.decrypt(res, 1234567887654321L);
            if (StringUtils.isEmpty(res)) {
                return;
            }

            JSONArray array = new JSONArray(res);
            JSONArray gameArray = loadCallersArray(ZALVOFEN_KEY_AUTHORIZED_CALLERS_FOR_GAME, true);
            // Game entries come after the regular ones, so when both contain a package,
            // setAuthorizedCallers keeps the game entry's signature.
            if (gameArray != null && gameArray.length() > 0) {
                for (int i = 0; i < gameArray.length(); i++) {
                    array.put(PassportHelper.getJsonObjectAt(gameArray, i));
                }
            }
            setAuthorizedCallers(array);
            LoginStatistics.logMessage(TAG,"loadAuthorizedCallers success");
        } catch (JSONException e) {
            LoginStatistics.logFormat(TAG,"loadAuthorizedCallers:%s", e.getMessage());
        }
    }

    /**
     * Same null/empty handling as setGameCallers: null keeps the table, an empty array clears it,
     * and entries keep only icon and sign.
     */
    public static synchronized void setAuthorizedCallers(JSONArray array) {
        if (array == null) {
            return;
        }

        authorizedCallers.clear();

        if (array.length() == 0) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
            } catch (JSONException e) {
                LoginStatistics.logFormat(TAG,"setAuthorizedCallersToMemory:%s", e.getMessage());
            }
            if (json == null) {
                continue;
            }

            String callerPackageName = json.optString("pkgName");
            String callerIcon = json.optString("appIcon");
            String callerPackageSign = json.optString("apkSign");

            CallerInfo ci = new CallerInfo();
            ci.icon = callerIcon;
            ci.sign = callerPackageSign;

            authorizedCallers.put(callerPackageName, ci);
        }
    }

    /**
     * 获取调用的包名
     *
     * @return 包名
     */
    public static String getCallerPackageName(Context context) {
        int callingUid = Binder.getCallingUid();

        PackageManager packageManager = context.getPackageManager();
        String[] packageNames = packageManager.getPackagesForUid(callingUid);
        String callerPackageName = null;
        if (packageNames != null && packageNames.length > 0) {
            callerPackageName = packageNames[0];
        }
        LoginStatistics.logFormat(TAG,"getCallerPackageName: %s" , callerPackageName);
        return callerPackageName;
    }

    /**
     * 获取packageName的签名
     *
     * @param packageName 包名
     * @return 签名md5
     */
    public static String getPackageSign(Context context, String packageName) {
        String callerPackageSign = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                Signature appSign = info.signatures[0];
                callerPackageSign = ToastUtils2.md5(appSign.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            FingerPrintUtils.logException(TAG, e);
        }

        return callerPackageSign;
    }

    /**
     * 判断调用方是否是通行证接入方
     * 需要配合 {@link #refreshAuthorizedList} 一起使用
     *
     * @return true=白名单，false=非法调用方
     */
    public static boolean isAuthorizedListCaller(Context context, String callerPackageName) {
        if (context == null){
            return false;
        }


        if(skipCheck){
            return true;
        }

        //如果被授权的调用方为空, 则尝试从缓存读取
        if (getAuthorizedList().isEmpty()) {
            LoginStatistics.logMessage(TAG,"AUTHORIZED_LISTS is empty, so load cache");
            refreshAuthorizedList(null);
        }
        if (getAuthorizedList().isEmpty()) {
            LoginStatistics.logMessage(TAG,"checkAuthListSign:empty");
            return false;
        }

        if ("FLAG_GET_PACKAGE_NAME_FROM_BINDER".equals(callerPackageName)) {
            callerPackageName = getCallerPackageName(context);
        }

        if (TextUtils.isEmpty(callerPackageName)) {
            return false;
        }

        // Every getAuthorizedList call returns a fresh copy, so the lookup runs against a snapshot
        // that later refreshes do not change.
        CallerInfo ci = getAuthorizedList().get(callerPackageName);
        if (ci != null && !StringUtils.isEmpty(ci.sign)) {
            String callerPackageSign = getPackageSign(context, callerPackageName);
            LoginStatistics.logFormat(TAG,"callerPackageName:%s callerPackageSign:%s", callerPackageName, callerPackageSign);
            // Comparing from the stored side makes a null installed signature simply fail the
            // match.
            if (ci.sign.equals(callerPackageSign)){
                return true;
            }
        }
        LoginStatistics.logMessage(TAG,"callerPackageSign is not in app list");
        return false;
    }

    /**
     * Loading the cached callers first keeps them from being dropped when the whole table is
     * written back below.
     */
    public static synchronized void addCaller(String pkgName, String signature, boolean isGame) {
        if (authorizedCallers.isEmpty()) {
            loadAuthorizedCallers();
        }
        CallerInfo ci = new CallerInfo();
        ci.sign = signature;
        // The new CallerInfo holds only the signature; the same instance is shared with
        // gameCallers when isGame is true.
        authorizedCallers.put(pkgName, ci);
        // Writes every entry of authorizedCallers, including game entries merged in by
        // loadAuthorizedCallers, to the regular callers key.
        saveCallers(ZALVOFEN_KEY_AUTHORIZED_CALLERS, toJsonArray(authorizedCallers));
        if (isGame) {
            gameCallers.put(pkgName, ci);
            saveCallers(ZALVOFEN_KEY_AUTHORIZED_CALLERS_FOR_GAME, toJsonArray(gameCallers));
        }
    }

    /**
     * Returns null for a null or empty map, which makes saveCallers skip the write. Each object
     * carries only pkgName and apkSign, so icons are not persisted.
     */
    public static JSONArray toJsonArray(androidx.collection.ArrayMap<String, CallerInfo> map) {
        if (map == null || map.size() == 0) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();

        Iterator<Map.Entry<String, CallerInfo>> iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, CallerInfo> entry = iterator.next();
            // A null entry ends the loop early and returns the objects built so far.
            if (entry == null) {
                return jsonArray;
            }

            JSONObject object = new JSONObject();
            CallerInfo callerInfo = entry.getValue();
            try {
                object.put("pkgName", entry.getKey());
                object.put("apkSign", callerInfo.sign);
                jsonArray.put(object);
            } catch (JSONException e) {
                LoginStatistics.logFormat(TAG,"callers2JsonArray:%s", e.getMessage());
            }
        }

        return jsonArray;
    }

    /**
     * Unlike the other two checks, this one does not resolve the Binder placeholder, so caller
     * must be a real package name; context must be non-null for getPackageSign.
     */
    public static boolean isAuthorizedCaller(Context context, String caller) {
        if(skipCheck){
            return true;
        }
        CallerInfo ci = getAuthorizedList().get(caller);
        if (ci != null && !StringUtils.isEmpty(ci.sign)) {
            String sign = getPackageSign(context, caller);
            if (ci.sign.equals(sign)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fills authorizedList in three tiers: memory, then the encrypted cache, then the built-in
     * default. The built-in default is also saved to the cache through refreshAuthorizedList.
     */
    public static synchronized LinkedHashMap<String, CallerInfo> getAuthorizedList() {
        //当前内存为空，尝试从缓存中获取
        if(authorizedList == null || authorizedList.size() < 1){
            refreshAuthorizedList(null);
        }
        //当前缓存为空，使用创建的默认的
        if(authorizedList == null || authorizedList.size() < 1){
            try {
                // Each default entry has the same fields setAuthorizedListToMemory reads; the
                // apkSign strings are compared verbatim with getPackageSign output and must match
                // its format exactly.
                JSONArray callerArray = new JSONArray("[{\"pkgName\":\"com.qiyi.video\",\"appIcon\":\"http://pic1.cdn.example/lequ/20210323/7747e440fbfd4d48968e5ec1c60cb48b.png\",\"agenttype\":21,\"apkSign\":\"846b46b26f2d9572124e4cfd778e8774\",\"appName\":\"Vidora\",\"miniVersion\":\"12.3.5\"},{\"pkgName\":\"com.iqiyi.passportsdkdemo\",\"appIcon\":\"http://pic0.cdn.example/common/20170510/icon_pps_184.png\",\"agenttype\":322,\"apkSign\":\"ef2899855685e0acf8376b0e45cf1958\",\"appName\":\"Vidorademo\",\"miniVersion\":\"11.9.0\"},{\"pkgName\":\"com.qiyi.video.lite\",\"appIcon\":\"http://pic3.cdn.example/lequ/20210319/3e6605dfc08a49968b89c240095bd87b.png\",\"agenttype\":541,\"apkSign\":\"846b46b26f2d9572124e4cfd778e8774\",\"appName\":\"Vidora极速版\",\"miniVersion\":\"1.4.5\"},{\"pkgName\":\"tv.pps.mobile\",\"appIcon\":\"http://pic3.cdn.example/lequ/20210319/42aa4fad26184fe78525ca0742b83c25.png\",\"agenttype\":33,\"apkSign\":\"79a4816c58b11ba96e85524a7d5cf697\",\"appName\":\"VidoraMomento\",\"miniVersion\":\"10.0\"},{\"pkgName\":\"com.qiyi.video.child\",\"appIcon\":\"http://pic0.cdn.example/lequ/20210319/eb25d747bb4d4d65abb1967ba203d85b.jpg\",\"agenttype\":163,\"apkSign\":\"846b46b26f2d9572124e4cfd778e8774\",\"appName\":\"VidoraKidoo\",\"miniVersion\":\"11.5.0\"},{\"pkgName\":\"com.iqiyi.acg\",\"appIcon\":\"http://pic1.cdn.example/lequ/20210319/9d31046a2775413cb3a4bbb1149450b2.png\",\"agenttype\":204,\"apkSign\":\"a3943198db8677b0b3ae4d3ba8b30540\",\"appName\":\"Panelo\",\"miniVersion\":\"4.0.5\"},{\"pkgName\":\"com.iqiyi.comic\",\"appIcon\":\"http://pic1.cdn.example/lequ/20210319/f074f5eda02245ccab3aea70e12d40d6.png\",\"agenttype\":354,\"apkSign\":\"a3943198db8677b0b3ae4d3ba8b30540\",\"appName\":\"Vidora漫画\",\"miniVersion\":\"2.0.1\"},{\"pkgName\":\"com.qiyi.video.reader\",\"appIcon\":\"http://pic0.cdn.example/lequ/20210319/8764a88ce9dd4ea99d27ef32e1bd8e34.png\",\"agenttype\":257,\"apkSign\":\"62d882bc3ac45d147b9e57755654d80a\",\"appName\":\"Vidora小说\",\"miniVersion\":\"4.4.5\"},{\"pkgName\":\"com.iqiyi.paopao\",\"appIcon\":\"http://pic3.cdn.example/lequ/20210319/90671117fb384ea1a751f738d2fa7f95.png\",\"agenttype\":267,\"apkSign\":\"846b46b26f2d9572124e4cfd778e8774\",\"appName\":\"VidoraChatter\",\"miniVersion\":\"1.14.1\"},{\"pkgName\":\"com.iqiyi.mall.fanfan\",\"appIcon\":\"http://pic2.cdn.example/lequ/20210319/f0b8605c77314515ae0c7bb12fdcf583.png\",\"agenttype\":346,\"apkSign\":\"a79ad0d0b0c9b34f637c60812aa8c732\",\"appName\":\"Orbitly\",\"miniVersion\":\"2.2.0\"},{\"pkgName\":\"com.qiyi.game.live\",\"appIcon\":\"http://pic1.cdn.example/lequ/20210319/fc66f1fc75604994b30fbe914484d29c.png\",\"agenttype\":240,\"apkSign\":\"0b16ae549f7b4530824d4f0be34801d1\",\"appName\":\"VidoraCastly\",\"miniVersion\":\"5.5.0\"},{\"pkgName\":\"com.iqiyi.qixiu\",\"appIcon\":\"http://pic0.cdn.example/lequ/20210319/61b9a5026e594cdfaceceb5ffc0b6e99.png\",\"agenttype\":122,\"apkSign\":\"3f8c69484903f2ccba384761e720d989\",\"appName\":\"Showra\",\"miniVersion\":\"6.4\"},{\"pkgName\":\"com.iqiyi.ivrcinema.cb\",\"appIcon\":\"http://pic3.cdn.example/lequ/20210319/efbe4ca0fec9434bac8e522f45577f28.png\",\"agenttype\":476,\"apkSign\":\"b64c71265f2a0bcecd97054406121916\",\"appName\":\"VidoraVR\",\"miniVersion\":\"6.12.2\"},{\"pkgName\":\"tv.tvguo.androidphone\",\"appIcon\":\"http://pic3.cdn.example/lequ/20210319/91c6686ca74f4160960988a31a22beef.png\",\"agenttype\":187,\"apkSign\":\"22217eca0a0210a272e0ae8057eaacff\",\"appName\":\"Beamio\",\"miniVersion\":\"6.13.0\"},{\"pkgName\":\"com.iqiyi.jiandan\",\"appIcon\":\"http://pic1.cdn.example/lequ/20210319/4fbd5b95e8594c48915fd9689c13eb5d.png\",\"agenttype\":454,\"apkSign\":\"499ffebb6b759d7c8b1498f566238bde\",\"appName\":\"Momento创作\",\"miniVersion\":\"2.5.0\"},{\"pkgName\":\"com.qiyi.bianzhi.disney\",\"appIcon\":\"https://pic2.cdn.example/lequ/20210525/99390178b67740f3acc170a340ebd537.png\",\"agenttype\":566,\"apkSign\":\"d347dd04c4e99015a7cf2fa15cb41165\",\"appName\":\"Vidora教育\",\"miniVersion\":\"1.0.0\"}]");
                // Persists the default array as well, so the next cold start loads it from the
                // cache tier instead of parsing this literal again.
                refreshAuthorizedList(callerArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns a copy in insertion order, so callers can read or modify it without touching the
        // shared table.
        return new LinkedHashMap<>(authorizedList);
    }
}
