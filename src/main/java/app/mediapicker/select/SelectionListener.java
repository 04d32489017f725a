/*
 * Callbacks for a selection flow: cancel, confirm, dismiss, a chosen file path, and index or range
 * changes.
 */
package app.mediapicker.select;

public interface SelectionListener {
    void onCancel();
    void onConfirm();
    void onDismiss();
    void onFileSelected(int index, String filepath);
    void onIndexChanged(int newIndex);
    void onRangeChanged(int startIndex, int endIndex);
}
