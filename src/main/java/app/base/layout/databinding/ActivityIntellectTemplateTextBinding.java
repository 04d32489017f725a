// Generated-code shape: the view binding of res/layout/activity_intellect_template_text.xml, as ViewBinding writes it.
package app.base.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.SurfaceView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.template.view.DateChoiceView;
import com.iqiyi.fry.ui.JDStatePtrListLayout2;
import com.iqiyi.jiandan.R;

public final class ActivityIntellectTemplateTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout surfaceViewLayout;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final FrameLayout maskAll;

  @NonNull
  public final JDStatePtrListLayout2 ptrListLayout;

  @NonNull
  public final RecyclerView speedRecycleView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View mask;

  @NonNull
  public final View dataOk;

  @NonNull
  public final FrameLayout dateArea;

  @NonNull
  public final DateChoiceView datePickerView;

  @NonNull
  public final TextView delSignatureText;

  @NonNull
  public final Button templateConfirmBtn;

  @NonNull
  public final FrameLayout applyAll;

  @NonNull
  public final ImageView dataClose;

  @NonNull
  public final FrameLayout indicatorLayout;

  private ActivityIntellectTemplateTextBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout surfaceViewLayout, @NonNull SurfaceView surfaceView, @NonNull FrameLayout maskAll, @NonNull JDStatePtrListLayout2 ptrListLayout, @NonNull RecyclerView speedRecycleView, @NonNull ImageView ivBack, @NonNull View mask, @NonNull View dataOk, @NonNull FrameLayout dateArea, @NonNull DateChoiceView datePickerView, @NonNull TextView delSignatureText, @NonNull Button templateConfirmBtn, @NonNull FrameLayout applyAll, @NonNull ImageView dataClose, @NonNull FrameLayout indicatorLayout) {
    this.rootView = rootView;
    this.surfaceViewLayout = surfaceViewLayout;
    this.surfaceView = surfaceView;
    this.maskAll = maskAll;
    this.ptrListLayout = ptrListLayout;
    this.speedRecycleView = speedRecycleView;
    this.ivBack = ivBack;
    this.mask = mask;
    this.dataOk = dataOk;
    this.dateArea = dateArea;
    this.datePickerView = datePickerView;
    this.delSignatureText = delSignatureText;
    this.templateConfirmBtn = templateConfirmBtn;
    this.applyAll = applyAll;
    this.dataClose = dataClose;
    this.indicatorLayout = indicatorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntellectTemplateTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntellectTemplateTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intellect_template_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntellectTemplateTextBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.surfaceViewLayout;
      FrameLayout surfaceViewLayout = rootView.findViewById(resId);
      if (surfaceViewLayout == null) {
        break missingId;
      }
      resId = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(resId);
      if (surfaceView == null) {
        break missingId;
      }
      resId = R.id.maskAll;
      FrameLayout maskAll = rootView.findViewById(resId);
      if (maskAll == null) {
        break missingId;
      }
      resId = R.id.ptrListLayout;
      JDStatePtrListLayout2 ptrListLayout = rootView.findViewById(resId);
      if (ptrListLayout == null) {
        break missingId;
      }
      resId = R.id.speedRecycleView;
      RecyclerView speedRecycleView = rootView.findViewById(resId);
      if (speedRecycleView == null) {
        break missingId;
      }
      resId = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(resId);
      if (ivBack == null) {
        break missingId;
      }
      resId = R.id.mask;
      View mask = rootView.findViewById(resId);
      if (mask == null) {
        break missingId;
      }
      resId = R.id.dataOk;
      View dataOk = rootView.findViewById(resId);
      if (dataOk == null) {
        break missingId;
      }
      resId = R.id.dateArea;
      FrameLayout dateArea = rootView.findViewById(resId);
      if (dateArea == null) {
        break missingId;
      }
      resId = R.id.datePickerView;
      DateChoiceView datePickerView = rootView.findViewById(resId);
      if (datePickerView == null) {
        break missingId;
      }
      resId = R.id.delSignatureText;
      TextView delSignatureText = rootView.findViewById(resId);
      if (delSignatureText == null) {
        break missingId;
      }
      resId = R.id.template_confirm_btn;
      Button templateConfirmBtn = rootView.findViewById(resId);
      if (templateConfirmBtn == null) {
        break missingId;
      }
      resId = R.id.applyAll;
      FrameLayout applyAll = rootView.findViewById(resId);
      if (applyAll == null) {
        break missingId;
      }
      resId = R.id.dataClose;
      ImageView dataClose = rootView.findViewById(resId);
      if (dataClose == null) {
        break missingId;
      }
      resId = R.id.indicatorLayout;
      FrameLayout indicatorLayout = rootView.findViewById(resId);
      if (indicatorLayout == null) {
        break missingId;
      }
      return new ActivityIntellectTemplateTextBinding((LinearLayout) rootView, surfaceViewLayout, surfaceView, maskAll, ptrListLayout, speedRecycleView, ivBack, mask, dataOk, dateArea, datePickerView, delSignatureText, templateConfirmBtn, applyAll, dataClose, indicatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
