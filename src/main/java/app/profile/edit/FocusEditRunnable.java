/*
 * Posted 100 ms late by NickSignEditDialog in signature mode. It focuses signEditText, puts the
 * cursor at the end and opens the keyboard.
 */
package app.profile.edit;

public class FocusEditRunnable implements Runnable {
    public final NickSignEditDialog dialog;

    public FocusEditRunnable(NickSignEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        NickSignEditDialog.focusEditText(dialog, dialog.signEditText);
    }
}
