/*
 * Holds the state of a template preview screen: the draft being edited, the parsed template, the
 * local videos and selection indexes, plus the editor and storage helper used for covers.
 * loadTemplate parses JSON into an album or muse template depending on templateType. replaceVideo
 * swaps one video inside that template by id. updateDraftJson writes the template, video list and
 * selection back into the draft in memory only, and persistDraft or the cover capture hands the
 * draft to the repository to be stored. templateDraft, templateBean and museEditor must be set
 * before the methods that read them run, or an uninitialized-property exception is thrown.
 */
package app.intellect.template;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.fry.template.TemplateEditVO;
import com.iqiyi.fry.template.TemplateVideoVO;
import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.Template;
import com.iqiyi.muses.model.VideoFrameCapture;
import com.iqiyi.muses.template.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.repository.draft.DraftRepository;
import app.clip.config.MediaFileHelper;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.CaptureCallbackHolder;
import app.helper.AppHelperKt;


public final class TemplatePreviewViewModel extends ViewModel {

    public final DraftRepository draftRepository;

    public VideoDraft<TemplateEditVO> templateDraft;
    /**
     * Returns the draft, or throws an uninitialized-property exception when it has not been
     * assigned yet.
     */
    public final @NotNull VideoDraft<TemplateEditVO> getTemplateDraft() {
        VideoDraft<TemplateEditVO> it = this.templateDraft;
        if (it != null) {
            return it;
        }
        Intrinsics.throwUninitializedPropertyAccessException("templateDraft");
        throw null;
    }

    public int templateType;
    public Template templateBean;
    /**
     * Same guard as getTemplateDraft: it throws until loadTemplate or a direct assignment sets
     * templateBean.
     */
    public final Template getTemplateBean() {
        Template template = this.templateBean;
        if (template != null) {
            return template;
        }
        Intrinsics.throwUninitializedPropertyAccessException("templateBean");
        throw null;
    }

    public final @NotNull ArrayList<TemplateVideoVO> localVideos = new ArrayList<>();
    public @Nullable MediaFileHelper storageManager;
    public BaseMuseEditor museEditor;

    public int sourceIndex;
    /**
     * -1 until a selection is made; updateDraftJson copies it into the draft data as
     * materialCount.
     */
    public int selectedIndex = -1;

    public final void captureCover() {
        VideoDraft<TemplateEditVO> videoDraft;
        BaseMuseEditor editor = this.museEditor;
        if (editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("museEditor");
            throw null;
        }
        videoDraft = getTemplateDraft();
        // Captures at the draft's video size; the callback holder pairs this view model with
        // CoverFrameHandler, which saves the frame as the cover.
        editor.getCaptureImageAt(0, -1, videoDraft.getVideoSize().x, videoDraft.getVideoSize().y, false, new CaptureCallbackHolder(this, CoverFrameHandler.INSTANCE));
    }

    public final void persistDraft() {
        VideoDraft<TemplateEditVO> videoDraft;
        videoDraft = getTemplateDraft();
        // Saves the draft as it is now; call updateDraftJson first if the template or video list
        // has changed.
        this.draftRepository.saveDraftAsync(videoDraft, null, null);
    }

    public TemplatePreviewViewModel(@NotNull DraftRepository draftRepository) {
        Intrinsics.checkNotNullParameter(draftRepository, "draftRepository");
        this.draftRepository = draftRepository;
    }


    public static final class CoverFrameHandler extends Lambda<Unit> implements Function2<TemplatePreviewViewModel, VideoFrameCapture, Unit> {
        public static final CoverFrameHandler INSTANCE = new CoverFrameHandler();
        public CoverFrameHandler() {
            super(2);
        }

        @Override
        public Unit invoke(TemplatePreviewViewModel viewModel, VideoFrameCapture frame) {
            Intrinsics.checkNotNullParameter(viewModel, "$this$$receiver");
            Intrinsics.checkNotNullParameter(frame, "frame");
            Bitmap it = frame.frameBitmap;
            if (it != null && !it.isRecycled()) {
                // save the frame as the draft cover
                MediaFileHelper mediaFileHelper = viewModel.storageManager;
                // storageManager is assigned by the factory after construction; if it is still
                // null here, the handler throws.
                if (mediaFileHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storageManager");
                    throw null;
                }

                String folderName = viewModel.getTemplateDraft().getTemplateId();
                if (folderName == null) {
                    // With no template id, the current time in milliseconds names the folder, so
                    // each such capture gets its own folder.
                    folderName = String.valueOf(System.currentTimeMillis());
                }
                File userDir = mediaFileHelper.getFileByIdAndName(2, folderName);

                String coverPath = mediaFileHelper.resolveFile(userDir, "EDIT_COVER.jpg");
                Bitmap frameBitmap = frame.frameBitmap;
                Intrinsics.checkNotNullExpressionValue(frameBitmap, "frame.frameBitmap");
                AppHelperKt.saveBitmap(frameBitmap, coverPath, null, 2);
                viewModel.getTemplateDraft().setCoverPath(coverPath);
                viewModel.draftRepository.saveDraftAsync(viewModel.getTemplateDraft(), null, null);

            } else {
                Log.d("VideoEditingViewModel", Intrinsics.stringPlus("getCoverFrame: failed, frame=", frame));
            }
            return Unit.INSTANCE;
        }
    }


    public final void loadTemplate(String jsonStr) {
        Intrinsics.checkNotNullParameter(jsonStr, "jsonStr");
        Template template;
        // templateType 1 selects the album format; any other value parses the JSON as a muse
        // template.
        if (this.templateType == 1) {
            Object parsed = CommonUtils.fromJson(jsonStr, AlbumTemplateBean.class);
            AlbumTemplateBean albumTemplateBean = (AlbumTemplateBean) parsed;
            // only videos with a local path are passed on
            List<TemplateVideoVO> videosWithPath = new ArrayList<>();
            // Keeps, in list order, only videos with a non-empty local path; their paths then
            // replace those in the parsed album. Example: local paths ["a.mp4", null, "", "b.mp4"]
            // give ["a.mp4", "b.mp4"].
            for (TemplateVideoVO video : localVideos) {
                String localPath = video.localPath;
                if (localPath != null && localPath.length() != 0) {
                    videosWithPath.add(video);
                }
            }

            ArrayList<String> paths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(videosWithPath, 10));
            for (TemplateVideoVO video : videosWithPath) {
                paths.add(video.localPath);
            }

            // A null parse result throws here, at updatePaths, before the not-null check below is
            // reached.
            albumTemplateBean.updatePaths(paths);
            Intrinsics.checkNotNullExpressionValue(parsed, "{\n\t\t\t\tCommonUtils.fromJs\u2026t.localPath })\n\t\t\t\t}\n\t\t\t}");
            template = (Template) parsed;
        } else  {
            Object parsed = CommonUtils.fromJson(jsonStr, MuseTemplateBean.MuseTemplate.class);
            Intrinsics.checkNotNullExpressionValue(parsed, "{\n\t\t\t\tCommonUtils.fromJs\u2026emplate::class.java)\n\t\t\t}");
            template = (Template) parsed;
        }
        Intrinsics.checkNotNullParameter(template, "<set-?>");
        this.templateBean = template;
    }


    public final void updateDraftJson(Template tb) {
        // A null tb falls back to the loaded templateBean, which must then be set.
        String json = tb != null ? CommonUtils.toJson(tb):  CommonUtils.toJson(getTemplateBean());
        VideoDraft<TemplateEditVO> draft = getTemplateDraft();
        draft.setUpdateTime(System.currentTimeMillis());
        TemplateEditVO editData = draft.getData();
        Intrinsics.checkNotNullExpressionValue(json, "templateJson");
        editData.setTemplateJson(json);
        draft.getData().setMutableVideoList(this.localVideos);
        draft.getData().materialCount = this.selectedIndex;
    }

    /**
     * Default-argument helper: when bit 0 of mask is set, tb is replaced with null, so the loaded
     * template is the one serialized.
     */
    public static void updateDraftJson$default(TemplatePreviewViewModel viewModel, Template tb, int mask) {
        if ((mask & 1) != 0) {
            tb = null;
        }

        viewModel.updateDraftJson(tb);
    }

    /**
     * Scans every video and keeps the last index whose id equals videoId; TextUtils.equals treats
     * two null ids as equal. If no id matches, the list is left as it was. Example: ids [a, b, a]
     * with videoId a replace position 2.
     */
    public final void replaceVideo(@NotNull String videoId, @Nullable MuseTemplateBean.Video video) {
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        Template template = getTemplateBean();
        List<MuseTemplateBean.Video> videoList;
        if (template instanceof MuseTemplateBean.MuseTemplate) {
            videoList = ((MuseTemplateBean.MuseTemplate) getTemplateBean()).videos;
        } else if (template instanceof AlbumTemplateBean) {
            videoList = ((AlbumTemplateBean) getTemplateBean()).videos;
        } else {
            // Any other template type gets an empty list, so there is nothing to match or replace.
            videoList = new ArrayList<>();
        }

        int replaceIdx = -1;
        Intrinsics.checkNotNullExpressionValue(videoList, "videoList");
        int index = 0;


        for (MuseTemplateBean.Video item : videoList) {
            int next = index + 1;
            // index only goes negative after int overflow, and then an error is thrown instead of
            // writing at a wrong slot.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            if (TextUtils.equals(item.id, videoId)) {
                replaceIdx = index;
            }
            index = next;
        }

        if (replaceIdx >= 0) {
            videoList.set(replaceIdx, video);
        }

    }
}
