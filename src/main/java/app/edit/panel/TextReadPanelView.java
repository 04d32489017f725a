package app.edit.panel;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;

import app.clip.config.MediaFileHelper;

/**
 * Text-reading (timbre) panel of the editor. It holds the text to be read, the chosen voice id,
 * the storage helper and the player of the current audio preview (AudioPreviewListener starts it
 * once the preview file is downloaded, and releases the one before).
 */
public final class TextReadPanelView extends FrameLayout {
    public MediaPlayer mediaPlayer;
    private TextReadEditCallback mTextReadEditCallback;
    private MediaFileHelper mStoreManager;
    private String inputString = "";
    private String stoneId = "";

    public TextReadPanelView(Context context) {
        super(context);
    }

    public void setMTextReadEditCallback(TextReadEditCallback callback) {
        this.mTextReadEditCallback = callback;
    }

    public void setMStoreManager(MediaFileHelper storeManager) {
        this.mStoreManager = storeManager;
    }

    public void setInputString(String inputString) {
        this.inputString = inputString;
    }

    public void setStoneId(String stoneId) {
        this.stoneId = stoneId;
    }

    public interface TextReadEditCallback {
    }
}
