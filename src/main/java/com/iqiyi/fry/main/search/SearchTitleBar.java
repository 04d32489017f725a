/*
 * A search title bar view that inflates its layout and connects the back icon, the hint button,
 * the clear button and the input box to nullable Kotlin callbacks that the host assigns. Each
 * handler checks its callback for null before calling it. A text watcher trims the input on every
 * change, sets the clear button and the hint from the result, and then calls onTextChange.
 * setTextQuietly lets code replace the text without that callback.
 */
package com.iqiyi.fry.main.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.jiandan.R;

import app.ui.binding.EditPanelBinding2;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SearchTitleBar extends ConstraintLayout {
  /**
   * Assigned once in the constructor; every listener below reads its views through it.
   */
  public EditPanelBinding2 binding;

  public Function1<? super String, Unit> onTextChange;
  public Function0<Unit> onInputClick;
  public Function0<Unit> onBackClick;
  public Function0<Unit> onClearClick;
  public Function1<? super String, Unit> onSearchClick;
  public Function1<? super Boolean, Unit> onFocusListener;
  /**
   * Returns whether the key was consumed. With no listener, or a null result, the key counts as
   * not handled.
   */
  public Function1<? super Integer, Boolean> onKeyListener;

  public SearchTitleBar(Context context) {
    this(context, null);
  }

  public SearchTitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchTitleBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    ViewUtils2.inflate(this, R.layout.view_search_title_bar, true);
    // Together with FOCUS_BEFORE_DESCENDANTS, set below, this lets the bar itself take focus ahead
    // of the input box.
    setFocusable(true);
    setFocusableInTouchMode(true);

    EditPanelBinding2 binding = EditPanelBinding2.bind(this);
    this.binding = binding;
    binding.icon.setOnClickListener(
        v -> {
          Function0 l = this.onBackClick;
          if (l != null) {
            l.invoke();
          }
        });

    // The hint acts as the search button and passes the raw, untrimmed input to onSearchClick. The
    // watcher makes it clickable only while the trimmed text is non-empty.
    binding.hint.setOnClickListener(
        v -> {
          String it;
          Editable text = this.binding.searchInputBox.getText();
          if (text != null) {
            it = text.toString();
          } else {
            it = null;
          }
          if (it != null) {
            Function1 l = this.onSearchClick;
            if (l != null) {
              l.invoke(it);
            }
          }
        });

    // onClearClick runs before the text is cleared, so it can still read the old content. Clearing
    // then fires the watcher, which hides this button and calls onTextChange with an empty string.
    binding.clear.setOnClickListener(
        v -> {
          Function0 l = this.onClearClick;
          if (l != null) {
            l.invoke();
          }

          Editable text = this.binding.searchInputBox.getText();
          if (text != null) {
            text.clear();
          }
        });

    setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

    TextView input = binding.searchInputBox;
    input.addTextChangedListener(
        new TextWatcher() {

          public void afterTextChanged(Editable s) {
            String text = null;
            if (s != null) {
              String raw = s.toString();
              if (raw != null) {
                // text is the trimmed raw text. If that result is empty, it
                // counts as having no text.
                text = StringsKt.trim((CharSequence) raw).toString();
              }
            }
            // The clear button's visibility and the hint's activated and clickable states all
            // follow hasText. onTextChange receives text, which may be null.
            boolean hasText = true ^ (text == null || text.length() == 0);
            View clear = SearchTitleBar.this.binding.clear;
            clear.setVisibility(hasText ? View.VISIBLE : View.GONE);

            SearchTitleBar.this.binding.hint.setActivated(hasText);

            SearchTitleBar.this.binding.hint.setClickable(hasText);
            Function1 l = onTextChange;
            if (l != null) {
              l.invoke(text);
            }
          }

          public void beforeTextChanged(
              CharSequence s, int start, int count, int after) {}

          public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

    binding.searchInputBox.setOnKeyListener(
        (v, keyCode, event) -> {
          Function1<? super Integer, Boolean> l = this.onKeyListener;
          boolean handled = false;
          if (l != null) {
            // The Boolean is unboxed only after the null check.
            Boolean result = l.invoke(keyCode);
            if (result != null) {
              handled = result;
            }
          }
          return handled;
        });

    // When the box gains focus, onInputClick runs first and then onFocusListener(true). When it
    // loses focus, only onFocusListener(false) runs.
    binding.searchInputBox.setOnFocusChangeListener(
        (v, hasFocus) -> {
          if (hasFocus) {
            Function0 l = this.onInputClick;
            if (l != null) {
              l.invoke();
            }
          }

          Function1 l = this.onFocusListener;
          if (l != null) {
            l.invoke(hasFocus);
          }
        });

    binding.searchInputBox.setOnClickListener(
        v -> {
          Function0 l = this.onInputClick;
          if (l != null) {
            l.invoke();
          }
        });
  }

  /**
   * Returns the raw text, which is not trimmed, unlike the value passed to onTextChange.
   */
  public final String getContentStr() {
    Editable text = this.binding.searchInputBox.getText();
    if (text == null) {
      return null;
    }
    return text.toString();
  }

  // When quietly is set, onTextChange is detached while the text is replaced
  public final void setTextQuietly(String text, boolean quietly) {
    Function1<? super String, Unit> changeListener = this.onTextChange;
    if (quietly) {
      this.onTextChange = null;
    }
    this.binding.searchInputBox.setText(text);
    if (quietly) {
      this.onTextChange = changeListener;
    }
  }

  public final Function1<String, Unit> getOnTextChange() {
    // Each getter casts the wildcard-typed field to the plain function type.
    return (Function1) this.onTextChange;
  }

  public final void setOnTextChange(Function1<? super String, Unit> function1) {
    this.onTextChange = function1;
  }

  public final Function0<Unit> getOnInputClick() {
    return this.onInputClick;
  }

  public final void setOnInputClick(Function0<Unit> function0) {
    this.onInputClick = function0;
  }

  public final Function0<Unit> getOnBackClick() {
    return this.onBackClick;
  }

  public final void setOnBackClick(Function0<Unit> function0) {
    this.onBackClick = function0;
  }

  public final Function0<Unit> getOnClearClick() {
    return this.onClearClick;
  }

  public final void setOnClearClick(Function0<Unit> function0) {
    this.onClearClick = function0;
  }

  public final Function1<String, Unit> getOnSearchClick() {
    return (Function1) this.onSearchClick;
  }

  public final void setOnSearchClick(Function1<? super String, Unit> function1) {
    this.onSearchClick = function1;
  }

  public final Function1<Boolean, Unit> getOnFocusListener() {
    return (Function1) this.onFocusListener;
  }

  public final void setOnFocusListener(Function1<? super Boolean, Unit> function1) {
    this.onFocusListener = function1;
  }

  public final Function1<Integer, Boolean> getOnKeyListener() {
    return (Function1) this.onKeyListener;
  }

  public final void setOnKeyListener(Function1<? super Integer, Boolean> function1) {
    this.onKeyListener = function1;
  }
}
