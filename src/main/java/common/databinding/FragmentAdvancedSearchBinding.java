// Generated-code shape: the view binding of res/layout/fragment_advanced_search.xml, as ViewBinding writes it.
package common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer;
import com.iqiyi.fry.quick.advance.widget.JDOKDropMenu;
import com.iqiyi.fry.quick.advance.widget.JDOKSearchTagLayout;
import com.iqiyi.fry.quick.advance.widget.JDOKSelectionDockView;
import com.iqiyi.fry.quick.widget.JDOKSearchLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.quick.advance.widget.JDOKEpisodeOrderView;
import com.iqiyi.jiandan.R;

public final class FragmentAdvancedSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager2 episodeResultVP;

  @NonNull
  public final FrameLayout episodeTabContainer;

  @NonNull
  public final JDOKDropMenu dropMenu;

  @NonNull
  public final View returnTop;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button collectBtn;

  @NonNull
  public final ImageView previewCoverIv;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final FrameLayout criteriaGroup;

  @NonNull
  public final JDOKSearchLayout searchLayout;

  @NonNull
  public final Button criteriaEmotionBtn;

  @NonNull
  public final TextView criteriaStarsBtn;

  @NonNull
  public final Button criteriaArtsButton;

  @NonNull
  public final JDOKSearchTagLayout searchTags;

  @NonNull
  public final TextView emptyTagsTv;

  @NonNull
  public final TabLayout videoTabs;

  @NonNull
  public final JDOKEpisodeOrderView episodeOrder;

  @NonNull
  public final JDOKSelectionDockView selectionDockView;

  @NonNull
  public final CommonVideoBigPlayer previewVideoPlayer;

  @NonNull
  public final FrameLayout noAiGroup;

  private FragmentAdvancedSearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ViewPager2 episodeResultVP, @NonNull FrameLayout episodeTabContainer, @NonNull JDOKDropMenu dropMenu, @NonNull View returnTop, @NonNull Button backBtn, @NonNull Button collectBtn, @NonNull ImageView previewCoverIv, @NonNull Button searchBtn, @NonNull FrameLayout criteriaGroup, @NonNull JDOKSearchLayout searchLayout, @NonNull Button criteriaEmotionBtn, @NonNull TextView criteriaStarsBtn, @NonNull Button criteriaArtsButton, @NonNull JDOKSearchTagLayout searchTags, @NonNull TextView emptyTagsTv, @NonNull TabLayout videoTabs, @NonNull JDOKEpisodeOrderView episodeOrder, @NonNull JDOKSelectionDockView selectionDockView, @NonNull CommonVideoBigPlayer previewVideoPlayer, @NonNull FrameLayout noAiGroup) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.episodeResultVP = episodeResultVP;
    this.episodeTabContainer = episodeTabContainer;
    this.dropMenu = dropMenu;
    this.returnTop = returnTop;
    this.backBtn = backBtn;
    this.collectBtn = collectBtn;
    this.previewCoverIv = previewCoverIv;
    this.searchBtn = searchBtn;
    this.criteriaGroup = criteriaGroup;
    this.searchLayout = searchLayout;
    this.criteriaEmotionBtn = criteriaEmotionBtn;
    this.criteriaStarsBtn = criteriaStarsBtn;
    this.criteriaArtsButton = criteriaArtsButton;
    this.searchTags = searchTags;
    this.emptyTagsTv = emptyTagsTv;
    this.videoTabs = videoTabs;
    this.episodeOrder = episodeOrder;
    this.selectionDockView = selectionDockView;
    this.previewVideoPlayer = previewVideoPlayer;
    this.noAiGroup = noAiGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_advanced_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedSearchBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(resId);
      if (appBarLayout == null) {
        break missingId;
      }
      resId = R.id.episodeResultVP;
      ViewPager2 episodeResultVP = rootView.findViewById(resId);
      if (episodeResultVP == null) {
        break missingId;
      }
      resId = R.id.episodeTabContainer;
      FrameLayout episodeTabContainer = rootView.findViewById(resId);
      if (episodeTabContainer == null) {
        break missingId;
      }
      resId = R.id.dropMenu;
      JDOKDropMenu dropMenu = rootView.findViewById(resId);
      if (dropMenu == null) {
        break missingId;
      }
      resId = R.id.returnTop;
      View returnTop = rootView.findViewById(resId);
      if (returnTop == null) {
        break missingId;
      }
      resId = R.id.backBtn;
      Button backBtn = rootView.findViewById(resId);
      if (backBtn == null) {
        break missingId;
      }
      resId = R.id.collectBtn;
      Button collectBtn = rootView.findViewById(resId);
      if (collectBtn == null) {
        break missingId;
      }
      resId = R.id.previewCoverIv;
      ImageView previewCoverIv = rootView.findViewById(resId);
      if (previewCoverIv == null) {
        break missingId;
      }
      resId = R.id.searchBtn;
      Button searchBtn = rootView.findViewById(resId);
      if (searchBtn == null) {
        break missingId;
      }
      resId = R.id.criteriaGroup;
      FrameLayout criteriaGroup = rootView.findViewById(resId);
      if (criteriaGroup == null) {
        break missingId;
      }
      resId = R.id.searchLayout;
      JDOKSearchLayout searchLayout = rootView.findViewById(resId);
      if (searchLayout == null) {
        break missingId;
      }
      resId = R.id.criteriaEmotionBtn;
      Button criteriaEmotionBtn = rootView.findViewById(resId);
      if (criteriaEmotionBtn == null) {
        break missingId;
      }
      resId = R.id.criteriaStarsBtn;
      TextView criteriaStarsBtn = rootView.findViewById(resId);
      if (criteriaStarsBtn == null) {
        break missingId;
      }
      resId = R.id.criteriaArtsButton;
      Button criteriaArtsButton = rootView.findViewById(resId);
      if (criteriaArtsButton == null) {
        break missingId;
      }
      resId = R.id.searchTags;
      JDOKSearchTagLayout searchTags = rootView.findViewById(resId);
      if (searchTags == null) {
        break missingId;
      }
      resId = R.id.emptyTagsTv;
      TextView emptyTagsTv = rootView.findViewById(resId);
      if (emptyTagsTv == null) {
        break missingId;
      }
      resId = R.id.videoTabs;
      TabLayout videoTabs = rootView.findViewById(resId);
      if (videoTabs == null) {
        break missingId;
      }
      resId = R.id.episodeOrder;
      JDOKEpisodeOrderView episodeOrder = rootView.findViewById(resId);
      if (episodeOrder == null) {
        break missingId;
      }
      resId = R.id.selectionDockView;
      JDOKSelectionDockView selectionDockView = rootView.findViewById(resId);
      if (selectionDockView == null) {
        break missingId;
      }
      resId = R.id.previewVideoPlayer;
      CommonVideoBigPlayer previewVideoPlayer = rootView.findViewById(resId);
      if (previewVideoPlayer == null) {
        break missingId;
      }
      resId = R.id.noAiGroup;
      FrameLayout noAiGroup = rootView.findViewById(resId);
      if (noAiGroup == null) {
        break missingId;
      }
      return new FragmentAdvancedSearchBinding((ConstraintLayout) rootView, appBarLayout, episodeResultVP, episodeTabContainer, dropMenu, returnTop, backBtn, collectBtn, previewCoverIv, searchBtn, criteriaGroup, searchLayout, criteriaEmotionBtn, criteriaStarsBtn, criteriaArtsButton, searchTags, emptyTagsTv, videoTabs, episodeOrder, selectionDockView, previewVideoPlayer, noAiGroup);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
