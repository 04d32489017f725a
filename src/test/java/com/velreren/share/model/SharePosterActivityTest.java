package com.velreren.share.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import app.resources.ShareIdRes;
import app.share3.ShareController;
import app.share.callback2.PosterShare;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.velreren.android.corejar.deliver.share.ShareBean;

// The share poster as the poster share (PosterShare) opens it with the poster's data: its title
// and the channel and type line.
@RunWith(RobolectricTestRunner.class)
public class SharePosterActivityTest {

    @Test
    public void showsThePostersTitleAndTags() {
        ShareBean bean = new ShareBean(100);
        Bundle poster = new Bundle();
        poster.putString("post_title", "West Lake Stories");
        poster.putString("post_tips", "长按识别二维码");
        poster.putString("post_img", "https://cdn.example/p600001.png");
        poster.putString("post_tune", "#336699");
        poster.putString("post_code", "");
        poster.putString("post_channel", "电影");
        poster.putString("post_type", "剧情");
        bean.extraBundle = poster;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new PosterShare().doShare(caller, bean);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        SharePosterActivity activity = Robolectric.buildActivity(SharePosterActivity.class, intent).setup().get();
        assertEquals("West Lake Stories", ((TextView) activity.findViewById(ShareIdRes.poster_title)).getText().toString());
        assertEquals("电影 · 剧情", ((TextView) activity.findViewById(ShareIdRes.poster_tag)).getText().toString());
    }

    // A page's poster share (ShareController with the direct platform "poster") hands its poster
    // data, in the bean's extras, on to the poster screen.
    @Test
    public void aPosterShareWithThePostersDataOpensThePoster() {
        ShareBean bean = new ShareBean(100);
        Bundle poster = new Bundle();
        poster.putString("post_img", "https://cdn.example/p600001.png");
        bean.extraBundle = poster;
        bean.directPlatform = "poster";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        bean.context = caller;
        new ShareController().show(bean);

        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(SharePosterActivity.class.getName(), next.getComponent().getClassName());
    }
}
