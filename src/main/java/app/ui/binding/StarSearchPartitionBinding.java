/*
 * Inflates a partition header whose root is a TextView and binds it. inflate optionally attaches
 * the view to the parent, finds partitionText by ID and throws if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

public final class StarSearchPartitionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView partitionText;

  public StarSearchPartitionBinding(@NonNull TextView rootView, @NonNull TextView partitionText) {
    this.rootView = rootView;
    this.partitionText = partitionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StarSearchPartitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the TextView itself; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_star_search_partition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById also checks the view it is called on, so if the root TextView carries this ID,
    // partitionText and rootView are the same object.
    TextView partitionText = (TextView) root.findViewById(R.id.partitionText);
    if (partitionText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("partitionText"));
    }

    // The cast runs after the lookup; a root that is not a TextView throws ClassCastException.
    return new StarSearchPartitionBinding((TextView) root, partitionText);
  }
}
