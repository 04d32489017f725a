package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.fry.publish.JDCheckedLabel;

/**
 * The views of the media library editor dialog (R.layout.layout_media_library_editor_dialog):
 * cover and its upload button, name and description inputs with their counters, the option
 * check, the verifying tag and the cancel/confirm buttons. MediaLibraryEditorDialog looks them up
 * and passes them in the layout's order.
 */
public final class StarSelector implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView addCoverTv;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final JDCheckedLabel checkOption;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ExtendEditText descInputET;

  @NonNull
  public final TextView descTextNum;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final ExtendEditText nameInputET;

  @NonNull
  public final TextView nameTextNum;

  @NonNull
  public final View textMask;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ConstraintLayout uploadIconBtn;

  @NonNull
  public final RelativeLayout verifyingTag;

  public StarSelector(@NonNull RelativeLayout rootView,
      @NonNull TextView addCoverTv,
      @NonNull TextView cancelBtn,
      @NonNull JDCheckedLabel checkOption,
      @NonNull TextView confirmBtn,
      @NonNull ImageView cover,
      @NonNull ExtendEditText descInputET,
      @NonNull TextView descTextNum,
      @NonNull Guideline guideLine1,
      @NonNull Guideline guideLine2,
      @NonNull ExtendEditText nameInputET,
      @NonNull TextView nameTextNum,
      @NonNull View textMask,
      @NonNull TextView titleTv,
      @NonNull ConstraintLayout uploadIconBtn,
      @NonNull RelativeLayout verifyingTag) {
    this.rootView = rootView;
    this.addCoverTv = addCoverTv;
    this.cancelBtn = cancelBtn;
    this.checkOption = checkOption;
    this.confirmBtn = confirmBtn;
    this.cover = cover;
    this.descInputET = descInputET;
    this.descTextNum = descTextNum;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.nameInputET = nameInputET;
    this.nameTextNum = nameTextNum;
    this.textMask = textMask;
    this.titleTv = titleTv;
    this.uploadIconBtn = uploadIconBtn;
    this.verifyingTag = verifyingTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
