/*
 * Corrects the position of the rvTemplates strip after a page change prepared by
 * TemplatePageChangeCallback. It acts when the state becomes 1 (dragging), or 0 (idle) while
 * scrollHandled is still false. It then scrolls by scrollDistance, toward the start when moving to
 * an earlier template and toward the end otherwise. Each call sets scrollHandled, so idle triggers
 * at most one correction per page change.
 */
package app.template.detail;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.templatedetail.TemplateDetailActivity;

/**
 * @Desc 套模板 TemplateDetailActivity 滚动监听 RecyclerViewScrollListener 处理逻辑
 */
public final class TemplateScrollListener extends RecyclerView.OnScrollListener {

    public final TemplateDetailActivity activity;

    public TemplateScrollListener(TemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (activity.lastPosition > activity.targetPosition) {
            //切换到了更靠前的模板
            if ((newState == 0 && !activity.scrollHandled)
                    || newState == 1) {
                // The bounds differ by direction. With 10 templates, moving back corrects targets
                // 2 to 6, while moving forward corrects targets 3 to 7.
                if (activity.targetPosition >= 2 && activity.targetPosition < activity.templateList.size() - 3) {
                    activity.getBinding().rvTemplates.scrollBy(-activity.scrollDistance, 0);
                }
            }
        } else {
            if ((newState == 0 && !activity.scrollHandled)
                    || newState == 1) {
                if (activity.targetPosition > 2 && activity.targetPosition <= activity.templateList.size() - 3) {
                    activity.getBinding().rvTemplates.scrollBy(activity.scrollDistance, 0);
                }
            }
        }
        activity.scrollHandled = true;
    }
}
