/*
 * Forwards the outcome of a save request to the fragment's static handlers and passes the failure
 * data through unchanged.
 */
package app.profile.edit;

import org.velreren.video.module.icommunication.Callback;

public class EditSaveCallback extends Callback<String> {
    public final PhoneEditPersonalInfoUI fragment;

    public EditSaveCallback(final PhoneEditPersonalInfoUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        PhoneEditPersonalInfoUI.onSaveSuccess(fragment);
    }

    @Override
    public void onFail(Object data) {
        PhoneEditPersonalInfoUI.onSaveFailed(fragment, data);
    }
}
