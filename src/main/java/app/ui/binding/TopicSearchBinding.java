/*
 * Binds the seventeen required child views of layout_tag_pannel under an existing LinearLayout
 * root: text input, cancel button, several tag layouts, a history view, a RecyclerView, a scroll
 * view and topic texts. bind checks the ids one by one in a nested chain. The first null ends the
 * chain, and its full resource name goes into a NullPointerException. A returned binding therefore
 * never has a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.HistoryTopicView;
import com.iqiyi.jiandan.R;
import com.iqiyi.fry.ui.widget.TagLayout;

public final class TopicSearchBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final HistoryTopicView historyTopicView;

  @NonNull
  public final TagLayout tagLayout;

  /**
   * tagLayout, hotTagLayout and recommendLabelLayout are all TagLayouts, so only their ids in bind
   * keep them apart.
   */
  @NonNull
  public final TagLayout hotTagLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * searchArea and topicArea are both RelativeLayouts, looked up by their own ids.
   */
  @NonNull
  public final RelativeLayout searchArea;

  @NonNull
  public final RelativeLayout topicArea;

  @NonNull
  public final TextView tagCountTv;

  @NonNull
  public final TagLayout recommendLabelLayout;

  @NonNull
  public final EditText tagTextEt;

  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView topicRecommendLabel;

  @NonNull
  public final ImageView topicDescribeArrow;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final TextView topicDescribe;

  /**
   * The eighteen arguments come in field order; the three TagLayouts and several TextViews share
   * types, so a positional mistake compiles without warning.
   */
  public TopicSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull HistoryTopicView historyTopicView, @NonNull TagLayout tagLayout,
      @NonNull TagLayout hotTagLayout, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout searchArea,
      @NonNull RelativeLayout topicArea, @NonNull TextView tagCountTv,
      @NonNull TagLayout recommendLabelLayout, @NonNull EditText tagTextEt, @NonNull Toolbar titleBar,
      @NonNull LinearLayout linearLayout, @NonNull TextView topicRecommendLabel,
      @NonNull ImageView topicDescribeArrow, @NonNull TextView topicName, @NonNull TextView topicDescribe) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.historyTopicView = historyTopicView;
    this.tagLayout = tagLayout;
    this.hotTagLayout = hotTagLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.searchArea = searchArea;
    this.topicArea = topicArea;
    this.tagCountTv = tagCountTv;
    this.recommendLabelLayout = recommendLabelLayout;
    this.tagTextEt = tagTextEt;
    this.titleBar = titleBar;
    this.linearLayout = linearLayout;
    this.topicRecommendLabel = topicRecommendLabel;
    this.topicDescribeArrow = topicDescribeArrow;
    this.topicName = topicName;
    this.topicDescribe = topicDescribe;
  }

  /** Binds layout_tag_pannel's views under rootView (the TagPanel it was inflated into). */
  @NonNull
  public static TopicSearchBinding bind(@NonNull View rootView) {
    // id holds the int resource id of the view being sought. Each level updates it before its
    // lookup, so when a check fails the code falls out of every nested if with id still naming
    // that view.
    int id = R.id.cancelBtn;
    ImageView cancelBtn = rootView.findViewById(id);
    // Each nested if guards one required view; a later lookup runs only after every earlier one
    // succeeded, starting with cancelBtn and ending with topicDescribe.
    if (cancelBtn != null) {
      id = R.id.historyTopicView;
      HistoryTopicView historyTopicView = rootView.findViewById(id);
      if (historyTopicView != null) {
        id = R.id.tagLayout;
        TagLayout tagLayout = rootView.findViewById(id);
        if (tagLayout != null) {
          id = R.id.hotTagLayout;
          TagLayout hotTagLayout = rootView.findViewById(id);
          if (hotTagLayout != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView != null) {
              id = R.id.scrollView;
              ScrollView scrollView = rootView.findViewById(id);
              if (scrollView != null) {
                id = R.id.searchArea;
                RelativeLayout searchArea = rootView.findViewById(id);
                if (searchArea != null) {
                  id = R.id.topicArea;
                  RelativeLayout topicArea = rootView.findViewById(id);
                  if (topicArea != null) {
                    id = R.id.tagCountTv;
                    TextView tagCountTv = rootView.findViewById(id);
                    if (tagCountTv != null) {
                      id = R.id.recommendLabelLayout;
                      TagLayout recommendLabelLayout = rootView.findViewById(id);
                      if (recommendLabelLayout != null) {
                        id = R.id.tagTextEt;
                        EditText tagTextEt = rootView.findViewById(id);
                        if (tagTextEt != null) {
                          id = R.id.titleBar;
                          Toolbar titleBar = rootView.findViewById(id);
                          if (titleBar != null) {
                            id = R.id.linearLayout;
                            LinearLayout linearLayout = rootView.findViewById(id);
                            if (linearLayout != null) {
                              id = R.id.topicRecommendLabel;
                              TextView topicRecommendLabel = rootView.findViewById(id);
                              if (topicRecommendLabel != null) {
                                id = R.id.topicDescribeArrow;
                                ImageView topicDescribeArrow = rootView.findViewById(id);
                                if (topicDescribeArrow != null) {
                                  id = R.id.topicName;
                                  TextView topicName = rootView.findViewById(id);
                                  if (topicName != null) {
                                    id = R.id.topicDescribe;
                                    TextView topicDescribe = rootView.findViewById(id);
                                    if (topicDescribe != null) {
                                      // Reached only when all seventeen lookups returned non-null;
                                      // the cast requires rootView itself to be a LinearLayout.
                                      return new TopicSearchBinding((LinearLayout) rootView, cancelBtn,
                                          historyTopicView, tagLayout, hotTagLayout, recyclerView,
                                          scrollView, searchArea, topicArea, tagCountTv,
                                          recommendLabelLayout, tagTextEt, titleBar, linearLayout,
                                          topicRecommendLabel, topicDescribeArrow, topicName, topicDescribe);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName returns the package-qualified form, package:id/name, so a missing topicName
    // is reported with its full name rather than the bare entry name the other bindings use. If id
    // cannot be resolved, this call throws Resources.NotFoundException instead of reaching the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout root typed as View.
    return rootView;
  }
}
