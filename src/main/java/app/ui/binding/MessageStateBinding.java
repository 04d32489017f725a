/*
 * Inflates a message-state layout and binds its button, image and text. inflate creates the view
 * tree, optionally adds it to the parent, then finds each view by ID, throwing on the first one
 * absent, and passes them to the constructor; getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.jiandan.R;

public final class MessageStateBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  public MessageStateBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView image, @NonNull TextView text) {
    this.root = rootView;
    this.button = button;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MessageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent still supplies the root's layout params, and inflate returns
    // the new view rather than parent.
    View root = inflater.inflate(R.layout.layout_messge_state, parent, false);
    // A true attachToParent needs a non-null parent or addView throws; the view is added before
    // the lookups, so it stays attached if one then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its ID name first, so a failed lookup reports that name.
    String missingId;
    missing: {
      missingId = "btn";
      Button button = (Button) root.findViewById(R.id.btn);
      if (button == null) {
        break missing;
      }

      missingId = "image";
      ImageView image = (ImageView) root.findViewById(com.bun.miitmdid.R.id.image);
      if (image == null) {
        break missing;
      }

      missingId = "txt";
      TextView text = (TextView) root.findViewById(R.id.txt);
      if (text == null) {
        break missing;
      }

      return new MessageStateBinding((ConstraintLayout) root, button, image, text);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
