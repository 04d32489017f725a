/*
 * Plays a list of local clips in one VideoView, with a cover image, loading and mask overlays, a
 * network-error block, a pause/play button, a replay panel and a progress bar. loadClips copies
 * the list, adds up the durations, opens the first clip's file at that clip's offset, and
 * registers the view as a lifecycle observer, so ON_PAUSE saves the position and ON_RESUME seeks
 * back and restarts. MediaPlayer callbacks drive the overlays: prepare hides them and applies the
 * volume, the first rendered frame posts the progress tracker, completion shows the replay panel,
 * and an error shows the network-error block. PlaybackListener hears about loading, pausing,
 * resuming, replaying and completion.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.clip.widget.ProgressTracker;
import app.clip.widget.VideoHideClickListener;
import app.ui.binding.ObraVexVideoBinding;
import com.bumptech.glide.Glide;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;
import common.view.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 混剪预览视频
 */
public final class ObraVexVideoView
        extends ConstraintLayout
        implements LifecycleObserver
        , MediaPlayer.OnErrorListener
        , MediaPlayer.OnCompletionListener
        , MediaPlayer.OnInfoListener
{
    public ObraVexVideoView(Context context)
    {
        this(context, null);
    }

    public ObraVexVideoView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ObraVexVideoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.mix_clip_video_view, this, false);
        addView(root);
        ImageView coverImg = (ImageView) root.findViewById(R.id.coverImg);
        String missingId;
        if (coverImg != null)
        {
            JDProgressView loadingView = (JDProgressView) root.findViewById(R.id.loadingView);
            if (loadingView != null)
            {
                RelativeLayout maskBg = (RelativeLayout) root.findViewById(R.id.maskBg);
                if (maskBg != null)
                {
                    LinearLayout networkErrorLayout = (LinearLayout) root.findViewById(R.id.networkErrorLayout);
                    if (networkErrorLayout != null)
                    {
                        ConstraintLayout playAgain = (ConstraintLayout) root.findViewById(R.id.playAgain);
                        if (playAgain != null)
                        {
                            TextView playAgainTips = (TextView) root.findViewById(R.id.playAgainTips);
                            if (playAgainTips != null)
                            {
                                ConstraintLayout playBtn = (ConstraintLayout) root.findViewById(R.id.playBtn);
                                if (playBtn != null)
                                {
                                    ImageView playIcon = (ImageView) root.findViewById(R.id.playIcon);
                                    if (playIcon != null)
                                    {
                                        ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
                                        if (progressBar != null)
                                        {
                                            Button retryBtn = (Button) root.findViewById(R.id.retryBtn);
                                            if (retryBtn != null)
                                            {
                                                VideoView videoView = (VideoView) root.findViewById(R.id.videoView);
                                                if (videoView != null)
                                                {
                                                    ObraVexVideoBinding binding = new ObraVexVideoBinding((ConstraintLayout) root,
                                                            coverImg, loadingView, maskBg, networkErrorLayout, playAgain,
                                                            playAgainTips, playBtn, playIcon, progressBar, retryBtn, videoView);
                                                    viewBinding = binding;

                                                    binding.videoView.setOnCompletionListener(player -> { });
                                                    viewBinding.videoView.setOnInfoListener(this);
                                                    // Each setVideoPath triggers a new prepare, so
                                                    // onPrepared runs again after a replay as well as
                                                    // after loadClips.
                                                    viewBinding.videoView.setOnPreparedListener(player -> onPrepared(this, player));
                                                    viewBinding.videoView.setOnCompletionListener(this);
                                                    viewBinding.videoView.setOnErrorListener(this);
                                                    viewBinding.videoView.setOnClickListener(clicked -> onVideoClick(this, clicked));

                                                    // The play button resumes from wherever the tap on
                                                    // the video paused playback.
                                                    viewBinding.playBtn.setOnClickListener(clicked -> onRetryClick(this, clicked));

                                                    viewBinding.playAgain.setOnClickListener(clicked -> onPlayAgainClick(this, clicked));

                                                    ViewUtils2.setThrottledClickListener(viewBinding.retryBtn, 1000L, new VideoHideClickListener(this));

                                                    // Created only after viewBinding is set. onInfo and
                                                    // onPlayAgainClick post it to the next animation
                                                    // frame.
                                                    updateSeekBarRunnable = new ProgressTracker(this);
                                                    return;
                                                }
                                                missingId = "videoView";
                                            }
                                            else
                                            {
                                                missingId = "retryBtn";
                                            }
                                        }
                                        else
                                        {
                                            missingId = "progressBar";
                                        }
                                    }
                                    else
                                    {
                                        missingId = "playIcon";
                                    }
                                }
                                else
                                {
                                    missingId = "playBtn";
                                }
                            }
                            else
                            {
                                missingId = "playAgainTips";
                            }
                        }
                        else
                        {
                            missingId = "playAgain";
                        }
                    }
                    else
                    {
                        missingId = "networkErrorLayout";
                    }
                }
                else
                {
                    missingId = "maskBg";
                }
            }
            else
            {
                missingId = "loadingView";
            }
        }
        else
        {
            missingId = "coverImg";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public Function0<Unit> retryCallback;
    public Function0<Unit> playStartCallback;

    public Function0<Unit> playAgainCallback;

    public ObraVexVideoBinding viewBinding;

    /**
     * Stays -1 until loadClips sets it to 0. onPrepared fires playStartCallback only while it is 0
     * or below.
     */
    public int currentIndex = -1;

    /**
     * The view's own list, which loadClips clears and refills from the caller's list, so later
     * changes to the caller's list don't reach it.
     */
    public ArrayList<VideoClipVO> videoClips = new ArrayList<>();

    /**
     * When null, the player's volume is left alone. Otherwise onPrepared applies the same value to
     * both channels.
     */
    public Float volume;
    public PlaybackListener listener;
    /**
     * Captured in pausePlayback and sought to on every resume. loadClips sets it to the first
     * clip's offset.
     */
    public int savedPosition;
    /**
     * The sum of every clip's duration. For example, clips of 3000 and 5000 give 8000.
     */
    public int totalDuration;
    /**
     * Set only by onPause, and only when the video was playing. A pause from tapping the video
     * leaves it false, so ON_RESUME does not restart playback the user paused.
     */
    public boolean wasPlayingBeforePause;

    public Runnable updateSeekBarRunnable;

    /**
     * 显示视频封面
     */
    public final void setCover(String cover)
    {
        viewBinding.coverImg.setVisibility(View.VISIBLE);
        ImageView coverImg = viewBinding.coverImg;
        // The cover becomes visible at once while Glide loads the bitmap in the background.
        // loadClips and onPrepared hide it again.
        Glide.with(coverImg).asBitmap().load(cover).into(coverImg);
    }

    public final void setReplayTips(int resId)
    {
        viewBinding.playAgainTips.setText(resId);
    }

    /**
     * 显示错误界面
     */
    public final void showNetworkError(boolean visible)
    {
        viewBinding.networkErrorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final boolean isNetworkErrorShown()
    {
        // INVISIBLE counts as not shown, since only VISIBLE returns true.
        return viewBinding.networkErrorLayout.getVisibility() == View.VISIBLE;
    }

    public final void setPlayAgainCallback(Function0<Unit> callback)
    {
        playAgainCallback = callback;
    }

    public final Function0<Unit> getPlayAgainCallback()
    {
        return playAgainCallback;
    }

    public final void setPlayStartCallback(Function0<Unit> callback)
    {
        playStartCallback = callback;
    }

    public final Function0<Unit> getPlayStartCallback()
    {
        return playStartCallback;
    }

    public final void setRetryCallback(Function0<Unit> callback)
    {
        retryCallback = callback;
    }

    /**
     * 显示加载视图
     */
    public final void showLoading()
    {
        viewBinding.loadingView.setVisibility(View.VISIBLE);
        viewBinding.loadingView.start();
    }

    public final void hideOverlay()
    {
        // Used both when the player is prepared and when it reports an error.
        viewBinding.loadingView.setVisibility(View.GONE);
        viewBinding.maskBg.setVisibility(View.GONE);
    }

    public static void loadClips$default(ObraVexVideoView view, Lifecycle lifecycle, List videoClips,
                                         Float volume, PlaybackListener listener, int mask)
    {
        // A default-argument bridge: mask bit 4 replaces volume with null and bit 8 replaces
        // listener with null. For example, mask 12 calls loadClips(lifecycle, clips, null, null)
        // whatever was passed.
        view.loadClips(lifecycle, videoClips, (mask & 4) != 0 ? null : volume, (mask & 8) != 0 ? null : listener);
    }

    public final void loadClips(
            Lifecycle lifecycle,
            List<VideoClipVO> videoClips,
            Float volume,
            PlaybackListener listener
    )
    {
        // The list must not be empty. Reading element 0 here throws IndexOutOfBoundsException
        // before any state changes.
        String coverUrl = videoClips.get(0).staticCoverUrl;
        viewBinding.progressBar.setProgress(0);

        showLoading();

        // Lets onPause and onResume follow the host's lifecycle events.
        lifecycle.addObserver(this);

        viewBinding.coverImg.setVisibility(View.GONE);
        // Opens element 0's local file. The seek below moves into it by that clip's offset.
        viewBinding.videoView.setVideoPath(videoClips.get(0).localPath);

        this.volume = volume;
        this.listener = listener;
        currentIndex = 0;
        totalDuration = 0;

        this.videoClips.clear();
        for (VideoClipVO clip : videoClips)
        {
            totalDuration += clip.duration;
            this.videoClips.add(clip);
        }

        // Seeding savedPosition means a lifecycle pause and resume before any pausePlayback
        // returns to the clip's start. For example, startTime 2000 and startOffset 500 give a seek
        // to 2500.
        savedPosition = getClipOffset(currentIndex);
        viewBinding.videoView.seekTo(getClipOffset(currentIndex));
        // VideoView keeps the seek and the start until the file is prepared, so both take effect
        // after preparation.
        viewBinding.videoView.start();

        PlaybackListener current = this.listener;
        if (current != null)
        {
            current.onClipsLoaded();
        }
    }

    public final int getClipOffset(int index)
    {
        // Any out-of-range index, such as the initial -1 or any index into an empty list, gives 0.
        if (index >= 0 && index < videoClips.size())
        {
            VideoClipVO item = videoClips.get(index);
            return item.startTime + item.startOffset;
        }
        return 0;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume()
    {
        // Seeks on every resume, even when the lifecycle did not pause playback. The listener
        // hears onResumed only when playback actually restarts.
        viewBinding.videoView.seekTo(savedPosition);
        if (wasPlayingBeforePause)
        {
            viewBinding.videoView.start();
            wasPlayingBeforePause = false;
            PlaybackListener current = this.listener;
            if (current != null)
            {
                current.onResumed();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause()
    {
        if (viewBinding.videoView.isPlaying())
        {
            pausePlayback();
            wasPlayingBeforePause = true;
        }
    }

    public final void pausePlayback()
    {
        viewBinding.videoView.pause();
        // The position is read after pausing, so it no longer moves.
        savedPosition = viewBinding.videoView.getCurrentPosition();
        PlaybackListener current = this.listener;
        if (current != null)
        {
            current.onPaused();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        hideOverlay();
        showNetworkError(true);
        // Returning true marks the error as handled, so VideoView neither shows its own error
        // dialog nor calls the completion listener.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // 播放结束
        showCompletion();
    }

    public final void showCompletion()
    {
        viewBinding.progressBar.setProgress(100);
        viewBinding.playAgain.setVisibility(View.VISIBLE);
        PlaybackListener current = this.listener;
        if (current != null)
        {
            current.onCompleted();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        // Fires when the first frame is drawn. The tracker starts from the next animation frame.
        // Returning true for every code marks each one as handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
        {
            // 开始出图
            ViewCompat.postOnAnimation(this, updateSeekBarRunnable);
        }

        return true;
    }

    public static final void onPrepared(ObraVexVideoView view, MediaPlayer player)
    {
        // An index of 0 or below counts as the start, so playStartCallback fires on the first
        // prepare after loadClips and after each replay.
        if (view.currentIndex <= 0)
        {
            Function0<Unit> playStartCallback = view.getPlayStartCallback();
            if (playStartCallback != null)
            {
                playStartCallback.invoke();
            }
        }
        view.viewBinding.coverImg.setVisibility(View.GONE);
        view.hideOverlay();
        Number volume = view.volume;
        if (volume != null)
        {
            float value = volume.floatValue();
            // The same value goes to both channels. For example, 0.5F plays at half volume on the
            // left and the right.
            player.setVolume(value, value);
        }
    }

    public static final void onVideoClick(ObraVexVideoView view, View clicked)
    {
        // Only pauses. Tapping a paused video does nothing, and playback resumes through playBtn.
        if (view.viewBinding.videoView.isPlaying())
        {
            view.pausePlayback();
            view.viewBinding.playBtn.setVisibility(View.VISIBLE);
        }
    }

    public static final void onRetryClick(ObraVexVideoView view, View clicked)
    {
        // Starts from wherever the player is; savedPosition is not used or changed here.
        view.viewBinding.videoView.start();
        view.viewBinding.playBtn.setVisibility(View.GONE);
        PlaybackListener current = view.listener;
        if (current != null)
        {
            current.onResumed();
        }
    }

    public static final void onPlayAgainClick(ObraVexVideoView view, View clicked)
    {
        // The callback runs before the reset. With clips loaded, the first clip is reopened and
        // sought to its offset. With an empty list, start simply resumes whatever is loaded.
        Function0<Unit> playAgainCallback = view.getPlayAgainCallback();
        if (playAgainCallback != null)
        {
            playAgainCallback.invoke();
        }
        if (view.videoClips.size() > 0)
        {
            view.currentIndex = 0;
            view.viewBinding.videoView.setVideoPath(view.videoClips.get(0).localPath);
            view.viewBinding.videoView.seekTo(view.getClipOffset(view.currentIndex));
        }
        view.viewBinding.videoView.start();
        view.viewBinding.playAgain.setVisibility(View.GONE);
        view.viewBinding.progressBar.setProgress(0);
        // The tracker is posted directly here, along with resetting the bar to 0, and the listener
        // hears onReplay last.
        ViewCompat.postOnAnimation(view, view.updateSeekBarRunnable);
        PlaybackListener current = view.listener;
        if (current != null)
        {
            current.onReplay();
        }
    }

    /**
     * onClipsLoaded comes at the end of loadClips, onPaused from pausePlayback (a tap on the video
     * or ON_PAUSE), onResumed from a lifecycle resume or the play button, onReplay after a replay,
     * and onCompleted from showCompletion.
     */
    public interface PlaybackListener
    {
        void onClipsLoaded();

        void onPaused();

        void onResumed();

        void onReplay();

        void onCompleted();
    }
}
