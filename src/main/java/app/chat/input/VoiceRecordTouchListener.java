/*
 * Touch listener for the hold-to-talk area. When both the storage-write and audio-record
 * permissions are granted, it updates the choice text label by touch action. It then lets the
 * callback's onChatTouch decide whether the touch is consumed. If either permission is missing, it
 * calls onAudioPanelOpened and leaves the touch unconsumed.
 */
package app.chat.input;

import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.fry.chat.view.JDChatInputView;
import com.iqiyi.jiandan.R;

import androidx.core.content.ContextCompat;

import app.fry.AppHolder;
import com.iqiyi.jiandan.databinding.JdChatInputLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceRecordTouchListener implements View.OnTouchListener {
    public final JDChatInputView inputView;

    public VoiceRecordTouchListener(JDChatInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is PackageManager.PERMISSION_GRANTED. Both checks must pass, and both run against the
        // application context on every touch event.
        if (ContextCompat.checkSelfPermission(AppHolder.getApplication(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(AppHolder.getApplication(), "android.permission.RECORD_AUDIO") == 0) {
            Integer num = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());
            // Action 0 (ACTION_DOWN) shows un_pressed_over_speak and action 1 (ACTION_UP) shows
            // pressed_speak. Every other action, and a null event, also shows
            // un_pressed_over_speak.
            if (num == null || num.intValue() != 0) {
                if (num == null || num.intValue() != 1) {
                    JdChatInputLayoutBinding binding = this.inputView.viewBinding;
                    if (binding != null) {
                        binding.chatChoiceText.setText(this.inputView.getContext().getString(R.string.un_pressed_over_speak));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                } else {
                    JdChatInputLayoutBinding upBinding = this.inputView.viewBinding;
                    if (upBinding != null) {
                        upBinding.chatChoiceText.setText(this.inputView.getContext().getString(R.string.pressed_speak));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                }
            } else {
                JdChatInputLayoutBinding downBinding = this.inputView.viewBinding;
                if (downBinding != null) {
                    downBinding.chatChoiceText.setText(this.inputView.getContext().getString(R.string.un_pressed_over_speak));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
            }
            JDChatInputView.ChatInputCallback callback = this.inputView.callback;
            // If this returns false on a down event, because no callback is set or onChatTouch
            // declines, the view gets no later events of that gesture.
            return callback != null && callback.onChatTouch(view, motionEvent);
        }
        JDChatInputView.ChatInputCallback missingPermissionCallback = this.inputView.callback;
        if (missingPermissionCallback == null) {
            return false;
        }
        missingPermissionCallback.onAudioPanelOpened();
        // The touch is never consumed on this path, even after the callback runs.
        return false;
    }
}
