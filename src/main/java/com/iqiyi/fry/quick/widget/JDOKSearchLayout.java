/*
 * Hosts a search screen. The constructor inflates a back button, a search box, a button, a
 * return-to-top button and a JDOKSearchResultLayout, and keeps them in one SearchResultBinding
 * that every other method goes through. Text accepted by keyboard search or by button click is
 * stored in lastSearchText and passed to the callback given to setOnSearchPressed. Visibility
 * drives the keyboard: each layout pass compares the current visibility with the one saved in a
 * view tag, showing the keyboard when the view becomes visible and dropping input focus otherwise.
 * The remaining methods forward state, listeners and the result count to the result layout.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.fry.widget.JDSearchView;
import com.iqiyi.jiandan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.clip.widget.SearchScrollListener;
import app.clip.widget.SearchTextHandler;
import app.feed.share.StateLayout;
import app.ui.binding.ImageEditTextBinding;
import app.ui.binding.SearchResultBinding;

import common.view.ViewUtils2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class JDOKSearchLayout extends CoordinatorLayout {
  /**
   * Called from setVisibility with the new value before the view itself changes; null means nobody
   * listens.
   */
  public Function1<? super Integer, Unit> onVisibilityChanged;
  /**
   * Text of the last accepted search. It starts empty, reset empties it again, and
   * showEmptyResult$default uses it when no keyword is given.
   */
  public String lastSearchText = "";
  /**
   * Set once in the constructor; every method below throws an uninitialized-property exception if
   * it reads this before then.
   */
  public SearchResultBinding binding;

  public JDOKSearchLayout(Context context) {
    this(context, null);
  }

  public JDOKSearchLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public JDOKSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
    // Inflating with this as root attaches the layout's views to this layout, so the lookups below
    // search that inflated tree.
    View view = ViewUtils2.layoutInflater(this).inflate(R.layout.advanced_search_layout, this);
    String missingId;
    // Each required view is looked up in turn; the first missing one records its ID name, skips
    // the remaining lookups and ends in the NullPointerException at the bottom.
    JDImageView backBtn = (JDImageView) view.findViewById(R.id.backBtn);
    if (backBtn != null) {
      final JDOKSearchResultLayout resultLayout =
          (JDOKSearchResultLayout) view.findViewById(R.id.resultLayout);
      if (resultLayout != null) {
        TextView searchBtn = (TextView) view.findViewById(R.id.searchBtn);
        if (searchBtn != null) {
          FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.searchListReturnTop);
          if (fab != null) {
            final JDSearchView searchView = (JDSearchView) view.findViewById(R.id.searchView);
            if (searchView != null) {
              SearchResultBinding binding =
                  new SearchResultBinding(this, backBtn, resultLayout, searchBtn, fab, searchView);
              Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, this)");
              this.binding = binding;
              getViewTreeObserver()
                  .addOnGlobalLayoutListener(() -> notifyVisibilityChanged(this));
              SearchResultBinding binding2 = this.binding;
              if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
              }
              binding2.resultLayout.getEmptyContent().setImageVisible(false);
              SearchResultBinding binding3 = this.binding;
              if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
              }
              // emptyText starts disabled, and no method of this class enables it again.
              binding3.emptyText.setEnabled(false);
              SearchResultBinding binding4 = this.binding;
              if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
              }
              binding4.searchView.setOnTextChanged(new SearchTextHandler(this));
              SearchResultBinding binding5 = this.binding;
              if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
              }
              binding5.fab.setOnClickListener(
                  new View.OnClickListener() {
                    public final void onClick(View view) {
                      JDOKSearchLayout.scrollListToTop(JDOKSearchLayout.this, view);
                    }
                  });
              SearchResultBinding binding6 = this.binding;
              if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
              }
              // Scroll events of the result list go to a SearchScrollListener that receives this
              // layout.
              binding6.resultLayout.getList().addOnScrollListener(new SearchScrollListener(this));
              return;
            }
            missingId = "searchView";
          } else {
            missingId = "searchListReturnTop";
          }
        } else {
          missingId = "searchBtn";
        }
      } else {
        missingId = "resultLayout";
      }
    } else {
      missingId = "backBtn";
    }
    // Reached only when one of the five lookups returned null; for example, a layout without
    // searchBtn throws "Missing required view with ID: searchBtn".
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }

  // Shows or hides the keyboard only when the visibility differs from the one seen on the last layout pass.
  public static final void notifyVisibilityChanged(JDOKSearchLayout layout) {
    int visibility = layout.getVisibility();
    Object previous = layout.getTag(R.id.pre_visibility);
    // A missing tag counts as GONE (8). So the first pass of a visible layout (0) shows the
    // keyboard, while a first pass of a GONE layout does nothing.
    if (previous == null) {
      previous = 8;
    }
    // Acts only when the stored Integer differs from the current value. For example, previous 0
    // and now 8 clears focus, and previous 8 and now 4 (INVISIBLE) also clears focus.
    if (!((previous instanceof Integer) && visibility == ((Number) previous).intValue())) {
      if (visibility == 0) {
        SearchResultBinding binding = layout.binding;
        if (binding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        binding.searchView.showInputKeyboard();
      } else {
        SearchResultBinding binding = layout.binding;
        if (binding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        binding.searchView.clearInputFocus();
      }
    }
    // Stored on every pass, changed or not, so the next pass compares against this one.
    layout.setTag(R.id.pre_visibility, Integer.valueOf(visibility));
  }

  // Bit 0 of the mask means the keyword was left out and the last search text is shown.
  public static void showEmptyResult$default(
      JDOKSearchLayout layout, String keyword, int mask) {
    if ((mask & 1) != 0) {
      keyword = layout.lastSearchText;
    }
    SearchResultBinding binding = layout.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Switches the result layout to its empty state before filling in the message.
    binding.resultLayout.setState(StateLayout.State.Empty.instance);
    SearchResultBinding binding2 = layout.binding;
    if (binding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // A keyword longer than four characters is cut to its first four plus "...", so "sunflower"
    // becomes "sunf..." while "cat" stays whole; a null keyword reaches the template as null.
    binding2
        .resultLayout
        .getEmptyContent()
        .setText(
            layout.getContext()
                .getString(
                    R.string.template_search_result_empty,
                    keyword == null
                        ? null
                        : keyword.length() > 4
                            ? new StringBuilder(keyword.subSequence(0, 4)).append("...").toString()
                            : keyword));
  }

  public static final void scrollListToTop(JDOKSearchLayout layout, View view) {
    SearchResultBinding binding = layout.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    RecyclerView.LayoutManager layoutManager = binding.resultLayout.getList().getLayoutManager();
    // With no layout manager nothing scrolls; otherwise the result list smooth-scrolls to position
    // 0.
    if (layoutManager != null) {
      SearchResultBinding binding2 = layout.binding;
      if (binding2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      layoutManager.smoothScrollToPosition(binding2.resultLayout.getList(), null, 0);
    }
  }

  /**
   * Click path of a search: drops input focus, takes the search box content as the new
   * lastSearchText and passes it on. Unlike the search-click path in setOnSearchPressed, empty
   * content is not rejected here.
   */
  public static final void handleSearchClick(
      JDOKSearchLayout layout, Function1<? super String, Unit> onSearchPressed, View view) {
    SearchResultBinding binding = layout.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    binding.searchView.clearInputFocus();
    SearchResultBinding binding2 = layout.binding;
    if (binding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    layout.lastSearchText = binding2.searchView.getContent();
    onSearchPressed.invoke(layout.lastSearchText);
  }

  /**
   * Sets the search box's input field and the result count line to GONE; no input-method call is
   * made here.
   */
  public final void hideKeyboard() {
    SearchResultBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // The search view's own binding is checked the same way and throws if it is unset.
    ImageEditTextBinding imageEditTextBinding = binding.searchView.binding;
    if (imageEditTextBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    ExtendEditText extendEditText = imageEditTextBinding.inputEt;
    Intrinsics.checkNotNullExpressionValue(extendEditText, "binding.inputEt");
    extendEditText.setVisibility(View.GONE);
    SearchResultBinding binding2 = this.binding;
    if (binding2 != null) {
      binding2.resultLayout.getResultText().setVisibility(View.GONE);
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("binding");
    throw null;
  }

  public final RecyclerView getResultList() {
    SearchResultBinding binding = this.binding;
    if (binding != null) {
      return binding.resultLayout.getList();
    }
    Intrinsics.throwUninitializedPropertyAccessException("binding");
    throw null;
  }

  /**
   * Hands the result list to the caller's block so the caller can configure it in place.
   */
  public final void configureList(Function1<? super RecyclerView, Unit> function1) {
    Intrinsics.checkNotNullParameter(function1, "initBlock");
    SearchResultBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    function1.invoke(binding.resultLayout.getList());
  }

  /**
   * Ends the pull-to-refresh animation and reports it as successful (true).
   */
  public final void finishRefreshing() {
    SearchResultBinding binding = this.binding;
    if (binding != null) {
      binding.resultLayout.getPtrLayout().finishRefresh(true);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  /**
   * Rotates the binding's coverImage, the same view that setOnBackPressed makes clickable.
   */
  public final void setBackBtnRotation(float rotation) {
    SearchResultBinding binding = this.binding;
    if (binding != null) {
      binding.coverImage.setRotation(rotation);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  public final void setEnableLoadMore(boolean enabled) {
    SearchResultBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    SmartRefreshLayout ptrLayout = binding.resultLayout.getPtrLayout();
    ptrLayout.setEnableLoadMore(enabled);
  }

  public final void setEnableRefresh(boolean enabled) {
    SearchResultBinding binding = this.binding;
    if (binding != null) {
      binding.resultLayout.getPtrLayout().setEnableRefresh(enabled);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  /**
   * Marks the refresh layout as having no more data to load; reset turns this off again.
   */
  public final void setNoMore(boolean noMore) {
    SearchResultBinding binding = this.binding;
    if (binding != null) {
      binding.resultLayout.getPtrLayout().setNoMoreData(noMore);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  public final void setOnBackPressed(final Function0<Unit> function0) {
    Intrinsics.checkNotNullParameter(function0, "onBackPressed");
    SearchResultBinding binding = this.binding;
    if (binding != null) {
      binding.coverImage.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
              function0.invoke();
            }
          });
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  public final void setOnInputMethodBackPressedListener(
      ExtendEditText.BackPressListener backPressListener) {
    Intrinsics.checkNotNullParameter(backPressListener, "listener");
    SearchResultBinding binding = this.binding;
    if (binding != null) {
      binding.searchView.setOnInputMethodBackPressedListener(backPressListener);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  public final void setOnLoadMoreListener(com.scwang.smart.refresh.layout.listener.OnLoadMoreListener bVar) {
    Intrinsics.checkNotNullParameter(bVar, "listener");
    SearchResultBinding binding = this.binding;
    if (binding != null) {
      binding.resultLayout.getPtrLayout().setOnLoadMoreListener(bVar);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  public final void setOnRefreshListener(com.scwang.smart.refresh.layout.listener.OnRefreshListener dVar) {
    Intrinsics.checkNotNullParameter(dVar, "listener");
    SearchResultBinding binding = this.binding;
    if (binding != null) {
      binding.resultLayout.getPtrLayout().setOnRefreshListener(dVar);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  /**
   * Installs both search paths, the search view's search-click callback and a click listener on
   * emptyText; both end in the same function1.
   */
  public final void setOnSearchPressed(final Function1<? super String, Unit> function1) {
    Intrinsics.checkNotNullParameter(function1, "onSearchPressed");
    SearchResultBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    binding.searchView.setOnSearchClick(
        new Function1<String, Boolean>() {
          @Override
          public Boolean invoke(String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            // Empty text returns FALSE and leaves focus, lastSearchText and the callback
            // untouched. Any other text is stored and forwarded, and TRUE is returned.
            if (!TextUtils.isEmpty(text)) {
              SearchResultBinding searchBinding = JDOKSearchLayout.this.binding;
              if (searchBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
              }
              searchBinding.searchView.clearInputFocus();
              JDOKSearchLayout.this.lastSearchText = text;
              function1.invoke(text);
              return Boolean.TRUE;
            }
            return Boolean.FALSE;
          }
        });
    SearchResultBinding binding2 = this.binding;
    if (binding2 != null) {
      binding2.emptyText.setOnClickListener(
          new View.OnClickListener() {
            public final void onClick(View view) {
              JDOKSearchLayout.handleSearchClick(JDOKSearchLayout.this, function1, view);
            }
          });
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  public final void setState(StateLayout.State state) {
    Intrinsics.checkNotNullParameter(state, "state");
    SearchResultBinding binding = this.binding;
    if (binding != null) {
      binding.resultLayout.setState(state);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  @Override
  public void setVisibility(int visibility) {
    // The listener hears the new value before super applies it, so getVisibility() inside the
    // listener still returns the old one; the keyboard reaction comes later, from the global
    // layout listener.
    Function1<? super Integer, Unit> listener = this.onVisibilityChanged;
    if (listener != null) {
      listener.invoke(visibility);
    }
    super.setVisibility(visibility);
  }

  public final void setResultCount(long resultCount) {
    SearchResultBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    TextView resultText = binding.resultLayout.getResultText();
    String countText = String.valueOf(resultCount);
    String string = getContext().getString(R.string.template_search_result, Long.valueOf(resultCount));
    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…arch_result, resultCount)");
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
    // The first occurrence of the count's digits is drawn opaque white and the text around it
    // translucent white. For example, if the template renders "Found 12 results", start is 6 and
    // length is 8, so characters 0–6 and 8–16 are dimmed.
    final int start = kotlin.text.StringsKt.indexOf(string, countText, 0, false);
    int length = countText.length() + start;
    spannableStringBuilder.setSpan(
        new ForegroundColorSpan(Color.parseColor("#60ffffff")), 0, start, 0);
    spannableStringBuilder.setSpan(
        new ForegroundColorSpan(Color.parseColor("#ffffff")), start, length, 0);
    spannableStringBuilder.setSpan(
        new ForegroundColorSpan(Color.parseColor("#60ffffff")), length, string.length(), 0);
    resultText.setText(spannableStringBuilder);
  }

  /**
   * Clears the search for its next opening (the substitute screen calls it when the layout is
   * hidden): empty input and remembered text, no result count, the result list back to content
   * with loading more allowed again.
   */
  public final void reset() {
    SearchResultBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    binding.searchView.setInputText("");
    lastSearchText = "";
    binding.resultLayout.getResultText().setText("");
    binding.resultLayout.getPtrLayout().setNoMoreData(false);
    // Content state replaces any Empty state left by showEmptyResult$default.
    binding.resultLayout.setState(StateLayout.State.Content.instance);
  }
}
