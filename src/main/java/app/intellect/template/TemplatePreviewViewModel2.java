/*
 * Keeps the state behind a template preview: the parsed template (album when templateType is 1,
 * otherwise the muse kind), the user's chosen materials, the selected template entry and a
 * VideoDraft being filled. buildTemplateJson maps the materials onto the template's mutable slots
 * through applyMaterialToVideo and serializes the result, while loadTemplateJson parses such JSON
 * back into templateBean. The overlay, music and black-clip helpers add a 1500 ms signature ending
 * to a MuseEditor using canvas-normalised rectangles and fixed identifiers. saveDraft copies this
 * state into the draft, and downloads, unzips, related-template lookups and temporary copies run
 * as coroutines on the IO dispatcher.
 */
package app.intellect.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.android.ActivityUtilsKt;
import app.clip.config.MediaFileHelper;
import app.kit.util.ViewUtils2Kt;
import common.view.ViewUtils2;
import app.draft.db.TemplateInfoDbItem;
import app.editor.GsonHolder;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.CaptureCallbackHolder;
import app.helper.AppHelperKt;
import app.helpers.Helpers;
import app.mediapicker.select.SelectionListener;
import account.common.ToastUtils2;
import app.repository.draft.DraftRepository;
import app.template.TemplateRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.CustomKv;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem;
import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.fry.template.TemplateEditVO;
import com.iqiyi.fry.template.TemplateVideoVO;
import com.iqiyi.fry.template.model.SignatureItem;
import com.iqiyi.fry.template.vo.TemplateMaterialVO;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.core.MuseEditor;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.Template;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.resource.MusesTemplateManager;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;
import com.iqiyi.muses.template.AlbumTemplateEditor;
import com.iqiyi.muses.template.CommonUtils;
import com.iqiyi.muses.template.MuseTemplateEditorWrapper;
import com.iqiyi.muses.template.manager.MusesTemplatePreprocessor;

import fingerprint.core.FingerPrintUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class TemplatePreviewViewModel2 extends ViewModel {

    /**
     * Selects the template flavour: 1 means the album template in loadTemplateJson, parseTemplate
     * and buildTemplateJson, any other value the muse template.
     */
    public int templateType;

    public VideoDraft<TemplateEditVO> templateDraft;

    public Template templateBean;

    public MuseTemplateBean.MuseTemplate museTemplate;

    public AlbumTemplateBean albumTemplate;

    /**
     * Index into templateInfoItems of the entry in use; getCurrentInfoItem and getCurrentItemId
     * read it without a bounds check, and saveDraft stores it as templateIndex.
     */
    public int selectedIndex;

    public int lastIndex;

    public ArrayList<TempleteInfoItem> templateInfoItems;

    /**
     * 数据源
     */
    public ArrayList<TemplateMaterialVO> items;

    public TempleteInfoItem currentInfoItem;

    public final ArrayList<TemplateVideoVO> templateVideos = new ArrayList<>();

    public SignatureItem signature;

    /**
     * Vertical pixel offsets on the canvas: stickerTop for the text image, signatureTop for the
     * special image, secondaryTop for the line and overlayTop for the logo; the overlay methods
     * divide them by canvasHeight.
     */
    public int stickerTop;

    public int signatureTop;

    public int secondaryTop; //线条 距离顶部

    public int overlayTop; //logo 距离顶部距离

    /**
     * Side length in pixels of the square logo overlay.
     */
    public int overlayWidth;

    /**
     * Pixel size of the special image overlay; the line overlay reuses secondaryWidth as its
     * length.
     */
    public int secondaryWidth;

    public int secondaryHeight;

    /**
     * Default 720 by 1280 canvas against which every overlay rectangle is normalised into the 0 to
     * 1 range.
     */
    public int canvasHeight = 1280;

    public int canvasWidth = 720;

    public int mutableResourceCount; //模板中的可编辑素材总数

    /**
     * Running start position used by applyMaterialToVideo when one video fills several slots;
     * buildTemplateJson resets it to 0 before each pass.
     */
    public int tempDuration;

    public int accumulatedDuration; //累积时长

    public final MediaFileHelper storageManager;
    public final DraftRepository draftRepository;
    public final TemplateRepository intellectRepo;

    public LiveData<List<TemplateInfoDbItem>> templateLiveData;

    public boolean isReady;
    public final MutableLiveData<Boolean> mutableLoadingState = new MutableLiveData<>();
    /**
     * Same object as mutableLoadingState, exposed under a second name.
     */
    public final MutableLiveData<Boolean> loadingState = mutableLoadingState;
    public BaseMuseEditor museEditor;
    /**
     * Paragraph sizes from the last buildTemplateJson call; overwritten even when the result is
     * null or empty.
     */
    public List<Integer> paragraphSizes;

    public String draftId = "";

    /**
     * End of the timeline as set by setTimelineOffset; saveDraft derives the draft duration from
     * it and treats null as no time.
     */
    public Integer timelineOffset;

    /**
     * Uses the dir of the current template when it is a muse or album template; for any other or a
     * null template it falls back to the current time in milliseconds, so two calls can return
     * different names.
     */
    public final String getTemplateDir() {
        return (getTemplate() instanceof MuseTemplateBean.MuseTemplate)
            ? ((MuseTemplateBean.MuseTemplate) getTemplate()).dir : (getTemplate()
            instanceof AlbumTemplateBean)
            ? ((AlbumTemplateBean) getTemplate()).dir : String.valueOf(System.currentTimeMillis());
    }

    public final Template getTemplate() {
        return templateBean;
    }

    public final VideoDraft<TemplateEditVO> getDraft() {
        return templateDraft;
    }

    /**
     * Returns the id of the selected entry as text; when there is no list or the entry or its id
     * is null, String.valueOf yields the word null.
     */
    public final String getCurrentItemId() {
        Long id = null;
        if (templateInfoItems != null) {
            TempleteInfoItem item = templateInfoItems.get(selectedIndex);
            if (item != null) {
                id = item.id;
            }
        }
        return String.valueOf(id);
    }

    /**
     * Creates the directory from storageManager.getFileById(5) and its resources child when
     * absent; mkdir creates only one level, so each parent must already exist.
     */
    public final String getResourcesDir() {
        File file = storageManager.getFileById(5);
        if (!file.exists()) {
            file.mkdir();
        }

        File file2 = new File(file.getAbsolutePath() + "/resources");
        if (!file2.exists()) {
            file2.mkdir();
        }

        return file2.getAbsolutePath();
    }

    /**
     * Always the same list instance, created on first access by materialsLazy; buildTemplateJson
     * reads it and saveDraft stores it in the draft.
     */
    public final ArrayList<TemplateMaterialVO> materials() {
        return (ArrayList<TemplateMaterialVO>) materialsLazy.getValue();
    }

    public final Lazy materialsLazy = LazyKt.lazy(ArrayListSupplier.INSTANCE);


    /**
     * Requires museEditor and the draft to be set. Asks for a capture at time 0 sized to the
     * draft's video size and, right after issuing that request, saves the draft asynchronously
     * with no callbacks.
     */
    public final void captureFirstFrame() {
        BaseMuseEditor baseMuseEditor = this.museEditor;
        baseMuseEditor.getCaptureImageAt(0, -1, getDraft().getVideoSize().x, getDraft().getVideoSize().y, false, new CaptureCallbackHolder(this, EditCoverFrameHandler.INSTANCE));
        draftRepository.saveDraftAsync(getDraft(), null, null);
    }

    /**
     * Places the special image centred horizontally at signatureTop, sized secondaryWidth by
     * secondaryHeight, for 1500 ms from startTime. Example: canvas 720x1280, width 360, height 90,
     * top 640 gives x 0.25, y 0.5, width 0.5 and height about 0.07.
     */
    public final void applyPlayOverlay(MuseEditor mMuseEditor, SignatureItem mSignatureItem, int startTime) {
        float width = secondaryWidth;
        float height = secondaryHeight;
        float left = (canvasWidth - width) / 2;
        float top = signatureTop;
        EditorStruct.OverlayInfo info = new EditorStruct.OverlayInfo(1);
        info.imagePath = mSignatureItem.specialPath;
        info.identify = 4097;
        info.timelineStart = startTime;
        info.timelineEnd = startTime + 1500;  // 1.5 second in milliseconds
        info.musesResId = "4097";
        EditorStruct.OverlayRect overlayRect = new EditorStruct.OverlayRect();
        int canvasW = canvasWidth;
        overlayRect.x = left / canvasW;
        int canvasH = canvasHeight;
        overlayRect.y = top / canvasH;
        overlayRect.width = width / canvasW;
        overlayRect.height = height / canvasH;
        info.rect = overlayRect;
        info.rotation = 0.0f;
        info.playMode = 2;
        mMuseEditor.applyOverlay(info);
    }

    /**
     * Centres the signature text image horizontally at stickerTop using the text's own pixel size,
     * for 1500 ms from startTime; a 240 px wide text on a 720 px canvas starts at 240 px, so x and
     * width are both 1/3.
     */
    public final void applyImageOverlay(MuseEditor mMuseEditor, SignatureItem mSignatureItem, int startTime) {
        float left = ((float) canvasWidth - mSignatureItem.textWidth) / 2;
        float top = stickerTop;
        EditorStruct.OverlayInfo info = new EditorStruct.OverlayInfo(0);
        info.imagePath = mSignatureItem.textPath;
        info.identify = 4099;
        info.timelineStart = startTime;
        info.timelineEnd = startTime + 1500;  // 1.5 second in milliseconds
        info.musesResId = "4099";
        EditorStruct.OverlayRect overlayRect = new EditorStruct.OverlayRect();
        float width = canvasWidth;
        overlayRect.x = left / width;
        float height = canvasHeight;
        overlayRect.y = top / height;
        overlayRect.width = mSignatureItem.textWidth / width;
        overlayRect.height = mSignatureItem.textHeight / height;
        info.rect = overlayRect;
        info.rotation = 0.0f;
        mMuseEditor.applyOverlay(info);
    }

    /**
     * Adds up to four 1500 ms overlays from startTime, in the order logo, special image, line and
     * text, each only when its path is non-empty (TextUtils.isEmpty treats null as empty). Each
     * gets its own fixed identifier from 4096 to 4099, which also becomes its musesResId.
     */
    public final void applySignatureOverlays(MuseEditor mMuseEditor, SignatureItem mSignatureItem, int startTime) {
        if (!TextUtils.isEmpty(mSignatureItem.userIcon)) {
            float size = overlayWidth;
            float left = (canvasWidth - size) / 2;
            float top = overlayTop;

            EditorStruct.OverlayInfo info = new EditorStruct.OverlayInfo(0);
            info.imagePath = mSignatureItem.userIcon;
            info.identify = 4096;
            info.timelineStart = startTime;
            info.timelineEnd = startTime + 1500;
            info.musesResId = "4096";

            EditorStruct.OverlayRect overlayRect = new EditorStruct.OverlayRect();
            float width = canvasWidth;
            overlayRect.x = left / width;
            float height = canvasHeight;
            overlayRect.y = top / height;
            // the logo is square, so its width is used for both sides
            overlayRect.width = size / width;
            overlayRect.height = size / height;

            info.rect = overlayRect;
            info.rotation = 0.0f;

            mMuseEditor.applyOverlay(info);
        }

        if (!TextUtils.isEmpty(mSignatureItem.specialPath)) {
            applyPlayOverlay(mMuseEditor, mSignatureItem, startTime);
        }

        if (!TextUtils.isEmpty(mSignatureItem.linePath)) {
            float lineWidth = secondaryWidth;
            // The line is one density-independent pixel tall, converted to pixels before being
            // normalised by the canvas height.
            float dip = ActivityUtilsKt.dipToPx(1);
            float left = (canvasWidth - lineWidth) / 2;
            float top = secondaryTop;

            EditorStruct.OverlayInfo info = new EditorStruct.OverlayInfo(0);
            info.imagePath = mSignatureItem.linePath;
            info.identify = 4098;
            info.timelineStart = startTime;
            info.timelineEnd = startTime + 1500;
            info.musesResId = "4098";

            EditorStruct.OverlayRect overlayRect = new EditorStruct.OverlayRect();
            float width = canvasWidth;
            overlayRect.x = left / width;
            float height = canvasHeight;
            overlayRect.y = top / height;
            overlayRect.width = lineWidth / width;
            overlayRect.height = dip / height;

            info.rect = overlayRect;
            info.rotation = 0.0f;

            mMuseEditor.applyOverlay(info);
        }

        if (!TextUtils.isEmpty(mSignatureItem.textPath)) {
            applyImageOverlay(mMuseEditor, mSignatureItem, startTime);
        }
    }

    /**
     * Fills the draft held in templateDraft in memory and writes nothing to storage. Requires
     * templateDraft, its data and the template to be set; newTemplate, when given, is serialized
     * in place of the current template.
     */
    public final void saveDraft(MusesFilter filterInfo, Template newTemplate) {
        int draftDuration;

        // 计算新的总时长（如果添加了签名，要短1500毫秒）
        if (signature != null) {
            // With a signature the last 1500 ms belong to the ending, so an offset of 10000 gives
            // 8500 and a missing offset gives 0.
            Integer offset = timelineOffset;
            int duration = (offset == null ? 1500 : offset);
            draftDuration = duration - 1500;
        } else {
            Integer offset = timelineOffset;
            draftDuration = (offset == null ? 0 : offset);
        }

        // 保存模板需要考虑有没有修改模板
        String json = (newTemplate != null)
            ? CommonUtils.toJson(newTemplate)
            : CommonUtils.toJson(getTemplate());

        VideoDraft<TemplateEditVO> draft = getDraft();
        draft.setUpdateTime(System.currentTimeMillis());
        draft.setDuration(draftDuration);

        TemplateEditVO templateEditVO = draft.getData();
        templateEditVO.setTemplateJson(json);
        draft.getData().setMutableVideoList(templateVideos);
        draft.getData().templateSubtype = 1;

        // Title and cover come from the selected info item and fall back to empty strings when the
        // item or the field is null.
        TempleteInfoItem item = getCurrentInfoItem();
        String title = (item == null || item.title == null ? "" : item.title);
        draft.setDescription(title);

        TempleteInfoItem item2 = getCurrentInfoItem();
        String coverUrl = (item2 == null || item2.coverUrl == null ? "" : item2.coverUrl);
        draft.setCoverPath(coverUrl);

        draft.getData().materialCount = mutableResourceCount;
        draft.getData().materialTotalDuration = draftDuration;

        draft.getData().templateIndex = selectedIndex;  // 缓存选中第几项

        // The draft is locked only while the shared cover list reference from StickerUtils is
        // stored into it.
        synchronized (draft) {
            draft.getData().intellectCoverDataList = app.template.intellect.data.StickerUtils.backupCoverList;
        }

        draft.getData().videoMaterials = materials();  // 缓存视频素材列表，方便下次编辑

        if (filterInfo != null) {
            draft.getData().filterInfo = GsonHolder.Companion.getGson().toJson(filterInfo);
        }
        draft.getData().signatureItem = signature;

        // The video size is the template's own width and height, not the canvas size used for
        // overlays.
        draft.setVideoSize(new Point(getTemplate().getWidth(), getTemplate().getHeight()));
    }

    /**
     * Bit 0 of mask resets force to false whatever was passed. A null view model ends in a
     * NullPointerException before anything is launched. The copy coroutine runs on GlobalScope
     * with the IO dispatcher, so it is not cancelled when this view model is cleared.
     */
    public static void scheduleSave(TemplatePreviewViewModel2 templatePreviewViewModel, boolean force, int mask) {
        if ((mask & 1) != 0) {
            force = false;
        }
        if (templatePreviewViewModel == null) {
            throw null;
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CopyTemporaryCoroutine(force, templatePreviewViewModel, null));
    }

    /**
     * Stores the signature as JSON under the key intellect_last_signature; a null signature, or a
     * null JSON result, stores an empty string instead.
     */
    public final void saveLastSignature(Context context, SignatureItem mSignatureItem) {
        String signatureJson = "";
        if (mSignatureItem != null) {
            String json = CommonUtils.gson.toJson(mSignatureItem);
            if (json != null) {
                signatureJson = json;
            }
        }
        FingerPrintUtils.putStringPref(
            context,
            "intellect_last_signature",
            signatureJson,
            false
        );
    }

    /**
     * Appends a 1500 ms still clip at position videos.size(), after the current videos, so videos
     * must be set. The image is created once per folder, named after the draft's template id or,
     * when that is null, the current time.
     */
    public final void insertBlackClip(MuseEditor mMuseEditor) {
        String templateId = getDraft().getTemplateId();
        String folderName = templateId == null ? String.valueOf(System.currentTimeMillis()) : templateId;

        MediaFileHelper mediaFileHelper = this.storageManager;
        File fileByIdAndName = mediaFileHelper.getFileByIdAndName(2, folderName);
        File file = mediaFileHelper.getFileInDirectory(fileByIdAndName, "JD_BLACK_CLIP.jpg");

        if (!file.exists()) {
            // The bitmap is 100 px wide with its height scaled to the template's aspect ratio; a
            // 720x1280 template gives 1280 * 100 / 720 = 177.7, truncated to 177.
            Bitmap blackBmp = Bitmap.createBitmap(
                100,
                (int) (getTemplate().getHeight() * 100.0f / getTemplate().getWidth()),
                Bitmap.Config.RGB_565
            );
            blackBmp.eraseColor(-16777216);
            String path = file.getPath();
            AppHelperKt.saveBitmap(blackBmp, path, null, 2);
            blackBmp.recycle();
        }

        OriginalVideoClip build = new OriginalVideoClip.Builder(file.getPath())
            .clipType(1)
            .build();
        build.origDuration = 1500;

        mMuseEditor.insertClip(videos.size(), build);
    }

    /**
     * Removes up to three overlays tied to one slot, found at index plus 12288, 8192 and 16384;
     * index 2 looks up 12290, 8194 and 16386. Absent ones are skipped.
     */
    public final void removeOverlaysAt(MuseEditor mMuseEditor, int index) {
        EditorStruct.OverlayInfo overlayInfo = mMuseEditor.getOverlayInfoOf(index + 12288);
        if (overlayInfo != null) {
            mMuseEditor.removeOverlay(overlayInfo);
        }

        overlayInfo = mMuseEditor.getOverlayInfoOf(index + 8192);
        if (overlayInfo != null) {
            mMuseEditor.removeOverlay(overlayInfo);
        }

        overlayInfo = mMuseEditor.getOverlayInfoOf(index + 16384);
        if (overlayInfo != null) {
            mMuseEditor.removeOverlay(overlayInfo);
        }
    }

    /**
     * Keeps a single signature music track under identifier 20480: when none exists it adds one
     * playing the first 1500 ms of the file from startTime at volume 100; otherwise only its file
     * is swapped and its timing kept, so repeated calls add no duplicates.
     */
    public final void applySignatureMusic(MuseEditor mMuseEditor, SignatureItem mSignatureItem, int startTime) {
        EditorStruct.MusicInfo musicOverlay = mMuseEditor.getMusicInfoOf(20480);

        if (musicOverlay == null) {
            EditorStruct.MusicInfo musicInfo = new EditorStruct.MusicInfo(1);
            musicInfo.file = mSignatureItem.musicPath;

            musicInfo.identify = 20480;
            musicInfo.timelineStart = startTime;
            musicInfo.timelineEnd = startTime + 1500;
            musicInfo.innerStart = 0;
            musicInfo.innerEnd = 1500;
            musicInfo.musesResId = String.valueOf(20480);
            musicInfo.volume = 100;
            musicInfo.internalOrder = 20001;

            mMuseEditor.applyMusic(musicInfo);
        } else {
            musicOverlay.file = mSignatureItem.musicPath;
            mMuseEditor.modifyMusic(musicOverlay);
        }
    }

    /**
     * selectedIndex must lie within templateInfoItems when the list exists, as get throws
     * otherwise. Returns null only when there is no list or the stored entry is null.
     */
    public final TempleteInfoItem getCurrentInfoItem() {
        return (templateInfoItems == null ? null : templateInfoItems.get(selectedIndex));
    }


    public final void setTimelineOffset(int timelineOffset) {
        this.timelineOffset = timelineOffset;
    }

    public ArrayList<MuseTemplateBean.Video> videos;

    /**
     * Returns null when no list is set or the index is past its end.
     */
    public final MuseTemplateBean.Video getVideo(int index) {
        ArrayList<MuseTemplateBean.Video> videos1 = videos;
        return ((videos1 != null && videos1.size() > index) ? videos1.get(index) : null);
    }

    /**
     * Replaces the contents of one list that is created on first use and then reused, so code
     * holding the videos reference sees the new entries.
     */
    public final void setVideos(List<? extends MuseTemplateBean.Video> currentList) {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        ArrayList<MuseTemplateBean.Video> videos1 = videos;
        if (videos1 != null) {
            videos1.clear();
        }
        ArrayList<MuseTemplateBean.Video> videos2 = videos;
        if (videos2 != null) {
            videos2.addAll(currentList);
        }
    }

    /**
     * Parses jsonStr into templateBean, choosing the album or muse class by templateType.
     * keepMutablePaths has an effect only when the previous template was a muse template.
     */
    public final void loadTemplateJson(String jsonStr, boolean keepMutablePaths) {
        Template previousTemplate = templateBean != null ? getTemplate() : null;
        Template parsedTemplate;
        if (templateType == 1) {
            AlbumTemplateBean albumTemplateBean = CommonUtils.fromJson(jsonStr, AlbumTemplateBean.class);
            // Album templates take the local paths of templateVideos in order with null or empty
            // ones skipped; three videos of which the second has no path give a list of two.
            ArrayList<TemplateVideoVO> videosWithPath = new ArrayList<>();
            for (TemplateVideoVO videoVO : templateVideos) {
                CharSequence videoPath = videoVO.localPath;
                if (!(videoPath == null || videoPath.length() == 0)) {
                    videosWithPath.add(videoVO);
                }
            }
            ArrayList<String> paths = new ArrayList<>(videosWithPath.size());
            for (TemplateVideoVO videoVO : videosWithPath) {
                paths.add(videoVO.localPath);
            }
            albumTemplateBean.updatePaths(paths);
            parsedTemplate = albumTemplateBean;
        } else {
            parsedTemplate = CommonUtils.fromJson(jsonStr, MuseTemplateBean.MuseTemplate.class);
        }
        templateBean = parsedTemplate;
        // carry over the paths of mutable videos from the previous template
        if (previousTemplate != null && keepMutablePaths && previousTemplate instanceof MuseTemplateBean.MuseTemplate) {
            // Videos are matched by position only: old videos beyond the new list's length are
            // passed over, and new videos not marked mutable keep their own path.
            List<MuseTemplateBean.Video> newVideos = ((MuseTemplateBean.MuseTemplate) getTemplate()).videos;
            int index = 0;
            for (MuseTemplateBean.Video video : ((MuseTemplateBean.MuseTemplate) previousTemplate).videos) {
                if (newVideos.size() > index && newVideos.get(index).mutable) {
                    newVideos.get(index).path = video.path;
                }
                index++;
            }
        }
    }

    /**
     * Blocks on each Glide future with get, so it must run off the main thread. It loads a
     * circular avatar (the user's icon when logged in, falling back to the brand drawable on any
     * error) and a line image, copies eight bundled assets into the baseline directory when
     * missing, and saves both images under its video-end folder.
     */
    public static void prepareBaselineAssets(Activity activity) throws ExecutionException, InterruptedException {
        Bitmap bitmap;
        if (ToastUtils2.isLoggedIn()) {
            try {
                bitmap = (Bitmap) Glide.with(activity).asBitmap()
                    .load(ToastUtils2.getUserIconUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .submit().get();
            } catch (Exception unused) {
                bitmap = (Bitmap) Glide.with(activity).asBitmap()
                    .load(R.drawable.brand)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .submit().get();
            }
        } else {
            bitmap = (Bitmap) Glide.with(activity).asBitmap()
                .load(R.drawable.brand)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .submit().get();
        }
        Bitmap signBitmap = ViewUtils2Kt.toCircleBitmap(bitmap);
        Bitmap lineBitmap = (Bitmap) Glide.with(activity).asBitmap()
            .load(R.drawable.line)
            .submit().get();
        File existingDirectory = MusesStorageKt.getBaselineNleFileManagerDir(activity);
        ViewUtils2Kt.copyAssetIfMissing(activity, "brush.zip", existingDirectory == null ? null : existingDirectory.getAbsolutePath());
        File existingDirectory2 = MusesStorageKt.getBaselineNleFileManagerDir(activity);
        ViewUtils2Kt.copyAssetIfMissing(activity, "flower.zip", existingDirectory2 == null ? null : existingDirectory2.getAbsolutePath());
        File existingDirectory3 = MusesStorageKt.getBaselineNleFileManagerDir(activity);
        ViewUtils2Kt.copyAssetIfMissing(activity, "food.zip", existingDirectory3 == null ? null : existingDirectory3
            .getAbsolutePath());
        File existingDirectory4 = MusesStorageKt.getBaselineNleFileManagerDir(activity);
        ViewUtils2Kt.copyAssetIfMissing(activity, "pattern.zip", existingDirectory4 == null ? null : existingDirectory4
            .getAbsolutePath());
        File existingDirectory5 = MusesStorageKt.getBaselineNleFileManagerDir(activity);
        ViewUtils2Kt.copyAssetIfMissing(activity, "brush.mp3", existingDirectory5 == null ? null : existingDirectory5
            .getAbsolutePath());
        File existingDirectory6 = MusesStorageKt.getBaselineNleFileManagerDir(activity);
        ViewUtils2Kt.copyAssetIfMissing(activity, "flower.mp3", existingDirectory6 == null ? null : existingDirectory6
            .getAbsolutePath());
        File existingDirectory7 = MusesStorageKt.getBaselineNleFileManagerDir(activity);
        ViewUtils2Kt.copyAssetIfMissing(activity, "food.mp3", existingDirectory7 == null ? null : existingDirectory7
            .getAbsolutePath());
        File existingDirectory8 = MusesStorageKt.getBaselineNleFileManagerDir(activity);
        ViewUtils2Kt.copyAssetIfMissing(activity, "pattern.mp3", existingDirectory8 == null ? null : existingDirectory8
            .getAbsolutePath());
        // The avatar file name is the user's when logged in and video_path.jpg otherwise.
        String portraitSignPath = ToastUtils2.isLoggedIn() ? ToastUtils2.getUserFileName() : "video_path.jpg";
        StringBuilder sb = new StringBuilder();
        File existingDirectory9 = MusesStorageKt.getBaselineNleFileManagerDir(activity);
        sb.append(existingDirectory9 == null ? null : existingDirectory9.getAbsolutePath());
        sb.append(File.separator).append("video-end");
        sb.append(File.separator).append(portraitSignPath);
        ViewUtils2.saveBitmap(signBitmap, sb.toString(), true, 0);
        StringBuilder sb2 = new StringBuilder();
        File existingDirectory10 = MusesStorageKt.getBaselineNleFileManagerDir(activity);

        String path = existingDirectory10 == null ? null : existingDirectory10.getAbsolutePath();

        String path2 = Helpers.appendTwoStrings(sb2.append(path)
            .append(File.separator).append("video-end"),
            File.separator, "video_line.jpg");
        ViewUtils2.saveBitmap(lineBitmap, path2, false, 4);
    }

    /**
     * Parses into albumTemplate or museTemplate by templateType without touching templateBean; a
     * failed parse stores null. A muse template also gets a filter path under the given directory.
     */
    public final void parseTemplate(String jsonString, String path) {
        if (templateType == 1) {
            AlbumTemplateBean albumTemplateBean = AlbumTemplateEditor.parseJson(jsonString, path);
            if (albumTemplateBean != null) {
                albumTemplateBean.dir = path;
            }
            albumTemplate = albumTemplateBean;
        } else {
            MuseTemplateEditorWrapper.Companion companion = MuseTemplateEditorWrapper.Companion;
            MuseTemplateBean.MuseTemplate museTemplateBean = companion.parseJson(jsonString, path);
            if (museTemplateBean != null) {
                museTemplateBean.dir = path;
                museTemplateBean.moduleFilterPath = Helpers.appendTwoStrings(Helpers.newBuilderOf(path),
                    File.separator, "filter");
            }
            museTemplate = museTemplateBean;
        }
    }

    /**
     * Builds a path below getResourcesDir, inside muses-templete, ending in id; the resource
     * directories are created as a side effect.
     */
    public final String buildMusesResourcePath(String id) {
        return Helpers.appendTwoStrings(new StringBuilder()
            .append(getResourcesDir())
            .append(File.separator)
            .append("muses-templete"),
            File.separator,
            id
        );
    }

    /**
     * Maps the chosen materials onto the muse template's mutable slots, then returns the JSON of
     * albumTemplate when templateType is 1 and of museTemplate otherwise. The mapping runs only
     * when museTemplate is set and both the paragraph sizes and the materials are non-empty;
     * otherwise the template is serialized as it stands.
     */
    public final String buildTemplateJson() {
        MuseTemplateBean.MuseTemplate currentTemplate = museTemplate;
        if (currentTemplate != null) {

            List<Integer> paragraphSize = MusesTemplatePreprocessor.INSTANCE.getParagraphSize(currentTemplate);
            paragraphSizes = paragraphSize;

            if (paragraphSize != null && !paragraphSize.isEmpty() &&
                materials() != null && !materials().isEmpty()) {

                // items becomes the very materials list, not a copy.
                this.items = materials();

                MuseTemplateBean.TemplateSetting template = this.museTemplate == null ? null : this.museTemplate.settings;

                int mutableResourceCount = 0;
                if (template != null &&
                    template.mutableSettings != null &&
                    template.mutableSettings.mutableResources != null) {
                    mutableResourceCount = template.mutableSettings.mutableResources.size();
                }
                this.mutableResourceCount = mutableResourceCount;

                // split the materials into videos and the rest, keeping the order
                int count = 0;
                // videoMaterials ends up holding every video first and then the other materials,
                // each group in its original order; videoTotal counts the videos and totalCount
                // all materials.
                ArrayList<TemplateMaterialVO> videoMaterials = new ArrayList<>();
                ArrayList<TemplateMaterialVO> otherMaterials = new ArrayList<>();
                int size = items.size();
                if (size > 0) {
                    int index = 0;
                    while (true) {
                        int next = index + 1;
                        if (items.get(index).isVideo()) {
                            count += 1;
                            videoMaterials.add(items.get(index));
                        } else {
                            otherMaterials.add(items.get(index));
                        }
                        if (next >= size) {
                            break;
                        }
                        index = next;
                    }
                }

                int videoTotal = videoMaterials.size();
                videoMaterials.addAll(otherMaterials);
                int totalCount = videoMaterials.size();

                // when there are fewer materials than slots, the extra slots are filled
                // starting with the videos
                boolean cycleVideos = count < items.size() && count > 0
                    && mutableResourceCount > items.size();

                // Resetting here makes single-video segmentation begin at the start of the source
                // on every pass.
                tempDuration = 0;
                int index = 0;
                if (mutableResourceCount > 0) {
                    while (true) {
                        int next = index + 1;
                        // Slot indexes wrap round the material list, so materials repeat when
                        // there are more slots than materials.
                        int materialIndex = index % items.size();

                        String id = null;
                        MuseTemplateBean.MuseTemplate museTemplateBean = museTemplate;
                        if (museTemplateBean != null && museTemplateBean.settings != null
                            && museTemplateBean.settings.mutableSettings != null
                            && museTemplateBean.settings.mutableSettings.mutableResources != null) {
                            // Slot index and resource index are the same; a slot whose resource or
                            // id is null is left unchanged by applyMaterialToVideo.
                            MuseTemplateBean.MutableResource resource =
                                museTemplateBean.settings.mutableSettings.mutableResources.get(index);
                            if (resource != null) {
                                id = resource.id;
                            }
                        }

                        // Example: items image A, video B, image C and five slots. cycleVideos
                        // holds (one video among three items, five slots), so slots 0 to 2 take A,
                        // B and C from items, slot 3 takes index 0 of the reordered list B, A, C,
                        // which is B, and slot 4 takes A.
                        if (cycleVideos && index >= items.size() && videoMaterials.size() != 0) {
                            TemplateMaterialVO materialVO = videoMaterials.get(materialIndex);
                            applyMaterialToVideo(materialVO, videoTotal, totalCount, id);
                        } else {
                            TemplateMaterialVO materialVO = items.get(materialIndex);
                            applyMaterialToVideo(materialVO, videoTotal, totalCount, id);
                        }
                        if (next >= mutableResourceCount) {
                            break;
                        }
                        index = next;
                    }
                }
            }
        }

        if (templateType == 1) {
            return CommonUtils.gson.toJson(albumTemplate);
        }
        return CommonUtils.gson.toJson(museTemplate);
    }

    /**
     * Writes one material into the template video whose id equals the slot's resource id. Requires
     * museTemplate with a non-empty videos list; a null id changes nothing.
     */
    public final void applyMaterialToVideo(TemplateMaterialVO vo, int videoCount, int totalCount, String id) {
        if (id == null) {
            return;
        }

        // find the template video whose id matches the resource id, the last match wins
        int selectedIndex = 0;
        // The local selectedIndex shadows the field. With no match the first video is used.
        int size = museTemplate.videos.size() - 1;
        if (size >= 0) {
            int index = 0;
            while (true) {
                if (Objects.equals(id, museTemplate.videos.get(index).id)) {
                    selectedIndex = index;
                }
                if (index + 1 > size) break;
                index++;
            }
        }

        MuseTemplateBean.Video video = museTemplate.videos.get(selectedIndex);
        // A non-local material is marked as a cloud video, and its local path serves as both
        // thumbnail and playback path.
        video.isYunVideo = !vo.isLocal;
        video.thumbnail = vo.localPath;
        video.path = vo.localPath;
        video.itemType = vo.isVideo() ? 1 : 0;

        // several materials: start each long video at a random position
        if (totalCount > 1 && videoCount >= 1 && vo.isVideo()) {
            if (vo.duration > video.duration) {
                long diff = vo.duration - video.duration;
                // Random start within the extra length; a 10000 material for a 3000 slot gives
                // diff 7000 and a start from 0 to 6998.
                video.customInnerStart = new Random().nextInt((int) diff - 1);
            } else {
                video.customInnerStart = 0;
            }
        }

        // a single video: play consecutive parts of it in the successive slots
        if (totalCount == 1 && videoCount == 1) {
            // Example with a 10000 video and 4000 slots: the starts are 0, then 4000, then, since
            // 8000 + 4000 exceeds 10000, back to 0. accumulatedDuration holds the end of the
            // latest segment. A video not longer than the slot keeps its inner start.
            if (vo.duration > video.duration) {
                if (tempDuration + video.duration > vo.duration) {
                    tempDuration = 0;
                }
                accumulatedDuration = tempDuration + video.duration;
                video.customInnerStart = tempDuration;
                tempDuration = accumulatedDuration;
            }
        }
    }

    /**
     * Runs on the view model's scope with the IO dispatcher, so the job is cancelled when the view
     * model is cleared.
     */
    public final void downloadTemplate(String templateUrl, String downloadDir, SelectionListener callBack) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DownloadTemplateJob(templateUrl, downloadDir, callBack, null));
    }

    /**
     * Same scope and dispatcher as downloadTemplate; type is forwarded unchanged.
     */
    public final void unzipTemplate(int type, String srcFilePath, String unzipDir, SelectionListener callBack) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UnzipTemplateJob(type, srcFilePath, unzipDir, callBack, null));
    }

    /**
     * Written by RelatedTemplateCallback with postValue; relatedTemplate is the same object under
     * a second name.
     */
    public final MutableLiveData<MusesTemplate> mutableRelatedTemplate = new MutableLiveData<>();

    public final MutableLiveData<MusesTemplate> relatedTemplate = mutableRelatedTemplate;


    /**
     * 构造方法
     */
    public TemplatePreviewViewModel2(MediaFileHelper storageManager, DraftRepository draftRepository, TemplateRepository intellectRepo) {
        this.storageManager = storageManager;
        this.draftRepository = draftRepository;
        this.intellectRepo = intellectRepo;
        // The repository's observed list is fetched once here and kept for observers.
        this.templateLiveData = this.intellectRepo.dao.observeAll();
    }

    /**
     * Deletes every entry below file, each directory's contents before the directory, but leaves
     * file itself. Exceptions from delete are swallowed, and its false return on failure is not
     * checked.
     */
    public final void deleteRecursively(File file) {

        File[] files = file.listFiles();

        if (files != null) {
            for (File child : files) {

                if (child.isDirectory()) {
                    deleteRecursively(child);

                    try {
                        child.delete();
                    }
                    catch (Exception e) {

                    }

                } else if (child.exists()) {

                    // For a plain file listFiles returns null, so this recursive call returns at
                    // once before the file is deleted.
                    deleteRecursively(child);

                    try {
                        child.delete();
                    }
                    catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Looks up the template named by the selected entry's material_related key and posts it
     * through RelatedTemplateCallback. Nothing is posted when there is no selected entry or no
     * such key, so relatedTemplate keeps its last value.
     */
    public final void loadRelatedTemplate(Context context) {
        @DebugMetadata(c = "com.iqiyi.fry.template.IntellectTemplatePreviewViewModel$getRelatedTemplate$1", f = "IntellectTemplatePreviewViewModel.kt", l = {}, m = "invokeSuspend")
        final class RelatedTemplateLoader extends SuspendLambda implements Function2<Object, Object, Object> {

            @Override
            public Object invoke(Object obj, Object obj2) {
                CoroutineScope scope = (CoroutineScope) obj;
                return new RelatedTemplateLoader((Continuation) obj2).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                TempleteInfoItem infoItem = TemplatePreviewViewModel2.this.getCurrentInfoItem();
                if (infoItem != null) {
                    Context ctx = context;
                    TemplatePreviewViewModel2 templatePreviewViewModel = TemplatePreviewViewModel2.this;
                    String relatedId = null;
                    // The last entry named material_related wins.
                    for (CustomKv customKv : infoItem.customKvList) {
                        if (Objects.equals(customKv.name, "material_related")) {
                            relatedId = customKv.value;
                        }
                    }

                    if (relatedId != null) {
                        MusesTemplateManager manager = MusesTemplateManager.INSTANCE;
                        ArrayList<Integer> ids = new ArrayList<>();
                        // The value must be a decimal integer; Integer.parseInt throws
                        // NumberFormatException otherwise.
                        ids.add(Integer.parseInt(relatedId));
                        manager.getTemplateBatch(ctx, ids, new RelatedTemplateCallback(templatePreviewViewModel));
                    }
                }

                Unit mainUnit = Unit.INSTANCE;
                return mainUnit;
            }

            RelatedTemplateLoader(Continuation<? super RelatedTemplateLoader> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new RelatedTemplateLoader((Continuation) continuation);
            }
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RelatedTemplateLoader(null));
    }

}
