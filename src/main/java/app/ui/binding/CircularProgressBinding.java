/*
 * Groups a circular progress view with a percentage text and a message text under one root view.
 * All four references are fixed once the constructor runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.mediapicker.internal.ui.select.CircularProgressView;

// 圆形进度 + 文本
public final class CircularProgressBinding implements ViewBinding {
    /**
     * Declared as a plain View rather than a layout type, so the constructor accepts any kind of
     * root and getRoot returns it unchanged.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final CircularProgressView progressView;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final TextView messageText;

    /**
     * percentText and messageText are both TextView; passing them swapped compiles.
     */
    public CircularProgressBinding(@NonNull View rootView, @NonNull CircularProgressView progressView, @NonNull TextView percentText, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.percentText = percentText;
        this.messageText = messageText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
