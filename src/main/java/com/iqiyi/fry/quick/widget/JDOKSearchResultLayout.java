/*
 * Builds the result area of the search screen on top of RefreshFragmentBase. getContentView
 * supplies a RecyclerView as the refreshing content, and createContentView stacks a 40dp
 * result-count TextView above the base content in a vertical layout. The list and the count text
 * sit in fields whose getters throw until they are set. Every constructor starts in the Initial
 * state with the count text hidden.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.widget.JDVerticalLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.feed.share.RefreshFragmentBase;
import app.feed.share.StateLayout;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class JDOKSearchResultLayout extends RefreshFragmentBase {
  /**
   * Only stored here and forwarded by setListener; reading it returns whatever was last set,
   * possibly null.
   */
  public com.scwang.smart.refresh.layout.listener.OnLoadMoreListener listener;
  public RecyclerView list;
  public TextView resultText;

  public JDOKSearchResultLayout(Context context) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    setState(StateLayout.State.Initial.INSTANCE);
    // resultText must already exist here, and in this class only createContentView creates it;
    // otherwise getResultText throws.
    getResultText().setVisibility(View.GONE);
  }

  public JDOKSearchResultLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    setState(StateLayout.State.Initial.INSTANCE);
    getResultText().setVisibility(View.GONE);
  }

  public JDOKSearchResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
    setState(StateLayout.State.Initial.INSTANCE);
    getResultText().setVisibility(View.GONE);
  }

  public JDOKSearchResultLayout(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    Intrinsics.checkNotNullParameter(context, "context");
    setState(StateLayout.State.Initial.INSTANCE);
    getResultText().setVisibility(View.GONE);
  }

  @Override
  public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
    Intrinsics.checkNotNullParameter(viewGroup, "parent");
    // The base content is wrapped rather than returned: a vertical layout holds the count text
    // first, then the base content.
    View createContentView = super.createContentView(layoutInflater, viewGroup);
    Context context = viewGroup.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "parent.context");
    JDVerticalLayout jDVerticalLayout = new JDVerticalLayout(context);
    Context context2 = getContext();
    setResultText(new TextView(context2));
    getResultText().setTextSize(12.0f);
    // 15dp padding on start, top and end only; the text color -1 is opaque white.
    int dipToPx = ActivityUtilsKt.dipToPx(15);
    getResultText().setPadding(dipToPx, dipToPx, dipToPx, 0);
    getResultText().setTextColor(-1);
    // -1 width is MATCH_PARENT; the header has a fixed height of 40dp.
    jDVerticalLayout.addView(
        getResultText(), new LinearLayout.LayoutParams(-1, ActivityUtilsKt.dipToPx(40)));
    // Weight 1 lets the base content take all the height left under the 40dp header.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
    layoutParams.weight = 1.0f;
    jDVerticalLayout.addView(createContentView, layoutParams);
    return jDVerticalLayout;
  }

  @Override
  public View getContentView() {
    int dipToPx = ActivityUtilsKt.dipToPx(15);
    // Each call creates a new RecyclerView and replaces list, so list always refers to the view
    // from the most recent call.
    setList(new RecyclerView(getContext()));
    RecyclerView list2 = getList();
    // Full-size params typed for SmartRefreshLayout, with 15dp margins at start and end.
    SmartRefreshLayout.LayoutParams jVar = new SmartRefreshLayout.LayoutParams(-1, -1);
    jVar.setMarginStart(dipToPx);
    jVar.setMarginEnd(dipToPx);
    list2.setLayoutParams(jVar);
    return getList();
  }

  public final RecyclerView getList() {
    RecyclerView recyclerView = this.list;
    if (recyclerView != null) return recyclerView;
    Intrinsics.throwUninitializedPropertyAccessException("list");
    throw null;
  }

  public final com.scwang.smart.refresh.layout.listener.OnLoadMoreListener getListener() {
    return listener;
  }

  public final TextView getResultText() {
    TextView textView = this.resultText;
    if (textView != null) return textView;
    Intrinsics.throwUninitializedPropertyAccessException("resultText");
    throw null;
  }

  public final void setList(RecyclerView recyclerView) {
    Intrinsics.checkNotNullParameter(recyclerView, "<set-?>");
    this.list = recyclerView;
  }

  /**
   * Keeps the listener and also installs it on the refresh layout, so the field and the layout
   * stay in step.
   */
  public final void setListener(com.scwang.smart.refresh.layout.listener.OnLoadMoreListener bVar) {
    this.listener = bVar;
    getPtrLayout().setOnLoadMoreListener(bVar);
  }

  public final void setResultText(TextView textView) {
    Intrinsics.checkNotNullParameter(textView, "<set-?>");
    this.resultText = textView;
  }
}
