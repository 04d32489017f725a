/*
 * A full-window, transparent dialog fragment that cannot be cancelled. It shows a fixed message
 * with two buttons and reports the choice through the onAgree and onDisagree callbacks. Its view
 * comes from a lazily inflated binding whose root onCreateView returns. onViewCreated fills in the
 * texts and click handlers, onActivityCreated blocks outside touches, the first back press and
 * cancellation, and onStart makes the window match its parent and clears the decor background.
 * Each button runs its callback if one is set and then dismisses the dialog.
 */
package app.editor.menu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.binding.DisagreeDialogBinding;
import common.view.ViewUtils2;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyDialogFragment extends DialogFragment {

    /**
     * Optional; read at click time, so it may be assigned any time before the user taps.
     */
    public Function0<Unit> onAgree;

    public Function0<Unit> onDisagree;

    /**
     * Created on the first getBinding call from the fragment's layout inflater; later calls reuse
     * the same instance.
     */
    public final Lazy bindingLazy;

    {

        class BindingFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return DisagreeDialogBinding.inflate(PrivacyDialogFragment.this.getLayoutInflater());
            }

            BindingFactory() {
                super(0);
            }
        }

        bindingLazy = LazyKt.lazy(new BindingFactory());
    }

    public final DisagreeDialogBinding getBinding() {
        return (DisagreeDialogBinding) this.bindingLazy.getValue();
    }

    // 拦截返回键的首次按下
    public static final boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so the dialog does not act on it; keyCode 4 is
        // KeyEvent.KEYCODE_BACK, and both the down and up events of a single press have repeat
        // count 0.
        return keyCode == 4 && event.getRepeatCount() == 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each setting re-reads getDialog and is skipped when it returns null.
        Dialog dialogTransTouch = this.getDialog();
        if (dialogTransTouch != null) {
            dialogTransTouch.setCanceledOnTouchOutside(false);
        }

        Dialog dialogInterceptKey = this.getDialog();
        if (dialogInterceptKey != null) {
            dialogInterceptKey.setOnKeyListener(PrivacyDialogFragment::onBackKey);
        }

        Dialog dialogNotCancelable = this.getDialog();
        if (dialogNotCancelable != null) {
            // With cancellation off and back intercepted, the dialog closes only through dismiss,
            // which both button handlers call.
            dialogNotCancelable.setCancelable(false);
        }

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The inflater and container arguments are not used; the root comes from the lazy binding.
        LinearLayout layout = this.getBinding().rootLayout;
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        // -1 is MATCH_PARENT for both dimensions, and color 0 is fully transparent.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(-1, -1);
        layout.setLayoutParams(param);
        layout.setBackgroundColor(0);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = null;
        if (dialog != null) {
            window = dialog.getWindow();
        }

        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The window fills its parent in both directions; gravity 17 is Gravity.CENTER.
            attributes.width = -1;
            attributes.height = -1;
            attributes.gravity = 17;
            window.setAttributes(attributes);
        }

        Dialog window2 = this.getDialog();
        window = null;
        if (window2 != null) {
            window = window2.getWindow();
        }
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Clears the decor view's background to transparent color 0.
                decorView.setBackgroundColor(0);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Message and button labels are fixed string literals set in code rather than taken from
        // resources.
        this.getBinding().protocolTv.setText((CharSequence) "\u60a8\u5f53\u524d\u5904\u4e8e\u57fa\u672c\u529f\u80fd\u6a21\u5f0f\uff0c\u4ec5\u80fd\u5c06\u62cd\u6444\u5185\u5bb9\u5b58\u50a8\u81f3\u672c\u5730\u3002\u8fdb\u5165\u5168\u90e8\u529f\u80fd\u6a21\u5f0f\uff0c\u53ef\u4f7f\u7528\u53d1\u5e03\u3001\u4ea4\u6d41\u4e92\u52a8\u7b49\u66f4\u591a\u4f18\u8d28\u670d\u52a1\u3002");
        this.getBinding().btnAgree.setText((CharSequence) "\u8fdb\u5165\u5168\u90e8\u529f\u80fd\u6a21\u5f0f");
        Button agreeButton = this.getBinding().btnAgree;
        Intrinsics.checkNotNullExpressionValue(agreeButton, "binding.btnAgree");

        class AgreeClickHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Intrinsics.checkNotNullParameter((View) o, "it");
                Function0<Unit> onAgree = PrivacyDialogFragment.this.onAgree;
                if (onAgree != null) {
                    onAgree.invoke();
                }
                // Dismiss runs after the callback, whether or not a callback was set.
                PrivacyDialogFragment.this.dismiss();
                return Unit.INSTANCE;
            }

            AgreeClickHandler() {
                super(1);
            }
        }

        ViewUtils2.setOnClickDefault(agreeButton, 0L, (Function1) (new AgreeClickHandler()), 1);
        // The second button is a TextView in the binding and reports through onDisagree.
        this.getBinding().btnDisagree.setText((CharSequence) "\u4fdd\u5b58\u81f3\u76f8\u518c");
        TextView disagreeText = this.getBinding().btnDisagree;
        Intrinsics.checkNotNullExpressionValue(disagreeText, "binding.btnDisagree");

        class DisagreeClickHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Intrinsics.checkNotNullParameter((View) o, "it");
                Function0<Unit> onDisagree = PrivacyDialogFragment.this.onDisagree;
                if (onDisagree != null) {
                    onDisagree.invoke();
                }
                PrivacyDialogFragment.this.dismiss();
                return Unit.INSTANCE;
            }

            DisagreeClickHandler() {
                super(1);
            }
        }

        ViewUtils2.setOnClickDefault(disagreeText, 0L, (Function1) (new DisagreeClickHandler()), 1);
    }
}
