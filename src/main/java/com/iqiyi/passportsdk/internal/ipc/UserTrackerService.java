package com.iqiyi.passportsdk.internal.ipc;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.model.UserInfo;

import passport.session.ipc.IUserTracker;
import passport.session.ipc.UserTrackerCallback;

/**
 * Tells the app's other processes when the signed-in user changes. It runs in the main process;
 * UserTrackerClient binds to it from the other processes and registers a callback, and each change
 * that the main process broadcasts locally is handed to every registered callback.
 */
public class UserTrackerService extends Service {

    public final RemoteCallbackList<UserTrackerCallback> callbacks = new RemoteCallbackList<>();

    public final IUserTracker.UserTrackerStub binder = new IUserTracker.UserTrackerStub() {
        @Override
        public void registerCallback(UserTrackerCallback callback) {
            if (callback != null) {
                callbacks.register(callback);
            }
        }

        @Override
        public void unregisterCallback(UserTrackerCallback callback) {
            if (callback != null) {
                callbacks.unregister(callback);
            }
        }
    };

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserInfo newUser = intent.getParcelableExtra("com.iqiyi.passportsdk.EXTRA_NEW_USER");
            UserInfo lastUser = intent.getParcelableExtra("com.iqiyi.passportsdk.EXTRA_LAST_USER");
            int count = callbacks.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    try {
                        callbacks.getBroadcastItem(i).onUserChanged(newUser, lastUser);
                    } catch (RemoteException e) {
                        // The other process died; RemoteCallbackList drops its callback.
                    }
                }
            } finally {
                callbacks.finishBroadcast();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        callbacks.kill();
        super.onDestroy();
    }
}
