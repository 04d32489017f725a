package com.iqiyi.fry.browse;

import android.os.Bundle;

import com.iqiyi.jiandan.R;

import o.b.k.h;

public final class VideoBrowseActivity extends h {

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity only shows activity_video_browse.
        setContentView(R.layout.activity_video_browse);
    }
}
