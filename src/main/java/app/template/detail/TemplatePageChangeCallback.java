/*
 * Reacts to a page change in the template pager by updating the selection state held on
 * TemplateDetailActivity and nudging the rvTemplates strip. It records the previous and target
 * positions. When more than five templates exist, it scrolls the strip by scrollDistance and
 * clears scrollHandled so TemplateScrollListener corrects once more. It also registers that
 * listener. onTemplateSelected runs on every call, even when the position is unchanged.
 */
package app.template.detail;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.templatedetail.TemplateDetailActivity;

/**
 * @Desc 套模板 TemplateDetailActivity 页面监听 Callback 处理事件等
 */
public final class TemplatePageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final TemplateDetailActivity activity;


    public TemplatePageChangeCallback(TemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.currentPosition != position) {
            activity.lastPosition = activity.currentPosition;
            activity.targetPosition = position;
            if (activity.templateList.size() > 5) {
                if (activity.lastPosition > position) {
                    activity.getBinding().rvTemplates.smoothScrollBy(activity.scrollDistance, 0);
                } else {
                    activity.getBinding().rvTemplates.smoothScrollBy(-activity.scrollDistance, 0);
                }
                activity.scrollHandled = false;
            }

            activity.getBinding().rvTemplates.addOnScrollListener(new TemplateScrollListener(activity));

            activity.currentPosition = position;
            activity.currentTemplate = activity.templateList.get(position);
            activity.refreshTemplateInfo(activity.getCurrentTemplate());

        }
        activity.onTemplateSelected(activity.currentPosition);
    }
}
