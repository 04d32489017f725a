/*
 * A retry listener that, when it fires, replays a user-change notification on the session manager
 * with the flags it was built with.
 */
package passport.session;

import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.login2.RetryListener;

public class LoginCompletionTask implements RetryListener {
    public final UserSessionManager manager;
  public final boolean sendBroadcast;
  public final boolean notifyCallbacks;
  public final RetryListener callback;
  public final UserInfo userInfo;

  public LoginCompletionTask(UserSessionManager manager, UserInfo userInfo, boolean sendBroadcast, boolean notifyCallbacks, RetryListener callback) {
            this.manager = manager;
            this.userInfo = userInfo;
            this.sendBroadcast = sendBroadcast;
            this.notifyCallbacks = notifyCallbacks;
            this.callback = callback;
        }

        @Override
        public void onRetry() {
            // The manager's current user is read when the retry fires, not when the task is built,
            // and goes in as the new user. The stored userInfo is passed as the last user.
            // notifyUserChanged then calls the inner callback's onRetry when it finishes.
            this.manager.notifyUserChanged(this.manager.currentUser, this.userInfo, this.sendBroadcast, this.notifyCallbacks, this.callback);
        }
    }
