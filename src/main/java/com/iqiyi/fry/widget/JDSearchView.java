/*
 * A horizontal search bar that inflates its icon and input layout into itself and forwards input
 * events to optional Kotlin callbacks. initView binds the child views and wires the keyboard
 * search action to onSearchClick, text edits to onTextChanged and the clear icon to
 * onSearchClearClick. It then applies styled attributes for the hint, the clear icon and the
 * enabled state. The searchEnabled flag is shared by setSearchEnabled, which toggles the direct
 * children, and onInterceptTouchEvent, which keeps touches from them while the flag is false.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.jiandan.R;

import app.config3.StyleableRes;
import app.helper.AppHelperKt;
import app.ui.binding.ImageEditTextBinding;
import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/*
 * 输入框，用于搜索
 * */
public final class JDSearchView extends LinearLayout {

    /**
     * Set once in initView from the inflated children; the other methods read it, so they rely on
     * construction having finished.
     */
    public ImageEditTextBinding binding;

    public Function1<? super String, Unit> onTextChanged;
    public Function1<? super String, Boolean> onSearchClick;
    public Function0<Unit> onSearchClearClick;
    public boolean searchEnabled = true;

    public JDSearchView(@NonNull Context context) {
        this(context, null);
    }

    public JDSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    public JDSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every constructor reaches this once, and the shorter ones pass defStyleRes 0. The default
     * icons are loaded before the attributes are read, so a clear icon given in the attributes
     * replaces the default one.
     */
    public void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A focus request on this layout is offered to the layout itself before any child.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        setBackgroundResource(R.drawable.bg_search_view);
        LayoutInflater.from(context).inflate(R.layout.layout_search_view, this);

        binding = ImageEditTextBinding.bind(this);
        AppHelperKt.loadImageResId(binding.searchIcon, R.drawable.music_icon_search, null, 2);
        //清除按钮的图片
        AppHelperKt.loadImageResId(binding.clearIcon, R.drawable.music_search_close2, null, 2);

        binding.inputEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        binding.inputEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && onSearchClick != null) {
                Boolean handled = onSearchClick.invoke(getContent());
                // The action counts as handled only when the callback returns true. A null result,
                // another action or an absent callback returns false and leaves the default editor
                // handling in place.
                return handled != null && handled;
            }

            return false;
        });
        binding.inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //ingore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the text is non-empty, and the callback
                // receives the raw, untrimmed text, unlike getContent.
                binding.clearIcon.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (onTextChanged != null) {
                    onTextChanged.invoke(String.valueOf(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //ingore
            }
        });
        binding.clearIcon.setOnClickListener(view -> {
            // The clear callback runs before the field is reset, so it can still read the old text
            // through getContent; the keyboard is then reopened on the emptied field.
            if (onSearchClearClick != null) {
                onSearchClearClick.invoke();
            }
            ViewUtils2.resetEditText(binding.inputEt);

            showInputKeyboard();
        });

        //清除按钮的图片资源可以配置
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.JDSearchView, defStyleAttr, defStyleRes);
        // Attribute 0 is the hint; when it is absent, getText yields null and no hint is shown.
        binding.inputEt.setHint(a.getText(0));
        int resId = a.getResourceId(1, 0);
        // Zero means the attribute is absent, so the default clear icon loaded above stays.
        if (resId != 0) {
            AppHelperKt.loadImageResId(binding.clearIcon, resId, null, 2);
        }

        // The search bar defaults to enabled when the attribute is absent.
        boolean enabled = a.getBoolean(2, true);
        setSearchEnabled(enabled);
        a.recycle();
    }

    public void setSearchEnabled(boolean enabled) {
        searchEnabled = enabled;
        final int childCount = getChildCount();
        // Only direct children change, and each one also loses focusability, so the input field
        // cannot take focus while search is off.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setEnabled(enabled);
            child.setFocusable(enabled);
        }
    }

    public Function1<String, Boolean> getOnSearchClick() {
        // Unchecked cast from the stored wildcard type; the stored function itself is returned.
        return (Function1<String, Boolean>) onSearchClick;
    }

    /**
     * 设置搜索执行回调
     *
     * @param callback    回调
     */
    public void setOnSearchClick(Function1<? super String, Boolean> callback) {
        this.onSearchClick = callback;
    }

    public Function1<String, Unit> getOnTextChanged() {
        return (Function1<String, Unit>) onTextChanged;
    }

    /**
     * 设置文本变化监听
     */
    public void setOnTextChanged(Function1<? super String, Unit> callback) {
        onTextChanged = callback;
    }

    /**
     * 获取内容
     */
    public String getContent() {
        // Text is trimmed at both ends, so input made only of spaces yields an empty string.
        return StringsKt.trim((CharSequence) String.valueOf(binding.inputEt.getText())).toString();
    }

    /**
     * 设置输入文本
     */
    public void setInputText(String text) {
        binding.inputEt.setText(text);
    }

    /**
     * 设置引导模式
     */
    public void setGuideMode(boolean enabled) {
        // The guide view and the input field are mutually exclusive, so exactly one of them is
        // visible.
        binding.searchGuide.setVisibility(enabled ? VISIBLE : GONE);
        binding.inputEt.setVisibility(enabled ? GONE : VISIBLE);
    }

    /**
     * 设置hint
     */
    public void setHint(int resId) {
        binding.inputEt.setHint(resId);
    }

    /**
     * 设置hint
     */
    public void setHint(CharSequence text) {
        binding.inputEt.setHint(text);
    }

    public Function0<Unit> getOnSearchClearClick() {
        return onSearchClearClick;
    }

    /**
     * 设置点击清除按钮回调
     */
    public void setOnSearchClearClick(Function0<Unit> onSearchClearClick) {
        this.onSearchClearClick = onSearchClearClick;
    }

    public void setOnInputMethodBackPressedListener(@NonNull ExtendEditText.BackPressListener listener) {
        binding.inputEt.setOnBackPressListener(listener);
    }

    /**
     * 显示输入法并请求焦点
     */
    public void showInputKeyboard() {
        binding.inputEt.requestFocus();
        AppHelperKt.showSoftKeyboard(binding.inputEt);
    }

    /**
     * 清除输入框焦点并隐层输入法
     */
    public void clearInputFocus() {
        binding.inputEt.clearFocus();
        AppHelperKt.hideSoftKeyboard(binding.inputEt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while search is disabled keeps every touch from reaching the children;
        // while enabled, the default decision applies.
        return !searchEnabled || super.onInterceptTouchEvent(ev);
    }
}
