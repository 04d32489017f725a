/*
 * Binds a LinearLayout root holding a common panel title view and a numbered seek bar. The views
 * come either from the constructor or from the lookups bind runs under an existing root.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.fry.widget.NumberedMiddleSeekBar;

public final class PanelTitleBinding3 implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NumberedMiddleSeekBar seekBar;

    @NonNull
    public final CommonPanelTitleView titleView;

    /**
     * titleView comes before seekBar here, matching the lookup order in bind.
     */
    public PanelTitleBinding3(
            @NonNull LinearLayout rootView,
            @NonNull CommonPanelTitleView titleView,
            @NonNull NumberedMiddleSeekBar seekBar) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static PanelTitleBinding3 bind(@NonNull View rootView) {
    String missingId;
    // titleView is looked up first, so if both are missing the exception names titleView. The
    // LinearLayout cast below throws ClassCastException if rootView has another type.
    missing: {
      missingId = "titleView";
      CommonPanelTitleView titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        break missing;
      }
      missingId = "seekBar";
      NumberedMiddleSeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        break missing;
      }
      return new PanelTitleBinding3((LinearLayout) rootView, titleView, seekBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
