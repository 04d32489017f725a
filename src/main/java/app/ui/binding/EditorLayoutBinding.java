package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.JDOKTrackReorderLayout;
import com.iqiyi.fry.quick.widget.JDOKTrackShortcut;
import com.iqiyi.fry.quick.widget.JDOKTransitionDockView;
import com.iqiyi.fry.quick.widget.OKClipEditor;
import com.iqiyi.fry.quick.widget.OKTrackModeLayout;
import com.iqiyi.fry.widget.JDCommonPanelContainer;
import com.iqiyi.fry.widget.JDEditorBottomMenu;
import com.iqiyi.jiandan.R;

/**
 * The view binding of res/layout/editor_layout.xml, the one-click editor's body that OKEditorLayout
 * binds once its layout is inflated: clip strip, track area, mode tabs, panels and bottom menu.
 */
public final class EditorLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OKClipEditor clipsArea;

  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final JDEditorBottomMenu bottomMenu;

  @NonNull
  public final View gotoEditBtn;

  @NonNull
  public final JDOKTransitionDockView transitionDock;

  @NonNull
  public final OKTrackModeLayout trackArea;

  @NonNull
  public final JDCommonPanelContainer panelContainer;

  @NonNull
  public final JDOKTrackShortcut trackShortcut;

  @NonNull
  public final JDOKTrackReorderLayout trackReorderView;

  @NonNull
  public final View modeTrackMark;

  private EditorLayoutBinding(@NonNull View rootView, @NonNull OKClipEditor clipsArea,
      @NonNull RadioGroup modeGroup, @NonNull JDEditorBottomMenu bottomMenu,
      @NonNull View gotoEditBtn, @NonNull JDOKTransitionDockView transitionDock,
      @NonNull OKTrackModeLayout trackArea, @NonNull JDCommonPanelContainer panelContainer,
      @NonNull JDOKTrackShortcut trackShortcut, @NonNull JDOKTrackReorderLayout trackReorderView,
      @NonNull View modeTrackMark) {
    this.rootView = rootView;
    this.clipsArea = clipsArea;
    this.modeGroup = modeGroup;
    this.bottomMenu = bottomMenu;
    this.gotoEditBtn = gotoEditBtn;
    this.transitionDock = transitionDock;
    this.trackArea = trackArea;
    this.panelContainer = panelContainer;
    this.trackShortcut = trackShortcut;
    this.trackReorderView = trackReorderView;
    this.modeTrackMark = modeTrackMark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Looks up each view by its id under rootView; a missing one is reported by its id name. */
  @NonNull
  public static EditorLayoutBinding bind(@NonNull View rootView) {
    OKClipEditor clipsArea = rootView.findViewById(R.id.clipsArea);
    RadioGroup modeGroup = rootView.findViewById(R.id.modeGroup);
    JDEditorBottomMenu bottomMenu = rootView.findViewById(R.id.bottomMenu);
    View gotoEditBtn = rootView.findViewById(R.id.gotoEditBtn);
    JDOKTransitionDockView transitionDock = rootView.findViewById(R.id.transitionDock);
    OKTrackModeLayout trackArea = rootView.findViewById(R.id.trackArea);
    JDCommonPanelContainer panelContainer = rootView.findViewById(R.id.panelContainer);
    JDOKTrackShortcut trackShortcut = rootView.findViewById(R.id.trackShortcut);
    JDOKTrackReorderLayout trackReorderView = rootView.findViewById(R.id.trackReorderView);
    View modeTrackMark = rootView.findViewById(R.id.modeTrackMark);
    View[] views = {clipsArea, modeGroup, bottomMenu, gotoEditBtn, transitionDock, trackArea,
        panelContainer, trackShortcut, trackReorderView, modeTrackMark};
    int[] ids = {R.id.clipsArea, R.id.modeGroup, R.id.bottomMenu, R.id.gotoEditBtn,
        R.id.transitionDock, R.id.trackArea, R.id.panelContainer, R.id.trackShortcut,
        R.id.trackReorderView, R.id.modeTrackMark};
    for (int i = 0; i < views.length; i++) {
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new EditorLayoutBinding(rootView, clipsArea, modeGroup, bottomMenu, gotoEditBtn,
        transitionDock, trackArea, panelContainer, trackShortcut, trackReorderView, modeTrackMark);
  }
}
