/*
 * Renders a list of video clips, applied as music entries, into one temporary file through an
 * editing engine, and returns that file from a suspending call. One engine is kept per instance.
 * It is initialized on the first extraction and reused, and the flags editorInitialized,
 * extracting and released carry its state between extractMusic and release. The encode-end
 * callback resumes the caller with the file or an IllegalStateException, and coroutine
 * cancellation stops the output and deletes the file.
 */
package app.edit.subtitle;

import com.iqiyi.muses.core.MuseEditor;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.clip.config.MediaFileHelper;
import app.helper.AppHelperKt;
import app.helper.MediaFilesKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/** 音轨提取器，用于提取识别字幕前的音轨 */
public final class MusicExtractor {
    public final MuseEditor editor = new MuseEditor();
    public final MusicPreviewerCallback previewerCallback = new MusicPreviewerCallback();
    public final MediaFileHelper storageManager;

    /**
     * Set after the one-time engine init. Until then, release returns without touching the engine
     * and without marking it released, so a later extraction still works.
     */
    public boolean editorInitialized;
    /**
     * True from the start of an extraction until onEncodeEnd, release or a newer extraction clears
     * it.
     */
    public boolean extracting;
    /**
     * Once set, extractMusic fails immediately and onRelease is not called again.
     */
    public boolean released;

    public MusicExtractor(MediaFileHelper storageManager) {
        this.storageManager = storageManager;
    }

    /** 释放资源 */
    public final void release() {
        if (!editorInitialized) {
            return;
        }
        if (extracting) {
            extracting = false;
            editor.stopOutputVideo();
        }
        if (!released) {
            editor.onRelease();
            released = true;
        }
    }

    /** 提取音乐信息，成功返回音乐文件，失败抛出异常 */
    public final Object extractMusic(List<? extends OriginalVideoClip> clips, final Continuation<? super File> continuation) {
        // The intercepted continuation lets the encode callback resume the caller on its own
        // dispatcher; until then the method returns COROUTINE_SUSPENDED.
        final CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        final CancellableContinuation callback = cancellableContinuation;
        cancellableContinuation.initCancellability();
        // Resuming with a failure before returning makes getResult throw the IllegalStateException
        // to the caller instead of suspending.
        if (released) {
            cancellableContinuation.resumeWith(ResultKt.createFailure(new IllegalStateException("JDMusicExtractor has been released")));
            return cancellableContinuation.getResult();
        }

        // A running output from an earlier call is stopped so this request can use the engine.
        if (extracting) {
            extracting = false;
            editor.stopOutputVideo();
        }

        if (!extracting) {
            extracting = true;
        }

        if (!editorInitialized) {
            MuseMediaInfo mediaInfo = new MuseMediaInfo(1, 1);
            editor.initEditEngine("NLE_UseIn_Muse", new EditorInitParam(false, mediaInfo, "default"), previewerCallback);
            editorInitialized = true;
        }

        // Each clip maps to one music entry that copies its file, inner start/end and timeline
        // start/end. An empty list applies nothing but still starts an output.
        List<EditorStruct.MusicInfo> infos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(clips, 10));
        for (OriginalVideoClip clip : clips) {
            EditorStruct.MusicInfo musicInfo = new EditorStruct.MusicInfo(0);
            musicInfo.file = clip.file;
            musicInfo.innerEnd = clip.innerEnd;
            musicInfo.innerStart = clip.innerStart;
            musicInfo.timelineStart = clip.timelineStart;
            musicInfo.timelineEnd = clip.timelineEnd;
            infos.add(musicInfo);
        }
        for (EditorStruct.MusicInfo info : infos) {
            editor.applyMusic(info);
        }

        // Every extraction reuses the same file name, so any leftover from a previous run is
        // removed before encoding.
        File recognizeSource = MediaFilesKt.getMediaFile(storageManager, 1, "recognize_source.mp4");
        if (recognizeSource.exists()) {
            recognizeSource.delete();
        }

        // 取消时停止导出并删除临时文件
        final class CancelHandler extends Lambda implements Function1 {
            /**
             * Ignores the cancellation cause; a throwable from delete is caught and dropped so the
             * handler still returns normally.
             */
            @Override
            public Object invoke(Object throwable) {
                Throwable error = (Throwable) throwable;
                editor.stopOutputVideo();
                File file = recognizeSource;
                try {
                    file.delete();
                } catch (Throwable deleteError) {
                    ResultKt.createFailure(deleteError);
                }
                return Unit.INSTANCE;
            }

            public CancelHandler() {
                super(1);
            }
        }

        // Registered before the output starts, so a cancellation during encoding reaches the
        // handler.
        cancellableContinuation.invokeOnCancellation(new CancelHandler());
        editor.outputVideoTo(recognizeSource.getAbsolutePath(), new IMuseProgressCallback() {

            // extracting is cleared before resuming, so a caller that starts again right away sees
            // an idle extractor.
            @Override
            public void onEncodeEnd(boolean success) {
                extracting = false;
                if (success) {
                    callback.resumeWith(recognizeSource);
                } else {
                    callback.resumeWith(ResultKt.createFailure(new IllegalStateException("extract music failed")));
                }
            }

            @Override
            public void onEncodeProgress(int progress) {
            }

            @Override
            public void onEncodeStart() {
            }
        });

        // 暂停
        Object object = cancellableContinuation.getResult();
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.checkNotNullParameter(continuation, "frame");
        }
        return object;
    }
}
