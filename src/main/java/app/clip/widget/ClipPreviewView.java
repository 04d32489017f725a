/*
 * Shows one clip's preview in a layout inflated at construction. bindClip stores the clip, shows a
 * placeholder text for video clips, and loads the static cover URL for other clips. getCover reads
 * the loaded bitmap back, and setHighlighted tints a mask view. Child views are looked up once,
 * lazily, on the first binding access, so they can be found only after the constructor's inflate
 * has run.
 */
package app.clip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import app.helper.AppHelperKt;
import app.ui.binding.FrameImageBinding2;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import common.view.ViewUtils2;

public final class ClipPreviewView extends ClipPanelBase {
    /**
     * Built on the first getValue and then reused; if the layout lacks clipPreviewIv, maskView or
     * placeHolderTv, that access throws NullPointerException naming the first missing id, checked
     * in that order.
     */
    public final Lazy bindingLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                // 查找布局中的子视图，缺少任何一个时抛出异常
                ClipPreviewView previewView = ClipPreviewView.this;
                JDImageView clipPreviewIv = (JDImageView) previewView.findViewById(R.id.clipPreviewIv);
                String missingId;
                if (clipPreviewIv != null) {
                    View maskView = previewView.findViewById(R.id.maskView);
                    if (maskView != null) {
                        TextView placeHolderTv = (TextView) previewView.findViewById(R.id.placeHolderTv);
                        if (placeHolderTv != null) {
                            return new FrameImageBinding2(previewView, clipPreviewIv, maskView, placeHolderTv);
                        }
                        missingId = "placeHolderTv";
                    } else {
                        missingId = "maskView";
                    }
                } else {
                    missingId = "clipPreviewIv";
                }
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
    });
    private final FrameImageBinding2 getBinding() {
        return (FrameImageBinding2) bindingLazy.getValue();
    }

    public final void bindClip(VideoClipVO videoClip, boolean clearImage) {
        Intrinsics.checkNotNullParameter(videoClip, "videoClip");
        setVideoClip(videoClip);
        // Video clips clear the image and show the placeholder (visibility 0 is VISIBLE); other
        // clips load staticCoverUrl and hide it (8 is GONE).
        if (videoClip.isVideo()) {
            getBinding().imageView.setImageResId(0);
            View placeHolderTv = getBinding().textView;
            Intrinsics.checkNotNullExpressionValue(placeHolderTv, "binding.placeHolderTv");
            placeHolderTv.setVisibility(0);
        } else {
            JDImageView imageView = getBinding().imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.clipPreviewIv");
            AppHelperKt.loadImageUrl(imageView, videoClip.staticCoverUrl, null, 2);
            View placeHolderTv = getBinding().textView;
            Intrinsics.checkNotNullExpressionValue(placeHolderTv, "binding.placeHolderTv");
            placeHolderTv.setVisibility(8);
        }
        // Runs after the branch above, so clearImage true wipes the image for any clip and leaves
        // the placeholder visibility as it was just set.
        if (clearImage) {
            getBinding().imageView.setImageResId(0);
        } else {
            JDImageView imageView = getBinding().imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.clipPreviewIv");
            AppHelperKt.loadImageUrl(imageView, videoClip.staticCoverUrl, null, 2);
        }
    }

    // 基类要求的能力
    @Override
    public Bitmap getCover() {
        // 截取封面
        Drawable d = getBinding().imageView.getDrawable();
        // Returns null when nothing is loaded or the drawable is not a BitmapDrawable, so callers
        // must handle a missing cover.
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        } else {
            return null;
        }
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // Highlight darkens the mask with black_alpha_80; otherwise the mask is transparent.
        int bgColorId = (highlighted ? R.color.black_alpha_80 : R.color.transparent);
        getBinding().maskView.setBackgroundResource(bgColorId);
    }

    public ClipPreviewView(Context context) {
        super(context, null,0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates into this view so that bindingLazy can find its children later.
        ViewUtils2.layoutInflater(this).inflate(R.layout.layout_ok_track_mode_video_clip, this);
    }
}
