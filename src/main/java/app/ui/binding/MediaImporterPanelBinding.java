/*
 * Binds the media importer panel: a cancel text, a confirm button, a create-library text, a
 * library RecyclerView and a title text under a ConstraintLayout root. inflate always inflates
 * without a parent and checks eight child IDs in order. It throws naming the first missing one,
 * and otherwise builds the binding. This code never attaches the panel; the caller adds getRoot()
 * to whatever container shows it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class MediaImporterPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView createNewLibraryBtn;

  @NonNull
  public final RecyclerView libraryList;

  @NonNull
  public final TextView title;

  public MediaImporterPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomBtnLayout, @NonNull TextView cancel, @NonNull Button confirm,
      @NonNull TextView createNewLibraryBtn, @NonNull RecyclerView libraryList,
      @NonNull ConstraintLayout panel, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.createNewLibraryBtn = createNewLibraryBtn;
    this.libraryList = libraryList;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no layout params for the root, so size and position come
   * from the container the caller later adds it to.
   */
  @NonNull
  public static MediaImporterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_media_importer_panel, null, false);
    // The first required view that is missing is reported by its ID name.
    String missingId;
    // Lookups stop at the first miss. For example, if confirm is absent, createNewLibraryBtn and
    // the later IDs are never searched, and the message names confirm.
    missingId: {
      RelativeLayout bottomBtnLayout = root.findViewById(R.id.bottomBtnLayout);
      if (bottomBtnLayout == null) {
        missingId = "bottomBtnLayout";
        break missingId;
      }
      TextView cancel = root.findViewById(R.id.cancel);
      if (cancel == null) {
        missingId = "cancel";
        break missingId;
      }
      Button confirm = root.findViewById(R.id.confirm);
      if (confirm == null) {
        missingId = "confirm";
        break missingId;
      }
      TextView createNewLibraryBtn = root.findViewById(R.id.createNewLibraryBtn);
      if (createNewLibraryBtn == null) {
        missingId = "createNewLibraryBtn";
        break missingId;
      }
      RecyclerView libraryList = root.findViewById(R.id.libraryList);
      if (libraryList == null) {
        missingId = "libraryList";
        break missingId;
      }
      ConstraintLayout panel = root.findViewById(R.id.panel);
      if (panel == null) {
        missingId = "panel";
        break missingId;
      }
      // The title ID comes from a different R class than the other IDs here, so this lookup
      // depends on that class's value matching the title view in this layout.
      TextView title = root.findViewById(com.bun.miitmdid.R.id.title);
      if (title == null) {
        missingId = "title";
        break missingId;
      }
      RelativeLayout titleLayout = root.findViewById(R.id.titleLayout);
      if (titleLayout == null) {
        missingId = "titleLayout";
        break missingId;
      }
      // The cast requires the layout's top view to be a ConstraintLayout.
      return new MediaImporterPanelBinding((ConstraintLayout) root, bottomBtnLayout, cancel,
          confirm, createNewLibraryBtn, libraryList, panel, title, titleLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
