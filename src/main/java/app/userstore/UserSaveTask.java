/*
 * Carries the store and the user to be saved into an async database task, passing the result
 * callback on to AsyncDbTask.
 */
package app.userstore;

import com.iqiyi.passportsdk.model.UserInfo;

import passport.async.store.AsyncDbTask;

public class UserSaveTask extends AsyncDbTask {
    public final UserInfo userInfo;
    public final UserStore store;

    public UserSaveTask(UserStore store, ResultCallback callback,final UserInfo userInfo) {
        super(callback);
        this.store = store;
        this.userInfo = userInfo;
    }
}
