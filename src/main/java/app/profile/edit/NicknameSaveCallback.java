/*
 * Forwards a save result to the fragment's static handlers; the success string is not used, and
 * the failure data is passed on as it is.
 */
package app.profile.edit;

import org.velreren.video.module.icommunication.Callback;

public class NicknameSaveCallback extends Callback<String> {
    public final PhoneEditPersonalInfoUI fragment;

    public NicknameSaveCallback(final PhoneEditPersonalInfoUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String token) {
        PhoneEditPersonalInfoUI.onSaveSuccess(fragment);
    }

    @Override
    public void onFail(Object data) {
        PhoneEditPersonalInfoUI.onSaveFailed(fragment, data);
    }
}
