/*
 * Inflates or binds a layout with an image, a tag text and a description text under a
 * ConstraintLayout root. Both inflate overloads end in bind, which checks the three children in
 * order, and getRoot is typed as ConstraintLayout so callers need no cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.ui.widget.JDTextView;
import com.iqiyi.jiandan.R;

/**
 * A template card of the creation tab: cover, type tag and title (R.layout.item_creation_template).
 */
public final class JDTextCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView templateIv;

  @NonNull
  public final TextView typeTagTv;

  @NonNull
  public final JDTextView templateDescTv;

  public JDTextCardBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView templateIv,
      @NonNull TextView typeTagTv,
      @NonNull JDTextView templateDescTv) {
    this.root = root;
    this.templateIv = templateIv;
    this.typeTagTv = typeTagTv;
    this.templateDescTv = templateDescTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static JDTextCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JDTextCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout params because attach is false; the view is added
    // to parent afterwards only on request, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_creation_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static JDTextCardBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "templateIv";
      ImageView templateIv = rootView.findViewById(R.id.templateIv);
      if (templateIv == null) {
        break missing;
      }
      missingId = "typeTagTv";
      TextView typeTagTv = rootView.findViewById(R.id.typeTagTv);
      if (typeTagTv == null) {
        break missing;
      }
      missingId = "templateDescTv";
      JDTextView templateDescTv = rootView.findViewById(R.id.templateDescTv);
      if (templateDescTv == null) {
        break missing;
      }
      return new JDTextCardBinding((ConstraintLayout) rootView, templateIv, typeTagTv, templateDescTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
