/*
 * Timeline element for a video clip on layer 5, with its source path, speed, volume, trim offsets
 * and inner and timeline spans. toOriginalClip turns it into the model's OriginalVideoClip, and
 * clone makes a copy that keeps the same id and order.
 */
package app.edit.effect;

import com.iqiyi.fry.edit.speed.CurveSpeed;
import com.iqiyi.muses.model.OriginalVideoClip;

import app.edit.frame.ClipRange;
import kotlin.jvm.internal.Intrinsics;
import media.frames.FrameFetcher;

public final class VideoClip extends EffectElement {
    public String filePath;
    public boolean isVisual;
    public CurveSpeed curveSpeed;
    public float speed;
    public ClipRange clipParams;
    public FrameFetcher clipTransform;
    public String label;
    public int origDuration;
    public int startOffset;
    public int endOffset;

    public int volume;

    public final OriginalVideoClip toOriginalClip() {
        // clipType is 1 for a visual clip and 0 otherwise; order, original duration and timeline
        // span are copied onto the clip after build.
        OriginalVideoClip clip = new OriginalVideoClip.Builder(this.filePath).clipType(this.isVisual ? 1 : 0).setInnerSpan(this.innerStart, this.innerEnd).build();
        clip.order = this.order;
        clip.origDuration = this.origDuration;
        clip.timelineStart = this.timelineStart;
        clip.timelineEnd = this.timelineEnd;
        Intrinsics.checkExpressionValueIsNotNull(clip, "Builder(path)\n          \u2026timelineEnd\n            }");
        return clip;
    }

    @Override
    public VideoClip clone() {
        VideoClip clip = new VideoClip(this.filePath);
        clip.id = this.id;
        clip.order = this.order;
        clip.timelineStart = this.timelineStart;
        clip.timelineEnd = this.timelineEnd;
        clip.innerStart = this.innerStart;
        clip.innerEnd = this.innerEnd;
        clip.origDuration = this.origDuration;
        clip.isVisual = this.isVisual;
        clip.speed = this.speed;
        clip.label = this.label;
        clip.startOffset = this.startOffset;
        clip.endOffset = this.endOffset;
        clip.volume = this.volume;
        return clip;
    }

    public VideoClip(String path) {
        super(5);
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.filePath = path;
        this.isVisual = true;
        // New clips start visual, at speed 1 and volume 100.
        this.speed = 1.0F;
        this.volume = 100;
    }
}
