/*
 * Serves device identifiers, clipboard data and installed-app lists through a content provider on
 * the app's "<package>.qyapi" authority. The static obtainValue turns a key such as
 * "string/getPhIme" into a content URI and classifies it with the shared UriMatcher. For string
 * keys it reads a one-row cursor from query(); for clip, description and list keys it reads a
 * "result" Bundle from call(). Both provider methods take their values from DeviceIdentifiers, and
 * when a round trip yields nothing, obtainValue reads the clip, description or list in its own
 * process. A static semaphore limits concurrent obtainValue calls to ten, and initUriMatcher must
 * fill the matcher before any match.
 */
package com.velreren.baselib.privacy.provider;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.helpers.Helpers;
import log.core.DebugLog2;
import privacy.api.DeviceIdentifiers;
import fingerprint.core.FingerPrintUtils;

import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

public class QiyiApiProvider extends ContentProvider  {
    /**
     * Tag for every log line here, built by joining the prefix "PrivacyApi_" to the simple class
     * name through the Helpers builder.
     */
    public static final String logTag = Helpers.newBuilderOf("PrivacyApi_").append(QiyiApiProvider.class.getSimpleName()).toString();
    /**
     * Codes returned by uriMatcher.match, which obtainValue and query switch on, so each must stay
     * distinct from the others and from UriMatcher.NO_MATCH (-1).
     */
    private static final int MATCH_STRING = 1;
    private static final int MATCH_PM_CLIP = 2;
    private static final int MATCH_PM_DESCRIPTION = 3;
    private static final int MATCH_INS_PACKAGE = 4;
    private static final int MATCH_INS_ALI = 5;
    /**
     * Shared by all threads that call obtainValue: at most ten lookups run at once, and an
     * eleventh caller blocks in acquire until another releases its permit.
     */
    private static final int SEMAPHORE_LIMIT = 10;
    public static final Semaphore queryPermits = new Semaphore(SEMAPHORE_LIMIT);
    /**
     * Filled once by initUriMatcher; until then every match returns NO_MATCH, so callers must run
     * initUriMatcher first.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Volatile so one thread sees the flag another set; the check and the writes still happen
     * inside the synchronized initUriMatcher.
     */
    public static volatile boolean initialized = false;

    public static Uri buildUri(Context context, String str) {
        return Uri.parse("content://" + context.getPackageName() + ".qyapi/" + str);
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Registers the five path patterns under "<package>.qyapi", where each "*" matches exactly one
     * segment, so "string/getPhDevId" matches but "string/a/b" does not. Because the flag check is
     * synchronized, concurrent first calls register the patterns once. The first call fixes the
     * authority, and a null context falls back to the built-in package name.
     */
    public static synchronized void initUriMatcher(Context context) {
        if (!initialized) {
            String str = context != null ? context.getPackageName() : "com.velreren.video";
            String authority = str + ".qyapi";
            uriMatcher.addURI(authority, "string/*", MATCH_STRING);
            uriMatcher.addURI(authority, "pmclip/*", MATCH_PM_CLIP);
            uriMatcher.addURI(authority, "pmdes/*", MATCH_PM_DESCRIPTION);
            uriMatcher.addURI(authority, "inspkg/*", MATCH_INS_PACKAGE);
            uriMatcher.addURI(authority, "insali/*", MATCH_INS_ALI);
            initialized = true;
        }
    }

    /**
     * Client side: resolves a key to a value through this provider, leaving the result type to the
     * caller's unchecked cast. Returns null for a null context, an unmatched key, any failure the
     * catches absorb, or a missing value. The permit is taken before any resolver work and given
     * back in finally only if acquire succeeded.
     */
    public static <T> T obtainValue(Context context, String key) {
        Object ret = null;
        if (context == null) {
            return null;
        }
        // The matcher must be filled before match() below, or every key would fall through the
        // switch and ret would stay null.
        initUriMatcher(context);
        Uri buildUri = buildUri(context, key);
        DebugLog2.info(logTag,"obtain:", key," uri:", buildUri);
        Cursor cursor = null;
        boolean acquired = false;
        try {
            queryPermits.acquire();
            acquired = true;
            ContentResolver contentResolver = context.getContentResolver();
            // Matching uses the URI built from the key, so a key outside the five registered
            // prefixes hits no case and ret stays null.
            int match = uriMatcher.match(buildUri);
            DebugLog2.info(logTag,"match:", match, " uri:", buildUri);
            boolean isSucc;
            switch (match) {
                case MATCH_STRING:
                    try {
                        // Goes through the resolver so query() runs in the provider; a thrown
                        // exception is logged and leaves cursor null, which the next step treats
                        // as a miss.
                        cursor = contentResolver.query(buildUri, null, null, null, null);
                    } catch (NullPointerException e) {
                        FingerPrintUtils.logException(e);
                    } catch (SecurityException e) {
                        FingerPrintUtils.logException(e);
                    } catch (RuntimeException e) {
                        FingerPrintUtils.logException(e);
                    }
                    try {
                        // A null cursor or one without rows counts as a miss, and ret stays null.
                        isSucc = cursor != null ? cursor.moveToFirst() : false;
                    } catch (RuntimeException e) {
                        isSucc = false;
                    }
                    if (isSucc) {
                        String lastPathSegment = buildUri.getLastPathSegment();
                        DebugLog2.verbose(logTag,"columnName=", lastPathSegment);
                        if (!TextUtils.isEmpty(lastPathSegment)) {
                            // query() names its single column after the last path segment, so the
                            // same segment finds it here; for example, key "string/getPhIme" reads
                            // column "getPhIme". If the column lookup fails, the outer catch logs
                            // it.
                            ret = cursor.getString(cursor.getColumnIndex(lastPathSegment));
                            DebugLog2.verbose(logTag,"obtain ret=", ret);
                        }
                    }
                    break;
                case MATCH_PM_CLIP:
                    Object clip = null;
                    try {
                        DebugLog2.info(logTag,"get clip data");
                        // Invokes the provider's call() with the method name it switches on. The
                        // class loader is set before reading so the unparcelled ClipData can be
                        // rebuilt.
                        Bundle bundle = contentResolver.call(buildUri, "getPhPmClip", "", new Bundle());
                        if (bundle != null) {
                            bundle.setClassLoader(ClipData.class.getClassLoader());
                            clip = bundle.getParcelable("result");
                        }
                    } catch (Exception e) {
                        FingerPrintUtils.logException(e);
                    }
                    // Falls back to reading the clip in this process when the provider gave no
                    // bundle, no "result", or threw.
                    if (clip == null) {
                        ret = DeviceIdentifiers.getPrimaryClip2(context);
                    } else {
                        ret = clip;
                    }
                    break;
                case MATCH_PM_DESCRIPTION:
                    Object description = null;
                    try {
                        DebugLog2.info(logTag,"get clip description");
                        Bundle bundle = contentResolver.call(buildUri, "getPhPmDes", "", new Bundle());
                        if (bundle != null) {
                            bundle.setClassLoader(ClipDescription.class.getClassLoader());
                            description = bundle.getParcelable("result");
                        }
                    } catch (Exception e) {
                        FingerPrintUtils.logException(e);
                    }
                    if (description == null) {
                        ret = DeviceIdentifiers.getPrimaryClipDescription2(context);
                    } else {
                        ret = description;
                    }
                    break;
                case MATCH_INS_PACKAGE:
                    List packages = null;
                    try {
                        DebugLog2.info(logTag,"get install pkgs");
                        // The flag query parameter becomes the call argument, which call() parses
                        // as an int. A bundle without a "result" array makes Arrays.asList throw;
                        // the catch logs it and the local fallback below runs.
                        Bundle bundle = contentResolver.call(buildUri, "getPhInsPkg", buildUri.getQueryParameter("flag"), new Bundle());
                        if (bundle != null) {
                            bundle.setClassLoader(PackageInfo.class.getClassLoader());
                            packages = Arrays.asList(bundle.getParcelableArray("result"));
                        }
                    } catch (Exception e) {
                        FingerPrintUtils.logException(e);
                    }
                    // The local fallback parses the same flag; if the flag is missing or not a
                    // number, the parse throws, the error is logged and ret stays null.
                    if (packages == null) {
                        try {
                            ret = DeviceIdentifiers.getInstalledPackages2(context, Integer.parseInt(buildUri.getQueryParameter("flag")));
                        } catch (Exception e) {
                            FingerPrintUtils.logException(e);
                        }
                    } else {
                        ret = packages;
                    }
                    break;
                case MATCH_INS_ALI:
                    List applications = null;
                    try {
                        DebugLog2.info(logTag,"get install applications");
                        // Same pattern as the package case, with ApplicationInfo as the element
                        // type and "getPhInsAli" as the method.
                        Bundle bundle = contentResolver.call(buildUri, "getPhInsAli", buildUri.getQueryParameter("flag"), new Bundle());
                        if (bundle != null) {
                            bundle.setClassLoader(ApplicationInfo.class.getClassLoader());
                            applications = Arrays.asList(bundle.getParcelableArray("result"));
                        }
                    } catch (Exception e) {
                        FingerPrintUtils.logException(e);
                    }
                    if (applications == null) {
                        try {
                            ret = DeviceIdentifiers.getInstalledApplications2(context, Integer.parseInt(buildUri.getQueryParameter("flag")));
                        } catch (Exception e) {
                            FingerPrintUtils.logException(e);
                        }
                    } else {
                        ret = applications;
                    }
                    break;
            }
        } catch (Exception e) {
            // Reached by an interrupted acquire or by any exception the inner catches let through.
            // The interrupt status is restored so callers further up can still see it.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            FingerPrintUtils.logException(e);
            DebugLog2.error(logTag,"obtain error:", key);
        } finally {
            // Only the string case sets the cursor; closing it here covers both success and the
            // exceptions above.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    FingerPrintUtils.logException(e);
                }
            }
            // Released only when acquire returned, so an interrupted wait does not hand back a
            // permit the thread never held.
            if (acquired) {
                queryPermits.release();
            }
        }
        if (ret == null) {
            DebugLog2.error(logTag,key + ": ret is null");
        } else {
            DebugLog2.info(logTag,Helpers.concatTwo(key, ": ret is "), ret);
        }
        return (T) ret;
    }

    /**
     * Provider side of the parcelable lookups: each known method returns a Bundle with the value
     * under "result", the key obtainValue reads back. Unknown methods, a null context and failures
     * in the list cases go to super.call, which by default returns null, so the caller falls back
     * to its local lookup.
     */
    public Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        DebugLog2.info(logTag,"context= ", context, " method= ", method, " arg=", arg, " extras=", extras);
        if (context == null) {
            return super.call(method, arg, extras);
        }
        if ("getPhPmClip".equals(method)) {
            ClipData primaryClip = DeviceIdentifiers.getPrimaryClip2(context);
            Bundle bundle = new Bundle();
            bundle.putParcelable("result", primaryClip);
            return bundle;
        } else if ("getPhPmDes".equals(method)) {
            ClipDescription primaryClipDescription = DeviceIdentifiers.getPrimaryClipDescription2(context);
            Bundle bundle = new Bundle();
            bundle.putParcelable("result", primaryClipDescription);
            return bundle;
        } else if ("getPhInsPkg".equals(method)) {
            try {
                // arg carries the flag; a null or non-numeric value throws NumberFormatException
                // and lands in the catch.
                List packages = DeviceIdentifiers.getInstalledPackages2(context, Integer.parseInt(arg));
                // Copies the list into a PackageInfo array because the Bundle stores a Parcelable
                // array. An element that is not a PackageInfo makes the cast throw, which the same
                // catch handles. An empty list yields an empty array, not a miss.
                PackageInfo[] infos = new PackageInfo[packages.size()];
                int i = 0;
                while (true) {
                    int index = i;
                    if (index >= packages.size()) {
                        break;
                    }
                    infos[index] = (PackageInfo) packages.get(index);
                    i = index + 1;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArray("result", infos);
                return bundle;
            } catch (Exception e) {
                FingerPrintUtils.logException(e);
                return super.call(method, arg, extras);
            }
        } else if (!"getPhInsAli".equals(method)) {
            return super.call(method, arg, extras);
        } else {
            try {
                List applications = DeviceIdentifiers.getInstalledApplications2(context, Integer.parseInt(arg));
                // Same copy as the package case; the loop returns the bundle once index reaches
                // the list size, for example after three copies for a list of three.
                ApplicationInfo[] infos = new ApplicationInfo[applications.size()];
                int i = 0;
                while (true) {
                    int index = i;
                    if (index < applications.size()) {
                        infos[index] = (ApplicationInfo) applications.get(index);
                        i = index + 1;
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArray("result", infos);
                        return bundle;
                    }
                }
            } catch (Exception e) {
                FingerPrintUtils.logException(e);
                return super.call(method, arg, extras);
            }
        }
    }

    /**
     * Deletes are unsupported: while debug logging is enabled the call throws, otherwise it
     * reports zero rows deleted.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (DebugLog2.enabled) {
            throw new UnsupportedOperationException("QiyiApiProvider not support delete operation");
        }
        return 0;
    }

    /**
     * Inserts follow the same rule: throw while debug logging is enabled, otherwise return null.
     */
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (DebugLog2.enabled) {
            throw new UnsupportedOperationException("QiyiApiProvider not support insert operation");
        }
        return null;
    }

    /**
     * Fills the matcher from this provider's context, so query() can match URIs even before any
     * obtainValue call in this process.
     */
    public boolean onCreate() {
        initUriMatcher(getContext());
        return true;
    }

    /**
     * Provider side of the lookups that obtainValue reads through a cursor. Each matched branch
     * builds a one-column, one-row MatrixCursor named after the last path segment, fills the row
     * from DeviceIdentifiers and returns it. An unknown method name under a matched prefix returns
     * null, and for an unmatched URI the default branch returns matrixCursor while it is still
     * null.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor matrixCursor = null;
        switch (uriMatcher.match(uri)) {
            case MATCH_STRING:
                DebugLog2.verbose(logTag,"query get string info, uri=", uri);
                Context context = getContext();
                String path = uri.getPath();
                // Strips the leading slash so the path compares against the "string/..." names;
                // for example, "/string/getPhIme" becomes "string/getPhIme".
                if (path.length() > 0 && path.charAt(0) == '/') {
                    path = path.substring(1);
                }
                DebugLog2.verbose(logTag,"uri=", uri, ", path=", path);
                String lastPathSegment = uri.getLastPathSegment();
                matrixCursor = new MatrixCursor(new String[] {lastPathSegment});
                MatrixCursor.RowBuilder newRow = matrixCursor.newRow();
                if ("string/getPhDevId".equals(path)) {
                    newRow.add(DeviceIdentifiers.getDeviceId(context));
                } else if ("string/getDeviceIdIndex".equals(path)) {
                    int i;
                    try {
                        // Slot index from the "index" query parameter, so
                        // ".../getDeviceIdIndex?index=1" asks for slot 1; a missing or non-numeric
                        // value is logged and slot 0 is used.
                        i = Integer.parseInt(uri.getQueryParameter("index"));
                    } catch (Exception e) {
                        FingerPrintUtils.logException(e);
                        i = 0;
                    }
                    newRow.add(DeviceIdentifiers.getDeviceIdForSlot(context, i));
                } else if ("string/getPhDevSoftwareVersion".equals(path)) {
                    newRow.add(DeviceIdentifiers.getDeviceSoftwareVersion(context));
                } else if ("string/getPhIme".equals(path)) {
                    newRow.add(DeviceIdentifiers.getImei(context));
                } else if ("string/getPhImeIndex".equals(path)) {
                    int i;
                    try {
                        i = Integer.parseInt(uri.getQueryParameter("index"));
                    } catch (Exception e) {
                        FingerPrintUtils.logException(e);
                        i = 0;
                    }
                    newRow.add(DeviceIdentifiers.getImeiForSlot(context, i));
                } else if ("string/getPhLineNum".equals(path)) {
                    newRow.add(DeviceIdentifiers.getLine1Number(context));
                } else if ("string/getPhMei".equals(path)) {
                    newRow.add(DeviceIdentifiers.getMeid(context));
                } else if ("string/getPhMeiIndex".equals(path)) {
                    int i;
                    try {
                        i = Integer.parseInt(uri.getQueryParameter("index"));
                    } catch (Exception e) {
                        FingerPrintUtils.logException(e);
                        i = 0;
                    }
                    newRow.add(DeviceIdentifiers.getMeidForSlot(context, i));
                } else if ("string/getPhSimSerialNum".equals(path)) {
                    newRow.add(DeviceIdentifiers.getSimSerialNumber(context));
                } else if ("string/getPhSubId".equals(path)) {
                    newRow.add(DeviceIdentifiers.getImsi(context));
                } else if ("string/getPhSubIdIndex".equals(path)) {
                    int i;
                    try {
                        i = Integer.parseInt(uri.getQueryParameter("index"));
                    } catch (Exception e) {
                        FingerPrintUtils.logException(e);
                        i = 0;
                    }
                    newRow.add(DeviceIdentifiers.getSubscriberIdForSlot(context, i));
                } else if ("string/getPhVoiceMailNum".equals(path)) {
                    newRow.add(DeviceIdentifiers.getVoiceMailNumber(context));
                } else if ("string/getPhWifiMac".equals(path)) {
                    newRow.add(DeviceIdentifiers.getWifiMacAddress(context));
                } else if ("string/getPhAndId".equals(path)) {
                    newRow.add(DeviceIdentifiers.getAndroidId(context));
                } else if ("string/getPhMac".equals(path)) {
                    uri.getQueryParameter("interfaceName");
                    // no MAC address is looked up for this path; an empty value is reported
                    DeviceIdentifiers.getDefaultValue();
                    newRow.add("");
                } else if ("string/getPhWhiteMac".equals(path)) {
                    String interfaceName = uri.getQueryParameter("interfaceName");
                    String mac = "";
                    // A SocketException from the interface lookup is logged, and the row keeps the
                    // empty string.
                    try {
                        mac = DeviceIdentifiers.getMacByInterface(interfaceName);
                    } catch (SocketException e) {
                        FingerPrintUtils.logException(e);
                    }
                    newRow.add(mac);
                } else if ("string/getPhNetType".equals(path)) {
                    // The network type becomes its decimal string, so the column holds text like
                    // the other rows.
                    newRow.add("" + DeviceIdentifiers.getNetworkType(context));
                } else if ("string/getPhGps".equals(path)) {
                    newRow.add(DeviceIdentifiers.getSystemLocation(context));
                } else if ("string/getPhBdGps".equals(path)) {
                    newRow.add(DeviceIdentifiers.getBiLocation(context));
                } else if ("string/getSSID".equals(path)) {
                    newRow.add(DeviceIdentifiers.getWifiSsid(context));
                } else if (!"string/getBSSID".equals(path)) {
                    return null;
                } else {
                    newRow.add(DeviceIdentifiers.getBssid(context));
                }
                return matrixCursor;
            case MATCH_PM_CLIP:
                DebugLog2.verbose(logTag,"query get pmclip info, uri=", uri);
                Context context2 = getContext();
                String path2 = uri.getPath();
                if (path2.length() > 0 && path2.charAt(0) == '/') {
                    path2 = path2.substring(1);
                }
                DebugLog2.verbose(logTag,"uri=", uri, ", path=", path2);
                String lastPathSegment2 = uri.getLastPathSegment();
                MatrixCursor matrixCursor2 = new MatrixCursor(new String[] {lastPathSegment2});
                MatrixCursor.RowBuilder newRow2 = matrixCursor2.newRow();
                // The row exists before the path check; for any other method name the cursor is
                // dropped and null returned.
                if (!"pmclip/getPhPmClip".equals(path2)) {
                    return null;
                }
                newRow2.add(DeviceIdentifiers.getPrimaryClip2(context2));
                return matrixCursor2;
            case MATCH_PM_DESCRIPTION:
                DebugLog2.verbose(logTag,"query get pmdes info, uri=", uri);
                Context context3 = getContext();
                String path3 = uri.getPath();
                if (path3.length() > 0 && path3.charAt(0) == '/') {
                    path3 = path3.substring(1);
                }
                DebugLog2.verbose(logTag,"uri=", uri, ", path=", path3);
                String lastPathSegment3 = uri.getLastPathSegment();
                MatrixCursor matrixCursor3 = new MatrixCursor(new String[] {lastPathSegment3});
                MatrixCursor.RowBuilder newRow3 = matrixCursor3.newRow();
                if (!"pmdes/getPhPmDes".equals(path3)) {
                    return null;
                }
                newRow3.add(DeviceIdentifiers.getPrimaryClipDescription2(context3));
                return matrixCursor3;
            case MATCH_INS_PACKAGE:
                DebugLog2.verbose(logTag,"query get inspkg info, uri=", uri);
                Context context4 = getContext();
                String path4 = uri.getPath();
                if (path4.length() > 0 && path4.charAt(0) == '/') {
                    path4 = path4.substring(1);
                }
                DebugLog2.verbose(logTag,"uri=", uri, ", path=", path4);
                String lastPathSegment4 = uri.getLastPathSegment();
                matrixCursor = new MatrixCursor(new String[] {lastPathSegment4});
                MatrixCursor.RowBuilder newRow4 = matrixCursor.newRow();
                if (!"inspkg/getPhInsPkg".equals(path4)) {
                    return null;
                }
                try {
                    // The row holds the list object itself, although obtainValue reads this match
                    // through call() rather than query. A missing or non-numeric flag throws, and
                    // the branch returns null.
                    newRow4.add(DeviceIdentifiers.getInstalledPackages2(context4, Integer.parseInt(uri.getQueryParameter("flag"))));
                    return matrixCursor;
                } catch (Exception e) {
                    FingerPrintUtils.logException(e);
                    return null;
                }
            case MATCH_INS_ALI:
                DebugLog2.verbose(logTag,"query get insali info, uri=", uri);
                Context context5 = getContext();
                String path5 = uri.getPath();
                if (path5.length() > 0 && path5.charAt(0) == '/') {
                    path5 = path5.substring(1);
                }
                DebugLog2.verbose(logTag,"uri=", uri, ", path=", path5);
                String lastPathSegment5 = uri.getLastPathSegment();
                matrixCursor = new MatrixCursor(new String[] {lastPathSegment5});
                MatrixCursor.RowBuilder newRow5 = matrixCursor.newRow();
                if (!"insali/getPhInsAli".equals(path5)) {
                    return null;
                }
                try {
                    newRow5.add(DeviceIdentifiers.getInstalledApplications2(context5, Integer.parseInt(uri.getQueryParameter("flag"))));
                    return matrixCursor;
                } catch (Exception e) {
                    FingerPrintUtils.logException(e);
                    return null;
                }
            default:
                return matrixCursor;
        }
    }

    /**
     * Same rule as delete: throws only while debug logging is enabled, otherwise reports zero rows
     * updated.
     */
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (DebugLog2.enabled) {
            throw new UnsupportedOperationException("QiyiApiProvider: not supported uri " + uri + " for update operation");
        }
        return 0;
    }
}
