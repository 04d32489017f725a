/*
 * Title bar listener for the publish fragment. Left click finishes the hosting activity, and is
 * skipped when getActivity returns null because the fragment is detached. Right click does
 * nothing.
 */
package app.publish;

import android.app.Activity;

import com.iqiyi.fry.main.widget.JDTitleBar;

public final class PublishTitleBarListener implements JDTitleBar.OnTitleBarClickListener {
    public final VideoModifyPublishFragment presenter;

    public PublishTitleBarListener(VideoModifyPublishFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLeftClick() {
        Activity activity = presenter.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onRightClick() {
    }
}
