/*
 * Keeps the process's signed-in user behind a read-write lock and spreads news when that user
 * changes. setCurrentUser swaps the user under the write lock and may then save it through the
 * user store. notifyUserChanged sends a local broadcast with the new and last users. Only when
 * that broadcast is requested does it also tell the login callbacks, and it re-registers the main
 * callback when the user id really changed. The broadcast manager is built lazily once an
 * application context exists. Every notification ends by storing the VIP flag and firing the
 * optional retry listener.
 */
package passport.session;

import android.content.Intent;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.video.module.icommunication.ModuleManager;

import app.login.finger.StringUtils;
import app.user.session.PlayerConfig;
import app.passport.bridge.api.LoginCallback;
import app.passport.bridge.store.UserDataStore;
import app.passport.login2.LoginManager;
import app.passport.login2.RetryListener;
import app.passport.login2.modules.UserSessionModules;
import app.userstore.UserStore;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;

public final class UserSessionManager {
  //用来记录当前用户
  public UserInfo currentUser;
  //本地广播管理器
  public androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;
 //读写锁，默认是非公平的
 public final ReentrantReadWriteLock userLock;
  /**
   * Used by setCurrentUser to save the user. It is cast to UserStore there, so it must be one and
   * must be set before any save is requested.
   */
  public UserDataStore userListener;

 public static volatile UserSessionManager instance;

 /**
  * Double-checked locking: the volatile field publishes the fully built instance to other threads,
  * and the class lock stops two first callers from each creating one.
  */
 public static UserSessionManager getInstance() {
   if (instance == null) {
    synchronized (UserSessionManager.class) {
     if (instance == null) {
      instance = new UserSessionManager();
     }
    }
   }
   return instance;
  }

  public final void setCurrentUser(UserInfo user, boolean shouldSave) {

    //获取写锁,只允许一个线程进入操作
    this.userLock.writeLock().lock();

      // The lock is released in finally, so it is never left held.
      try {
          this.currentUser = user;
      } finally {
          userLock.writeLock().unlock();
      }
    //修改用户信息时是否需要把用户信息保存到本地
    if (shouldSave) {
      // Saving runs outside the lock. With shouldSave false, only the in-memory user changes.
      UserDataStore listener = this.userListener;
      UserInfo savedUser = this.currentUser;
       ((UserStore) listener).saveUser(savedUser);
    }

  }

  /**
   * Readers take this lock to see the user last written under the write lock.
   */
  public ReentrantReadWriteLock.ReadLock getReadLock() {
    return this.userLock.readLock();
  }
  // 构造函数
  public UserSessionManager() {
    // The broadcast manager is built here only if an application context already exists. Otherwise
    // it stays null and notifyUserChanged builds it on first use.
    if (PassportApi.getAppContext() != null && PassportApi.getAppContext().getApplicationContext() != null) {
        this.localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(PassportApi.getAppContext());
      }
    //读写锁，默认是非公平的
    this.userLock = new ReentrantReadWriteLock();
  }

  /**
   * The callback flag counts only when shouldSendBroadcast is true, because the callback block
   * sits inside the broadcast branch. For example, (a, b, false, true, r) sends no broadcast and
   * notifies no callback, but still stores IS_VIP and runs r.
   */
  public final void notifyUserChanged(UserInfo newUser, UserInfo lastUser, boolean shouldSendBroadcast, boolean shouldNotifyCallbacks, RetryListener callback) {
    if (shouldSendBroadcast) {
      //发送本地广播，携带新旧用户信息
      Intent intent = new Intent("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED");
      intent.putExtra("com.iqiyi.passportsdk.EXTRA_NEW_USER", newUser);
      intent.putExtra("com.iqiyi.passportsdk.EXTRA_LAST_USER", lastUser);
      androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager = this.localBroadcastManager;
      // Starts true and is cleared below when the user ids show no switch.
      boolean userChanged = true;
      if (broadcastManager != null) {
        broadcastManager.sendBroadcast(intent);
      } else {
        // A second chance to build the manager if the context was missing at construction. If it
        // is still missing, the broadcast is dropped.
        boolean created;
        if (PassportApi.getAppContext() != null && PassportApi.getAppContext().getApplicationContext() != null) {
          this.localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(PassportApi.getAppContext());
          created = true;
        } else {
          created = false;
        }
        if (created) {
          androidx.localbroadcastmanager.content.LocalBroadcastManager newManager = this.localBroadcastManager;
          if (newManager != null) {
            newManager.sendBroadcast(intent);
          }
        }
      }

      if (shouldNotifyCallbacks) {
        LoginManager loginManager = LoginManager.getInstance();
        // When business events go through the module manager, a PlayerConfig(3) event is also
        // posted.
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
          ModuleManager.getInstance().sendEvent(new PlayerConfig(3));
        }
        LoginCallback loginCallback = loginManager.callback;
        if (loginCallback != null) {
          loginCallback.onUserInfoChanged();
        }
        // Each non-null registered callback hears the change. The module-wide notify runs only
        // when the list exists.
        List<LoginCallback> callbacks = UserSessionModules.INSTANCE.loginCallbacks;
        if (callbacks != null) {
          for (LoginCallback item : callbacks) {
            if (item != null) {
              item.onUserInfoChanged();
            }
          }
          UserSessionModules.INSTANCE.notifyUserInfoChanged();
        }
        //只有新旧用户的 userId 不同时才算切换了用户
        if (newUser != null && lastUser != null && newUser.getLoginResponse() != null && lastUser.getLoginResponse() != null) {
          // A switch counts only when both users have a login response and the new id is non-empty
          // and differs from the old one. Ids "42" and "42" give no switch, "42" and "7" give a
          // switch, and an empty new id gives no switch.
          String userId = newUser.getLoginResponse().getUserId();
          String lastUserId = lastUser.getLoginResponse().getUserId();
          if (StringUtils.isEmpty(userId) || android.text.TextUtils.equals(userId, lastUserId)) {
            userChanged = false;
          }
        } else {
          userChanged = false;
        }

        // On a real switch, registerSelf is called on the main login callback.
        if (userChanged) {
          LoginCallback changedCallback = LoginManager.getInstance().callback;
          if (changedCallback != null) {
            changedCallback.registerSelf();
          }
        }
      }
    }
		// Runs on every call, whatever the flags: the current VIP state is saved as IS_VIP in the
		// bi4sdk store.
		PassportUtils.putBooleanValue("IS_VIP", PassportUtils.isVip(), "bi4sdk");
		// The retry listener fires last, after the broadcast and callbacks. A LoginCompletionTask
		// passed here replays this method for its own inner listener.
		if(callback!=null) {
      callback.onRetry();
    }
  }
}
