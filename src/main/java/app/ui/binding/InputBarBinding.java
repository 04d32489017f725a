package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds an externalMusicUrl bar: an EditText, an externalMusicUrlClear and a send button under a ConstraintLayout root.
 */
public final class InputBarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView externalMusicUrlClear;

  @NonNull
  public final EditText externalMusicUrl;

  @NonNull
  public final Button extractExternalMusic;

  /**
   * Arguments come in the order externalMusicUrl, externalMusicUrlClear, extractExternalMusic,
   * which differs from the field order.
   */
  public InputBarBinding(@NonNull ConstraintLayout rootView, @NonNull EditText externalMusicUrl,
      @NonNull ImageView externalMusicUrlClear, @NonNull Button extractExternalMusic) {
    this.rootView = rootView;
    this.externalMusicUrlClear = externalMusicUrlClear;
    this.externalMusicUrl = externalMusicUrl;
    this.extractExternalMusic = extractExternalMusic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
