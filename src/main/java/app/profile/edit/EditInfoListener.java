/*
 * Keeps a reference to the nickname edit page for the adapter's nickname selection callback.
 */
package app.profile.edit;

public class EditInfoListener implements NicknameAdapter.NicknameSelectCallback {
    public final NicknameEditFragment fragment;

    public EditInfoListener(NicknameEditFragment fragment) {
        this.fragment = fragment;
    }
}
