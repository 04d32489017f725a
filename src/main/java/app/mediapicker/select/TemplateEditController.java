package app.mediapicker.select;

import android.view.Surface;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.template.TemplateVideoVO;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.EditorInitParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import androidx.lifecycle.Lifecycle;

import app.editor.bridge.BaseMuseEditor;
import app.intellect.template.MuseTemplateController;
import app.intellect.template.VideoTemplatePlayer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds preview and editor state while picked items are applied to template slots.
 */
public final class TemplateEditController {
    public final Lifecycle lifecycle;
    public volatile boolean isReleased;
    public VideoTemplatePlayer previewWindow;
    public boolean hasPreview;
    public ArrayList<Item> selectedItems;
    public ArrayList<TemplateVideoVO> templateVideos;
    public BaseMuseEditor museEditor;
    public ArrayList<Item> pendingItems;
    public int videoIndex;
    public int innerStart;
    public List<Integer> selectedIndices;
    public String templateId;
    public int tempStart;

    public TemplateEditController(Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.lifecycle = lifecycle;
        // The controller starts as released, so release() does nothing until isReleased is set to
        // false somewhere else.
        this.isReleased = true;
        this.templateVideos = new ArrayList<>();
    }

    /**
     * Builds the preview editor on this controller's lifecycle and the template player over the
     * template unpacked at localPath, as the template preview screens do.
     */
    public void initEngine(String localPath) {
        museEditor = BaseMuseEditor.createEditor(lifecycle, 1, false, false);
        // the picker sets the preview's media info on it next, which an engine not yet up has not
        museEditor.initEditEngine("NLE_UseIn_Muse", new EditorInitParam(false, null, "default"), null);
        previewWindow = new MuseTemplateController(localPath, museEditor);
    }

    /** The picked items the template is filled with. */
    public void setData(ArrayList<Item> items) {
        selectedItems = items;
    }

    /**
     * The template to preview: its mutable slots take the picked items in turn and its id is kept.
     * The player already holds the package's template; the preview task applies these slots to it.
     */
    public void setTemplate(MuseTemplateBean.MuseTemplate template) {
        templateId = template.id;
        if (selectedItems != null && !selectedItems.isEmpty() && template.videos != null) {
            int slot = 0;
            for (MuseTemplateBean.Video video : new ArrayList<>(template.videos)) {
                if (!video.mutable) continue;
                applyItemToTemplate(template, selectedItems.get(slot % selectedItems.size()), slot, selectedItems.size(), video.id);
                slot++;
            }
        }
    }

    public void setPreviewSurface(Surface surface) {
        if (previewWindow != null) {
            previewWindow.setPreviewWindow(surface);
        }
    }

    /**
     * The flag is set first, so further calls leave the editor untouched.
     */
    public void release() {
        if (!isReleased) {
            isReleased = true;
            if (museEditor != null) {
                museEditor.setAutoPlay(true);
            }

            if (museEditor != null) {
                museEditor.clearPreviewer();
            }

            if (museEditor != null) {
                museEditor.resetStoryBoard(true);
            }

        }
    }

    /**
     * Writes the item into the template slot whose id equals assetId. If ids repeat, the last
     * match wins. With no match, slot 0 is overwritten. A null assetId changes nothing.
     */
    public void applyItemToTemplate(MuseTemplateBean.MuseTemplate template, Item item, int idx, int size, String assetId) {
        if (assetId == null) return;

        int index = 0;
        int last = template.videos.size() - 1;
        for (int i = 0; i <= last; i++) {
            if (Intrinsics.areEqual(assetId, template.videos.get(i).id)) {
                index = i;
            }
        }
        template.videos.get(index).isYunVideo = !item.isLocal();
        template.videos.get(index).thumbnail = item.getLocalPath();
        template.videos.get(index).path = item.getLocalPath();
        template.videos.get(index).itemType = item.isVideo() ? 1 : 0;
        // For later items (idx >= 1) in a multi-slot template, the video starts at a random point
        // in the spare length. For example, a 10000 item in a 4000 slot leaves 6000, so the offset
        // is 0..5998.
        if (size > 1 && idx >= 1 && item.isVideo()) {
            long remaining = item.getDuration() - template.videos.get(index).duration;
            if (remaining > 1L) {
                Random rand = new Random();
                int offset = rand.nextInt((int) remaining - 1);
                template.videos.get(index).customInnerStart = offset;
            } else {
                template.videos.get(index).customInnerStart = 0;
            }
        }

        // A single slot advances its start offset on each call and wraps before its span passes the
        // clip end.
        if ((size == 1 && idx == 1) && item.getDuration() > template.videos.get(index).duration) {
            // Example: slot 3000, clip 7000. Successive calls use starts 0 and 3000; a start of
            // 6000 would run past 7000, so the third call starts at 0 again.
            if (this.innerStart + template.videos.get(index).duration > item.getDuration()) {
                this.innerStart = 0;
            }
            this.tempStart = this.innerStart + template.videos.get(index).duration;
            template.videos.get(index).customInnerStart = this.innerStart;
            this.innerStart = (int) this.tempStart;
        }

    }
}
