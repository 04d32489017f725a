/*
 * Bottom-sheet filter dialog with two pager tabs, one for choosing stars and one for emotion tags,
 * plus a strip of removable tags that shows the current selection. onViewCreated reads the
 * preselected items from the arguments into selectedStars and selectedEmotionTags, then hands
 * those same list objects to the pager adapter. When a child page attaches, onAttachFragment wires
 * its callback so that new selections are written into those lists in place and refreshSearchTags
 * rebuilds the strip. Tapping the apply view passes both lists to filterListener and dismisses the
 * dialog.
 */
package app.oneclick.edit;

import app.android.AndroidUtilsKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchEmotionTagDialog;
import com.iqiyi.fry.quick.widget.EmotionTagVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.clip.widget.SearchTagsLayout;
import app.episode.dropmenu.SearchTagView;
import app.search.advanced.model.SearchTag;
import app.search.advanced.model.SearchTarget;
import app.ui.binding.TabPagerBinding4;
import com.google.android.material.tabs.TabLayoutMediator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchFilterDialog extends SlideBottomSheetDialog {

  /**
   * onViewCreated replaces each selection field before the adapter is built. Later changes only
   * clear and refill the lists, so the adapter and the dialog keep sharing the same objects.
   */
  public List<VideoInfoParams> selectedVideoParams = EmptyList.INSTANCE;
  public LinkedList<Star> selectedStars = new LinkedList<>();
  public LinkedList<EmotionTagVO> selectedEmotionTags = new LinkedList<>();
  public JDOKAdvancedSearchEmotionTagDialog.TagParam tagParam;
  /**
   * Both removal listeners are set in onAttachFragment from whichever child page attaches.
   */
  public EmotionTagRemovedListener emotionTagRemovedListener;
  public StarRemovedListener starRemovedListener;
  /**
   * Optional; when it is null, apply only dismisses the dialog.
   */
  public FilterResultListener filterListener;
  public TabPagerBinding4 binding;

  public interface FilterResultListener {

    void onFilterApplied(List<Star> stars, List<EmotionTagVO> tags);

  }

  public interface StarRemovedListener {

    void onStarRemoved(Star star);
  }

  public interface EmotionTagRemovedListener {

    void onEmotionTagRemoved(EmotionTagVO tag);

  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.ActionSheet_NO_DIM);
  }

  @NonNull
  @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = TabPagerBinding4.inflate(inflater, container, false);
    return binding.rootView;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final Bundle videoArguments = getArguments();
    // A missing argument bundle or key yields an empty list, and the result is copied into a new
    // list so later in-place edits stay in the dialog's own list.
    final Collection videoParams = videoArguments == null ? null
        : videoArguments.getParcelableArrayList("com"
            + ".iqiyi.fry.quick.JDOKFilterStarFragment.VIDEO_INFO_PARAM");
    selectedVideoParams =
        new ArrayList<>(videoParams == null ? EmptyList.INSTANCE : videoParams);

    final Bundle starArguments = getArguments();
    final Collection stars = starArguments == null ? null
        : starArguments.getParcelableArrayList(
            "com.iqiyi.fry.quick.JDOKFilterStarFragment.SELECTED_STARS");
    selectedStars = new LinkedList<>(stars == null ? EmptyList.INSTANCE : stars);

    final Bundle tagArguments = getArguments();
    final Collection tags = tagArguments == null ? null
        : tagArguments.getParcelableArrayList(
            "com.iqiyi.fry.quick.advance.JDOKAdvancedSearchCriteriaTagDialog.CHECKED_TAGS");
    selectedEmotionTags = new LinkedList<>(tags == null ? EmptyList.INSTANCE : tags);

    final Bundle paramArguments = getArguments();
    // tagParam stays null when there are no arguments or no such entry, and the adapter accepts
    // null.
    tagParam = paramArguments == null ? null
        : (JDOKAdvancedSearchEmotionTagDialog.TagParam) paramArguments.getParcelable(
            "com.iqiyi.fry.quick.advance.JDOKAdvancedSearchEmotionTagDialog.TAG_PARAM");

    binding.rootView.setBackgroundResource(R.color.background_dark_6);

    binding.jdImageView.setOnClickListener(this::onApplyClicked);

    binding.viewPager.setAdapter(
        new FilterPagerAdapter(selectedStars, selectedVideoParams, selectedEmotionTags, tagParam,
            this));

    // 禁止 ViewPager 滚动
    binding.viewPager.setUserInputEnabled(false);

    // 顶部导航栏
    final TabLayoutMediator tabLayoutMediator =
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
            SearchFilterDialog::configureTab);
    // Tab labels come from configureTab, matched to adapter positions 0 and 1.
    tabLayoutMediator.attach();

    // 启动动画之前隐藏
    binding.rootView.setVisibility(View.INVISIBLE);

    // 延后执行入场动画
    AndroidUtilsKt.postDelayedOnMainThread(this, 0L, new ShowBottomBarAction(this));

    binding.tagLayout.setFlexShrink(0);

    // Shows the argument-supplied selections as tags before any page reports a change.
    refreshSearchTags();

    binding.tagLayout.setOnChangedListener(new TagChangeHandler(this));

  }

  /**
   * Hides the whole tag container when the tag layout has no children, so an empty selection
   * leaves no blank strip.
   */
  public final void updateTagVisibility() {
    binding.container.setVisibility(
        binding.tagLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * Syncs the tag strip with both selection lists. Tags are added for every selected star and
   * emotion tag. Then every SearchTagView is removed whose data is missing from the matching list,
   * or is neither a Star nor an EmotionTagVO. Example: stars [A, B] narrowed to [A] leaves B's
   * view holding a Star absent from selectedStars, so that view is removed.
   */
  public final void refreshSearchTags() {
    binding.tagLayout.addTags(true, CollectionsKt.map(selectedStars, it -> {
      final SearchTarget target = new SearchTarget.StarTarget(it.starId);
      return new SearchTag<>(target, it.starName, it);
    }));
    binding.tagLayout.addTags(true, CollectionsKt.map(selectedEmotionTags, it -> {
      final SearchTarget target = new SearchTarget.EmotionTarget(it.labelId);
      return new SearchTag<>(target, it.labelName, it);
    }));
    // Stale views are collected first and removed after the loop, because removing children while
    // indexing them would shift the indices.
    final List<SearchTag<?>> stale = new ArrayList<>();
    for (int i = 0; i < binding.tagLayout.getChildCount(); i++) {
      final View child = binding.tagLayout.getChildAt(i);
      if (child instanceof SearchTagView && ((SearchTagView) child).getSearchTag() != null) {
        final SearchTag<?> it = ((SearchTagView) child).getSearchTag();
        final Object data = it.getData();
        if (data instanceof EmotionTagVO ? !selectedEmotionTags.contains(data)
            : !(data instanceof Star) || !selectedStars.contains(data)) {
          stale.add(it);
        }
      }
    }
    binding.tagLayout.removeTags(true, stale);
    updateTagVisibility();
  }

  /**
   * Runs as the pager creates each page. A StarFilterFragment must also implement
   * StarRemovedListener, and an EmotionTagFragment must implement EmotionTagRemovedListener, or
   * the cast throws ClassCastException.
   */
  @Override public void onAttachFragment(@NonNull Fragment childFragment) {
    super.onAttachFragment(childFragment);
    if (childFragment instanceof StarFilterFragment) {
      this.starRemovedListener = (StarRemovedListener) childFragment;
      ((StarFilterFragment) childFragment)
          .setListener(selected -> onStarsChanged(SearchFilterDialog.this, selected));
    }
    else if (childFragment instanceof EmotionTagFragment) {
      this.emotionTagRemovedListener = (EmotionTagRemovedListener) childFragment;
      ((EmotionTagFragment) childFragment).setTagCheckedListener(
          new SearchTagsLayout.TagCheckListener() {
            @Override public void onApply(List<EmotionTagVO> allTags,
                List<EmotionTagVO> checkedTags) {
              Intrinsics.checkNotNullParameter(allTags, "allTags");
              Intrinsics.checkNotNullParameter(checkedTags, "checkedTags");
              // The old and new sets are compared by membership, so the same tags in a new order
              // count as unchanged and cause no scroll.
              final Set<EmotionTagVO> oldSet = CollectionsKt.toSet(selectedEmotionTags);
              selectedEmotionTags.clear();
              selectedEmotionTags.addAll(checkedTags);
              final Set<EmotionTagVO> newSet = CollectionsKt.toSet(selectedEmotionTags);
              refreshSearchTags();
              if (!Intrinsics.areEqual(oldSet, newSet) || newSet.size() > oldSet.size()) {
                // Only a changed selection scrolls the strip, and the scroll is posted with zero
                // delay instead of being run inline.
                AndroidUtilsKt.postDelayedOnMainThread(SearchFilterDialog.this, 0L, new ScrollToEndAction(SearchFilterDialog.this));
              }
            }

            // Single checks are ignored; the selection is taken only from onApply.
            @Override public void onTagChecked(int pos, boolean checked) {
            }
          });
    }
  }

  /**
   * A positive VIEW_HEIGHT argument sets the window height. Zero, a missing key or no arguments
   * leaves the height set by the superclass.
   */
  @Override public void onConfigureWindow(@NonNull WindowManager.LayoutParams attr,
      @NonNull Window window) {
    super.onConfigureWindow(attr, window);
    final Bundle arguments = getArguments();
    int height = 0;
    if (arguments != null) {
      height = arguments.getInt("com.iqiyi.fry.quick.JDOKFilterFragment.VIEW_HEIGHT", 0);
    }
    if (height > 0) {
      attr.height = height;
    }
  }

  /**
   * Builds the two filter pages from the lists and tag parameter it was given; the lists are the
   * dialog's own objects.
   */
  public static final class FilterPagerAdapter extends FragmentStateAdapter {
    private static final int TAG_STAR = 0;
    private static final int TAG_EMOTION = 1;

    @NonNull public final List<Star> selectedStars;
    @NonNull public final List<VideoInfoParams> videoParams;
    @NonNull public final List<EmotionTagVO> selectedEmotionTags;
    @Nullable public final JDOKAdvancedSearchEmotionTagDialog.TagParam tagParam;

    public FilterPagerAdapter(
        @NonNull List<Star> selectedStars, @NonNull List<VideoInfoParams> videoParam,
        @NonNull List<EmotionTagVO> selectedEmotionTags,
        @Nullable JDOKAdvancedSearchEmotionTagDialog.TagParam tagParam,
        @NonNull Fragment fragment) {
      super(fragment);
      Intrinsics.checkNotNullParameter(selectedStars, "selectedStars");
      Intrinsics.checkNotNullParameter(videoParam, "videoParam");
      Intrinsics.checkNotNullParameter(selectedEmotionTags, "selectedEmotionTags");
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      this.selectedStars = selectedStars;
      this.videoParams = videoParam;
      this.selectedEmotionTags = selectedEmotionTags;
      this.tagParam = tagParam;
    }

    @Override public int getItemCount() {
      return 2;
    }

    @NonNull @Override public Fragment createFragment(int position) {
      Fragment fragment = null;
      if (position == TAG_STAR) {
        fragment = StarFilterFragment.newInstance(this.selectedStars, this.videoParams);
      }
      else if (position == TAG_EMOTION) {
        fragment = EmotionTagFragment.newInstance(this.selectedEmotionTags, this.tagParam);
      }
      else {
        // Any position other than 0 or 1 throws, since getItemCount is 2.
        throw new IllegalArgumentException(Intrinsics.stringPlus("unsupported position ", position));
      }
      return fragment;
    }
  }

  /**
   * The listener gets the dialog's live lists, not copies. dismissAllowingStateLoss lets the
   * dismiss go ahead even after the state has been saved.
   */
  private void onApplyClicked(View view) {
    if (this.filterListener != null) {
      this.filterListener.onFilterApplied(this.selectedStars, this.selectedEmotionTags);
    }
    dismissAllowingStateLoss();
  }

  /**
   * Replaces the star selection in place with the page's new list and refreshes the tags. It posts
   * a scroll only if the set of stars changed; for example, old {A} and new {A, B} differ, so the
   * strip scrolls.
   */
  public static final void onStarsChanged(SearchFilterDialog host, List<Star> selected) {
    Intrinsics.checkNotNullParameter(selected, "listStars");
    final Set<Star> oldSet = CollectionsKt.toSet(host.selectedStars);
    host.selectedStars.clear();
    host.selectedStars.addAll(selected);
    final Set<Star> newSet = CollectionsKt.toSet(host.selectedStars);

    host.refreshSearchTags();
    if (!Intrinsics.areEqual(oldSet, newSet) || newSet.size() > oldSet.size()) {
      AndroidUtilsKt.postDelayedOnMainThread(host, 0L, host.new ScrollToBottom());
    }
  }

  /**
   * Performs the same scroll as ScrollToEndAction, but reads binding from the enclosing dialog.
   */
  private final class ScrollToBottom extends Lambda implements Function0 {
    public ScrollToBottom() {
      super(0);
    }

    public Object invoke() {
      binding.scrollView.fullScroll(66);
      return Unit.INSTANCE;
    }
  }

  /**
   * Labels tabs 0 and 1 with fixed texts and leaves any other position untouched.
   */
  public static final void configureTab(@NonNull TabLayout.Tab tab, int position) {
    Intrinsics.checkNotNullParameter(tab, "tab");
    if (position != 0) {
      if (position != 1) {
        return;
      }
      tab.setText("表情");
    }
    else {
      tab.setText("明星");
    }
  }

  /**
   * Only refreshes container visibility; the tag views themselves are not rebuilt here.
   */
  public static final void handleCheckedTagsChanged(SearchFilterDialog host) {
    host.updateTagVisibility();
  }

}
