/*
 * Player loading listener that ignores the start of loading. When loading finishes, it reads
 * pendingClip from the fragment's view model and wraps it with SeriesWrapper.fromClip. It then
 * posts the wrapper to the default EventBus, where SeriesWrapper subscribers receive it.
 */
package app.search.advanced;

import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import app.search.advanced.model.SeriesWrapper;

public final class PlayerEventListener implements CommonVideoBigPlayer.LoadingStatusListener {
    public final AdvancedSearchFragment host;

    @Override
    public void onLoadingStarted() {
    }

    /**
     * When loading ends, eventBus.b receives a wrapper of the view model's pendingClip; nothing
     * is posted when there is no pending clip.
     */
    @Override
    public void onLoadingFinished() {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        VideoClipVO clip = this.host.getViewModel().pendingClip;
        SeriesWrapper result;
        if (clip == null) {
            result = null;
        } else {
            SeriesWrapper wrapper = SeriesWrapper.fromClip(clip);
            // A fresh wrapper is built on each call, and the flag is cleared before posting, so
            // every subscriber sees it marked as not loading.
            wrapper.isLoading = false;
            result = wrapper;
        }
        if (result != null) {
            eventBus.post(result);
        }
    }

    public PlayerEventListener(AdvancedSearchFragment advancedSearchFragment) {
        this.host = advancedSearchFragment;
    }
}
