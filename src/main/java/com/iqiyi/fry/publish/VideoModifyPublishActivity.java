/*
 * Screen that hosts a fragment for modifying a published video's feed entry. start packs a
 * FeedInfo into the launch intent. onCreate reads it back and, on first creation only, hands it to
 * a new VideoModifyPublishFragment under a separate argument key. Without a FeedInfo the activity
 * finishes at once.
 */
package com.iqiyi.fry.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.feed.share.BaseActivity;
import app.publish.VideoModifyPublishFragment;

public final class VideoModifyPublishActivity extends BaseActivity {

    /**
     * When started from a context that is not an Activity, the intent gets one extra flag; from an
     * Activity it is sent without it.
     */
    public static final void start(Context context, FeedInfo feedInfo) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, VideoModifyPublishActivity.class);
            intent.putExtra("com.iqiyi.fry.publish.VideoModifyPublishActivity.FEED_INFO", feedInfo);
            context.startActivity(intent);
            return;
        }
        Intent intent2 = new Intent(context, VideoModifyPublishActivity.class);
        intent2.putExtra("com.iqiyi.fry.publish.VideoModifyPublishActivity.FEED_INFO", feedInfo);
        intent2.addFlags(268435456);
        context.startActivity(intent2);
    }

    public void onCreate(Bundle bundle) {
        Log.i("ModifyPublishActivity", "onCreate: 11111");
        super.onCreate(bundle);
        Log.i("ModifyPublishActivity", "onCreate: 222222");
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the existing fragment, so adding another here would duplicate it.
        if (bundle == null) {
            FeedInfo feedInfo = (FeedInfo) getIntent().getParcelableExtra("com.iqiyi.fry.publish.VideoModifyPublishActivity.FEED_INFO");
            if (feedInfo == null) {
                finish();
                return;
            }
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            Fragment videoModifyPublishFragment = new VideoModifyPublishFragment();
            Bundle bundle2 = new Bundle();
            // The fragment reads the feed under its own key, not the intent's key.
            bundle2.putParcelable("com.iqiyi.fry.publish.VideoModifyPublishFragment.FEED_INFO", feedInfo);
            videoModifyPublishFragment.setArguments(bundle2);
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved,
            // but the change can then be lost if that state is restored.
            beginTransaction.add(16908290, videoModifyPublishFragment).commitAllowingStateLoss();
        }
    }
}
