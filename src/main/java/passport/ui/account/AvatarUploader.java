package passport.ui.account;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The avatar upload of the profile pages (upload, parsePicUrl), with the soft-keyboard watching
 * the sign-in pages use while the user types.
 */
public class AvatarUploader extends app.profile.edit.AvatarUploader {

    /** The last keyboard height seen, 0 until the keyboard has shown. */
    public static int keyboardHeight;

    /** Told about the soft keyboard of the activity it was added to. */
    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean visible);

        void onKeyboardHeightChanged(int height);

        /** After every layout: whether the keyboard shows, the visible frame, the content view. */
        void onGlobalLayout(boolean keyboardVisible, Rect visibleFrame, View contentView);
    }

    /** Watches the activity's content view; pass the result to removeKeyboardListener. */
    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int screenHeight = content.getRootView().getHeight();
                int covered = screenHeight - frame.bottom;
                boolean nowVisible = covered > screenHeight / 4;
                if (nowVisible && covered != keyboardHeight) {
                    keyboardHeight = covered;
                    listener.onKeyboardHeightChanged(covered);
                }
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onKeyboardVisibilityChanged(nowVisible);
                }
                listener.onGlobalLayout(nowVisible, frame, content);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void removeKeyboardListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        if (activity == null || layoutListener == null) return;
        activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
