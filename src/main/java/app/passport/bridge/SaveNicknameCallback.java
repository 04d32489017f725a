package app.passport.bridge;

import org.velreren.video.module.icommunication.Callback;

/**
 * Second step of a profile update that changes both icon and nickname: once the icon is saved,
 * the nickname is saved through checkByNameAsync with the caller's callback. A failed icon save
 * reaches the caller and the nickname is not sent.
 */
public class SaveNicknameCallback extends Callback<String> {
    public final PassportExtraModule3 owner;
    public final String nickname;
    public final Callback callback;

    public SaveNicknameCallback(PassportExtraModule3 owner, String nickname, Callback callback) {
        this.owner = owner;
        this.nickname = nickname;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        owner.checkByNameAsync(nickname, callback);
    }

    @Override
    public void onFail(Object error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }
}
