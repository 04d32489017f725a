package base.widget;

import android.text.Editable;
import android.text.TextWatcher;

import psdk.view.PVCE;

/**
 * Watches the verification code box: redraws it on each change, and once all code digits are in,
 * hands the code to the box's input-finish listener.
 */
public class CodeTextWatcher implements TextWatcher {
    public final PVCE codeView;

    public CodeTextWatcher(PVCE codeView) {
        this.codeView = codeView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        codeView.invalidate();
        if (s.length() == codeView.codeNum && codeView.inputFinishListener != null) {
            codeView.inputFinishListener.onInputFinished(s.toString());
        }
    }
}
