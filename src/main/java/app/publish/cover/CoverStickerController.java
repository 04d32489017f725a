/*
 * View model that keeps a cover's stickers in step between the editing engine, an IMuseEditor, and
 * the local SubtitleTrackManager tracks. Text stickers go to the engine as subtitles and image
 * stickers as overlays. Each add, update or removal is mirrored in stickerTrack, which places new
 * items over a fixed 0 to 3000 span. stickerPairs tells observers about added items and
 * stickerList about replacements. When editor is null, the engine calls are skipped but the local
 * tracks are still changed.
 */
package app.publish.cover;

import com.iqiyi.fry.publish.cover.model.CoverInfo;
import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.resource.sticker.entity.MusesSticker;

import java.io.File;
import java.util.Iterator;

import app.clip.config.MediaFileHelper;
import app.editor.bridge.BaseMuseEditor;
import app.edit.effect.EffectGroup;
import app.edit.effect.EffectTrackItem;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * 封装了一个封面的贴纸数据管理逻辑
 */
public final class CoverStickerController extends ViewModel {

    //所操作的SDK对象
    public BaseMuseEditor editor;

    //SDK中的大小
    public final int[] editorSize;
    //UI中的大小，覆盖在封面上的大小
    public int canvasWidth;
    /**
     * The canvas starts at 1280 by 800 until the UI sets its real size; updateSubtitle converts
     * text geometry with it.
     */
    public int canvasHeight;

    //封面信息
    public CoverInfo coverInfo;

    //新加入的轨道与贴纸
    public final MutableLiveData<Pair<EffectTrackItem, StickerItem>> stickerPairs;

    //替换后的新贴纸
    public final MutableLiveData<StickerItem> stickerList;

    // 所关联的文本贴纸轨道
    public SubtitleTrackManager stickerTrack;

    public boolean onlyShowLocal;

    //封面保存的路径
    public String savedPath;

    /**
     * Provides the cover folder through getFileById for createCoverPath.
     */
    public final MediaFileHelper storageManager;

    //注入当前封面所依赖的文件管理
    public CoverStickerController(MediaFileHelper res) {
        super();
        Intrinsics.checkNotNullParameter(res, "storageManager");
        this.storageManager = res;
        canvasWidth = 1280;
        canvasHeight = 800;
        // Two slots, width then height, as passed to toOverlayInfo in applyOverlay; both stay 0
        // until a caller fills them.
        editorSize = new int[2];
        stickerTrack = new SubtitleTrackManager();
        stickerPairs = new MutableLiveData<>();
        stickerList = new MutableLiveData<>();
    }

    //更新文本内容
    public void updateSubtitle(TextSubtitle current) {
        // The caller's TextSubtitle is changed in place: its time span is pinned to 0 to 3000, the
        // same window used for track placement.
        Intrinsics.checkNotNullParameter(current, "current");
        current.timelineStart = 0;
        current.timelineEnd = 3000;
        StickerItem stickerItem = null;
        //首先转换为SubtitleInfo信息
        EditorStruct.SubtitleInfo subtitleInfo = current.toSubtitleInfo(canvasWidth, canvasHeight);

        //关联到文本轨道
        IMuseEditor currentEditor = editor;
        // Whether the engine already knows this id decides between modify and apply; with no
        // editor, neither branch does anything.
        if ((currentEditor == null ? null : currentEditor.getSubtitleInfoOf(current.id)) != null) {
            IMuseEditor iMuseEditor = editor;
            if (iMuseEditor != null) {
                iMuseEditor.modifySubtitle(subtitleInfo, true, true);
            }
        } else {
            IMuseEditor iMuseEditor = editor;
            if (iMuseEditor != null) {
                iMuseEditor.applySubtitle(subtitleInfo);
            }
        }

        // 在所有轨道中查找同id的贴纸
        int stickerId = current.id;
        // The inner do-while walks one track's clips; running out jumps to the next track through
        // continue search, and a matching id breaks out of both loops.
        Iterator iterator = stickerTrack.tracks.iterator();
        search:
        while (iterator.hasNext()) {
            Iterator<StickerItem> stickerIterator = ((EffectTrackItem) iterator.next()).clips.iterator();
            StickerItem candidate;
            do {
                if (!stickerIterator.hasNext()) {
                    continue search;
                }
                candidate = stickerIterator.next();
            } while (candidate.id != stickerId);
            stickerItem = candidate;
            break;
        }
        // An unknown id is added at the free position found for 0 to 3000, and a known one is
        // updated in its track.
        if(stickerItem == null ){
            Pair pair
                    = stickerTrack.findInsertPosition(0, current, 3000);
            EffectGroup first = (EffectGroup) pair.getFirst();
            int trackIndex = ((Number) pair.getSecond()).intValue();
            stickerTrack.addItemToTrack((EffectTrackItem) first, current, trackIndex);
        }else{
            stickerTrack.update(current);
        }

    }

    /**
     * Only builds a new name per millisecond in the cover folder; no file is written here.
     */
    public String createCoverPath(){
        File fileById = storageManager.getFileById(6);
        if (!fileById.exists()) {
            fileById.mkdir();
        }
        return fileById.getAbsolutePath() + File.separator + "cover_" + System.currentTimeMillis() + ".jpg";
    }

    //移除Sticker
    public void removeSticker(StickerItem sticker) {
        // The engine copy is cleared first, as a subtitle for TextSubtitle and as an overlay
        // otherwise, and then the item is dropped from its local track; each step is skipped when
        // there is nothing to remove.
        Intrinsics.checkNotNullParameter(sticker, "sticker");
        //从SDK移出
        if (sticker instanceof TextSubtitle) {
            //移除文本

            //文本相关的SDK清除
            EditorStruct.SubtitleInfo subtitleInfo =
                    editor == null ? null : editor.getSubtitleInfoOf(sticker.id);
            if (subtitleInfo != null) {
                IMuseEditor iMuseEditor = editor;
                if (iMuseEditor != null) {
                    iMuseEditor.removeSubtitle(subtitleInfo);
                }
            }

        } else {
            //移除图片

            //移除图片的SDK清除
            EditorStruct.OverlayInfo overlayInfo = editor == null ? null :
                    editor.getOverlayInfoOf(sticker.id);
            if (overlayInfo != null) {
                IMuseEditor iMuseEditor2 = editor;
                if (iMuseEditor2 != null) {
                    iMuseEditor2.removeOverlay(overlayInfo);
                }
            }
        }

        //直接删除
        EffectGroup item = stickerTrack.findTrackOf(sticker);
        // findTrackOf returns null or another EffectGroup kind for items outside a track item, and
        // then the local removal is skipped.
        EffectTrackItem item2 = item instanceof EffectTrackItem ? (EffectTrackItem) item : null;
        if (item2 != null) {
            stickerTrack.removeItemFromTrack(item2, sticker);
        }
    }

    //移除图片
    public void removeOverlay(StickerItem sticker) {
        // Only the engine overlay is removed and the local track keeps the item; replaceSticker
        // relies on this so replaceItem can then swap it.
        Intrinsics.checkNotNullParameter(sticker, "sticker");
        //图片相关的SDK清除
        EditorStruct.OverlayInfo overlayInfo = editor == null ? null : editor.getOverlayInfoOf(sticker.id);
        if (overlayInfo != null) {
            IMuseEditor iMuseEditor = editor;
            if (iMuseEditor != null) {
                iMuseEditor.removeOverlay(overlayInfo);
            }
        }
    }

    //替换两个Sticker
    public void replaceSticker(StickerItem oldSticker, StickerItem  newSticker) {
        //之前这个封面所在的轨道挂在哪里？
        EffectGroup originalTrack = stickerTrack.findTrackOf(oldSticker);
        // The lookup happens before anything is removed, so an unknown sticker leaves both the
        // engine and the tracks untouched.
        if (originalTrack == null) {
            //当前Track在集合中找不到，退出吧，不处理了
            return;
        }
        EffectTrackItem item = (EffectTrackItem) originalTrack;

        //移除原始封面
        removeOverlay(oldSticker);
        // The new sticker reaches the engine only when applyOverlay is later called for it; here
        // only the old overlay leaves.
        stickerTrack.replaceItem(item, oldSticker, newSticker);

        //程序内部数据修改
        stickerList.setValue(newSticker);
    }

    //用图片路径替换当前贴纸
    public void replaceSticker(StickerItem oldSticker, String path) {
        // A sticker built from a bare path gets no resource id or name.
        replaceSticker(oldSticker, new StickerItem(path));
    }

    //用素材面板中的贴纸替换当前贴纸
    public void replaceSticker(StickerItem oldSticker, MusesSticker sticker) {
        replaceSticker(oldSticker, toStickerItem(sticker));
    }

    //添加一张图片作为新贴纸；stickerPairs 通知界面选中它
    public void addSticker(String path) {
        // mask 0 leaves savePair as passed, so stickerPairs is posted for the new item.
        addStickerToTrack(this, new StickerItem(path), true, 0);
    }

    //添加素材面板中的贴纸
    public void addSticker(MusesSticker sticker) {
        addStickerToTrack(this, toStickerItem(sticker), true, 0);
    }

    // The panel's sticker is downloaded before it is handed on, so its local file is the image.
    private static StickerItem toStickerItem(MusesSticker sticker) {
        // resourceId keeps the panel's id, and the name is copied only when present, so
        // StickerItem's own default name stays otherwise.
        StickerItem item = new StickerItem(sticker.getLocalPath());
        item.resourceId = sticker.getStickerId();
        if (sticker.getName() != null) {
            item.setName(sticker.getName());
        }
        return item;
    }

    //添加新的贴纸，mask的第2位表示savePair取默认值true
    public static void addStickerToTrack(CoverStickerController controller, StickerItem sticker, boolean savePair, int mask) {
        // Bit value 2 in mask forces saving, e.g. savePair false with mask 2 still posts to
        // stickerPairs, while with mask 0 it does not.
        boolean shouldSave = (mask & 2) != 0 ? true : savePair;
        // findInsertPosition gives the target track and the index inside it for the 0 to 3000
        // span; the track is cast to EffectTrackItem, and the posted Pair carries the same track
        // with the sticker.
        Pair itemPair = controller.stickerTrack.findInsertPosition(0, sticker, 3000);
        EffectGroup item = (EffectGroup) itemPair.getFirst();
        int trackIndex = ((Number) itemPair.getSecond()).intValue();
        controller.stickerTrack.addItemToTrack((EffectTrackItem) item, sticker, trackIndex);

        //维护原始状态
        if (shouldSave) controller.stickerPairs.setValue(new Pair(item, sticker));
    }

    //为封面中的Overlay数据赋值
    public void applyOverlay(StickerItem sticker) {
        Intrinsics.checkNotNullParameter(sticker, "sticker");
        // Converts with editorSize, so geometry is computed against 0 by 0 until a caller fills
        // that array.
        EditorStruct.OverlayInfo overlayInfo = sticker.toOverlayInfo(editorSize[0], editorSize[1]);
        IMuseEditor iMuseEditor = editor;
        if (iMuseEditor != null) {
            iMuseEditor.applyOverlay(overlayInfo);
        }
    }
}
