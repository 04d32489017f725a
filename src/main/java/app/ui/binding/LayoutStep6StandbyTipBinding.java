package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * The tip cell of the step-6 standby list (R.layout.layout_step6_standby_tip).
 */
public final class LayoutStep6StandbyTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tipTv;

  public LayoutStep6StandbyTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tipTv) {
    this.root = rootView;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutStep6StandbyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStep6StandbyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_step6_standby_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static LayoutStep6StandbyTipBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "tipTv";
      TextView tipTv = rootView.findViewById(R.id.tipTv);
      if (tipTv == null) {
        break missing;
      }
      return new LayoutStep6StandbyTipBinding((ConstraintLayout) rootView, tipTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

