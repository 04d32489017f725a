/*
 * Posted 100 ms late by NickSignEditDialog in nickname mode. It focuses the nickname input, puts
 * the cursor at the end and opens the keyboard.
 */
package app.profile.edit;

public class FocusSignRunnable implements Runnable {
    public final NickSignEditDialog dialog;

    public FocusSignRunnable(NickSignEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        NickSignEditDialog.focusEditText(dialog, dialog.nickHelper.nicknameInput);
    }
}
