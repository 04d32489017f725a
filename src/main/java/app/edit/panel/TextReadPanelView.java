package app.edit.panel;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;

import app.clip.config.MediaFileHelper;

/**
 * The text-reading (timbre) panel EditPanelContainer shows for a subtitle. It keeps the text to
 * read, the id of the chosen voice, the storage voice previews are downloaded to and the editor's
 * callback, and holds the player of the voice preview that AudioPreviewListener starts once a
 * preview file is downloaded.
 */
public final class TextReadPanelView extends FrameLayout {

    /** The editor's side of the panel; EditPanelContainer.Callback2 takes it on. */
    public interface TextReadEditCallback {
    }

    public TextReadEditCallback mTextReadEditCallback;
    public MediaFileHelper mStoreManager;
    public String inputString;
    public String stoneId;
    /** The preview player; AudioPreviewListener releases the old one before it starts a new one. */
    public MediaPlayer mediaPlayer;

    public TextReadPanelView(Context context) {
        super(context);
    }

    public final void setMTextReadEditCallback(TextReadEditCallback callback) {
        this.mTextReadEditCallback = callback;
    }

    public final void setMStoreManager(MediaFileHelper storeManager) {
        this.mStoreManager = storeManager;
    }

    public final void setInputString(String inputString) {
        this.inputString = inputString;
    }

    public final void setStoneId(String stoneId) {
        this.stoneId = stoneId;
    }
}
