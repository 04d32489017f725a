/*
 * inflate builds the layout without attaching it, adds it to parent when asked, and hands the root
 * to bind. bind looks up fifty-one ids in a fixed order, each into a local typed as the view it
 * expects, and passes them all, with the cast root, to the constructor, which keeps thirty-three
 * public fields. bind also requires the guidelines, barriers, dividers, track labels and wrappers
 * that no field exposes, so removing any of them from the layout makes bind throw.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.ObraVexSelectItemView;
import com.iqiyi.fry.quick.widget.ObraVexStateView;
import com.iqiyi.jiandan.R;

/**
 * Binding of the mix-clip screen (fragment_obra_vex): the star, movie and music lists each with a
 * state view and a "more" entry, the six selection slots, the tips bar and the action buttons.
 */
public final class ObraVexBinding3 implements ViewBinding {
  /**
   * Typed as ConstraintLayout, the class that bind casts the inflated root to.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so a layout without it fails before any other check.
   */
  @NonNull
  public final ImageView backBtn;

  /**
   * Filled from R.id.title; it is a separate TextView from starListTitle and choseMovieTitle.
   */
  @NonNull
  public final TextView title;

  /**
   * starMore, movieMore and musicMore are all LinearLayouts, so the constructor accepts them in
   * any order; only bind keeps each on its own id.
   */
  @NonNull
  public final LinearLayout starMore;

  /**
   * Looked up between topBarrier and middleBarrier; like title and starListTitle, it is a
   * TextView.
   */
  @NonNull
  public final TextView choseMovieTitle;

  @NonNull
  public final LinearLayout movieMore;

  /**
   * starStateView, movieStateView and musicStateView share the ObraVexStateView type; each is
   * found by its own id and stored in its own field.
   */
  @NonNull
  public final ObraVexStateView starStateView;

  /**
   * A TextView separate from starsByMovieTip, moviesByStarTip and the tipsBar container.
   */
  @NonNull
  public final TextView tips;

  @NonNull
  public final LinearLayout musicMore;

  @NonNull
  public final ObraVexStateView movieStateView;

  /**
   * recommendStarList, recommendMovieList and recommendMusicList are separate RecyclerViews. A LayoutManager instance cannot be
   * shared between them, so each needs its own.
   */
  @NonNull
  public final RecyclerView recommendStarList;

  @NonNull
  public final RecyclerView recommendMovieList;

  @NonNull
  public final RecyclerView recommendMusicList;

  /**
   * startBtn and tryBtn are RelativeLayouts, not Button subclasses, so click handling goes on the
   * layouts themselves.
   */
  @NonNull
  public final RelativeLayout startBtn;

  /**
   * The six selection slots (two star, three movie, one music) are all ObraVexSelectItemView, so
   * which slot a field holds depends only on which id bind read for that argument.
   */
  @NonNull
  public final ObraVexSelectItemView selectStar1;

  @NonNull
  public final ObraVexSelectItemView selectStar2;

  @NonNull
  public final ObraVexSelectItemView selectMovie1;

  @NonNull
  public final ObraVexSelectItemView selectMovie2;

  @NonNull
  public final ObraVexSelectItemView selectMovie3;

  @NonNull
  public final ObraVexSelectItemView selectMusic;

  /**
   * starsByMovieTip and moviesByStarTip are both TextViews; their constructor parameters sit far
   * apart, after bottomBarrier and after musicStateView.
   */
  @NonNull
  public final TextView starsByMovieTip;

  /**
   * A LinearLayout, like searchBtn and the three *More containers.
   */
  @NonNull
  public final LinearLayout tutorialBtn;

  @NonNull
  public final ObraVexStateView musicStateView;

  @NonNull
  public final TextView moviesByStarTip;

  /**
   * tipsBar, filmMode and subject are ConstraintLayouts like the root. Only rootView
   * and getRoot refer to the root itself.
   */
  @NonNull
  public final ConstraintLayout tipsBar;

  @NonNull
  public final LinearLayout searchBtn;

  @NonNull
  public final TextView starListTitle;

  @NonNull
  public final ImageView tipCloseBtn;

  /**
   * A TextView, separate from the three LinearLayout *More containers.
   */
  @NonNull
  public final TextView moreTv;

  @NonNull
  public final ConstraintLayout filmMode;

  /**
   * A TextView; subject is a separate ConstraintLayout field with its own id.
   */
  @NonNull
  public final TextView subjectName;

  @NonNull
  public final ConstraintLayout subject;

  @NonNull
  public final RelativeLayout tryBtn;

  /**
   * Fifty-two positional parameters whose order matches the lookup order in bind; many
   * neighbouring ones share a type, so a shuffled call compiles and stores views in the wrong
   * fields.
   */
  public ObraVexBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull Guideline topGuideline, @NonNull TextView headerText,
      @NonNull TextView subHeaderText, @NonNull TextView title,
      @NonNull LinearLayout starMore, @NonNull Barrier topBarrier,
      @NonNull TextView choseMovieTitle, @NonNull Barrier middleBarrier,
      @NonNull TextView trackOneLabel, @NonNull RelativeLayout trackOneContainer,
      @NonNull LinearLayout movieMore, @NonNull ObraVexStateView starStateView,
      @NonNull TextView tips, @NonNull RelativeLayout trackTwoContainer,
      @NonNull LinearLayout musicMore, @NonNull ObraVexStateView movieStateView,
      @NonNull Guideline middleGuideline, @NonNull RecyclerView recommendStarList,
      @NonNull RecyclerView recommendMovieList, @NonNull RecyclerView recommendMusicList,
      @NonNull RelativeLayout startBtn, @NonNull ObraVexSelectItemView selectStar1,
      @NonNull ObraVexSelectItemView selectStar2, @NonNull ObraVexSelectItemView selectMovie1,
      @NonNull ObraVexSelectItemView selectMovie2, @NonNull ObraVexSelectItemView selectMovie3,
      @NonNull ObraVexSelectItemView selectMusic, @NonNull View clipDivider,
      @NonNull Barrier bottomBarrier, @NonNull TextView starsByMovieTip,
      @NonNull RelativeLayout trackThreeContainer, @NonNull View footerDivider,
      @NonNull LinearLayout tutorialBtn, @NonNull ObraVexStateView musicStateView,
      @NonNull TextView moviesByStarTip, @NonNull ConstraintLayout tipsBar,
      @NonNull ImageView bottomArrow, @NonNull TextView bottomLabel,
      @NonNull LinearLayout searchBtn, @NonNull TextView starListTitle,
      @NonNull ImageView tipCloseBtn, @NonNull TextView moreTv,
      @NonNull ConstraintLayout filmMode, @NonNull TextView subjectName,
      @NonNull RelativeLayout lowerWrapper, @NonNull ConstraintLayout subject,
      @NonNull ImageView lowerIcon, @NonNull TextView lowerText,
      @NonNull RelativeLayout tryBtn, @NonNull Guideline bottomGuideline) {
    // Each assignment copies only a reference; the views stay part of the tree under rootView.
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.title = title;
    this.starMore = starMore;
    this.choseMovieTitle = choseMovieTitle;
    this.movieMore = movieMore;
    this.starStateView = starStateView;
    this.tips = tips;
    this.musicMore = musicMore;
    this.movieStateView = movieStateView;
    this.recommendStarList = recommendStarList;
    this.recommendMovieList = recommendMovieList;
    this.recommendMusicList = recommendMusicList;
    this.startBtn = startBtn;
    this.selectStar1 = selectStar1;
    this.selectStar2 = selectStar2;
    this.selectMovie1 = selectMovie1;
    this.selectMovie2 = selectMovie2;
    this.selectMovie3 = selectMovie3;
    this.selectMusic = selectMusic;
    this.starsByMovieTip = starsByMovieTip;
    this.tutorialBtn = tutorialBtn;
    this.musicStateView = musicStateView;
    this.moviesByStarTip = moviesByStarTip;
    this.tipsBar = tipsBar;
    this.searchBtn = searchBtn;
    this.starListTitle = starListTitle;
    this.tipCloseBtn = tipCloseBtn;
    this.moreTv = moreTv;
    this.filmMode = filmMode;
    this.subjectName = subjectName;
    this.subject = subject;
    this.tryBtn = tryBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ObraVexBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container; the caller sets
    // them when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObraVexBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; addView attaches only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_obra_vex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views of fragment_obra_vex; the first missing view is named in the exception. */
  @NonNull
  public static ObraVexBinding3 bind(@NonNull View rootView) {
    String missingId;
    // A break leaves this block with missingId naming the view not found; the throw after it runs
    // only on that path.
    missing: {
      // Order matters: when several ids are missing, only the first in this sequence is reported.
      missingId = "backBtn";
      ImageView backBtn = rootView.findViewById(R.id.backBtn);
      if (backBtn == null) {
        break missing;
      }
      missingId = "topGuideline";
      // Guidelines and barriers are ConstraintLayout helpers and are looked up like any view; bind
      // fails if one is absent.
      Guideline topGuideline = rootView.findViewById(R.id.topGuideline);
      if (topGuideline == null) {
        break missing;
      }
      missingId = "headerText";
      TextView headerText = rootView.findViewById(R.id.headerText);
      if (headerText == null) {
        break missing;
      }
      missingId = "subHeaderText";
      TextView subHeaderText = rootView.findViewById(R.id.subHeaderText);
      if (subHeaderText == null) {
        break missing;
      }
      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missing;
      }
      missingId = "starMore";
      LinearLayout starMore = rootView.findViewById(R.id.starMore);
      if (starMore == null) {
        break missing;
      }
      missingId = "topBarrier";
      Barrier topBarrier = rootView.findViewById(R.id.topBarrier);
      if (topBarrier == null) {
        break missing;
      }
      missingId = "choseMovieTitle";
      TextView choseMovieTitle = rootView.findViewById(R.id.choseMovieTitle);
      if (choseMovieTitle == null) {
        break missing;
      }
      missingId = "middleBarrier";
      Barrier middleBarrier = rootView.findViewById(R.id.middleBarrier);
      if (middleBarrier == null) {
        break missing;
      }
      missingId = "trackOneLabel";
      TextView trackOneLabel = rootView.findViewById(R.id.trackOneLabel);
      if (trackOneLabel == null) {
        break missing;
      }
      missingId = "trackOneContainer";
      RelativeLayout trackOneContainer = rootView.findViewById(R.id.trackOneContainer);
      if (trackOneContainer == null) {
        break missing;
      }
      missingId = "movieMore";
      LinearLayout movieMore = rootView.findViewById(R.id.movieMore);
      if (movieMore == null) {
        break missing;
      }
      missingId = "starStateView";
      // starStateView is read after movieMore, so the lookup order follows the layout ids rather
      // than the star, movie and music grouping.
      ObraVexStateView starStateView = rootView.findViewById(R.id.starStateView);
      if (starStateView == null) {
        break missing;
      }
      missingId = "tips";
      TextView tips = rootView.findViewById(R.id.tips);
      if (tips == null) {
        break missing;
      }
      missingId = "trackTwoContainer";
      RelativeLayout trackTwoContainer = rootView.findViewById(R.id.trackTwoContainer);
      if (trackTwoContainer == null) {
        break missing;
      }
      missingId = "musicMore";
      LinearLayout musicMore = rootView.findViewById(R.id.musicMore);
      if (musicMore == null) {
        break missing;
      }
      missingId = "movieStateView";
      ObraVexStateView movieStateView = rootView.findViewById(R.id.movieStateView);
      if (movieStateView == null) {
        break missing;
      }
      missingId = "middleGuideline";
      Guideline middleGuideline = rootView.findViewById(R.id.middleGuideline);
      if (middleGuideline == null) {
        break missing;
      }
      missingId = "recommendStarList";
      RecyclerView recommendStarList = rootView.findViewById(R.id.recommendStarList);
      if (recommendStarList == null) {
        break missing;
      }
      missingId = "recommendMovieList";
      RecyclerView recommendMovieList = rootView.findViewById(R.id.recommendMovieList);
      if (recommendMovieList == null) {
        break missing;
      }
      missingId = "recommendMusicList";
      // If only recommendMusicList is absent, the two earlier lists are found and dropped, and the
      // message names recommendMusicList.
      RecyclerView recommendMusicList = rootView.findViewById(R.id.recommendMusicList);
      if (recommendMusicList == null) {
        break missing;
      }
      missingId = "startBtn";
      RelativeLayout startBtn = rootView.findViewById(R.id.startBtn);
      if (startBtn == null) {
        break missing;
      }
      missingId = "selectStar1";
      // The slots are read as star 1, star 2, movie 1 to 3, then music, matching the order of the
      // constructor parameters.
      ObraVexSelectItemView selectStar1 = rootView.findViewById(R.id.selectStar1);
      if (selectStar1 == null) {
        break missing;
      }
      missingId = "selectStar2";
      ObraVexSelectItemView selectStar2 = rootView.findViewById(R.id.selectStar2);
      if (selectStar2 == null) {
        break missing;
      }
      missingId = "selectMovie1";
      ObraVexSelectItemView selectMovie1 = rootView.findViewById(R.id.selectMovie1);
      if (selectMovie1 == null) {
        break missing;
      }
      missingId = "selectMovie2";
      ObraVexSelectItemView selectMovie2 = rootView.findViewById(R.id.selectMovie2);
      if (selectMovie2 == null) {
        break missing;
      }
      missingId = "selectMovie3";
      ObraVexSelectItemView selectMovie3 = rootView.findViewById(R.id.selectMovie3);
      if (selectMovie3 == null) {
        break missing;
      }
      missingId = "selectMusic";
      ObraVexSelectItemView selectMusic = rootView.findViewById(R.id.selectMusic);
      if (selectMusic == null) {
        break missing;
      }
      missingId = "clipDivider";
      // A plain View lookup: any view class at R.id.clipDivider passes.
      View clipDivider = rootView.findViewById(R.id.clipDivider);
      if (clipDivider == null) {
        break missing;
      }
      missingId = "bottomBarrier";
      Barrier bottomBarrier = rootView.findViewById(R.id.bottomBarrier);
      if (bottomBarrier == null) {
        break missing;
      }
      missingId = "starsByMovieTip";
      TextView starsByMovieTip = rootView.findViewById(R.id.starsByMovieTip);
      if (starsByMovieTip == null) {
        break missing;
      }
      missingId = "trackThreeContainer";
      RelativeLayout trackThreeContainer = rootView.findViewById(R.id.trackThreeContainer);
      if (trackThreeContainer == null) {
        break missing;
      }
      missingId = "footerDivider";
      View footerDivider = rootView.findViewById(R.id.footerDivider);
      if (footerDivider == null) {
        break missing;
      }
      missingId = "tutorialBtn";
      LinearLayout tutorialBtn = rootView.findViewById(R.id.tutorialBtn);
      if (tutorialBtn == null) {
        break missing;
      }
      missingId = "musicStateView";
      ObraVexStateView musicStateView = rootView.findViewById(R.id.musicStateView);
      if (musicStateView == null) {
        break missing;
      }
      missingId = "moviesByStarTip";
      TextView moviesByStarTip = rootView.findViewById(R.id.moviesByStarTip);
      if (moviesByStarTip == null) {
        break missing;
      }
      missingId = "tipsBar";
      // Typed as ConstraintLayout, so a different container class at R.id.tipsBar throws
      // ClassCastException here instead of breaking out.
      ConstraintLayout tipsBar = rootView.findViewById(R.id.tipsBar);
      if (tipsBar == null) {
        break missing;
      }
      missingId = "bottomArrow";
      ImageView bottomArrow = rootView.findViewById(R.id.bottomArrow);
      if (bottomArrow == null) {
        break missing;
      }
      missingId = "bottomLabel";
      TextView bottomLabel = rootView.findViewById(R.id.bottomLabel);
      if (bottomLabel == null) {
        break missing;
      }
      missingId = "searchBtn";
      LinearLayout searchBtn = rootView.findViewById(R.id.searchBtn);
      if (searchBtn == null) {
        break missing;
      }
      missingId = "starListTitle";
      TextView starListTitle = rootView.findViewById(R.id.starListTitle);
      if (starListTitle == null) {
        break missing;
      }
      missingId = "tipCloseBtn";
      ImageView tipCloseBtn = rootView.findViewById(R.id.tipCloseBtn);
      if (tipCloseBtn == null) {
        break missing;
      }
      missingId = "moreTv";
      TextView moreTv = rootView.findViewById(R.id.moreTv);
      if (moreTv == null) {
        break missing;
      }
      missingId = "filmMode";
      ConstraintLayout filmMode = rootView.findViewById(R.id.filmMode);
      if (filmMode == null) {
        break missing;
      }
      missingId = "subjectName";
      TextView subjectName = rootView.findViewById(R.id.subjectName);
      if (subjectName == null) {
        break missing;
      }
      missingId = "lowerWrapper";
      RelativeLayout lowerWrapper = rootView.findViewById(R.id.lowerWrapper);
      if (lowerWrapper == null) {
        break missing;
      }
      missingId = "subject";
      // subject is found after lowerWrapper and before lowerIcon, and it must also be a
      // ConstraintLayout.
      ConstraintLayout subject = rootView.findViewById(R.id.subject);
      if (subject == null) {
        break missing;
      }
      missingId = "lowerIcon";
      ImageView lowerIcon = rootView.findViewById(R.id.lowerIcon);
      if (lowerIcon == null) {
        break missing;
      }
      missingId = "lowerText";
      TextView lowerText = rootView.findViewById(R.id.lowerText);
      if (lowerText == null) {
        break missing;
      }
      missingId = "tryBtn";
      RelativeLayout tryBtn = rootView.findViewById(R.id.tryBtn);
      if (tryBtn == null) {
        break missing;
      }
      missingId = "bottomGuideline";
      // bottomGuideline is the last id checked, so a layout that gets past it has all fifty-one
      // views.
      Guideline bottomGuideline = rootView.findViewById(R.id.bottomGuideline);
      if (bottomGuideline == null) {
        break missing;
      }
      // rootView is cast to ConstraintLayout; a layout whose top element is another class throws
      // ClassCastException after every lookup has succeeded.
      return new ObraVexBinding3((ConstraintLayout) rootView, backBtn, topGuideline, headerText, subHeaderText, title, starMore, topBarrier, choseMovieTitle, middleBarrier, trackOneLabel, trackOneContainer, movieMore, starStateView, tips, trackTwoContainer, musicMore, movieStateView, middleGuideline, recommendStarList, recommendMovieList, recommendMusicList, startBtn, selectStar1, selectStar2, selectMovie1, selectMovie2, selectMovie3, selectMusic, clipDivider, bottomBarrier, starsByMovieTip, trackThreeContainer, footerDivider, tutorialBtn, musicStateView, moviesByStarTip, tipsBar, bottomArrow, bottomLabel, searchBtn, starListTitle, tipCloseBtn, moreTv, filmMode, subjectName, lowerWrapper, subject, lowerIcon, lowerText, tryBtn, bottomGuideline);
    }
    // The message uses the name kept in missingId, e.g. "Missing required view with ID: tipsBar",
    // without a resource lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
