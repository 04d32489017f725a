/*
 * An edit text that routes the release of the Back key, before the input method sees it, and the
 * press of Enter to optional callbacks. With no callback, or when the Enter callback returns null,
 * the default handling runs.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.functions.Function0;

public final class ExtendEditText extends AppCompatEditText {
  public BackPressListener onBackPressListener;
  public Function0<Boolean> onEnterPressedListener;

  public ExtendEditText(Context context) {
    super(context);
  }

  public ExtendEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExtendEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // onKeyPreIme runs before the soft keyboard consumes the key, so Back can be intercepted while
    // the keyboard is open. Only ACTION_UP reaches the listener; the down event still goes to
    // super.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      if (null == onBackPressListener) {
        return super.onKeyPreIme(keyCode, event);
      } else {
        // A true result consumes the event, so the default Back handling does not run.
        return onBackPressListener.onBackPress();
      }
    } else {
      return super.onKeyPreIme(keyCode, event);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Uses the keyCode argument, while onKeyPreIme reads the event's own key code.
    if (KeyEvent.KEYCODE_ENTER == keyCode) {
      if (null == onEnterPressedListener) {
        return super.onKeyDown(keyCode, event);
      } else {
        Boolean handled = onEnterPressedListener.invoke();
        // A null result from the callback falls back to the default handling, so only true or
        // false overrides it.
        return handled == null ? super.onKeyDown(keyCode, event) : handled;
      }
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  public final void setOnBackPressListener(final BackPressListener onBackPressListener) {
    this.onBackPressListener = onBackPressListener;
  }

  public final BackPressListener getOnBackPressListener() {
    return this.onBackPressListener;
  }

  public final void setOnEnterPressedListener(final Function0<Boolean> onEnterPressedListener) {
    this.onEnterPressedListener = onEnterPressedListener;
  }

  public final Function0<Boolean> getOnEnterPressedListener() {
    return this.onEnterPressedListener;
  }

  public interface BackPressListener {
    boolean onBackPress();
  }
}
