package app.passport.bridge.store;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Keeps the signed-in user on the device so that the next start finds it.
 */
public interface UserDataStore {

    void saveUser(UserInfo userInfo);

    UserInfo getLatestUser();
}
