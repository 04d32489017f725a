package app.main.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.jiandan.R;

/**
 * The ratio panel (R.layout.view_edit_ratio_panel, merged into RatioPanelView): its title bar and
 * one button per canvas ratio; ratio169 is R.id.ratio_16_9 and so on.
 * Its layout is a merge, so it is only bound, never inflated alone.
 */
public final class ViewEditRatioPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CommonPanelTitleView ratioPanelTitle;

  @NonNull
  public final TextView ratioOriginal;

  @NonNull
  public final TextView ratio169;

  @NonNull
  public final TextView ratio916;

  @NonNull
  public final TextView ratio11;

  @NonNull
  public final TextView ratio34;

  @NonNull
  public final TextView ratio43;

  public ViewEditRatioPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonPanelTitleView ratioPanelTitle,
      @NonNull TextView ratioOriginal,
      @NonNull TextView ratio169,
      @NonNull TextView ratio916,
      @NonNull TextView ratio11,
      @NonNull TextView ratio34,
      @NonNull TextView ratio43) {
    this.root = rootView;
    this.ratioPanelTitle = ratioPanelTitle;
    this.ratioOriginal = ratioOriginal;
    this.ratio169 = ratio169;
    this.ratio916 = ratio916;
    this.ratio11 = ratio11;
    this.ratio34 = ratio34;
    this.ratio43 = ratio43;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ViewEditRatioPanelBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "ratioPanelTitle";
      CommonPanelTitleView ratioPanelTitle = rootView.findViewById(R.id.ratioPanelTitle);
      if (ratioPanelTitle == null) {
        break missing;
      }
      missingId = "ratioOriginal";
      TextView ratioOriginal = rootView.findViewById(R.id.ratioOriginal);
      if (ratioOriginal == null) {
        break missing;
      }
      missingId = "ratio_16_9";
      TextView ratio169 = rootView.findViewById(R.id.ratio_16_9);
      if (ratio169 == null) {
        break missing;
      }
      missingId = "ratio_9_16";
      TextView ratio916 = rootView.findViewById(R.id.ratio_9_16);
      if (ratio916 == null) {
        break missing;
      }
      missingId = "ratio_1_1";
      TextView ratio11 = rootView.findViewById(R.id.ratio_1_1);
      if (ratio11 == null) {
        break missing;
      }
      missingId = "ratio_3_4";
      TextView ratio34 = rootView.findViewById(R.id.ratio_3_4);
      if (ratio34 == null) {
        break missing;
      }
      missingId = "ratio_4_3";
      TextView ratio43 = rootView.findViewById(R.id.ratio_4_3);
      if (ratio43 == null) {
        break missing;
      }
      return new ViewEditRatioPanelBinding((ConstraintLayout) rootView, ratioPanelTitle, ratioOriginal, ratio169, ratio916, ratio11, ratio34, ratio43);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

