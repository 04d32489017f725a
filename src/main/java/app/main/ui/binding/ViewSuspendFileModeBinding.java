package app.main.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * The floating film mode button (R.layout.view_suspend_file_mode, merged into
 * SuspendFilmModeView): its text.
 * Its layout is a merge, so it is only bound, never inflated alone.
 */
public final class ViewSuspendFileModeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView modeText;

  public ViewSuspendFileModeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView modeText) {
    this.root = rootView;
    this.modeText = modeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ViewSuspendFileModeBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "modeText";
      TextView modeText = rootView.findViewById(R.id.modeText);
      if (modeText == null) {
        break missing;
      }
      return new ViewSuspendFileModeBinding((RelativeLayout) rootView, modeText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

