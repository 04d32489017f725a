// Generated-code shape: the view binding of res/layout/fragment_publish.xml, as ViewBinding writes it.
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.publish.JDCheckedLabel;
import com.iqiyi.fry.publish.widget.JDOptionCheckBox;
import com.iqiyi.fry.publish.widget.JDOptionChoiceView;
import com.iqiyi.fry.publish.widget.JDOptions;
import com.iqiyi.fry.quick.widget.RectangleProgressLayout;
import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.jiandan.R;

public final class FragmentPublishBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView publishBackBtn;

  @NonNull
  public final RectangleProgressLayout publishCoverProgress;

  @NonNull
  public final ImageView publishCover;

  @NonNull
  public final ImageView publishPreviewBtn;

  @NonNull
  public final TextView publishProgressMask;

  @NonNull
  public final TextView videoSelectCover;

  @NonNull
  public final FrameLayout encodingFailedLayout;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final EditText publishInputBox;

  @NonNull
  public final FrameLayout publishShortTitleLayout;

  @NonNull
  public final EditText publishShortTitleInputBox;

  @NonNull
  public final JDOptionChoiceView publishTopic;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final JDOptionChoiceView publishRelate;

  @NonNull
  public final TextView relatedFilmTv;

  @NonNull
  public final JDOptionChoiceView publishRelatePeriod;

  @NonNull
  public final TextView relatedPeriodTv;

  @NonNull
  public final JDOptions publishType;

  @NonNull
  public final JDOptionCheckBox scopeOptions;

  @NonNull
  public final JDCheckedLabel publishSaveAlbumBtn;

  @NonNull
  public final JDCheckedLabel publishSyncBtn;

  @NonNull
  public final TextView publishSaveDraftBtn;

  @NonNull
  public final JDIconButton publishPublishBtn;

  @NonNull
  public final View mask;

  private FragmentPublishBinding(@NonNull FrameLayout rootView, @NonNull TextView publishBackBtn, @NonNull RectangleProgressLayout publishCoverProgress, @NonNull ImageView publishCover, @NonNull ImageView publishPreviewBtn, @NonNull TextView publishProgressMask, @NonNull TextView videoSelectCover, @NonNull FrameLayout encodingFailedLayout, @NonNull TextView retryButton, @NonNull EditText publishInputBox, @NonNull FrameLayout publishShortTitleLayout, @NonNull EditText publishShortTitleInputBox, @NonNull JDOptionChoiceView publishTopic, @NonNull LinearLayout tagLayout, @NonNull JDOptionChoiceView publishRelate, @NonNull TextView relatedFilmTv, @NonNull JDOptionChoiceView publishRelatePeriod, @NonNull TextView relatedPeriodTv, @NonNull JDOptions publishType, @NonNull JDOptionCheckBox scopeOptions, @NonNull JDCheckedLabel publishSaveAlbumBtn, @NonNull JDCheckedLabel publishSyncBtn, @NonNull TextView publishSaveDraftBtn, @NonNull JDIconButton publishPublishBtn, @NonNull View mask) {
    this.rootView = rootView;
    this.publishBackBtn = publishBackBtn;
    this.publishCoverProgress = publishCoverProgress;
    this.publishCover = publishCover;
    this.publishPreviewBtn = publishPreviewBtn;
    this.publishProgressMask = publishProgressMask;
    this.videoSelectCover = videoSelectCover;
    this.encodingFailedLayout = encodingFailedLayout;
    this.retryButton = retryButton;
    this.publishInputBox = publishInputBox;
    this.publishShortTitleLayout = publishShortTitleLayout;
    this.publishShortTitleInputBox = publishShortTitleInputBox;
    this.publishTopic = publishTopic;
    this.tagLayout = tagLayout;
    this.publishRelate = publishRelate;
    this.relatedFilmTv = relatedFilmTv;
    this.publishRelatePeriod = publishRelatePeriod;
    this.relatedPeriodTv = relatedPeriodTv;
    this.publishType = publishType;
    this.scopeOptions = scopeOptions;
    this.publishSaveAlbumBtn = publishSaveAlbumBtn;
    this.publishSyncBtn = publishSyncBtn;
    this.publishSaveDraftBtn = publishSaveDraftBtn;
    this.publishPublishBtn = publishPublishBtn;
    this.mask = mask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublishBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.publishBackBtn;
      TextView publishBackBtn = rootView.findViewById(resId);
      if (publishBackBtn == null) {
        break missingId;
      }
      resId = R.id.publishCoverProgress;
      RectangleProgressLayout publishCoverProgress = rootView.findViewById(resId);
      if (publishCoverProgress == null) {
        break missingId;
      }
      resId = R.id.publishCover;
      ImageView publishCover = rootView.findViewById(resId);
      if (publishCover == null) {
        break missingId;
      }
      resId = R.id.publishPreviewBtn;
      ImageView publishPreviewBtn = rootView.findViewById(resId);
      if (publishPreviewBtn == null) {
        break missingId;
      }
      resId = R.id.publishProgressMask;
      TextView publishProgressMask = rootView.findViewById(resId);
      if (publishProgressMask == null) {
        break missingId;
      }
      resId = R.id.videoSelectCover;
      TextView videoSelectCover = rootView.findViewById(resId);
      if (videoSelectCover == null) {
        break missingId;
      }
      resId = R.id.encodingFailedLayout;
      FrameLayout encodingFailedLayout = rootView.findViewById(resId);
      if (encodingFailedLayout == null) {
        break missingId;
      }
      resId = R.id.retryButton;
      TextView retryButton = rootView.findViewById(resId);
      if (retryButton == null) {
        break missingId;
      }
      resId = R.id.publishInputBox;
      EditText publishInputBox = rootView.findViewById(resId);
      if (publishInputBox == null) {
        break missingId;
      }
      resId = R.id.publishShortTitleLayout;
      FrameLayout publishShortTitleLayout = rootView.findViewById(resId);
      if (publishShortTitleLayout == null) {
        break missingId;
      }
      resId = R.id.publishShortTitleInputBox;
      EditText publishShortTitleInputBox = rootView.findViewById(resId);
      if (publishShortTitleInputBox == null) {
        break missingId;
      }
      resId = R.id.publishTopic;
      JDOptionChoiceView publishTopic = rootView.findViewById(resId);
      if (publishTopic == null) {
        break missingId;
      }
      resId = R.id.tagLayout;
      LinearLayout tagLayout = rootView.findViewById(resId);
      if (tagLayout == null) {
        break missingId;
      }
      resId = R.id.publishRelate;
      JDOptionChoiceView publishRelate = rootView.findViewById(resId);
      if (publishRelate == null) {
        break missingId;
      }
      resId = R.id.relatedFilmTv;
      TextView relatedFilmTv = rootView.findViewById(resId);
      if (relatedFilmTv == null) {
        break missingId;
      }
      resId = R.id.publishRelatePeriod;
      JDOptionChoiceView publishRelatePeriod = rootView.findViewById(resId);
      if (publishRelatePeriod == null) {
        break missingId;
      }
      resId = R.id.relatedPeriodTv;
      TextView relatedPeriodTv = rootView.findViewById(resId);
      if (relatedPeriodTv == null) {
        break missingId;
      }
      resId = R.id.publishType;
      JDOptions publishType = rootView.findViewById(resId);
      if (publishType == null) {
        break missingId;
      }
      resId = R.id.scopeOptions;
      JDOptionCheckBox scopeOptions = rootView.findViewById(resId);
      if (scopeOptions == null) {
        break missingId;
      }
      resId = R.id.publishSaveAlbumBtn;
      JDCheckedLabel publishSaveAlbumBtn = rootView.findViewById(resId);
      if (publishSaveAlbumBtn == null) {
        break missingId;
      }
      resId = R.id.publishSyncBtn;
      JDCheckedLabel publishSyncBtn = rootView.findViewById(resId);
      if (publishSyncBtn == null) {
        break missingId;
      }
      resId = R.id.publishSaveDraftBtn;
      TextView publishSaveDraftBtn = rootView.findViewById(resId);
      if (publishSaveDraftBtn == null) {
        break missingId;
      }
      resId = R.id.publishPublishBtn;
      JDIconButton publishPublishBtn = rootView.findViewById(resId);
      if (publishPublishBtn == null) {
        break missingId;
      }
      resId = R.id.mask;
      View mask = rootView.findViewById(resId);
      if (mask == null) {
        break missingId;
      }
      return new FragmentPublishBinding((FrameLayout) rootView, publishBackBtn, publishCoverProgress, publishCover, publishPreviewBtn, publishProgressMask, videoSelectCover, encodingFailedLayout, retryButton, publishInputBox, publishShortTitleLayout, publishShortTitleInputBox, publishTopic, tagLayout, publishRelate, relatedFilmTv, publishRelatePeriod, relatedPeriodTv, publishType, scopeOptions, publishSaveAlbumBtn, publishSyncBtn, publishSaveDraftBtn, publishPublishBtn, mask);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
