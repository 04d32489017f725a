/*
 * Attaches the preview surface to the player and, when the fragment's isFinishing flag is set,
 * rebuilds the whole edit session from the view model's current draft. surfaceCreated hands the
 * surface to the player and posts loadDraft to the video player view. surfaceDestroyed detaches
 * the surface again. loadDraft runs in a fixed order: main-track clips and their speeds and
 * transitions, then the frame scroller, then per-clip volume, filters and image effects, then
 * audio, picture-in-picture, sticker, text, subtitle, effect and adjustment tracks, then the tail
 * clip, ending overlays, export parameters and end text. Each section reads currentDraft afresh
 * and is skipped when the draft or its data is null.
 */
package app.video.editing;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import com.iqiyi.fry.edit.draft.EditMusicClipVO;
import com.iqiyi.fry.edit.draft.EditSpecialEffectVO;
import com.iqiyi.fry.edit.draft.EditStickerVO;
import com.iqiyi.fry.edit.draft.EditTextVO;
import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.fry.edit.draft.VideoEditingVO;
import com.iqiyi.fry.edit.draft.VideoEndData;
import com.iqiyi.fry.edit.frame.FlatFrameScroller;
import com.iqiyi.fry.edit.parameter.model.ParameterData;
import com.iqiyi.fry.edit.speed.CurveSpeed;
import com.iqiyi.fry.repository.dorvavik.vo.FilterVO;
import com.iqiyi.fry.repository.dorvavik.vo.JDBaseVideoEffect;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoAdjust;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoCut;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoSmudge;
import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.edit.effect.ColorAdjustItem;
import app.edit.effect.EffectIdCounter;
import app.edit.effect.EffectRegistry;
import app.edit.effect.MultiEffectItem;
import app.edit.effect.MusicItem;
import app.edit.effect.SpecialEffectItem;
import app.edit.effect.EffectTrack2;
import app.edit.effect.EffectTrackItem;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleItem;
import app.edit.effect.TextSubtitle;
import app.edit.effect.VideoClip;
import app.edit.frame.ClipRange;
import app.edit.frame.ItemFrameView;
import app.edit.frame.ScrollerLayoutListener;
import app.editor.MediaInfoUtils;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipEditListener;
import app.editor.bridge.ClipVoSync;
import app.helper.AppHelperKt;
import app.helpers.Helpers;
import app.keyframe.KeyFrameManager;
import account.common.ToastUtils2;
import app.editor.menu2.EditMenuHelper;
import kotlin.collections.CollectionsKt;
import ui.slider.AudioWaveExtractor;
import kotlin.text.StringsKt;

/**
 * Holds no state of its own beyond the fragment, so every callback reads the player, binding and
 * view model through that fragment at call time.
 */
public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    /**
     * The fragment whose player, binding and view model all three callbacks and loadDraft work on;
     * set once in the constructor.
     */
    public final VideoEditingFragment fragment;

    public VideoSurfaceCallback(VideoEditingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder yields a null preview window rather than a dereference, so the player is
        // left without a target surface.
        this.fragment.getPlayer().setPreviewWindow(holder == null ? null : holder.getSurface());
        this.fragment.getPlayer().setPreviewBgColor(0.07f, 0.07f, 0.07f);
        final VideoEditingFragment fragment = this.fragment;
        // The draft is loaded only while isFinishing is true. loadDraft clears the flag as its
        // last steps, so a surface recreated later reattaches the window without rebuilding the
        // timeline twice.
        if (fragment.isFinishing) {
            // Posting defers loadDraft to a later pass on the view's thread, after surfaceCreated
            // has returned and the preview window is already set.
            fragment.binding.videoPlayer.post(() -> loadDraft(fragment));
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the window on destruction keeps the player from holding a surface that is being
        // torn down; surfaceCreated sets a new one.
        this.fragment.getPlayer().setPreviewWindow(null);
    }

    /** Rebuilds the editor timeline from the current draft once the preview surface exists. */
    public static final void loadDraft(VideoEditingFragment fragment) {
        // editorOf gives the fragment's view model; every later step writes into it and into the
        // engine it returns from getMuseEditor.
        VideoEditingViewModel editor = VideoEditingFragment.editorOf(fragment);
        VideoDraft startDraft = editor.currentDraft;
        VideoEditingVO editingVO;
        Iterable videoClips;
        // videoClips stays null when there is no draft or the draft has no data, and that case
        // falls through to restoring from clipRepo.snapshotVos instead.
        if (startDraft != null && (editingVO = (VideoEditingVO) startDraft.getData()) != null) {
            videoClips = editingVO.videoClips;
        } else {
            videoClips = null;
        }
        // The canvas the draft was saved with; a new edit keeps the view model's, not the size the
        // shared editor still has from the screen before.
        VideoEditingVO saved = startDraft == null ? null : (VideoEditingVO) startDraft.getData();
        // Only a strictly positive saved size replaces the view model's canvas. For example, a
        // saved 1080 by 1920 becomes the canvas, while a saved 0 by 0 keeps the current
        // canvasWidth and canvasHeight.
        if (saved != null && saved.videoWidth > 0 && saved.videoHeight > 0) {
            editor.canvasWidth = saved.videoWidth;
            editor.canvasHeight = saved.videoHeight;
        }
        // The engine's video size is set before any clip is appended, from whichever canvas the
        // check above left.
        editor.getMuseEditor().setVideoSize(new MuseMediaInfo.VideoSize(editor.canvasWidth, editor.canvasHeight));
        if (videoClips != null) {
            // index counts the draft clips appended so far and is passed as each clip's position
            // on track 0 for reversing, speed and history notification.
            int index = 0;
            for (Object item : videoClips) {
                EditVideoClipVO vo = (EditVideoClipVO) item;
                editor.getMuseEditor().appendClip(vo.toOriginalVideoClip());
                // A reversed clip is rebuilt only if it still names a reversed file; with an empty
                // or null name the clip stays forward.
                if (vo.isReversed()) {
                    CharSequence reversedFile = vo.getReversedFile();
                    if (reversedFile != null && reversedFile.length() != 0) {
                        IMuseEditor museEditor = editor.getMuseEditor();
                        // Reversing replaces the clip's source, so the clip is read back, given
                        // the draft's innerStart and innerEnd again, and written back with
                        // modifyClipAt to keep the saved trim on the reversed file.
                        museEditor.reverseClipAt(0, index, vo.getReversedFile());
                        OriginalVideoClip originalVideoClip = editor.getMuseEditor().getClip(0, index).originalVideoClip;
                        originalVideoClip.innerStart = vo.getInnerStart();
                        originalVideoClip.innerEnd = vo.getInnerEnd();
                        editor.getMuseEditor().modifyClipAt(index, originalVideoClip);
                    }
                }
                CurveSpeed curveSpeed = vo.getCurveSpeed();
                CharSequence nodes;
                if (curveSpeed == null) {
                    nodes = null;
                } else {
                    nodes = curveSpeed.nodes;
                }
                // Curve speed wins over constant speed. Non-empty nodes are wrapped into a JSON
                // object of the form {"speed": {"nodes": NODES}}, with the node text inserted as
                // it stands.
                if (nodes != null && nodes.length() != 0) {
                    editor.getMuseEditor().applySpeedAt(0, index,
                            new EditorStruct.SpeedInfo(true,
                            Helpers.formatChecked(new Object[]{nodes}, 1, "{\"speed\": {\"nodes\": %s}}",
                            "java.lang.String.format(format, *args)")));
                    // After a curve speed is applied, the clip's position is posted to the history
                    // observer's index notifier.
                    editor.historyObserver.indexNotifier.postValue(Integer.valueOf(index));
                } else if (vo.getSpeed() != 1.0F) {
                    editor.getMuseEditor().applySpeedAt(0, index, new EditorStruct.SpeedInfo(vo.getSpeed(), true));
                }
                index++;
            }
            // Transitions run in a second pass, after every draft clip has been appended and its
            // speed applied; transitionIndex walks the same clip order as the first loop.
            int transitionIndex = 0;
            for (Object item : videoClips) {
                EditTransitionVO transition = ((EditVideoClipVO) item).getTransition();
                if (transition != null) {
                    Long transitionId = transition.id;
                    // A transition whose id is -1 is skipped, and one with a null id is still
                    // applied if it has a local path.
                    if (transitionId == null || transitionId.longValue() != -1L) {
                        CharSequence localPath = transition.localPath;
                        if (localPath != null && localPath.length() != 0) {
                            editor.getMuseEditor().applyTransition(0, transitionIndex, transition.toTransitionInfo());
                        }
                    }
                }
                transitionIndex++;
            }
            // The draft's clips take the engine's times once their speeds and transitions are back
            // (a clip with a transition takes its times from it).
            editor.clipRepo.resyncClipsFrom(0);
        } else {
            // Without draft clips the view model's snapshot VOs are appended instead, in list
            // order.
            List<EditVideoClipVO> snapshotVos = editor.clipRepo.snapshotVos;
            for (EditVideoClipVO vo : snapshotVos) {
                editor.getMuseEditor().appendClip(vo.toOriginalVideoClip());
            }
            ClipVoSync clipRepo = editor.clipRepo;
            List<EffectVideoClip> museClips = editor.getMuseEditor().getAllClips(0);
            // VOs are synced to the engine's clips by position and added to clipVos only when both
            // lists have the same size. Otherwise clipVos is left as it was, but the snapshot is
            // still cleared below.
            if (snapshotVos.size() == museClips.size()) {
                int index = 0;
                for (EditVideoClipVO vo : snapshotVos) {
                    clipRepo.applyClipToVo(vo, museClips.get(index));
                    index++;
                }
                clipRepo.clipVos.addAll(snapshotVos);
            }
            // Clearing the snapshot makes it single-use, so a later load without draft clips has
            // nothing left to replay.
            editor.clipRepo.snapshotVos.clear();
        }

        FlatFrameScroller frameScroller = fragment.binding.frameScroller;
        // The scroller is fed from the player's track 0 after all of the above, so it sees the
        // clips with their restored speeds and reversals.
        Iterable allClips = fragment.getPlayer().getAllClips(0);
        for (Object item : allClips) {
            OriginalVideoClip originalVideoClip = ((EffectVideoClip) item).originalVideoClip;
            // The scroller keeps the first range per file and appends one item view per clip, in
            // track order, as it does for a clip appended later.
            frameScroller.onClipInserted(0, originalVideoClip);
        }
        // The layout listener is attached once per load, after the scroller already holds its
        // initial item views.
        frameScroller.addOnLayoutChangeListener(new ScrollerLayoutListener(frameScroller));
        // Inserting clips from the scroller is enabled only for a valid draft, and only then is
        // the fragment registered as the insert callback.
        fragment.binding.frameScroller.setSupportInsertClip(fragment.getEditor().isDraftValid());
        if (fragment.getEditor().isDraftValid()) {
            fragment.binding.frameScroller.setInsertClipCallback(fragment);
        }
        BaseMuseEditor player = fragment.getPlayer();
        FlatFrameScroller scroller = fragment.binding.frameScroller;
        // The scroller becomes an edit listener only after the initial clips were handed to it
        // explicitly, so edits made from here on reach it through the player.
        player.addEditListener((ClipEditListener) scroller);

        VideoEditingViewModel viewModel = fragment.getEditor();
        VideoDraft effectDraft = viewModel.currentDraft;
        if (effectDraft != null) {
            VideoEditingVO effectVO = (VideoEditingVO) effectDraft.getData();
            if (effectVO != null) {
                Iterable clips = effectVO.videoClips;
                if (clips != null) {
                    int clipPos = 0;
                    // clipPos follows the draft's clip order and is used as the position on track
                    // 0, matching the positions used when the clips were appended.
                    for (Object item : clips) {
                        EditVideoClipVO vo = (EditVideoClipVO) item;
                        // Each clip's saved volume is reapplied by position. Filters are applied
                        // only when isValidFilter accepts them.
                        viewModel.getMuseEditor().setBackgroundMusicVolume(0, clipPos, vo.getBackgroundVolume());
                        FilterVO filterVO = vo.getEditFilter();
                        EditorStruct.FilterInfo filterInfo;
                        if (filterVO == null) {
                            filterInfo = null;
                        } else {
                            filterInfo = filterVO.toFilterInfo();
                        }
                        // A clip without a filter, or whose converted filter fails isValidFilter,
                        // keeps no filter; the last argument passed to applyFilterToClip is false.
                        if (filterInfo != null && AppHelperKt.isValidFilter(filterInfo)) {
                            viewModel.getMuseEditor().applyFilterToClip(0, clipPos, filterInfo, false);
                        }
                        int effectPos = 0;
                        for (JDBaseVideoEffect effect : vo.getClipEffects()) {
                            // With a subtitle effect type set (1 cut, 2 smudge), cut and smudge
                            // effects get fixed indices instead of their list position. effectPos
                            // still advances past them, so the effects after them keep their list
                            // positions.
                            if (vo.getSubtitleEffectType() != 0 && (effect instanceof JDVideoCut || effect instanceof JDVideoSmudge)) {
                                if (effect instanceof JDVideoCut) {
                                    viewModel.applyClipImageEffect(0, clipPos, ((JDVideoCut) effect).valueAt(19000));
                                } else if (effect instanceof JDVideoSmudge) {
                                    viewModel.applyClipImageEffect(0, clipPos, ((JDVideoSmudge) effect).valueAt(29000));
                                }
                            } else {
                                // Other effects pass their list position to valueAt, so the first
                                // effect gets 0, the second 1, and so on.
                                viewModel.applyClipImageEffect(0, clipPos, (MuseImageEffect.ImageEffectInfo) effect.valueAt(effectPos));
                            }
                            effectPos++;
                        }
                        clipPos++;
                    }
                }
            }
        }

        VideoDraft soundDraft = viewModel.currentDraft;
        if (soundDraft != null) {
            VideoEditingVO soundVO = (VideoEditingVO) soundDraft.getData();
            if (soundVO != null) {
                // Each inner list of recordTracks becomes one audio track of type 3, and its items
                // are added at positions 0, 1, 2 in list order.
                Iterable soundTracks = soundVO.recordTracks;
                if (soundTracks != null) {
                    Iterator trackIterator = soundTracks.iterator();
                    while (trackIterator.hasNext()) {
                        Iterable track = (List) trackIterator.next();
                        EffectTrack2 soundGroup = new EffectTrack2();
                        soundGroup.type = 3;
                        // allocateOrder is called once per track, so tracks get their order in the
                        // sequence they are restored: record tracks first, then music.
                        soundGroup.order = viewModel.musicRepo.allocateOrder();
                        int musicPos = 0;
                        for (Object item : track) {
                            MusicItem musicItem = ((EditMusicClipVO) item).toMusicItem();
                            musicItem.type = 3;
                            viewModel.musicRepo.addItemToTrack(soundGroup, musicItem, musicPos);
                            float[] waveform = musicItem.waveform;
                            // A saved waveform is handed to AudioWaveExtractor under the item's
                            // path; items without one are restored without it.
                            if (waveform != null) {
                                AudioWaveExtractor.putWave(AudioWaveExtractor.instance, musicItem.path, 0.0F, waveform, false, 10);
                            }
                            // Record items are applied to the engine as music but, unlike the
                            // music clips below, get no applyMusicEffect call.
                            viewModel.getMuseEditor().applyMusic(musicItem.toMusicInfo());
                            musicPos++;
                        }
                        // Each finished track is posted once, after all its items were added.
                        viewModel.musicStateLiveData.postValue(soundGroup);
                    }
                }
            }
        }

        VideoDraft musicDraft = viewModel.currentDraft;
        VideoEditingVO musicVO;
        List<EditMusicClipVO> musicClips;
        if (musicDraft != null && (musicVO = (VideoEditingVO) musicDraft.getData()) != null) {
            musicClips = musicVO.musicClips;
        } else {
            musicClips = null;
        }
        // The flat musicClips list takes precedence: each entry becomes its own single-item track
        // at position 0, and musicTracks is read only when musicClips is null or empty.
        if (musicClips != null && !musicClips.isEmpty()) {
            for (EditMusicClipVO vo : musicClips) {
                EffectTrack2 musicGroup = new EffectTrack2();
                musicGroup.type = 3;
                musicGroup.order = viewModel.musicRepo.allocateOrder();
                MusicItem musicItem = vo.toMusicItem();
                musicItem.type = 3;
                viewModel.musicRepo.addItemToTrack(musicGroup, musicItem, 0);
                viewModel.getMuseEditor().applyMusic(musicItem.toMusicInfo());
                // applyMusicEffect follows applyMusic so the engine already holds the music item
                // when its effects are applied.
                viewModel.applyMusicEffect(musicItem);
                viewModel.musicStateLiveData.postValue(musicGroup);
            }
        } else {
            VideoDraft trackDraft = viewModel.currentDraft;
            if (trackDraft != null) {
                VideoEditingVO trackVO = (VideoEditingVO) trackDraft.getData();
                if (trackVO != null) {
                    Iterable musicTracks = trackVO.musicTracks;
                    if (musicTracks != null) {
                        for (List list : (Iterable<List>) musicTracks) {
                            EffectTrack2 musicGroup = new EffectTrack2();
                            musicGroup.type = 3;
                            musicGroup.order = viewModel.musicRepo.allocateOrder();
                            Iterator iterator = list.iterator();
                            int musicPos = 0;
                            while (iterator.hasNext()) {
                                MusicItem musicItem = ((EditMusicClipVO) iterator.next()).toMusicItem();
                                viewModel.musicRepo.addItemToTrack(musicGroup, musicItem, musicPos);
                                viewModel.getMuseEditor().applyMusic(musicItem.toMusicInfo());
                                viewModel.applyMusicEffect(musicItem);
                                musicPos++;
                            }
                            // An empty saved track still gets an entry, a null item at position 0,
                            // so an empty track survives the reload as a track.
                            if (list.isEmpty()) {
                                viewModel.musicRepo.addItemToTrack(musicGroup, null, 0);
                            }
                            viewModel.musicStateLiveData.postValue(musicGroup);
                        }
                    }
                }
            }
        }

        VideoDraft pipDraft = viewModel.currentDraft;
        if (pipDraft != null) {
            VideoEditingVO pipVO = (VideoEditingVO) pipDraft.getData();
            if (pipVO != null) {
                Iterable pipTracks = pipVO.pipTracks;
                if (pipTracks != null) {
                    Iterator pipIterator = pipTracks.iterator();
                    while (pipIterator.hasNext()) {
                        Iterable track = (List) pipIterator.next();
                        MultiEffectItem pipGroup = new MultiEffectItem();
                        // The allocated track index becomes both the group's order and its track
                        // index. That index is the engine track for the reverse, volume and speed
                        // calls below.
                        pipGroup.setTrackIndex(pipGroup.order = viewModel.pipRepo.allocateTrackIndex());
                        viewModel.pipRepo.addTrack(pipGroup);
                        int pipPos = 0;
                        for (Object item : track) {
                            EditVideoClipVO vo = (EditVideoClipVO) item;
                            // The VideoClip is rebuilt field by field from the VO: source file,
                            // total duration, visual flag, speeds, volume, and timeline and inner
                            // ranges.
                            VideoClip videoClip = new VideoClip(vo.getOriginFile());
                            videoClip.origDuration = vo.getTotalDuration();
                            // mediaType is what both classes hand to the engine as the clip type.
                            videoClip.isVisual = vo.getMediaType() != 0;
                            videoClip.speed = vo.getSpeed();
                            videoClip.curveSpeed = vo.getCurveSpeed();
                            videoClip.volume = vo.getBackgroundVolume();
                            videoClip.timelineStart = vo.getTimelineStart();
                            videoClip.timelineEnd = vo.getTimelineEnd();
                            videoClip.innerStart = vo.getInnerStart();
                            videoClip.innerEnd = vo.getInnerEnd();
                            // The clip is inserted into the repository's group first and then into
                            // the engine, both at pipPos.
                            viewModel.pipRepo.insertClip(pipGroup, videoClip, pipPos);
                            viewModel.getMuseEditor().insertClip(pipPos, videoClip.toOriginalClip());
                            // As on the main track, reversing happens only when a reversed file
                            // name is present; here the trim is not reapplied afterwards.
                            if (vo.isReversed()) {
                                CharSequence reversedFile = vo.getReversedFile();
                                if (reversedFile != null && reversedFile.length() != 0) {
                                    IMuseEditor museEditor = viewModel.getMuseEditor();
                                    museEditor.reverseClipAt(pipGroup.getTrackIndex(), pipPos, vo.getReversedFile());
                                }
                            }
                            viewModel.getMuseEditor().setBackgroundMusicVolume(pipGroup.getTrackIndex(), pipPos, videoClip.volume);
                            CurveSpeed pipCurve = videoClip.curveSpeed;
                            String pipNodes;
                            if (pipCurve == null) {
                                pipNodes = null;
                            } else {
                                pipNodes = pipCurve.nodes;
                            }
                            EditorStruct.SpeedInfo speedInfo;
                            // Null or blank curve nodes fall back to the constant speed, which is
                            // applied even when it is 1.0; otherwise the same JSON wrapping as on
                            // the main track is used.
                            if (pipNodes == null || StringsKt.isBlank(pipNodes)) {
                                speedInfo = new EditorStruct.SpeedInfo(videoClip.speed, true);
                            } else {
                                speedInfo = new EditorStruct.SpeedInfo(true,
                                        Helpers.formatChecked(new Object[]{pipNodes}, 1, "{\"speed\": {\"nodes\": %s}}",
                                        "java.lang.String.format(format, *args)"));
                            }
                            viewModel.getMuseEditor().applySpeedAt(pipGroup.getTrackIndex(), pipPos, speedInfo);
                            int pipEffectPos = 0;
                            for (JDBaseVideoEffect effect : vo.getClipEffects()) {
                                // Picture-in-picture effects always use their list position; the
                                // fixed indices for cut and smudge effects apply only to
                                // main-track clips.
                                viewModel.applyClipImageEffect(pipGroup.getTrackIndex(), pipPos, (MuseImageEffect.ImageEffectInfo) effect.valueAt(pipEffectPos));
                                pipEffectPos++;
                            }
                            pipPos++;
                        }
                        viewModel.musicStateLiveData.postValue(pipGroup);
                    }
                }
            }
        }

        VideoDraft stickerDraft = viewModel.currentDraft;
        if (stickerDraft != null) {
            VideoEditingVO stickerVO = (VideoEditingVO) stickerDraft.getData();
            if (stickerVO != null) {
                Iterable stickers = stickerVO.stickers;
                if (stickers != null) {
                    // Each flat sticker gets its own track at position 0, before any sticker
                    // tracks, so flat stickers take the lower orders.
                    for (EditStickerVO vo : (Iterable<EditStickerVO>) stickers) {
                        EffectTrackItem stickerGroup = new EffectTrackItem(1);
                        stickerGroup.order = viewModel.stickerRepo.allocateOrder();
                        StickerItem stickerItem = vo.toStickerItem();
                        viewModel.stickerRepo.addItemToTrack(stickerGroup, stickerItem, 0);
                        // addStickerOverlay puts the item on the engine after it is in the
                        // repository; the same pairing is used for text and subtitles.
                        viewModel.addStickerOverlay(stickerItem);
                        viewModel.musicStateLiveData.postValue(stickerGroup);
                    }
                }
            }
        }

        VideoDraft stickerTrackDraft = viewModel.currentDraft;
        if (stickerTrackDraft != null) {
            VideoEditingVO stickerTrackVO = (VideoEditingVO) stickerTrackDraft.getData();
            if (stickerTrackVO != null) {
                Iterable stickerTracks = stickerTrackVO.stickerTracks;
                if (stickerTracks != null) {
                    // Sticker tracks keep their items' list order as positions, and an empty list
                    // becomes a track holding one null item, as with music tracks.
                    for (List list : (Iterable<List>) stickerTracks) {
                        EffectTrackItem stickerGroup = new EffectTrackItem(1);
                        stickerGroup.order = viewModel.stickerRepo.allocateOrder();
                        Iterator iterator = list.iterator();
                        int stickerPos = 0;
                        while (iterator.hasNext()) {
                            StickerItem stickerItem = ((EditStickerVO) iterator.next()).toStickerItem();
                            viewModel.stickerRepo.addItemToTrack(stickerGroup, stickerItem, stickerPos);
                            viewModel.addStickerOverlay(stickerItem);
                            stickerPos++;
                        }
                        if (list.isEmpty()) {
                            viewModel.stickerRepo.addItemToTrack(stickerGroup, null, 0);
                        }
                        viewModel.musicStateLiveData.postValue(stickerGroup);
                    }
                }
            }
        }

        VideoDraft textDraft = viewModel.currentDraft;
        if (textDraft != null) {
            VideoEditingVO textVO = (VideoEditingVO) textDraft.getData();
            if (textVO != null) {
                Iterable texts = textVO.textStickers;
                if (texts != null) {
                    // Flat text stickers share stickerRepo and its order counter with stickers, so
                    // their tracks are numbered after all sticker tracks.
                    for (EditTextVO vo : (Iterable<EditTextVO>) texts) {
                        EffectTrackItem textGroup = new EffectTrackItem(0);
                        textGroup.order = viewModel.stickerRepo.allocateOrder();
                        TextSubtitle textItem = vo.toStickerItem();
                        viewModel.stickerRepo.addItemToTrack(textGroup, textItem, 0);
                        viewModel.addStickerOverlay(textItem);
                        viewModel.musicStateLiveData.postValue(textGroup);
                    }
                }
            }
        }

        VideoDraft textTrackDraft = viewModel.currentDraft;
        // Used only as the end-text fallback for a user who is not logged in.
        String defaultEndText = "";
        if (textTrackDraft != null) {
            VideoEditingVO textTrackVO = (VideoEditingVO) textTrackDraft.getData();
            if (textTrackVO != null) {
                Iterable textTracks = textTrackVO.textTracks;
                if (textTracks != null) {
                    for (List list : (Iterable<List>) textTracks) {
                        EffectTrackItem textGroup = new EffectTrackItem(0);
                        textGroup.order = viewModel.stickerRepo.allocateOrder();
                        Iterator iterator = list.iterator();
                        int textPos = 0;
                        while (iterator.hasNext()) {
                            TextSubtitle textItem = ((EditTextVO) iterator.next()).toStickerItem();
                            viewModel.stickerRepo.addItemToTrack(textGroup, textItem, textPos);
                            viewModel.addStickerOverlay(textItem);
                            // Text with speech gets its audio placed on the timeline as music.
                            // TextReadAction keeps the voice id in fontFamily, the speech file in
                            // styleName and the music id in mappingId (also the music's trimStart).
                            if (!TextUtils.isEmpty(textItem.fontFamily)) {
                                // Duration is read from the speech file's media info. For example,
                                // a text starting at 5000 with a 2400-long speech file gives music
                                // from 5000 to 7400 on the timeline, with inner range 0 to 2400.
                                int duration = MediaInfoUtils.getMediaInfo(textItem.styleName).duration;
                                MusicItem speechMusic = new MusicItem(textItem.styleName);
                                speechMusic.setName("");
                                speechMusic.id = (int) (speechMusic.trimStart = textItem.mappingId);
                                speechMusic.speed = duration;
                                speechMusic.timelineStart = textItem.timelineStart;
                                speechMusic.timelineEnd = textItem.timelineStart + duration;
                                speechMusic.innerStart = 0;
                                speechMusic.innerEnd = duration;
                                // The speech music goes only to the engine; it is not added to
                                // musicRepo or posted as a track.
                                viewModel.getMuseEditor().applyMusic(speechMusic.toMusicInfo());
                            }
                            textPos++;
                        }
                        // An empty text track is kept with a null item at position 0, as for
                        // stickers and music.
                        if (list.isEmpty()) {
                            viewModel.stickerRepo.addItemToTrack(textGroup, null, 0);
                        }
                        viewModel.musicStateLiveData.postValue(textGroup);
                    }
                }
            }
        }

        VideoDraft subtitleDraft = viewModel.currentDraft;
        if (subtitleDraft != null) {
            VideoEditingVO subtitleVO = (VideoEditingVO) subtitleDraft.getData();
            if (subtitleVO != null) {
                List<EditTextVO> subtitles = subtitleVO.subtitles;
                // All saved subtitles go into one SubtitleItem, and an empty or null list creates
                // none.
                if (subtitles != null && !subtitles.isEmpty()) {
                    SubtitleItem subtitleItem = new SubtitleItem();
                    List items = subtitleItem.clips;
                    // The list is presized to the subtitle count (10 when that cannot be taken),
                    // and the items are converted in order before being added to the item's clips
                    // in one step.
                    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subtitles, 10));
                    Iterator<EditTextVO> iterator = subtitles.iterator();
                    while (iterator.hasNext()) {
                        list.add(iterator.next().toStickerItem());
                    }
                    items.addAll(list);
                    // The subtitle is registered in the repository before its clips become
                    // overlays, and the single item is posted once at the end.
                    viewModel.stickerRepo.addSubtitle(subtitleItem);
                    Iterator<StickerItem> itemIterator = subtitleItem.clips.iterator();
                    while (itemIterator.hasNext()) {
                        viewModel.addStickerOverlay(itemIterator.next());
                    }
                    viewModel.musicStateLiveData.postValue(subtitleItem);
                }
            }
        }

        VideoDraft specialEffectDraft = viewModel.currentDraft;
        if (specialEffectDraft != null) {
            VideoEditingVO specialEffectVO = (VideoEditingVO) specialEffectDraft.getData();
            if (specialEffectVO != null) {
                Iterable specialEffects = specialEffectVO.specialEffects;
                if (specialEffects != null) {
                    for (EditSpecialEffectVO vo : (Iterable<EditSpecialEffectVO>) specialEffects) {
                        SpecialEffectItem effectItem = new SpecialEffectItem(vo.localPath);
                        effectItem.videoOrder = vo.videoOrder;
                        effectItem.resId = vo.museResId;
                        effectItem.setName(vo.name);
                        effectItem.timelineStart = vo.timelineStart;
                        effectItem.timelineEnd = vo.timelineEnd;
                        effectItem.videoOrder = -1;
                        EffectRegistry effectRegistry = viewModel.effectRegistry;
                        // Ids come from the static EffectIdCounter.nextId, which is read and then
                        // advanced. For example, nextId 7 gives this effect id 7 and leaves 8 for
                        // the next one, across every view model sharing the counter.
                        int effectId = EffectIdCounter.nextId;
                        EffectIdCounter.nextId = effectId + 1;
                        effectItem.id = effectId;
                        // The effect is stored in the registry under its id before the engine
                        // receives it.
                        effectRegistry.effects.put(effectId, effectItem);
                        viewModel.getMuseEditor().applyImageEffect(effectItem.toExternalInfo());
                        viewModel.musicStateLiveData.postValue(effectItem);
                    }
                }
            }
        }

        VideoDraft adjustDraft = viewModel.currentDraft;
        if (adjustDraft != null) {
            VideoEditingVO adjustVO = (VideoEditingVO) adjustDraft.getData();
            if (adjustVO != null) {
                Iterable adjusts = adjustVO.separateAdjust;
                if (adjusts != null) {
                    for (JDVideoAdjust adjust : (Iterable<JDVideoAdjust>) adjusts) {
                        // Every value the draft's JDVideoAdjust and ColorAdjustItem both hold is
                        // copied, under each class's own name.
                        ColorAdjustItem adjustItem = new ColorAdjustItem(adjust.adjustTargetType);
                        adjustItem.adjustTypeIndex = adjust.adjustId;
                        adjustItem.timelineStart = adjust.timelineStart;
                        adjustItem.timelineEnd = adjust.timelineEnd;
                        adjustItem.luminance = adjust.luminance;
                        adjustItem.contrast = adjust.contrast;
                        adjustItem.saturation = adjust.saturation;
                        adjustItem.exposure = adjust.exposure;
                        adjustItem.hue = adjust.hue;
                        adjustItem.opacity = adjust.opacity;
                        adjustItem.colorTemperature = adjust.cct;
                        adjustItem.sharpen = adjust.sharpen;
                        // Each adjustment is stored in adjustRepo, applied to the engine as a
                        // colour-adjust image effect and posted, one by one in draft order.
                        viewModel.adjustRepo.add(adjustItem);
                        viewModel.getMuseEditor().applyImageEffect(adjustItem.toImageEffectColorAdjust());
                        viewModel.musicStateLiveData.postValue(adjustItem);
                    }
                }
            }
        }

        // The tail clip is appended to track 0 only after every track above is restored, so it
        // comes after the last draft clip.
        viewModel.getMuseEditor().appendClip(VideoEditingViewModel.createTailClip(viewModel, 0, 1).toOriginalVideoClip());
        // trimClip is given the remaining duration and the timeline length as they stand after the
        // tail clip was appended.
        viewModel.trimClip(viewModel.getRemainingDuration(), viewModel.getTimelineLength());

        VideoDraft endDraft = viewModel.currentDraft;
        if (endDraft != null) {
            VideoEditingVO endVO = (VideoEditingVO) endDraft.getData();
            if (endVO != null) {
                VideoEndData videoEnd = endVO.videoEnd;
                // Ending overlays are restored only when the draft has videoEnd data and its
                // showEnd is true; videoEndShown then stays true for the checks at the end.
                if (videoEnd != null && videoEnd.showEnd) {
                    viewModel.videoEndShown = true;
                    viewModel.endingTemplateId = videoEnd.position;
                    // Both overlays start where the last video clip starts on track 0.
                    EffectVideoClip clip = viewModel.getMuseEditor().getClip(0, viewModel.getLastVideoClipIndex());
                    int timelineStart = clip.originalVideoClip.timelineStart;
                    String imagePath = videoEnd.path;
                    EditorStruct.OverlayInfo info = new EditorStruct.OverlayInfo(0);
                    info.imagePath = imagePath;
                    info.identify = 4096;
                    info.timelineStart = timelineStart;
                    // The overlay runs 3000 past that start; a clip starting at 20000 gives an
                    // overlay from 20000 to 23000.
                    info.timelineEnd = timelineStart + 3000;
                    info.musesResId = "4096";
                    info.rotation = 0.0F;
                    viewModel.getMuseEditor().applyOverlay(info);
                    // layoutTextOverlay runs after the first overlay is applied and
                    // layoutSecondaryOverlay after the second, so each layout step sees its
                    // overlay already in the engine.
                    viewModel.layoutTextOverlay();
                    int lineTimelineStart = clip.originalVideoClip.timelineStart;
                    String linePath = videoEnd.linePath;
                    EditorStruct.OverlayInfo lineInfo = new EditorStruct.OverlayInfo(0);
                    lineInfo.imagePath = linePath;
                    lineInfo.identify = 4098;
                    lineInfo.timelineStart = lineTimelineStart;
                    lineInfo.timelineEnd = lineTimelineStart + 3000;
                    lineInfo.musesResId = "4098";
                    lineInfo.rotation = 0.0F;
                    viewModel.getMuseEditor().applyOverlay(lineInfo);
                    viewModel.layoutSecondaryOverlay();
                    int position = videoEnd.position;
                    // A third image overlay is added only for positions 1 and 2; any other
                    // position keeps just the two overlays above.
                    if (1 <= position && position <= 2) {
                        viewModel.addImageOverlay(clip.originalVideoClip.timelineStart, videoEnd.resultPath, videoEnd.musesResId);
                    }
                }
            }
        }

        VideoDraft parameterDraft = viewModel.currentDraft;
        if (parameterDraft != null) {
            VideoEditingVO parameterVO = (VideoEditingVO) parameterDraft.getData();
            if (parameterVO != null) {
                ParameterData parameter = parameterVO.videoParameter;
                if (parameter != null) {
                    // The saved values are copied into the view model's existing ParameterData
                    // rather than replacing it; definition is later shown in the size hint.
                    ParameterData parameterData = viewModel.parameterData;
                    parameterData.definition = parameter.definition;
                    parameterData.bitRate = parameter.bitRate;
                    parameterData.frameRate = parameter.frameRate;
                    parameterData.isChange = parameter.isChange;
                }
            }
        }

        VideoDraft orderDraft = viewModel.currentDraft;
        if (orderDraft != null) {
            VideoEditingVO orderVO = (VideoEditingVO) orderDraft.getData();
            if (orderVO != null) {
                // extractMusicOrder is copied into trackFormatType.
                viewModel.trackFormatType = Integer.valueOf(orderVO.extractMusicOrder).intValue();
            }
        }
        // Key frame state is reset once every track has been restored.
        KeyFrameManager.reset();
        // A session without a draft gets one saved now with 0L.
        if (viewModel.currentDraft == null) {
            viewModel.saveDraft(0L);
        }

        // The hint shows parameterData.definition, which is the draft's value when one was
        // restored above.
        fragment.binding.videoSizeHint.setText(fragment.getString(R.string.video_size_hint, Integer.valueOf(fragment.getEditor().parameterData.definition)));
        FlatFrameScroller silentScroller = fragment.binding.frameScroller;
        VideoDraft silentDraft = fragment.getEditor().currentDraft;
        VideoEditingVO silentVO;
        boolean allSilent;
        if (silentDraft != null && (silentVO = (VideoEditingVO) silentDraft.getData()) != null) {
            allSilent = silentVO.bgmAllSilent;
        } else {
            allSilent = false;
        }
        // The silent flag defaults to false when there is no draft or no draft data.
        silentScroller.setAllSilent(allSilent);
        if (fragment.getEditor().videoEndShown) {
            // The add-end view may be absent, so it is hidden only when present, before the ending
            // is shown on the last clip.
            View addEndButton = fragment.binding.frameScroller.videoEndView;
            if (addEndButton != null) {
                addEndButton.setVisibility(View.GONE);
            }
            fragment.binding.frameScroller.showVideoEndOnLast();
        }

        String endText;
        // With an ending shown, the text comes from the view model; otherwise it is read from
        // preferences under "4099", with an empty default.
        if (fragment.getEditor().videoEndShown) {
            endText = fragment.getEditor().getVideoEndText();
        } else {
            Context context = fragment.getContext();
            endText = AppHelperKt.getPreferenceString(context, "4099", "");
        }
        VideoEditingViewModel endTextModel = fragment.getEditor();
        Context context = fragment.getContext();
        // The text is saved before the fallback below, so an empty text is stored as empty rather
        // than as the user name.
        endTextModel.saveVideoEndText(context, endText);
        if (TextUtils.isEmpty(endText)) {
            // An empty text becomes "@" plus the user name when logged in, otherwise
            // defaultEndText.
            endText = ToastUtils2.isLoggedIn() ? "@" + ToastUtils2.getUserName() : defaultEndText;
        }
        fragment.binding.videoPlayer.setVideoEndText(endText);
        fragment.getEditor().setVideoEndText(endText);
        // Clearing the flag here stops a later surfaceCreated from running loadDraft again.
        fragment.isFinishing = false;
        // Track 0 is muted and the main edit mode is synced as the final steps, after the whole
        // timeline exists.
        fragment.getEditor().setClipMuted(0, true);
        fragment.syncEditContext(EditMenuHelper.EditMode.MAIN, 0, true);
    }
}
