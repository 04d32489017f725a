/*
 * Declares what a feed video player offers callers: the feed info, the video URL, playing and
 * prepared checks, playback into supplied views from a URL list and index, pause, resume, seek,
 * release, and a listener that receives a Boolean with the feed info.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract interface PlayerControl {

     FeedInfo getFeedInfo();

     String getVideoUrl();

     boolean isPlaying();

     boolean isPrepared();

     void play(FrameLayout frameLayout, FrameLayout overlayLayout, ImageView imageView, View view, FeedInfo feedInfo, boolean enabled, String[] urls, int index, boolean repeat);

     void pause();

     void release();

     void resume();

     void seekTo(long position);

     void setPlayPauseChangeListener(Function2<? super Boolean, ? super FeedInfo, Unit> listener);

     void setSource(int source);
}
