/*
 * Text watcher that asks the tag panel given at construction to refresh its state on every text
 * change; the before-change and after-change callbacks do nothing.
 */
package app.publish;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeWatcher implements TextWatcher {
    public final TagPanel panel;

    public TextChangeWatcher(TagPanel tagPanel) {
        this.panel = tagPanel;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // This runs on every keystroke, so refreshState should stay cheap.
        this.panel.refreshState();
    }
}
