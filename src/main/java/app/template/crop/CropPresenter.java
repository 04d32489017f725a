/*
 * Presenter contract for sizing a crop box and writing the resulting crop into a template video.
 */
package app.template.crop;

import com.iqiyi.muses.data.template.MuseTemplateBean;

public interface CropPresenter {

    void updateCropSize(int width,int height);

    MuseTemplateBean.Video getVideo();

    void applyCrop();
}
