/*
 * Builds one editable clip description from a template entry. Size and duration are probed through
 * NLEGlobal. Images (itemType 0) instead take their duration from the template and their pixel
 * size from the file's decoded bounds. The trim window and the crop/transform are then copied from
 * the template's crop when it has one, or set to defaults otherwise. toString prints these fields
 * along with fixed placeholder entries.
 */
package app.video.model;

import android.graphics.BitmapFactory;

import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.NLEGlobal;

import java.io.Serializable;

public class VideoEditEntity implements Serializable {
    public String filePath; //视频地址
    public int videoWidth; // 宽
    public int videoHeight; // 高
    public long duration; // 文件时长
    public long editStart; // 裁剪起点
    public long editEnd; // 裁剪终点
    public String type; // 类型

    public float scaleRatio; // 缩放比
    public float translationX; // x偏移
    public float translationY; // y偏移
    public float left; // 裁剪区域，左
    public float top; // 裁剪区域，上
    public float right; // 裁剪区域，右
    public float bottom; // 裁剪区域，下
    /**
     * Not assigned in the constructor, so it stays 0 until set from outside.
     */
    public int position; // 位置

    public long realEditStart; // 真实起点
    public long realEditEnd; // 真实终点

    public VideoEditEntity(MuseTemplateBean.Video video, int defType) {
        // The media probe runs for every item, including images, whose width and height are
        // overwritten below.
        EditEngine_Struct.VideoInfo videoInfo = NLEGlobal.GetMediaInfo(video.path).Video_Info;
        videoWidth = videoInfo.Width;
        videoHeight = videoInfo.Height;
        // The edit range always starts at 0 and ends at the full duration, so it initially spans
        // the whole item.
        editStart = 0;
        if (video.itemType == 0) { // 0是图片
            this.filePath = video.path;
            this.editEnd = video.duration;
            this.duration = video.duration;
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads the image header without allocating pixels. On a decode
            // failure, outWidth and outHeight are -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(video.path, options);
            videoWidth = options.outWidth;
            videoHeight = options.outHeight;
        } else {
            this.filePath = video.path;
            this.editEnd = videoInfo.Duration;
            this.duration = videoInfo.Duration;
        }

        // Any itemType other than 0 is labelled "LOCAL_TV".
        this.type = video.itemType == 0 ? "IMAGE" : "LOCAL_TV"; // 0是图片

        // 裁剪的区域，缩放比，位移
        MuseTemplateBean.Crop crop = video.crop;
        if (crop != null) {
            // With a crop present, the inner window and the whole transform come straight from it,
            // and defType is not used.
            realEditStart = crop.innerStart;
            realEditEnd = crop.innerEnd;

            scaleRatio = crop.mScaleRatio;
            translationX = crop.mTranslationX;
            translationY = crop.mTranslationY;
            left = crop.left;
            right = crop.right;
            top = crop.top;
            bottom = crop.bottom;
        } else {
            // defType is used as the window length. For example, customInnerStart 2000 with
            // defType 3000 gives a window of 2000..5000. A start of 0 or less falls back to
            // 0..defType.
            if (video.customInnerStart > 0) {
                realEditStart = video.customInnerStart;
                realEditEnd = video.customInnerStart + defType;
            } else {
                realEditStart = 0;
                realEditEnd = defType;
            }

            // Scale 1, zero offsets and crop edges at 0 and 1 on both axes are the defaults when
            // the template has no crop.
            scaleRatio = 1f;
            translationX = 0f;
            translationY = 0f;
            left = 0f;
            right = 1f;
            top = 0f;
            bottom = 1f;
        }
    }

    @Override
    public String toString() {
        // Entries such as bitrate, filterId and the null-valued ids are constants with no backing
        // fields. The m-prefixed labels print the unprefixed fields.
        return "VideoEditEntity{" +
                "filePath='" + filePath + '\'' +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", bitrate=0" +
                ", duration=" + duration +
                ", editStart=" + editStart +
                ", editEnd=" + editEnd +
                ", filterId=0" +
                ", transitionType=0" +
                ", filterPath='null'" +
                ", tvid='null'" +
                ", vid='null'" +
                ", fatherId='null'" +
                ", cover='null'" +
                ", taskid='null'" +
                ", fileSize=0" +
                ", type='" + type + '\'' +
                ", isBlackVideo=false" +
                ", isWhiteVideo=false" +
                ", mScaleRatio=" + scaleRatio +
                ", mTranslationX=" + translationX +
                ", mTranslationY=" + translationY +
                ", mLeft=" + left +
                ", mTop=" + top +
                ", mRight=" + right +
                ", mBottom=" + bottom +
                ", mPosition=" + position +
                ", mRealEditStart=" + realEditStart +
                ", mRealEditEnd=" + realEditEnd +
                '}';
    }

}
