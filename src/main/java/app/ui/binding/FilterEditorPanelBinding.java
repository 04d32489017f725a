package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.panel.FilterTabLayout;
import com.iqiyi.fry.ui.JDWeakErrorLayout;
import com.iqiyi.jiandan.R;

/**
 * Binding for view_filter_editor_panel, the layout of FilterEditorPanel.
 */
public final class FilterEditorPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TextView filterImportChain;
  @NonNull
  public final SeekBar filterIntensity;
  @NonNull
  public final View filterApplyGroup;
  @NonNull
  public final TextView filterConfirm;
  @NonNull
  public final FilterTabLayout filterTabs;
  @NonNull
  public final RecyclerView filterList;
  @NonNull
  public final JDWeakErrorLayout filterError;

  public FilterEditorPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterImportChain, @NonNull SeekBar filterIntensity,
      @NonNull View filterApplyGroup, @NonNull TextView filterConfirm,
      @NonNull FilterTabLayout filterTabs, @NonNull RecyclerView filterList,
      @NonNull JDWeakErrorLayout filterError) {
    this.rootView = rootView;
    this.filterImportChain = filterImportChain;
    this.filterIntensity = filterIntensity;
    this.filterApplyGroup = filterApplyGroup;
    this.filterConfirm = filterConfirm;
    this.filterTabs = filterTabs;
    this.filterList = filterList;
    this.filterError = filterError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the layout into the parent and attaches it. */
  @NonNull
  public static FilterEditorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.view_filter_editor_panel, parent, false);
    parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FilterEditorPanelBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.filterImportChain, R.id.filterIntensity, R.id.filterApplyGroup,
        R.id.filterConfirm, R.id.filterTabs, R.id.filterList, R.id.filterError};
    String[] names = {"filterImportChain", "filterIntensity", "filterApplyGroup", "filterConfirm",
        "filterTabs", "filterList", "filterError"};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(names[i]));
      }
    }
    return new FilterEditorPanelBinding((LinearLayout) rootView, (TextView) views[0],
        (SeekBar) views[1], views[2], (TextView) views[3], (FilterTabLayout) views[4],
        (RecyclerView) views[5], (JDWeakErrorLayout) views[6]);
  }
}
