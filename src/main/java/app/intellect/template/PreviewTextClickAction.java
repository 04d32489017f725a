/*
 * Kotlin function object of arity one that opens the text editing screen for the template preview;
 * invoke ignores its argument and returns Unit. Nothing happens while the activity's filter panel
 * is shown. Otherwise it sends a pingback, marks an export as pending and prepares the shared
 * cover lists in StickerUtils. It then starts IntellectTemplateTextActivity for a result, passing
 * the view model's videos, the current video index and the template orientation.
 */
package app.intellect.template;

import android.content.Intent;

import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.fry.template.IntellectTemplateTextActivity;
import com.iqiyi.fry.template.model.IntellectCoverData;
import com.iqiyi.fry.template.model.IntellectSticker;
import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.analytics.PingbackReporter;
import app.template.intellect.data.StickerUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreviewTextClickAction extends Lambda
        implements Function1 {

    @Override
    public Object invoke(Object o) {
        if (!this.activity.filterPanelShown) {
            Intent intent;
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "wechatvideopreview", "block", "0", "text", null, null, null, null, null, null, 1008);
            this.activity.exportPending = true;

            intent = new Intent(this.activity, IntellectTemplateTextActivity.class);
            ArrayList materials = this.activity.getViewModel().videos;
            // The backup list is filled only when it is empty, so it keeps the entries made on the
            // first call with videos; later calls reuse it as is.
            boolean needCache = StickerUtils.backupCoverList.size() == 0;
            // When there are no videos, neither cover list is touched and no materials extra is
            // sent.
            if (materials != null) {
                if(needCache) {
                    // Adds one cover holding a fresh IntellectSticker for each video. The video
                    // value is only cast, never read, so the list ends up as long as materials.
                    Iterator materialIterator = materials.iterator();

                    while(true) {
                        if (!materialIterator.hasNext()) {
                            break;
                        }

                        MuseTemplateBean.Video video = (MuseTemplateBean.Video)materialIterator.next();
                        IntellectSticker stickers = new IntellectSticker();
                        IntellectCoverData item = new IntellectCoverData(null, stickers, 1);
                        StickerUtils.backupCoverList.add(item);
                    }
                }

                // coverList is emptied and rebuilt, in order, from copy() of each backup entry;
                // this step leaves backupCoverList itself unchanged.
                StickerUtils.coverList.clear();
                List coverList = StickerUtils.coverList;
                Iterator coverIterator = StickerUtils.backupCoverList.iterator();

                while(coverIterator.hasNext()) {
                    IntellectCoverData coverData = (IntellectCoverData)coverIterator.next();
                    coverList.add(coverData.copy());
                }
                intent.putExtra("key_param_materials", materials);
            }

            intent.putExtra("key_video_index", this.activity.currentIndex);
            VideoTemplatePlayer templateController = this.activity.templateController;

            // Only a strictly wider template counts as landscape. For example, 1920 by 1080 gives
            // is_portrait false, while 1080 by 1920, or equal sides, gives true.
            if (templateController.getTemplateWidth() > templateController.getTemplateHeight()) {
                intent.putExtra("is_portrait", false);
            } else {
                intent.putExtra("is_portrait", true);
            }

            // 8000 is the request code that comes back to the activity with the result.
            this.activity.startActivityForResult(intent, 8000);
        }

        return Unit.INSTANCE;
    }

    public PreviewTextClickAction(IntellectTemplatePreviewActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final IntellectTemplatePreviewActivity activity;
}
