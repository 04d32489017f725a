/*
 * Fits a crop box with the template's aspect ratio into the edit view's crop overlay, then turns
 * the edit clip's pan, zoom and crop edges into the selected template video's Crop record.
 * updateCropSize reads the template and overlay sizes from TemplateEditView and stores the fitted
 * box and a shrink factor in boxWidth, boxHeight and scale. It then pushes the shrunken size to
 * the overlay. applyCrop reuses those three fields, so updateCropSize has to run first. The
 * constructor registers this presenter as the view's renderController.
 */
package app.template.crop.presenter;

import com.iqiyi.fry.template.view.CropOverlayView;
import com.iqiyi.muses.data.template.MuseTemplateBean;

import app.android.ActivityUtilsKt;
import app.template.crop.CropPresenter;
import app.template.edit.TemplateEditView;
import app.video.model.VideoEditEntity;

import log.core.DebugLog2;

public class EditCropPresenter implements CropPresenter{
    public TemplateEditView editView;
    public int boxWidth, boxHeight;
    /**
     * Holds 1 when the fitted box fits the overlay; otherwise it is the factor above 1 that
     * boxWidth and boxHeight are divided by. It stays 0 until updateCropSize runs.
     */
    public float scale ; // 缩放比例

    public EditCropPresenter(TemplateEditView editView){
        this.editView = editView;
        editView.renderController = this;
    }
    @Override
    public void updateCropSize(int width, int height) {
        // The width and height arguments are not read; the aspect comes from the template size
        // held by editView.
        boxWidth = editView.templateWidth;
        boxHeight =  editView.templateHeight;
        VideoEditEntity videoEditEntity = editView.clip;
        int[] playerSize = { editView.cropOverlay.getWidth(), editView.cropOverlay.getHeight()};
        int playerPlaceYMax = playerSize[1];
        int playerPlaceXMax = playerSize[0] - ActivityUtilsKt.dipToPx(15)*2;    // 15dp偏移
        int maxCropWidth = playerPlaceXMax;
        int maxCropHeight = playerPlaceYMax;
        float scaleRatio = (boxWidth * 1.0F) / boxHeight;
        // The long side takes all the room and the other side follows the ratio: a 1920x1080
        // template in 910x400 room gives 910x511, and a 1080x1920 template in 910x800 room gives
        // 450x800.
        if (boxWidth >= boxHeight) {
            boxWidth = maxCropWidth;
            boxHeight = (int) ((boxWidth * 1.0F) / scaleRatio);
        } else {
            boxHeight = maxCropHeight;
            boxWidth = (int) (boxHeight * scaleRatio);
        }

        // 裁剪保持原比例,有屏幕显示区域需要缩放
        // 边框宽高和视频一个方向超出范围后，缩放以边框超出倍数为主，记录缩放比例，后续生存最终结果缩小。
        scale = 1F;
        if (boxWidth > maxCropWidth || boxHeight > maxCropHeight) {
            // Dividing by the larger overflow ratio brings both sides inside; for 910x511 in
            // 910x400, scale = 511/400 = 1.2775, giving a 712x400 window.
            scale = Math.max((boxWidth * 1.0F / maxCropWidth), (boxHeight * 1.0F / maxCropHeight));
        }
        float newBoxWidth = (boxWidth * 1.0F / scale);
        float newBoxHeight = (boxHeight * 1.0F / scale);

        DebugLog2.debug("TemplateEditPresenter", "newBoxW=" +newBoxWidth + ";newBoxH=" + newBoxHeight);
        DebugLog2.debug("TemplateEditPresenter", "mCropBoxWidth=" +boxWidth + ";mCropBoxHeight=" + boxHeight);
        // 视频相对裁剪框的缩放比，结果未使用
        Math.max((videoEditEntity.videoWidth * 1.0F / newBoxWidth), videoEditEntity.videoHeight * 1.0F / newBoxHeight);
        // 裁剪框缩放
        int cropWidth = (int) (scale > 1.0F ? (boxWidth / scale) : boxWidth);
        int cropHeight = (int) (scale > 1.0F ? (boxHeight / scale) : boxHeight);
        editView.cropOverlay.setTargetAspectRatio(cropWidth * 1.0F / cropHeight);
        CropOverlayView overlayView = editView.cropOverlay;
        overlayView.cropWidth = cropWidth;
        overlayView.cropHeight = cropHeight;
        overlayView.updateCropWindow();
        editView.cropOverlay.postInvalidate();
    }

    //确定模版中框中画的放大缩小比例
    @Override
    public  void applyCrop(){
        MuseTemplateBean.Video video = editView.getSelectedVideo();
        if (video.crop == null) {
            video.crop = new MuseTemplateBean.Crop();
        }

        VideoEditEntity videoEditEntity = editView.clip;
         // This is the on-screen crop size, the same box updateCropSize sent to the overlay, so
         // scale must already be set.
         float mCropSizeDis_Width = boxWidth / scale;
         float mCropSizeDis_Height = boxHeight / scale;
        //  处理好后最终播放器展示区域宽高
        float[] playerScaledSize = editView.getPlayerScaledSize();
        float scaleHeight=playerScaledSize[1];
        float scaleWidth=playerScaledSize[0];
        video.crop.mScaleRatio = videoEditEntity.scaleRatio;
        // Offset normalised to the crop width: 0.5 - scaledWidth/(2*cropWidth) + translationX; a
        // 900-wide player in a 712-wide crop with translationX 0 gives about -0.132.
        video.crop.mTranslationX = (mCropSizeDis_Width / 2 - scaleWidth / 2 + videoEditEntity.translationX * mCropSizeDis_Width) / mCropSizeDis_Width;
        video.crop.mTranslationY = (mCropSizeDis_Height / 2 - scaleHeight / 2 + videoEditEntity.translationY * mCropSizeDis_Height) / mCropSizeDis_Height;

        // Edges are clamped into 0..1, with left and top raised from below and right and bottom
        // lowered from above.
        float left = videoEditEntity.left < 0.0F ? 0.0F:videoEditEntity.left;
        video.crop.left = left;

        float right = videoEditEntity.right > 1.0F ? 1.0F:videoEditEntity.right;
        video.crop.right = right;

        float top = videoEditEntity.top < 0.0F ? 0.0F:videoEditEntity.top;
        video.crop.top = top;

        float bottom = videoEditEntity.bottom > 1.0F ? 1.0F:videoEditEntity.bottom;
        video.crop.bottom = bottom;
        video.crop.innerStart = (int) videoEditEntity.realEditStart;
        video.crop.innerEnd = (int) videoEditEntity.realEditEnd;


    }

    /**
     * Returns null; applyCrop takes its target from editView.getSelectedVideo() instead.
     */
    @Override
    public MuseTemplateBean.Video getVideo() {
        return null;
    }

}
