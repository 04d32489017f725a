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
import com.iqiyi.fry.ui.widget.TagLayout;

/**
 * Binding for the topic search screen: a toolbar with an edit field, a history view, three tag
 * layouts, a list and a scroll view.
 */
public final class TopicSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView finishButton;

  @NonNull
  public final HistoryTopicView historyTopicView;

  @NonNull
  public final TagLayout firstTagLayout;

  @NonNull
  public final TagLayout secondTagLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView cancelButtonValue;

  @NonNull
  public final TagLayout thirdTagLayout;

  @NonNull
  public final EditText title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView removeButton;

  /**
   * Eighteen positional arguments with repeated types: three TagLayouts, two RelativeLayouts, four
   * TextViews and two ImageViews. A misordered call may still compile, so follow this order.
   */
  public TopicSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView finishButton,
      @NonNull HistoryTopicView historyTopicView, @NonNull TagLayout firstTagLayout,
      @NonNull TagLayout secondTagLayout, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull TextView cancelButtonValue,
      @NonNull TagLayout thirdTagLayout, @NonNull EditText title, @NonNull Toolbar toolbar,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView3,
      @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView removeButton) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.historyTopicView = historyTopicView;
    this.firstTagLayout = firstTagLayout;
    this.secondTagLayout = secondTagLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.relativeLayout = relativeLayout;
    this.cancelButtonValue = cancelButtonValue;
    this.thirdTagLayout = thirdTagLayout;
    // title is the EditText. titleText is a separate text view.
    this.title = title;
    this.toolbar = toolbar;
    this.linearLayout = linearLayout;
    this.textView3 = textView3;
    this.imageView = imageView;
    this.titleText = titleText;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
