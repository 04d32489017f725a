/*
 * Activity that only shows the activity_video_browse layout; onAttachedToWindow adds nothing to
 * the superclass behavior.
 */
package com.iqiyi.fry.browse;

import android.os.Bundle;

import com.iqiyi.jiandan.R;

import androidx.appcompat.app.AppCompatActivity;

public final class VideoBrowseActivity extends AppCompatActivity {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_browse);
    }
}
