// Generated-code shape: the view binding of res/layout/video_capture_fragment_layout.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.capture.widget.BeautyPanel;
import com.iqiyi.fry.capture.widget.CountDownView;
import com.iqiyi.fry.capture.widget.FilterPanel;
import com.iqiyi.fry.capture.widget.GridTabView;
import com.iqiyi.fry.capture.widget.SVRecordButton;
import com.iqiyi.fry.capture.widget.StickerPanel;
import com.iqiyi.fry.main.widget.JDMarqueeTextView;
import com.iqiyi.jiandan.R;

public final class VideoCaptureFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View fullMode;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final GLSurfaceView cameraGlview;

  @NonNull
  public final View modePicker;

  @NonNull
  public final FrameLayout panelLayout;

  @NonNull
  public final StickerPanel stickerPanel;

  @NonNull
  public final SVRecordButton svRecordButton;

  @NonNull
  public final BeautyPanel beautyPanelLayer;

  @NonNull
  public final FilterPanel filterPanelLayout;

  @NonNull
  public final TextView recordingTime;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CountDownView countDownView;

  @NonNull
  public final View ivFlash;

  @NonNull
  public final View tvFilterHintVer;

  @NonNull
  public final TextView tvFilterNameHintVer;

  @NonNull
  public final TextView tvFilterDescHintVer;

  @NonNull
  public final View ivCountdown;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View svMusicLayer;

  @NonNull
  public final ImageView switchCameraLayer;

  @NonNull
  public final View filtersLayer;

  @NonNull
  public final View panelPlaceholder;

  @NonNull
  public final View beautyLayer;

  @NonNull
  public final View stickerLayer;

  @NonNull
  public final View flashLayer;

  @NonNull
  public final View countdownLayer;

  @NonNull
  public final View seedMultiLayer;

  @NonNull
  public final TextView tvSeedMulti;

  @NonNull
  public final GridTabView multiSpeedTab;

  @NonNull
  public final View choseMusic;

  @NonNull
  public final View verticalMask;

  @NonNull
  public final ImageView svMusicIcon;

  @NonNull
  public final JDMarqueeTextView svMusicText;

  private VideoCaptureFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull View fullMode, @NonNull FrameLayout topLayout, @NonNull GLSurfaceView cameraGlview, @NonNull View modePicker, @NonNull FrameLayout panelLayout, @NonNull StickerPanel stickerPanel, @NonNull SVRecordButton svRecordButton, @NonNull BeautyPanel beautyPanelLayer, @NonNull FilterPanel filterPanelLayout, @NonNull TextView recordingTime, @NonNull TextView tvNextStep, @NonNull Button deleteBtn, @NonNull ImageView ivBack, @NonNull CountDownView countDownView, @NonNull View ivFlash, @NonNull View tvFilterHintVer, @NonNull TextView tvFilterNameHintVer, @NonNull TextView tvFilterDescHintVer, @NonNull View ivCountdown, @NonNull TextView tvCountdown, @NonNull ImageView ivSticker, @NonNull SeekBar seekBar, @NonNull View svMusicLayer, @NonNull ImageView switchCameraLayer, @NonNull View filtersLayer, @NonNull View panelPlaceholder, @NonNull View beautyLayer, @NonNull View stickerLayer, @NonNull View flashLayer, @NonNull View countdownLayer, @NonNull View seedMultiLayer, @NonNull TextView tvSeedMulti, @NonNull GridTabView multiSpeedTab, @NonNull View choseMusic, @NonNull View verticalMask, @NonNull ImageView svMusicIcon, @NonNull JDMarqueeTextView svMusicText) {
    this.rootView = rootView;
    this.fullMode = fullMode;
    this.topLayout = topLayout;
    this.cameraGlview = cameraGlview;
    this.modePicker = modePicker;
    this.panelLayout = panelLayout;
    this.stickerPanel = stickerPanel;
    this.svRecordButton = svRecordButton;
    this.beautyPanelLayer = beautyPanelLayer;
    this.filterPanelLayout = filterPanelLayout;
    this.recordingTime = recordingTime;
    this.tvNextStep = tvNextStep;
    this.deleteBtn = deleteBtn;
    this.ivBack = ivBack;
    this.countDownView = countDownView;
    this.ivFlash = ivFlash;
    this.tvFilterHintVer = tvFilterHintVer;
    this.tvFilterNameHintVer = tvFilterNameHintVer;
    this.tvFilterDescHintVer = tvFilterDescHintVer;
    this.ivCountdown = ivCountdown;
    this.tvCountdown = tvCountdown;
    this.ivSticker = ivSticker;
    this.seekBar = seekBar;
    this.svMusicLayer = svMusicLayer;
    this.switchCameraLayer = switchCameraLayer;
    this.filtersLayer = filtersLayer;
    this.panelPlaceholder = panelPlaceholder;
    this.beautyLayer = beautyLayer;
    this.stickerLayer = stickerLayer;
    this.flashLayer = flashLayer;
    this.countdownLayer = countdownLayer;
    this.seedMultiLayer = seedMultiLayer;
    this.tvSeedMulti = tvSeedMulti;
    this.multiSpeedTab = multiSpeedTab;
    this.choseMusic = choseMusic;
    this.verticalMask = verticalMask;
    this.svMusicIcon = svMusicIcon;
    this.svMusicText = svMusicText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCaptureFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCaptureFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_capture_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCaptureFragmentLayoutBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.fullMode;
      View fullMode = rootView.findViewById(resId);
      if (fullMode == null) {
        break missingId;
      }
      resId = R.id.topLayout;
      FrameLayout topLayout = rootView.findViewById(resId);
      if (topLayout == null) {
        break missingId;
      }
      resId = R.id.cameraGlview;
      GLSurfaceView cameraGlview = rootView.findViewById(resId);
      if (cameraGlview == null) {
        break missingId;
      }
      resId = R.id.modePicker;
      View modePicker = rootView.findViewById(resId);
      if (modePicker == null) {
        break missingId;
      }
      resId = R.id.panelLayout;
      FrameLayout panelLayout = rootView.findViewById(resId);
      if (panelLayout == null) {
        break missingId;
      }
      resId = R.id.sticker_panel;
      StickerPanel stickerPanel = rootView.findViewById(resId);
      if (stickerPanel == null) {
        break missingId;
      }
      resId = R.id.svRecordButton;
      SVRecordButton svRecordButton = rootView.findViewById(resId);
      if (svRecordButton == null) {
        break missingId;
      }
      resId = R.id.beauty_panel_layer;
      BeautyPanel beautyPanelLayer = rootView.findViewById(resId);
      if (beautyPanelLayer == null) {
        break missingId;
      }
      resId = R.id.filterPanelLayout;
      FilterPanel filterPanelLayout = rootView.findViewById(resId);
      if (filterPanelLayout == null) {
        break missingId;
      }
      resId = R.id.recordingTime;
      TextView recordingTime = rootView.findViewById(resId);
      if (recordingTime == null) {
        break missingId;
      }
      resId = R.id.tv_next_step;
      TextView tvNextStep = rootView.findViewById(resId);
      if (tvNextStep == null) {
        break missingId;
      }
      resId = R.id.deleteBtn;
      Button deleteBtn = rootView.findViewById(resId);
      if (deleteBtn == null) {
        break missingId;
      }
      resId = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(resId);
      if (ivBack == null) {
        break missingId;
      }
      resId = R.id.countDownView;
      CountDownView countDownView = rootView.findViewById(resId);
      if (countDownView == null) {
        break missingId;
      }
      resId = R.id.ivFlash;
      View ivFlash = rootView.findViewById(resId);
      if (ivFlash == null) {
        break missingId;
      }
      resId = R.id.tvFilterHintVer;
      View tvFilterHintVer = rootView.findViewById(resId);
      if (tvFilterHintVer == null) {
        break missingId;
      }
      resId = R.id.tvFilterNameHintVer;
      TextView tvFilterNameHintVer = rootView.findViewById(resId);
      if (tvFilterNameHintVer == null) {
        break missingId;
      }
      resId = R.id.tvFilterDescHintVer;
      TextView tvFilterDescHintVer = rootView.findViewById(resId);
      if (tvFilterDescHintVer == null) {
        break missingId;
      }
      resId = R.id.ivCountdown;
      View ivCountdown = rootView.findViewById(resId);
      if (ivCountdown == null) {
        break missingId;
      }
      resId = R.id.tvCountdown;
      TextView tvCountdown = rootView.findViewById(resId);
      if (tvCountdown == null) {
        break missingId;
      }
      resId = R.id.ivSticker;
      ImageView ivSticker = rootView.findViewById(resId);
      if (ivSticker == null) {
        break missingId;
      }
      resId = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(resId);
      if (seekBar == null) {
        break missingId;
      }
      resId = R.id.sv_music_layer;
      View svMusicLayer = rootView.findViewById(resId);
      if (svMusicLayer == null) {
        break missingId;
      }
      resId = R.id.switch_camera_layer;
      ImageView switchCameraLayer = rootView.findViewById(resId);
      if (switchCameraLayer == null) {
        break missingId;
      }
      resId = R.id.filters_layer;
      View filtersLayer = rootView.findViewById(resId);
      if (filtersLayer == null) {
        break missingId;
      }
      resId = R.id.panel_placeholder;
      View panelPlaceholder = rootView.findViewById(resId);
      if (panelPlaceholder == null) {
        break missingId;
      }
      resId = R.id.beauty_layer;
      View beautyLayer = rootView.findViewById(resId);
      if (beautyLayer == null) {
        break missingId;
      }
      resId = R.id.sticker_layer;
      View stickerLayer = rootView.findViewById(resId);
      if (stickerLayer == null) {
        break missingId;
      }
      resId = R.id.flash_layer;
      View flashLayer = rootView.findViewById(resId);
      if (flashLayer == null) {
        break missingId;
      }
      resId = R.id.countdown_layer;
      View countdownLayer = rootView.findViewById(resId);
      if (countdownLayer == null) {
        break missingId;
      }
      resId = R.id.seed_multi_layer;
      View seedMultiLayer = rootView.findViewById(resId);
      if (seedMultiLayer == null) {
        break missingId;
      }
      resId = R.id.tvSeedMulti;
      TextView tvSeedMulti = rootView.findViewById(resId);
      if (tvSeedMulti == null) {
        break missingId;
      }
      resId = R.id.multiSpeedTab;
      GridTabView multiSpeedTab = rootView.findViewById(resId);
      if (multiSpeedTab == null) {
        break missingId;
      }
      resId = R.id.choseMusic;
      View choseMusic = rootView.findViewById(resId);
      if (choseMusic == null) {
        break missingId;
      }
      resId = R.id.verticalMask;
      View verticalMask = rootView.findViewById(resId);
      if (verticalMask == null) {
        break missingId;
      }
      resId = R.id.svMusicIcon;
      ImageView svMusicIcon = rootView.findViewById(resId);
      if (svMusicIcon == null) {
        break missingId;
      }
      resId = R.id.svMusicText;
      JDMarqueeTextView svMusicText = rootView.findViewById(resId);
      if (svMusicText == null) {
        break missingId;
      }
      return new VideoCaptureFragmentLayoutBinding((LinearLayout) rootView, fullMode, topLayout, cameraGlview, modePicker, panelLayout, stickerPanel, svRecordButton, beautyPanelLayer, filterPanelLayout, recordingTime, tvNextStep, deleteBtn, ivBack, countDownView, ivFlash, tvFilterHintVer, tvFilterNameHintVer, tvFilterDescHintVer, ivCountdown, tvCountdown, ivSticker, seekBar, svMusicLayer, switchCameraLayer, filtersLayer, panelPlaceholder, beautyLayer, stickerLayer, flashLayer, countdownLayer, seedMultiLayer, tvSeedMulti, multiSpeedTab, choseMusic, verticalMask, svMusicIcon, svMusicText);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
