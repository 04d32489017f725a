/*
 * Gathers the device OAID, VAID and AAID from several sources and keeps the merged result in
 * mOaidInfo, persisted as JSON under iqid_v2/oem_oaid_info. requestOaid loads the cached JSON.
 * Unless an OEM request already ran and an OAID is known, it then starts the mdid SDK through
 * initMdid and, when DeviceUtils2.isSupported, binds the Huawei open id service. getOaidInfo
 * instead binds this app's own OaidService and reads the IDs over IOaidService, with a registered
 * callback merging pushed results. Merges run under the OaidManager monitor and set mOaidReady, so
 * later getOaidInfo calls return the stored value.
 */
package app.device.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.device.DeviceUtils2;
import app.net.request3.IqidFetcher;
import app.ralravia.IqidHelper;
import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;
import vendor.huawei.openid.aidl.IOpenIdService;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.util.oaid.OaidInfo;
import org.velreren.video.util.oaid.OaidService;

public class OaidManager {
    // Placeholder values that devices report when no real OAID is available
    public static final List<String> INVALID_OAIDS = new ArrayList<>();

    /**
     * Called by saveOaidInfo with the merged mOaidInfo after each save; when null, no one is
     * notified.
     */
    public OaidCallback mOaidCallback;

    /**
     * Merged result of all sources. Merges run under the OaidManager monitor, and volatile lets
     * the unlocked reads in requestOaid and getOaidInfo see a newly assigned object.
     */
    public volatile OaidInfo mOaidInfo = null;

    /**
     * Set by the first requestOaid that starts the OEM lookups. A later call repeats those lookups
     * only while no OAID is known.
     */
    public volatile boolean mOemRequested = false;

    public boolean mEnabled = false;

    public RemoteConnection mRemoteConnection = null;

    /**
     * True from a successful bindRemoteService until the connection reports connected or disconnected.
     * getOaidInfo uses it to avoid a second bind.
     */
    public volatile boolean mBinding = false;

    /**
     * Guards the mBinding check together with the bind, so while a bind is pending only the first
     * of several threads starts one.
     */
    public final Object mBindLock = new Object();

    /**
     * Set by saveOaidInfo and by the pushed-info callback. Once it is true and mOaidInfo is
     * non-null, getOaidInfo returns the stored info without binder calls.
     */
    public boolean mOaidReady = false;

    /**
     * Main-looper handler that runs the delayed UnbindTask.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    // Reads the OAID from the Huawei open id service once and unbinds again
    public ServiceConnection mHuaweiConnection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                IOpenIdService openIdService = IOpenIdService.Stub.asInterface(iBinder);
                String oaid = openIdService.getOaid();
                openIdService.isTrackingLimited();
                OaidInfo oaidInfo = new OaidInfo();
                oaidInfo.oaid = oaid;
                oaidInfo.timestamp = System.currentTimeMillis();
                oaidInfo.appEnv = OaidInfo.readAppEnv(OaidManager.this.mContext);
                OaidManager.saveOaidInfo(OaidManager.this, OaidManager.this.mContext, oaidInfo);
                new HashMap<String, String>().put("oaid", oaid);
                new Exception("HW-OAID-FROM-SERVICE");
            } catch (Throwable th) {
                th.printStackTrace();
            }
            new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
            try {
                OaidManager.this.mContext.unbindService(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public Context mContext;

    public interface OaidCallback {
        void onOaidInfo(OaidInfo oaidInfo);
    }

    static {
        // Matching is by exact string through List.contains.
        INVALID_OAIDS.add("00000000-0000-0000-0000-000000000000");
        INVALID_OAIDS.add("00000000000000000000000000000000");
    }

    public OaidManager(Context context) {
        // Bindings and stores use the application context when one exists, so they are not tied to
        // the component that created the manager.
        Context applicationContext = context.getApplicationContext();
        this.mContext = applicationContext != null ? applicationContext : context;
    }

    /**
     * Returns null when neither store holds a value, when the JSON does not parse, or when the
     * parsed info has all three IDs empty. The prefs store takes precedence over the file store.
     */
    public static OaidInfo loadCachedOaid(Context context) {
        String readValue = IqidHelper.prefsStore.get(context, "iqid_v2", "oem_oaid_info", "");
        if (TextUtils.isEmpty(readValue)) {
            readValue = IqidHelper.fileStore.get(context, "iqid_v2", "oem_oaid_info", "");
        }
        if (TextUtils.isEmpty(readValue)) {
            return null;
        }
        try {
            OaidInfo oaidInfo = new OaidInfo(new JSONObject(readValue));
            boolean hasId = true;
            if (TextUtils.isEmpty(oaidInfo.oaid) && TextUtils.isEmpty(oaidInfo.vaid) && TextUtils.isEmpty(oaidInfo.aaid)) {
                hasId = false;
            }
            if (!hasId) {
                return null;
            }
            return oaidInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean requestOaid() {
        this.mEnabled = true;
        // The cache is loaded only while nothing is in memory, so an in-memory value is never
        // replaced by the stored one.
        if (this.mOaidInfo == null) {
            this.mOaidInfo = loadCachedOaid(this.mContext);
        }
        // Example: on the first call mOemRequested is false, so the SDK and Huawei lookups start.
        // A second call after an OAID was saved skips them. A second call with mOaidInfo still
        // null, or with an empty oaid, starts them again.
        if (!this.mOemRequested || this.mOaidInfo == null || TextUtils.isEmpty(this.mOaidInfo.oaid)) {
            this.mOemRequested = true;
            if (this.mEnabled) {
                try {
                    // Errors from initMdid are caught, including a missing SDK class at run time,
                    // so the Huawei bind below still runs.
                    initMdid(this.mContext);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            if (DeviceUtils2.isSupported()) {
                Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                intent.setPackage("com.huawei.hwid");
                try {
                    // Flag 1 is Context.BIND_AUTO_CREATE. A failed bind is only logged, and
                    // mHuaweiConnection is then never called.
                    this.mContext.bindService(intent, this.mHuaweiConnection, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return this.mEnabled;
    }

    /**
     * Synchronized on the same monitor the merges use. Returns true only while a RemoteConnection
     * exists and its service has not disconnected or died.
     */
    public final synchronized boolean isRemoteConnected() {
        boolean connected;
        RemoteConnection remoteConnection = this.mRemoteConnection;
        if (remoteConnection == null || remoteConnection.mRemoteService == null) {
            connected = false;
        } else {
            connected = true;
        }
        return connected;
    }

    public OaidInfo getOaidInfo(Context context, OaidInfo oaidInfo) throws RemoteException {
        // Fast path: once a save or a pushed callback has marked the info ready, no binder traffic
        // happens.
        if (this.mOaidReady && this.mOaidInfo != null) {
            return this.mOaidInfo;
        }
        if (isRemoteConnected()) {
            return readRemoteOaid(context);
        }
        synchronized (this.mBindLock) {
            // A bind is pending, so the read happens now. It returns null until onServiceConnected
            // has set the service, because binding completes asynchronously.
            if (this.mBinding) {
                return readRemoteOaid(context);
            }
            bindRemoteService(context, oaidInfo);
        }
        // Returns null unless onServiceConnected has already run. The connection later merges the
        // IDs into the oaidInfo that the caller passed in.
        return readRemoteOaid(context);
    }

    public final void bindRemoteService(Context context, OaidInfo oaidInfo) {
        // mBinding is set before bindService so the next caller entering mBindLock sees a bind in
        // progress. It is cleared again when bindService returns false.
        this.mBinding = true;
        Context applicationContext = context.getApplicationContext();
        // Each bind replaces mRemoteConnection, so isRemoteConnected tracks only the newest
        // connection.
        this.mRemoteConnection = new RemoteConnection(applicationContext, oaidInfo);
        Intent intent = new Intent(context, OaidService.class);
        // setPackage keeps the explicit intent pointed at this app's own OaidService.
        intent.setPackage(context.getPackageName());
        boolean bindService = applicationContext.bindService(intent, this.mRemoteConnection, 1);
        if (!bindService) {
            this.mBinding = false;
        }
        if (DebugLog2.enabled) {
            DebugLog2.infoArgs("QyContext_DeviceId", "bindRemoteService, result=", Boolean.valueOf(bindService), " isConnected=", Boolean.valueOf(isRemoteConnected()), " origin=", oaidInfo, " package=", context.getPackageName());
        }
    }

    public final OaidInfo readRemoteOaid(Context context) throws RemoteException {
        if (!isRemoteConnected()) {
            return null;
        }
        IOaidService iOaidService = this.mRemoteConnection.mRemoteService;
        if (iOaidService == null) {
            return null;
        }
        OaidInfo oaidInfo = new OaidInfo();
        // These are three separate transactions. A RemoteException from any of them reaches the
        // caller, and nothing is merged.
        oaidInfo.oaid = iOaidService.getOaid();
        oaidInfo.vaid = iOaidService.getVaid();
        oaidInfo.aaid = iOaidService.getAaid();
        oaidInfo.appEnv = OaidInfo.readAppEnv(context);
        // The fresh read is merged into mOaidInfo under the monitor, but the caller gets only the
        // fresh read, not the merged info.
        synchronized (this) {
            if (this.mOaidInfo == null) {
                this.mOaidInfo = new OaidInfo();
            }
            this.mOaidInfo.mergeFrom(oaidInfo);
        }
        return oaidInfo;
    }

    public final void initMdid(final Context context) {
        final OaidInfo oaidInfo = new OaidInfo();
        MdidListener mdidListener = new MdidListener(new InitCallbackImpl(oaidInfo));
        long currentTimeMillis = System.currentTimeMillis();
        // The listener passed here may be called back later with the actual IDs; the return code
        // only reports how the start went.
        int initCode = MdidSdkHelper.InitSdk(context, true, mdidListener);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // Any code other than the six listed maps to unkown.
        String str = initCode == 1008612 ? "INIT_ERROR_DEVICE_NOSUPPORT" : initCode == 1008613 ? "INIT_ERROR_LOAD_CONFIGFILE" : initCode == 1008611 ? "INIT_ERROR_MANUFACTURER_NOSUPPORT" : initCode == 1008614 ? "INIT_ERROR_RESULT_DELAY" : initCode == 1008615 ? "INIT_HELPER_CALL_ERROR" : initCode == 1008610 ? "INIT_ERROR_BEGIN" : "unkown";
        Log.i(MdidListener.class.getSimpleName(), "getIds value:" + initCode + " msg:" + str + str + " time:" + elapsed);
        oaidInfo.initCode = initCode;
        oaidInfo.timestamp = System.currentTimeMillis();
        oaidInfo.appEnv = OaidInfo.readAppEnv(this.mContext);
        // Sixty seconds later the init result is saved whether or not the listener fired. The
        // timer runs once, and cancel in finally ends its thread even if saving throws.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                try {
                    OaidManager.saveOaidInfo(OaidManager.this, context, oaidInfo);
                } finally {
                    timer.cancel();
                }
            }
        }, 60000L);
    }

    /**
     * Static helper shared by the SDK listener, the Huawei connection and initMdid's timer. It
     * cleans the incoming oaid, merges it into the manager's info, persists the JSON to both
     * stores, marks the info ready, notifies mOaidCallback and calls IqidFetcher.retryIfNeed.
     */
    public static void saveOaidInfo(OaidManager oaidManager, Context context, OaidInfo oaidInfo) {
        if (!TextUtils.isEmpty(oaidInfo.oaid) && INVALID_OAIDS.contains(oaidInfo.oaid)
                || TextUtils.isEmpty(oaidInfo.oaid) && oaidManager.mOaidInfo != null && !TextUtils.isEmpty(oaidManager.mOaidInfo.oaid)) {
            new HashMap<String, String>();
        }
        // Example: if the incoming oaid is all zeros and mOaidInfo.oaid is already known, the
        // incoming value is replaced by the known one, so the merge keeps it. If nothing is known,
        // the incoming oaid becomes "" and never the placeholder.
        if (!TextUtils.isEmpty(oaidInfo.oaid) && INVALID_OAIDS.contains(oaidInfo.oaid) || TextUtils.isEmpty(oaidInfo.oaid)) {
            // Keep the last known OAID instead of an empty or placeholder one
            if (oaidManager.mOaidInfo != null && !TextUtils.isEmpty(oaidManager.mOaidInfo.oaid)) {
                oaidInfo.oaid = oaidManager.mOaidInfo.oaid;
            } else {
                oaidInfo.oaid = "";
            }
        }
        String oaidInfoJson;
        synchronized (oaidManager) {
            if (oaidManager.mOaidInfo == null) {
                oaidManager.mOaidInfo = new OaidInfo();
            }
            oaidManager.mOaidInfo.mergeFrom(oaidInfo);
            // The JSON is taken inside the lock so the stored string matches one merged state; the
            // disk writes happen after the lock is released.
            oaidInfoJson = oaidManager.mOaidInfo.toString();
        }
        IqidHelper.prefsStore.put(context, "iqid_v2", "oem_oaid_info", oaidInfoJson);
        IqidHelper.fileStore.put(context, "iqid_v2", "oem_oaid_info", oaidInfoJson);
        oaidManager.mOaidReady = true;
        OaidCallback oaidCallback = oaidManager.mOaidCallback;
        if (oaidCallback != null) {
            oaidCallback.onOaidInfo(oaidManager.mOaidInfo);
        }
        IqidFetcher.InstanceHolder.instance.retryIfNeed();
        if (DebugLog2.enabled) {
            DebugLog2.infoArgs("QyContext_DeviceId", "saveOaidInfo#mOaidInfo:", oaidManager.mOaidInfo.toString(), " mOaidCallback=", oaidManager.mOaidCallback);
        }
    }

    // Carries the OaidInfo that MdidListener fills in when the SDK answers
    public final class InitCallbackImpl implements MdidListener.InitCallback {
        public final OaidInfo mOaidInfo;

        public InitCallbackImpl(OaidInfo oaidInfo) {
            this.mOaidInfo = oaidInfo;
        }

        public OaidManager getOaidManager() {
            return OaidManager.this;
        }
    }

    /**
     * Connection to this app's OaidService. mOriginOaidInfo is the object the getOaidInfo caller
     * passed in, and it is filled in place both on connect and when the service pushes info.
     */
    public final class RemoteConnection implements ServiceConnection {
        public Context mContext;
        public OaidInfo mOriginOaidInfo;
        public IOaidService mRemoteService = null;
        public IBinder.DeathRecipient mDeathRecipient = new RemoteDeathRecipient();
        public IOpenDeviceIdCallback mOpenDeviceIdCallback = new OaidInfoCallback();

        public RemoteConnection(Context context, OaidInfo oaidInfo) {
            this.mContext = context;
            this.mOriginOaidInfo = oaidInfo;
        }

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            this.mRemoteService = IOaidService.Stub.asInterface(iBinder);
            // Once connected, later getOaidInfo calls go through isRemoteConnected instead of the
            // pending-bind branch.
            OaidManager.this.mBinding = false;
            if (iBinder != null) {
                try {
                    // If the service process dies, RemoteDeathRecipient clears mRemoteService so
                    // that isRemoteConnected turns false.
                    iBinder.linkToDeath(this.mDeathRecipient, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            try {
                IOaidService iOaidService = this.mRemoteService;
                if (iOaidService != null) {
                    // The callback is registered before the direct read so that results the
                    // service pushes later still arrive through OaidInfoCallback. Each step has
                    // its own try, so a failed registration does not block the read.
                    iOaidService.registerCallback(this.mOpenDeviceIdCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                IOaidService iOaidService2 = this.mRemoteService;
                if (iOaidService2 != null) {
                    OaidInfo oaidInfo = new OaidInfo();
                    oaidInfo.oaid = iOaidService2.getOaid();
                    oaidInfo.vaid = iOaidService2.getVaid();
                    oaidInfo.aaid = iOaidService2.getAaid();
                    oaidInfo.appEnv = OaidInfo.readAppEnv(this.mContext);
                    this.mOriginOaidInfo.mergeFrom(oaidInfo);
                    if (DebugLog2.enabled) {
                        DebugLog2.verboseArgs("QyContext_DeviceId", "onServiceConnected===", this.mOriginOaidInfo);
                    }
                }
            } catch (Exception e) {
                FingerPrintUtils.logException(e);
            }
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing both fields lets a later getOaidInfo find no connection and no pending
            // bind, so it binds again.
            this.mRemoteService = null;
            OaidManager.this.mBinding = false;
        }

        final OaidManager getOaidManager() {
            return OaidManager.this;
        }

        public class RemoteDeathRecipient implements IBinder.DeathRecipient {
            public RemoteDeathRecipient() {
            }

            @Override // android.os.IBinder.DeathRecipient
            public void binderDied() {
                // unlinkToDeath runs only while a service is still held; the reference is then
                // dropped, so readRemoteOaid returns null.
                IInterface remote = RemoteConnection.this.mRemoteService;
                if (remote != null) {
                    remote.asBinder().unlinkToDeath(this, 0);
                }
                RemoteConnection.this.mRemoteService = null;
            }
        }

        /**
         * Handles one push: merges it into the manager, marks the info ready, copies the merged
         * info back into mOriginOaidInfo, unregisters itself and schedules an UnbindTask five
         * seconds later on the main looper.
         */
        public class OaidInfoCallback extends IOpenDeviceIdCallback.Stub {
            public OaidInfoCallback() {
            }

            @Override // app.device.oaid.IOpenDeviceIdCallback
            public void onOaidInfo(OaidInfo oaidInfo) {
                synchronized (OaidManager.this) {
                    if (OaidManager.this.mOaidInfo == null) {
                        OaidManager.this.mOaidInfo = new OaidInfo();
                    }
                    OaidManager.this.mOaidInfo.mergeFrom(oaidInfo);
                }
                OaidManager oaidManager = getOaidManager();
                oaidManager.mOaidReady = true;
                // mOriginOaidInfo receives the whole merged manager info, not only the pushed
                // fields.
                if (RemoteConnection.this.mOriginOaidInfo != null) {
                    RemoteConnection.this.mOriginOaidInfo.mergeFrom(oaidManager.mOaidInfo);
                }
                if (DebugLog2.enabled) {
                    DebugLog2.infoArgs("QyContext_DeviceId", "IOpenDeviceIdCallback, ", OaidManager.this.mOaidInfo, " mOriginOaidInfo=", RemoteConnection.this.mOriginOaidInfo);
                }
                IOaidService iOaidService = RemoteConnection.this.mRemoteService;
                if (iOaidService != null) {
                    try {
                        iOaidService.unregisterCallback(RemoteConnection.this.mOpenDeviceIdCallback);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                getOaidManager().mMainHandler.postDelayed(new UnbindTask(RemoteConnection.this), 5000L);
            }

            private OaidManager getOaidManager() {
                return OaidManager.this;
            }
        }
    }
}
