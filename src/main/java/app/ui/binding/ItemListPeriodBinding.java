package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * One row of the period list (R.layout.item_list_period): cover, title, description and the
 * selection box.
 */
public final class ItemListPeriodBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final ImageView selectBox;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView textPeriod;

  public ItemListPeriodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageHead,
      @NonNull ImageView selectBox,
      @NonNull TextView textDes,
      @NonNull TextView textPeriod) {
    this.root = rootView;
    this.imageHead = imageHead;
    this.selectBox = selectBox;
    this.textDes = textDes;
    this.textPeriod = textPeriod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemListPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ItemListPeriodBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "imageHead";
      ImageView imageHead = rootView.findViewById(R.id.imageHead);
      if (imageHead == null) {
        break missing;
      }
      missingId = "selectBox";
      ImageView selectBox = rootView.findViewById(R.id.selectBox);
      if (selectBox == null) {
        break missing;
      }
      missingId = "textDes";
      TextView textDes = rootView.findViewById(R.id.textDes);
      if (textDes == null) {
        break missing;
      }
      missingId = "textPeriod";
      TextView textPeriod = rootView.findViewById(R.id.textPeriod);
      if (textPeriod == null) {
        break missing;
      }
      return new ItemListPeriodBinding((RelativeLayout) rootView, imageHead, selectBox, textDes, textPeriod);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

