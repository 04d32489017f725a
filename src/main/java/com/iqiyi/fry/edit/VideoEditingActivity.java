package com.iqiyi.fry.edit;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.feed.share.EditorBaseFragment;
import app.video.editing.VideoEditingFragment;

import com.iqiyi.fry.publish.JdActivityParam;
import com.iqiyi.fry.repository.draft.VideoDraft;

import java.util.ArrayList;

/**
 * Hosts VideoEditingFragment full-screen and forwards the launch extras to it as fragment
 * arguments under the same keys.
 */
public final class VideoEditingActivity extends EditorBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar ab = C();
        if (ab != null) {
            ab.d();
        }
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            JdActivityParam mParam = null;
            // The picker parameter is optional; without the extra, null is forwarded.
            if (getIntent().hasExtra("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key")) {
                mParam = getIntent().getParcelableExtra("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key");
            }

            ArrayList<Parcelable> materials = getIntent().getParcelableArrayListExtra("key_param_materials");
            VideoDraft draft = (VideoDraft) getIntent().getParcelableExtra("key_param_draft");
            // Missing extras fall back to 0 here and for the activity id.
            int sourceFrom = getIntent().getIntExtra("key_source_from", 0);
            String hashTags = getIntent().getStringExtra("key_hash_tags");
            long activityId = getIntent().getLongExtra("key_activity_id", 0L);

            Fragment fragment = new VideoEditingFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("key_param_materials", materials);
            arguments.putParcelable("key_param_draft", draft);
            arguments.putInt("key_source_from", sourceFrom);
            arguments.putString("key_hash_tags", hashTags);
            arguments.putLong("key_activity_id", activityId);
            arguments.putParcelable("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key", mParam);
            fragment.setArguments(arguments);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }

}
