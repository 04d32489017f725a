/*
 * Dialog key listener that returns true for every key, so the dialog consumes back presses too.
 */
package app.webcontainer.calendar;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //返回为true，系统不处理，只是监听键盘的值。
        return true;
    }
}
