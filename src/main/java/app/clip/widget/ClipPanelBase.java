/*
 * Base for clip panels that each hold one VideoClipVO, set through setVideoClip; subclasses supply
 * a cover bitmap and a highlight look, and hasClip checks the held clip.
 */
package app.clip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.jvm.internal.Intrinsics;

public abstract class ClipPanelBase extends FrameLayout {
    public VideoClipVO videoClip;
    // 没有素材时返回 false
    public boolean hasClip() {
        VideoClipVO clip = this.videoClip;
        if (clip == null) {
            return false;
        }
        // With a clip set, this is true only when the clip is not a video, so a video clip also
        // gives false.
        return !clip.isVideo();
    }
    // 不同的面板都可能存在素材截图的场景
    public abstract Bitmap getCover();
    // 不同的面板有不同的高亮效果
    public abstract void setHighlighted(boolean highlighted);

    public final VideoClipVO getVideoClip() {
        return this.videoClip;
    }
    public final void setVideoClip(VideoClipVO clip) {
        this.videoClip = clip;
    }

    public ClipPanelBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
