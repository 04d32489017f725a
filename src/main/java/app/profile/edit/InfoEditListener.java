/*
 * Declares callbacks that receive a changed nickname or signature.
 */
package app.profile.edit;

public interface InfoEditListener {
    void onNicknameChanged(String str);
    void onSignatureChanged(String str);
}
