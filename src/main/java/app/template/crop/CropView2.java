/*
 * View side of cropping: shows a crop box, keeps its presenter and reports image and view sizes.
 */
package app.template.crop;

public interface CropView2 {
    /**
     * 刷新裁剪框尺寸
     */
    void setCropBoxSize(int width,int height);

    void setPresenter(CropPresenter presenter);

    /**
     * 获取宽高，宽高是经过矩阵确定了缩放后的大小。
     */
    float[] getImageSize();

    int[] getViewSize();
}
