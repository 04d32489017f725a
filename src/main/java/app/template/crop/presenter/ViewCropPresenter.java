/*
 * Does the same crop-box fitting and Crop conversion as the edit-view presenter, but works through
 * the CropView2 interface and a VideoEditEntity passed in. updateCropSize fits a box with the
 * aspect of the given width and height into the view size, less 15dp on each side. It stores
 * boxWidth, boxHeight and scale and sends the shrunken size to setCropBoxSize. applyCrop then
 * reads those fields, the view's matrix-scaled image size and params to fill video.crop.
 */
package app.template.crop.presenter;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import app.android.ActivityUtilsKt;
import app.template.crop.CropPresenter;
import app.template.crop.CropView2;
import app.video.model.VideoEditEntity;

import log.core.DebugLog2;

public class ViewCropPresenter  implements CropPresenter {
    public VideoEditEntity params;
    public CropView2 cropView;
    public int boxWidth, boxHeight;
    public float scale ; // 缩放比例
    public MuseTemplateBean.Video video;

    public ViewCropPresenter(CropView2 cropView,VideoEditEntity params){
        this.params = params;
        this.cropView = cropView;
        // Registers this presenter on the view at construction time.
        cropView.setPresenter(this);
    }
    @Override
    public void updateCropSize(int width, int height) {
        boxWidth = width;
        boxHeight = height;
        int[] playerSize = cropView.getViewSize();
        int playerPlaceYMax = playerSize[1];
        int playerPlaceXMax = playerSize[0] - ActivityUtilsKt.dipToPx(15)*2;    // 15dp偏移
        int maxCropWidth = playerPlaceXMax;
        int maxCropHeight = playerPlaceYMax;
        // This is the aspect of the requested box: its long side is stretched to the available
        // room and the other side is derived from this ratio.
        float scaleRatio = (boxWidth * 1.0F) / boxHeight;
        if (boxWidth >= boxHeight) {
            boxWidth = maxCropWidth;
            boxHeight = (int) ((boxWidth * 1.0F) / scaleRatio);
        } else {
            boxHeight = maxCropHeight;
            boxWidth = (int) (boxHeight * scaleRatio);
        }

        // 裁剪保持原比例,有屏幕显示区域需要缩放
        this.scale = 1.0F; // 缩放比例
        if (boxWidth > maxCropWidth || boxHeight > maxCropHeight) {
            // Scale is raised above 1 only when the fitted box overflows, and both box sides are
            // later divided by it.
            this.scale = Math.max((boxWidth * 1.0F / maxCropWidth), (boxHeight * 1.0F / maxCropHeight));
        }
        float newBoxWidth = (boxWidth * 1.0F / scale);
        float newBoxHeight = (boxHeight * 1.0F / scale);

        DebugLog2.debug("TemplateEditPresenter", "newBoxW=" +newBoxWidth + ";newBoxH=" + newBoxHeight);
        DebugLog2.debug("TemplateEditPresenter", "mCropBoxWidth=" +boxWidth + ";mCropBoxHeight=" + boxHeight);
        // 视频相对裁剪框的缩放比，结果未使用
        Math.max((params.videoWidth * 1.0F / newBoxWidth), params.videoHeight * 1.0F / newBoxHeight);
        // 裁剪框缩放
        cropView.setCropBoxSize((int) (scale > 1.0F ? (boxWidth / scale) : boxWidth), (int) (scale > 1.0F ? (boxHeight / scale) : boxHeight));
    }

    //确定模版中框中画的放大缩小比例
    @Override
    public  void applyCrop(){
        // Nothing in this class assigns video, so the public field must be set before applyCrop,
        // or this line throws NullPointerException.
        if (video.crop == null) {
            video.crop = new MuseTemplateBean.Crop();
        }

        // Gives the displayed crop size, which matches what setCropBoxSize received apart from int
        // truncation.
        float mCropSizeDis_Width = boxWidth / scale;
        float mCropSizeDis_Height = boxHeight / scale;
        //  处理好后最终播放器展示区域宽高
        float[] playerScaledSize = cropView.getImageSize();
        float scaleHeight=playerScaledSize[1];
        float scaleWidth=playerScaledSize[0];
        video.crop.mScaleRatio = params.scaleRatio;
        video.crop.mTranslationX = (mCropSizeDis_Width / 2 - scaleWidth / 2 + params.translationX * mCropSizeDis_Width) / mCropSizeDis_Width;
        video.crop.mTranslationY = (mCropSizeDis_Height / 2 - scaleHeight / 2 + params.translationY * mCropSizeDis_Height) / mCropSizeDis_Height;

        float left = params.left < 0.0F ? 0.0F:params.left;
        video.crop.left = left;

        float right = params.right > 1.0F ? 1.0F:params.right;
        video.crop.right = right;

        float top = params.top < 0.0F ? 0.0F:params.top;
        video.crop.top = top;

        float bottom = params.bottom > 1.0F ? 1.0F:params.bottom;
        video.crop.bottom = bottom;
        // Edit start and end are truncated to int.
        video.crop.innerStart = (int) params.realEditStart;
        video.crop.innerEnd = (int) params.realEditEnd;


    }

    @Override
    public MuseTemplateBean.Video getVideo() {
        return video;
    }
}
