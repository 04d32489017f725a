/*
 * Builds a selection dock inside a given parent. The dock layout is inflated straight into the
 * parent, and the import button, import count text and selection RecyclerView are then looked up
 * from the parent itself. The parent, not the inflated layout, becomes rootView and is what
 * getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class SelectionDockBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView importButton;

  @NonNull
  public final TextView importCount;

  @NonNull
  public final RecyclerView selectionList;

  public SelectionDockBinding(@NonNull View rootView, @NonNull TextView importButton,
      @NonNull TextView importCount, @NonNull RecyclerView selectionList) {
    this.rootView = rootView;
    this.importButton = importButton;
    this.importCount = importCount;
    this.selectionList = selectionList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionDockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail fast with the message "parent", rather than
    // somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the layout to it and returns the parent, so the
    // return value is not needed. The lookups that follow search the whole parent, and a view with
    // a matching ID that the search reaches earlier would be returned instead.
    inflater.inflate(R.layout.layout_selection_dock, parent);
    // The first required view that is missing is reported by its ID name.
    String missingId;
    missingId: {
      TextView importButton = parent.findViewById(R.id.importBtn);
      if (importButton == null) {
        missingId = "importBtn";
        break missingId;
      }
      TextView importCount = parent.findViewById(R.id.importCount);
      if (importCount == null) {
        missingId = "importCount";
        break missingId;
      }
      RecyclerView selectionList = parent.findViewById(R.id.selectionRv);
      if (selectionList == null) {
        missingId = "selectionRv";
        break missingId;
      }
      return new SelectionDockBinding(parent, importButton, importCount, selectionList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
