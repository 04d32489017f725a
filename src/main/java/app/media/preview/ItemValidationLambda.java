/*
 * Decides whether a new item may join the current selection, using three limits from the
 * activity's preview data in a fixed order: total count, total duration, then the new item's
 * minimum duration. Each later check runs only while the earlier ones still pass, so the first
 * failed limit decides the toast text. On failure the reason is shown as a toast on the pager, and
 * false is returned.
 */
package app.media.preview;

import androidx.viewpager2.widget.ViewPager2;

import common.view.ViewUtils2;
import com.iqiyi.fry.mediapicker.MediaPickerPreviewActivity;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.jiandan.R;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ItemValidationLambda extends Lambda<Boolean> implements Function2<Item, List<Item>, Boolean> {

    public final MediaPickerPreviewActivity activity;
    public final ViewPager2 pager;

    public ItemValidationLambda(final MediaPickerPreviewActivity activity, final ViewPager2 pager) {
        super(2);
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public Boolean invoke(final Item newItem, final List<Item> items) {
        //选择数量限制
        boolean flag = true;
        String reason = "";
        final Integer maxSelectCount = this.activity.mMediaPreviewVO.maxSelectCount;
        // A null or -1 count means no limit. The new item must fit below the maximum: with a
        // maximum of 9 and 9 items already chosen, 9 < 9 is false and the item is rejected.
        if (maxSelectCount != null && maxSelectCount != -1) {
            flag = items.size() < this.activity.mMediaPreviewVO.maxSelectCount;
            reason = this.activity.getString(R.string.select_collect_templete_num_limit);
        }
        //视频时长限制
        if (this.activity.mMediaPreviewVO.maxTotalDuration != null) {
            // Skipped once the count check has failed, so the count reason text is kept.
            if (flag) {
                int totalDuration = 0;
                for (Item bean : items) {
                    totalDuration += bean.getDuration();
                }
                // Items totalling 600000 plus a new 400000 give 1000000, which is not below
                // a limit of 900000, so it is rejected.
                flag = totalDuration + newItem.getDuration() < this.activity.mMediaPreviewVO.maxTotalDuration;
                reason = this.activity.getString(R.string.toast_clip_duration_max);
            }
        }
        //最低时长限制
        if (this.activity.mMediaPreviewVO.singleMinDuration != null
                && this.activity.mMediaPreviewVO.singleMinDuration != -1) {
            if (flag) {
                // The new item must be strictly longer than the minimum, so an item exactly at the
                // minimum fails.
                flag = newItem.getDuration() > this.activity.mMediaPreviewVO.singleMinDuration;
                reason = this.activity.getString(R.string.select_templete_duration_min);
            }
        }
        // Only a rejection shows a toast, and reason always holds the text of the check that
        // failed.
        if (!flag) {
            ViewUtils2.showToast(this.pager, reason, 0, 2);
        }
        return flag;
    }
}
