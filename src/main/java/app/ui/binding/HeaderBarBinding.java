/*
 * Holds three views found under a root View, an ImageView and two TextViews, and its static bind
 * does that search, checking each id in turn. The root is kept as a plain View, so bind accepts
 * any root type without a cast.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The video end view's header (R.layout.video_end_edit_layout): its icon, its text button and the
 * editable end text.
 */
public final class HeaderBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textContent;

  public HeaderBarBinding(@NonNull View rootView,
      @NonNull ImageView iconView,
      @NonNull TextView textView,
      @NonNull TextView textContent) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static HeaderBarBinding bind(@NonNull View rootView) {
    // missingId names the view about to be looked up, so a break leaves it holding the first
    // absent id. For example, with iconView found and textView null, the message ends in
    // "textView" and textContent is never searched.
    String missingId;
    missing: {
      missingId = "iconView";
      ImageView iconView = rootView.findViewById(R.id.iconView);
      if (iconView == null) {
        break missing;
      }
      missingId = "textView";
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missing;
      }
      missingId = "textContent";
      TextView textContent = rootView.findViewById(R.id.textContent);
      if (textContent == null) {
        break missing;
      }
      return new HeaderBarBinding(rootView, iconView, textView, textContent);
    }
    // Reached only by a break, because the successful path returns inside the labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
