/*
 * Holds the state of the one-click editing screen and connects it to the draft store and the
 * editor player. Drafts come in through initDraft, which copies saved stickers into stickerHolder.
 * They go out through syncStickers, which writes the holder back into the draft, and saveDraft,
 * which fills in the total duration and stores the draft. play and removeSticker drive museEditor,
 * which the constructor leaves unset and which must be assigned before either is called. Each
 * LiveData field is paired with a read-only field that refers to the same object, so values set
 * through one reach observers of the other.
 */
package app.oneclick.edit;

import androidx.lifecycle.LiveData;

import app.settings.UserConfiguration;
import app.edit.effect.EffectElement;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;
import app.editor.bridge.BaseMuseEditor;
import app.chat.net.Resource;
import app.dorvavik.source.DorvaVikRepository;
import app.repository.draft.DraftRepository;
import app.clip.config.MediaFileHelper;

import com.iqiyi.fry.edit.draft.EditStickerVO;
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo;
import com.iqiyi.fry.repository.dorvavik.vo.OKStatistics;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseAudioEffect;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DorvaVikViewModel extends ViewModel {
    public final DraftRepository draftRepository;

    public final UserConfiguration appConfigSource;

    public final MediaFileHelper storageManager;

    public final DorvaVikRepository dorvaVikRepo;

    public OKStatistics statistics = new OKStatistics(0, 0, 0.0, 0, 0, 0, 0, 127);

    public MuseAudioEffect.AudioEffectVolumeFade fadeIn;

    public MuseAudioEffect.AudioEffectVolumeFade fadeOut;

    /**
     * play returns without doing anything while this is 3 or 4; no other value is tested in this
     * class.
     */
    public int playState;

    /**
     * Defaults to a 720 by 1280 canvas, set in the constructor.
     */
    public int canvasWidth;

    public int canvasHeight;

    /**
     * Working set of stickers: filled from a draft by initDraft and copied back into a draft by
     * syncStickers.
     */
    public SubtitleTrackManager stickerHolder;

    public MutableLiveData<StickerItem> stickers;

    public LiveData<StickerItem> stickersLive;

    public MutableLiveData<Pair<StickerItem, StickerItem>> stickerPairs;

    public LiveData<Pair<StickerItem, StickerItem>> stickerPairsLive;

    public MutableLiveData<EffectElement> effectState;

    public LiveData<EffectElement> effectStateLive;

    /**
     * Not set by the constructor; play and removeSticker throw
     * UninitializedPropertyAccessException, reported as mMuseEditor, until it is assigned.
     */
    public BaseMuseEditor museEditor;

    public final MutableLiveData<Resource<JDOKMusicInfo>> musicInfo;

    public final LiveData<Resource<JDOKMusicInfo>> musicInfoLive;

    public DorvaVikViewModel(DraftRepository draftRepository, UserConfiguration userConfiguration, MediaFileHelper mediaFileHelper, DorvaVikRepository dorvaVikRepository) {
        super();
        // Any null dependency throws here, so a constructed instance always has all four.
        Intrinsics.checkNotNullParameter(draftRepository, "draftRepository");
        Intrinsics.checkNotNullParameter(userConfiguration, "appConfigSource");
        Intrinsics.checkNotNullParameter(mediaFileHelper, "storageManger");
        Intrinsics.checkNotNullParameter(dorvaVikRepository, "dorvaVikRepo");
        this.draftRepository = draftRepository;
        this.appConfigSource = userConfiguration;
        this.storageManager = mediaFileHelper;
        this.dorvaVikRepo = dorvaVikRepository;
        this.canvasWidth = 720;
        this.canvasHeight = 1280;
        this.stickerHolder = new SubtitleTrackManager();
        // Each mutable/read-only pair below is one instance referenced twice, so there is exactly
        // one value per stream.
        MutableLiveData<StickerItem> liveData = new MutableLiveData<>();
        this.stickers = liveData;
        this.stickersLive = liveData;
        MutableLiveData<Pair<StickerItem, StickerItem>> liveData2 = new MutableLiveData<>();
        this.stickerPairs = liveData2;
        this.stickerPairsLive = liveData2;
        MutableLiveData<EffectElement> liveData3 = new MutableLiveData<>();
        this.effectState = liveData3;
        this.effectStateLive = liveData3;
        MutableLiveData<Resource<JDOKMusicInfo>> liveData4 = new MutableLiveData<>();
        this.musicInfo = liveData4;
        this.musicInfoLive = liveData4;
    }

    /**
     * A null draft is ignored. Otherwise clip durations are added as ints, for example 3000 + 2000
     * + 1500 = 6500. The total is set on the draft, which is then handed to saveDraftAsync with
     * both remaining arguments null.
     */
    public final void saveDraft(VideoDraft<OneClickVO> videoDraft) {
        if (videoDraft == null) {
            return;
        }
        // The draft's duration is the sum of its clip durations.
        int i = 0;
        // An empty clip list stores a duration of 0.
        if (!videoDraft.getData().getVideos().isEmpty()) {
            Iterator<VideoClipVO> it = videoDraft.getData().getVideos().iterator();
            while (it.hasNext()) {
                // Summed in int arithmetic, so a total above Integer.MAX_VALUE wraps to a negative
                // value.
                i = (i + it.next().duration);
            }
        }
        videoDraft.setDuration(i);
        this.draftRepository.saveDraftAsync(videoDraft, null, null);
    }

    /**
     * Starts the editor at position unless playState is 3 or 4. In that case it returns before
     * touching museEditor, so it does not throw even when the editor is unset.
     */
    public final void play(int position) {
        if (this.playState == 3 || this.playState == 4) {
            return;
        }
        BaseMuseEditor baseMuseEditor = this.museEditor;
        if (baseMuseEditor != null) {
            baseMuseEditor.start(position, true, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
            throw null;
        }
    }

    /**
     * Puts the draft's saved stickers back into stickerHolder, the reverse of syncStickers; the
     * player draws them from there (setStickerManager). A null draft restores nothing.
     */
    public final void initDraft(VideoDraft<OneClickVO> videoDraft) {
        if (videoDraft == null) {
            return;
        }
        for (EditStickerVO editStickerVO : videoDraft.getData().getStickerList()) {
            this.stickerHolder.add(editStickerVO.toStickerItem());
        }
    }

    /**
     * Replaces the draft's whole sticker list with a new list converted from stickerHolder, in the
     * holder's iteration order. An empty holder clears the draft's stickers, and null draft data
     * throws.
     */
    public final void syncStickers(VideoDraft<OneClickVO> videoDraft) {
        Intrinsics.checkNotNullParameter(videoDraft, "draft");
        ArrayList arrayList = new ArrayList();
        Iterable stickerEffects = this.stickerHolder.getStickerEffects();
        Iterator it = stickerEffects.iterator();
        while (it.hasNext()) {
            StickerItem stickerItem = (StickerItem) it.next();
            EditStickerVO editStickerVO = EditStickerVO.EMPTY;
            arrayList.add(EditStickerVO.fromStickerItem(stickerItem));
        }
        OneClickVO oneClickVO = videoDraft.getData();
        if (oneClickVO == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        oneClickVO.setStickerList(arrayList);
    }

    /**
     * First calls play at the editor's current position, which does nothing while playState is 3
     * or 4. Then it removes the editor overlay for this sticker. Only the overlay is affected;
     * stickerHolder keeps the sticker.
     */
    public final void removeSticker(StickerItem stickerItem) {
        Intrinsics.checkNotNullParameter(stickerItem, "sticker");
        BaseMuseEditor baseMuseEditor = this.museEditor;
        if (baseMuseEditor != null) {
            play(baseMuseEditor.getCurrentPosition());
            BaseMuseEditor baseMuseEditor2 = this.museEditor;
            if (baseMuseEditor2 != null) {
                // Matched by stickerItem.id; when no overlay has that id, nothing is removed and
                // no error is raised.
                EditorStruct.OverlayInfo overlayInfoOf = baseMuseEditor2.getOverlayInfoOf(stickerItem.id);
                if (overlayInfoOf != null) {
                    BaseMuseEditor baseMuseEditor3 = this.museEditor;
                    if (baseMuseEditor3 != null) {
                        baseMuseEditor3.removeOverlay(overlayInfoOf);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
            throw null;
        }
    }
}
