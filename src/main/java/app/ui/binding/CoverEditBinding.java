/*
 * Turns the cover editor layout into one object of typed view references. inflate creates the view
 * tree and hands its root to bind. bind resolves fourteen children by id, one at a time, and
 * builds the binding only when all of them are present; otherwise it throws and returns nothing.
 * Callers then reach the views through the final fields, and getRoot returns the top
 * ConstraintLayout for placing in a fragment or activity.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.edit.editplayer.GestureStickerContainer;
import com.iqiyi.fry.publish.cover.view.CoverClickAreaView;
import com.iqiyi.fry.publish.cover.view.CoverEditPanelContainer;
import com.iqiyi.fry.publish.cover.view.CoverSelectItemView;
import com.iqiyi.jiandan.R;

/**
 * The cover editor: title bar with close and apply, the play area with the preview surface, the sticker container and the tap areas, the tool bar (text, sticker, change cover) and the edit panel (R.layout.fragment_cover_edit).
 */
public final class CoverEditBinding implements ViewBinding {
  /**
   * The view that bind received, which is the root of the inflated layout rather than any
   * looked-up child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout titleArea;

  @NonNull
  public final ImageView selectClose;

  @NonNull
  public final TextView selectApplication;

  @NonNull
  public final RelativeLayout playArea;

  @NonNull
  public final SurfaceView editVideoPlayer;

  @NonNull
  public final GestureStickerContainer playerStickerContainer;

  @NonNull
  public final CoverClickAreaView clickChangeArea;

  @NonNull
  public final View playClickArea;

  @NonNull
  public final View coverLoad;

  @NonNull
  public final ConstraintLayout editToolBg;

  @NonNull
  public final CoverSelectItemView addText;

  @NonNull
  public final CoverSelectItemView addSticker;

  @NonNull
  public final CoverSelectItemView changeCover;

  @NonNull
  public final CoverEditPanelContainer editingPanelContainer;

  public CoverEditBinding(@NonNull ConstraintLayout root,
      @NonNull RelativeLayout titleArea,
      @NonNull ImageView selectClose,
      @NonNull TextView selectApplication,
      @NonNull RelativeLayout playArea,
      @NonNull SurfaceView editVideoPlayer,
      @NonNull GestureStickerContainer playerStickerContainer,
      @NonNull CoverClickAreaView clickChangeArea,
      @NonNull View playClickArea,
      @NonNull View coverLoad,
      @NonNull ConstraintLayout editToolBg,
      @NonNull CoverSelectItemView addText,
      @NonNull CoverSelectItemView addSticker,
      @NonNull CoverSelectItemView changeCover,
      @NonNull CoverEditPanelContainer editingPanelContainer) {
    this.root = root;
    this.titleArea = titleArea;
    this.selectClose = selectClose;
    this.selectApplication = selectApplication;
    this.playArea = playArea;
    this.editVideoPlayer = editVideoPlayer;
    this.playerStickerContainer = playerStickerContainer;
    this.clickChangeArea = clickChangeArea;
    this.playClickArea = playClickArea;
    this.coverLoad = coverLoad;
    this.editToolBg = editToolBg;
    this.addText = addText;
    this.addSticker = addSticker;
    this.changeCover = changeCover;
    this.editingPanelContainer = editingPanelContainer;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the layout root's own layout parameters are dropped and the caller
   * must size the view when adding it.
   */
  @NonNull
  public static CoverEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, because inflate with attach set to true returns the parent
    // instead of the layout root; attaching afterwards keeps root pointing at the new view for
    // bind.
    View root = inflater.inflate(R.layout.fragment_cover_edit, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static CoverEditBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails it already holds that view's name for
    // the message.
    String missingId;
    // A labelled block: each failed lookup breaks out to the throw below, and only a run that
    // finds all fourteen views reaches the return inside.
    missing: {
      missingId = "titleArea";
      RelativeLayout titleArea = rootView.findViewById(R.id.titleArea);
      if (titleArea == null) {
        break missing;
      }
      missingId = "selectClose";
      ImageView selectClose = rootView.findViewById(R.id.selectClose);
      if (selectClose == null) {
        break missing;
      }
      missingId = "selectApplication";
      TextView selectApplication = rootView.findViewById(R.id.selectApplication);
      if (selectApplication == null) {
        break missing;
      }
      missingId = "playArea";
      RelativeLayout playArea = rootView.findViewById(R.id.playArea);
      if (playArea == null) {
        break missing;
      }
      missingId = "editVideoPlayer";
      SurfaceView editVideoPlayer = rootView.findViewById(R.id.editVideoPlayer);
      if (editVideoPlayer == null) {
        break missing;
      }
      missingId = "playerStickerContainer";
      GestureStickerContainer playerStickerContainer = rootView.findViewById(R.id.playerStickerContainer);
      if (playerStickerContainer == null) {
        break missing;
      }
      missingId = "clickChangeArea";
      CoverClickAreaView clickChangeArea = rootView.findViewById(R.id.clickChangeArea);
      if (clickChangeArea == null) {
        break missing;
      }
      missingId = "playClickArea";
      View playClickArea = rootView.findViewById(R.id.playClickArea);
      if (playClickArea == null) {
        break missing;
      }
      missingId = "coverLoad";
      View coverLoad = rootView.findViewById(R.id.coverLoad);
      if (coverLoad == null) {
        break missing;
      }
      missingId = "editToolBg";
      ConstraintLayout editToolBg = rootView.findViewById(R.id.editToolBg);
      if (editToolBg == null) {
        break missing;
      }
      missingId = "addText";
      CoverSelectItemView addText = rootView.findViewById(R.id.addText);
      if (addText == null) {
        break missing;
      }
      missingId = "addSticker";
      CoverSelectItemView addSticker = rootView.findViewById(R.id.addSticker);
      if (addSticker == null) {
        break missing;
      }
      missingId = "changeCover";
      CoverSelectItemView changeCover = rootView.findViewById(R.id.changeCover);
      if (changeCover == null) {
        break missing;
      }
      missingId = "editingPanelContainer";
      CoverEditPanelContainer editingPanelContainer = rootView.findViewById(R.id.editingPanelContainer);
      if (editingPanelContainer == null) {
        break missing;
      }
      // The root is cast to ConstraintLayout; a root of any other type throws ClassCastException
      // even though every child was found.
      return new CoverEditBinding((ConstraintLayout) rootView, titleArea, selectClose, selectApplication, playArea, editVideoPlayer, playerStickerContainer, clickChangeArea, playClickArea, coverLoad, editToolBg, addText, addSticker, changeCover, editingPanelContainer);
    }
    // Reached only through a break. Example: titleArea, selectClose and selectApplication are
    // found but playArea is not, so missingId is playArea and the message reads Missing required
    // view with ID: playArea; the later views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
