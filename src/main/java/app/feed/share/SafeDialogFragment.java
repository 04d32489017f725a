/*
 * Dialog fragment base. Its show paths set DialogFragment's private dismissed and shown flags by
 * reflection and then add the fragment through a transaction. They skip the add when a
 * SafeDialogFragment already sits under the tag, and they log any failure instead of throwing.
 * Subclasses choose the layout through getLayoutRes and adjust window attributes through
 * onConfigureWindow, which onStart calls once the dialog window exists.
 */
package app.feed.share;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;

/**
 * 安全的对话框基类
 * 对话框的布局及窗口属性配置抽离
 */
public abstract class SafeDialogFragment extends DialogFragment {

    /** 对话框当前是否是显示状态 */
    public final boolean isDialogShowing() {
        Dialog dialog = getDialog();
        return dialog == null ? false : dialog.isShowing();
    }

    /** 安全的show */
    public final void showSafely(FragmentManager manager, String tag) {
        try {
            // mark the dialog as shown by itself before adding it manually
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            Field field2 = DialogFragment.class.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field2.setAccessible(true);
            field.setBoolean(this, false);
            field2.setBoolean(this, true);
            // Without a tag this falls back to the SafeDialogFragment class name, not the subclass
            // name that show uses. Two different subclasses shown this way therefore share one
            // tag, and the second one is skipped.
            if (tag == null) {
                tag = SafeDialogFragment.class.getName();
            }
            // Only a SafeDialogFragment under the tag blocks the add; a fragment of any other type
            // with the same tag does not.
            if (manager.findFragmentByTag(tag) instanceof SafeDialogFragment) {
                Log.w("FragmentExtensions", "There is already a fragment instance.");
            } else {
                // executePendingTransactions runs the commit at once, and commitAllowingStateLoss
                // lets it go through even after state has been saved.
                manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        } catch (Exception e) {
            Log.w("FragmentExtensions", "show: with exception " + e);
        }
    }

    /** 安全的show */
    public final void showSafelyByClassName(FragmentManager fragmentManager) {
        try {
            // Uses the runtime class name as the tag, so show's duplicate check skips a second
            // instance of the same subclass.
            show(fragmentManager, getClass().getName());
        } catch (Exception e) {
            Log.w("FragmentExtensions", "show: with exception " + e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The attributes object goes to the hook and is written back with setAttributes
                // afterwards, so subclass edits to it take effect.
                WindowManager.LayoutParams attributes = window.getAttributes();
                onConfigureWindow(attributes, window);
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            Field field2 = DialogFragment.class.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field2.setAccessible(true);
            field.setBoolean(this, false);
            field2.setBoolean(this, true);
            if (tag == null) {
                tag = getClass().getName();
            }
            if (fragmentManager.findFragmentByTag(tag) instanceof SafeDialogFragment) {
                Log.w("FragmentExtensions", "There is already a fragment instance.");
            } else {
                // commitNow adds the fragment synchronously and, unlike showSafely, throws once
                // state has been saved; the catch below logs that.
                fragmentManager.beginTransaction().add(this, tag).commitNow();
            }
        } catch (Exception e) {
            Log.w("FragmentExtensions", "show: with exception " + e);
        }
    }

    public int getLayoutRes() {
        return 0;
    }

    public void onConfigureWindow(WindowManager.LayoutParams attr, Window window) {
    }

    /** A button of the dialog was clicked. */
    public interface ClickListener {
        void onClick(SafeDialogFragment dialog);
    }
}
