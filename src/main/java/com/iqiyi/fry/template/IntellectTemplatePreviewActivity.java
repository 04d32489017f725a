package com.iqiyi.fry.template;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem;
import com.iqiyi.fry.quick.widget.VideoControl;
import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.fry.template.model.SignatureItem;
import com.iqiyi.fry.template.view.IntellectTemplateItemView;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;
import com.iqiyi.muses.template.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.draft.db.TemplateInfoDbItem;
import app.edit.panel.FilterEditorPanel;
import app.editor.bridge.BaseMuseEditor;
import app.feed.share.EditorBaseFragment;
import app.fry.JDAppDelegate;
import app.intellect.template.ApplyTemplateCoroutine;
import app.intellect.template.ConfirmSaveAction;
import app.intellect.template.DismissDialogAction;
import app.intellect.template.DownloadProgressListener;
import app.intellect.template.MuseTemplateController;
import app.intellect.template.OpenEditAction;
import app.intellect.template.PreviewClickListener;
import app.intellect.template.PreviewFilterClickAction;
import app.intellect.template.PreviewTextClickAction;
import app.intellect.template.ShowTimelineAction;
import app.intellect.template.SignatureLaunchListener;
import app.intellect.template.TemplateDownloadListener;
import app.intellect.template.TemplateListAdapter;
import app.intellect.template.TemplatePreviewViewModel2;
import app.intellect.template.TempleteInfoListToken;
import app.intellect.template.VideoTemplatePlayer;
import app.search.material.DownloadState;
import app.settings.ViewModelFactory;
import app.template.view.VideoAspectPanel;
import app.ui.binding.VideoEditBinding2;
import app.ui.dialog.OptionConfirmDialog;
import app.ui.dialog.ProgressDialog2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Preview of an intelligent template built from the user's materials. Below the player it lists
 * the recommended templates; five entries open the edit, text, filter, signature and aspect
 * screens or panels. The screen's pieces live in app.intellect.template: this class holds the
 * state they read and hands itself to them.
 */
public final class IntellectTemplatePreviewActivity extends EditorBaseFragment
        implements VideoAspectPanel.VideoAspectChangeListener {
    public static final int REQUEST_EDIT = 6000;
    public static final int REQUEST_SIGNATURE = 7000;
    public static final int REQUEST_TEXT = 8000;

    @Inject
    public ViewModelFactory viewModelFactory;
    public VideoEditBinding2 mBinding;
    public VideoTemplatePlayer templateController;
    public BaseMuseEditor museEditor;
    public TemplateListAdapter templateAdapter;
    public VideoAspectPanel timelineView;
    public FilterEditorPanel filterPanel;
    public MusesFilter currentFilter;
    /**
     * The apply job started by onCreate; ApplyTemplateCoroutine clears it when playback starts.
     */
    public Job pendingApply;
    /**
     * Set while the filter or aspect panel is in the control frame: the entries ignore taps.
     */
    public boolean filterPanelShown;
    /**
     * Set before another screen is opened for a result, so onPause keeps the temporary copy.
     */
    public boolean exportPending;
    public boolean isBusy;
    public boolean downloading;
    /**
     * Set by the exit dialog: true when the user kept the draft.
     */
    public boolean isActive;
    public boolean hasPendingDraft;
    public boolean changePending;
    public int videoIndex;
    public int currentIndex;
    public final Lazy viewModel$delegate;
    public final Lazy progressDialog$delegate = LazyKt.lazy(TemplateApplyingDialogFactory.INSTANCE);

    public IntellectTemplatePreviewActivity() {
        Function0 factoryProducer = () -> this.viewModelFactory;
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TemplatePreviewViewModel2.class),
                new ViewModelStoreProvider(this), factoryProducer);
    }

    public final TemplatePreviewViewModel2 getViewModel() {
        return (TemplatePreviewViewModel2) this.viewModel$delegate.getValue();
    }

    public static final TemplatePreviewViewModel2 getViewModelOf(IntellectTemplatePreviewActivity activity) {
        return activity.getViewModel();
    }

    public final ProgressDialog2 getProgressDialog() {
        return (ProgressDialog2) this.progressDialog$delegate.getValue();
    }

    public final BaseMuseEditor getMuseEditor() {
        return this.museEditor;
    }

    public final VideoAspectPanel getTimelineView() {
        if (timelineView == null) {
            timelineView = new VideoAspectPanel(this);
        }
        return timelineView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Application application = this.getApplication();
        JDAppDelegate.Companion.getInstance(application).getLazyService().inject(this);
        this.setTransitionAnim(1);
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_intellect_template_preview, null, false);
        mBinding = new VideoEditBinding2((ConstraintLayout) root,
                (FrameLayout) root.findViewById(R.id.intellect_preview_control_frame),
                (FrameLayout) root.findViewById(R.id.intellect_preview_overlay_frame),
                root.findViewById(R.id.intellect_preview_section_one),
                root.findViewById(R.id.intellect_preview_section_one),
                root.findViewById(R.id.intellect_preview_section_two),
                root.findViewById(R.id.intellect_preview_section_two),
                root.findViewById(R.id.intellect_preview_section_two),
                (ImageView) root.findViewById(R.id.intellect_preview_add),
                (Button) root.findViewById(R.id.intellect_preview_action),
                (ImageView) root.findViewById(R.id.intellect_preview_close),
                (FrameLayout) root.findViewById(R.id.intellect_preview_loading),
                (IntellectTemplateItemView) root.findViewById(R.id.intellect_preview_edit),
                (IntellectTemplateItemView) root.findViewById(R.id.intellect_preview_text),
                (IntellectTemplateItemView) root.findViewById(R.id.intellect_preview_filter),
                (IntellectTemplateItemView) root.findViewById(R.id.intellect_preview_signature),
                (IntellectTemplateItemView) root.findViewById(R.id.intellect_preview_aspect),
                (SurfaceView) root.findViewById(R.id.intellect_preview_surface),
                (TemplateFancyTextView) root.findViewById(R.id.intellect_preview_fancy_text),
                (RecyclerView) root.findViewById(R.id.intellect_preview_template_list),
                (VideoControl) root.findViewById(R.id.intellect_preview_video_control));
        setContentView(mBinding.getRoot());

        TemplatePreviewViewModel2 viewModel = getViewModel();
        // The app's editor, its engine up: the combine screen (VideoCombineFragment, injected with the
        // same one) exports the template built on it here.
        museEditor = JDAppDelegate.Companion.getInstance(getApplication()).getLazyService().museEditorProvider.get();
        viewModel.museEditor = museEditor;

        Intent intent = getIntent();
        String templateJson;
        VideoDraft<TemplateEditVO> draft = intent.getParcelableExtra("template_draft");
        if (draft != null) {
            // A draft brings back the template list, the chosen item, its materials and signature.
            viewModel.templateDraft = draft;
            viewModel.draftId = String.valueOf(draft.getId());
            templateJson = draft.getData().templateJson;
            if (draft.getData().templateInfoList != null) {
                viewModel.templateInfoItems = new ArrayList<>(draft.getData().templateInfoList);
            }
            viewModel.selectedIndex = draft.getData().templateIndex;
            viewModel.signature = draft.getData().signatureItem;
            if (draft.getData().videoMaterials != null) {
                viewModel.materials().addAll(draft.getData().videoMaterials);
            }
            if (draft.getData().mutableVideoList != null) {
                viewModel.templateVideos.addAll(draft.getData().mutableVideoList);
            }
        } else {
            templateJson = intent.getStringExtra("template_desc");
            String listJson = intent.getStringExtra("intellect_templete_list");
            if (listJson != null) {
                List<TempleteInfoItem> items = CommonUtils.gson.fromJson(listJson, new TempleteInfoListToken().getType());
                viewModel.templateInfoItems = items == null ? null : new ArrayList<>(items);
            }
            viewModel.selectedIndex = intent.getIntExtra("intellect_templete_index", 0);
            TemplateEditVO editVO = new TemplateEditVO();
            editVO.templateSubtype = 1;
            editVO.templateId = intent.getStringExtra("template_id");
            editVO.templateName = intent.getStringExtra("template_name");
            editVO.templateJson = templateJson;
            long now = System.currentTimeMillis();
            viewModel.templateDraft = new VideoDraft<>(0L, editVO.templateName, false,
                    intent.getStringExtra("template_cover_url"), null, null, 0, 0, now, now, new Point(),
                    editVO, editVO.templateId, 3, null, null, null, null, null);
        }
        if (templateJson == null) {
            finish();
            return;
        }
        viewModel.loadTemplateJson(templateJson, false);
        // The edit screen and the signature's tail clip work on the template's video list.
        List<MuseTemplateBean.Video> templateVideos = ((MuseTemplateBean.MuseTemplate) viewModel.getTemplate()).videos;
        viewModel.setVideos(templateVideos == null ? new ArrayList<>() : templateVideos);
        templateController = new MuseTemplateController(viewModel.getTemplateDir(), museEditor);

        mBinding.videoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                templateController.setPreviewWindow(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                templateController.setPreviewWindow(null);
            }
        });

        mBinding.closeIcon.setOnClickListener(v -> onBackPressed());
        mBinding.actionButton.setOnClickListener(new PreviewClickListener(this)::invoke);
        mBinding.templateOne.setOnClickListener(new OpenEditAction(this)::invoke);
        mBinding.templateTwo.setOnClickListener(new PreviewTextClickAction(this)::invoke);
        mBinding.templateThree.setOnClickListener(new PreviewFilterClickAction(this)::invoke);
        mBinding.templateFour.setOnClickListener(new SignatureLaunchListener(this)::invoke);
        mBinding.templateFive.setOnClickListener(new ShowTimelineAction(this)::invoke);

        filterPanel = new FilterEditorPanel(this);

        templateAdapter = new TemplateListAdapter();
        if (viewModel.templateInfoItems != null) {
            templateAdapter.items = viewModel.templateInfoItems;
        }
        templateAdapter.selectedIndex = viewModel.selectedIndex;
        templateAdapter.listener = this::onTemplateClick;
        mBinding.templateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.templateList.setAdapter(templateAdapter);
        // Keeps the downloaded-template table observed, so isTemplateDownloaded reads a live value.
        viewModel.templateLiveData.observe(this, list -> { });

        // The signature's files (its sounds, the round user icon, the line) are put in the engine's
        // folder off the main thread: the signature screen and its tail clip read them from there.
        new Thread(() -> {
            try {
                TemplatePreviewViewModel2.prepareBaselineAssets(this);
            } catch (Exception e) {
                Log.w("IntellectActivity", "signature files", e);
            }
        }).start();

        isBusy = true;
        getProgressDialog().showSafely(getSupportFragmentManager(), "IntellectTemplatePreviewActivity");
        pendingApply = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ApplyTemplateCoroutine(this, null));
    }

    /**
     * A tap on a listed template: a downloaded one is applied at once, another is downloaded first
     * and applied by TemplateDownloadListener.
     */
    public final void onTemplateClick(int position) {
        if (downloading || position == templateAdapter.selectedIndex) {
            return;
        }
        TempleteInfoItem item = templateAdapter.items.get(position);
        String templateId = String.valueOf(item.id);
        String templateUrl = item.templateUrl == null ? "" : item.templateUrl;
        TemplateDownloadListener listener = new TemplateDownloadListener(this, position, templateId, templateUrl);
        if (isTemplateDownloaded(templateId, templateUrl)) {
            listener.onIndexChanged(position);
            return;
        }
        downloading = true;
        mBinding.previewFrame.setVisibility(View.VISIBLE);
        templateAdapter.updateState(position, DownloadState.DOWNLOADING, 0);
        TemplatePreviewViewModel2 viewModel = getViewModel();
        viewModel.downloadTemplate(templateUrl, viewModel.getResourcesDir(), listener);
    }

    /**
     * True when the template was downloaded from this URL and its unpacked folder still holds
     * template.json.
     */
    public final boolean isTemplateDownloaded(String templateId, String templateUrl) {
        List<TemplateInfoDbItem> items = getViewModel().templateLiveData.getValue();
        if (items == null) {
            return false;
        }
        for (TemplateInfoDbItem item : items) {
            if (templateId.equals(item.templateId) && templateUrl.equals(item.templateUrl)
                    && item.localPath != null && new File(item.localPath, "template.json").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the downloaded template of the given id, keeping the materials.
     */
    public final void reloadTemplate(String templateId) {
        String resourcePath = getViewModel().buildMusesResourcePath(templateId);
        String templateJson = FilesKt.readText(new File(resourcePath, "template.json"), Charsets.UTF_8);
        templateController.clear();
        templateController.stop(true);
        applyTemplate(templateJson, resourcePath, false);
    }

    /**
     * Fills the template read from resourcePath with the current materials and plays it.
     */
    public final void applyTemplate(String templateJson, String resourcePath, boolean resetSignature) {
        TemplatePreviewViewModel2 viewModel = getViewModel();
        viewModel.parseTemplate(templateJson, resourcePath);
        viewModel.loadTemplateJson(viewModel.buildTemplateJson(), true);
        templateController.applyResource(viewModel.getTemplateDir(), museEditor);
        updateTemplate(resetSignature);
    }

    /**
     * Bit 4 of mask leaves resetSignature at its default, false.
     */
    public static void applyTemplate$default(IntellectTemplatePreviewActivity activity, String templateJson,
            String resourcePath, boolean resetSignature, int mask) {
        if ((mask & 4) != 0) {
            resetSignature = false;
        }
        activity.applyTemplate(templateJson, resourcePath, resetSignature);
    }

    /**
     * Reloads the template's mutable videos; PreloadCallback restarts playback, with the signature
     * dropped when resetSignature is set.
     */
    public final void updateTemplate(boolean resetSignature) {
        changePending = true;
        if (!getProgressDialog().isDialogShowing()) {
            getProgressDialog().showSafely(getSupportFragmentManager(), "IntellectTemplatePreviewActivity");
        }
        Map<String, MuseTemplateBean.Video> videoMap = new HashMap<>();
        List<MuseTemplateBean.Video> videos = ((MuseTemplateBean.MuseTemplate) getViewModel().getTemplate()).videos;
        if (videos != null) {
            for (MuseTemplateBean.Video video : videos) {
                if (video.mutable) {
                    videoMap.put(video.id, video);
                }
            }
        }
        museEditor.resetStoryBoard(true);
        templateController.preloadVideos(videoMap, new PreloadCallback(this, resetSignature));
    }

    /**
     * Called once the first template plays: the screen takes taps and the related template is
     * looked up for the aspect panel.
     */
    public static final void onTemplateApplied(IntellectTemplatePreviewActivity activity) {
        activity.isBusy = false;
        activity.getViewModel().isReady = true;
        activity.templateAdapter.setSelectedPosition(activity.getViewModel().selectedIndex);
        activity.getViewModel().loadRelatedTemplate(activity);
    }

    public static final void logThumbnails(IntellectTemplatePreviewActivity activity) {
        List<MuseTemplateBean.Video> tracks = activity.templateController.getVideoByTrack();
        int count = tracks == null ? 0 : tracks.size();
        Log.d("IntellectActivity", "tracks=" + count + " total=" + activity.templateController.getTotalDuration());
    }

    /**
     * Saves the draft and hands it to the combine screen, which encodes and shares it.
     */
    public static final void exportVideo(IntellectTemplatePreviewActivity activity) {
        activity.templateController.pause();
        TemplatePreviewViewModel2 viewModel = activity.getViewModel();
        viewModel.saveDraft(activity.currentFilter, activity.templateController.getTemplateBean());
        viewModel.captureFirstFrame();
        activity.exportPending = true;
        Intent intent = new Intent(activity, IntellectVideoCombineActivity.class);
        intent.putExtra("key_param_draft", viewModel.getDraft());
        activity.startActivity(intent);
    }

    /**
     * Closes the panel shown in the control frame and resumes playback.
     */
    public final void hidePanel() {
        filterPanelShown = false;
        mBinding.controlFrame.removeAllViews();
        templateController.resume();
    }

    @Override
    public void onConfirm() {
        hidePanel();
    }

    /**
     * The aspect panel's other orientation: applied at once when downloaded, else downloaded with
     * DownloadProgressListener, which applies it when done.
     */
    @Override
    public void onAspectSelected(long id) {
        MusesTemplate related = getViewModel().relatedTemplate.getValue();
        if (related == null || related.getTemplateId() != id) {
            return;
        }
        String templateId = String.valueOf(id);
        String templateUrl = related.getTemplateUrl() == null ? "" : related.getTemplateUrl();
        if (isTemplateDownloaded(templateId, templateUrl)) {
            reloadTemplate(templateId);
            return;
        }
        mBinding.previewFrame.setVisibility(View.VISIBLE);
        TemplatePreviewViewModel2 viewModel = getViewModel();
        viewModel.downloadTemplate(templateUrl, viewModel.getResourcesDir(),
                new DownloadProgressListener(this, templateId, templateUrl));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        exportPending = false;
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        TemplatePreviewViewModel2 viewModel = getViewModel();
        switch (requestCode) {
            case REQUEST_EDIT: {
                ArrayList<MuseTemplateBean.Video> materials =
                        (ArrayList<MuseTemplateBean.Video>) data.getSerializableExtra("key_param_materials");
                if (materials != null) {
                    viewModel.setVideos(materials);
                    // Each mutable slot of the template takes the edited video at its index.
                    List<MuseTemplateBean.Video> videos = ((MuseTemplateBean.MuseTemplate) viewModel.getTemplate()).videos;
                    for (int index = 0; index < videos.size() && index < materials.size(); index++) {
                        if (videos.get(index).mutable) {
                            videos.get(index).path = materials.get(index).path;
                        }
                    }
                    updateTemplate(false);
                }
                break;
            }
            case REQUEST_SIGNATURE: {
                if (data.getBooleanExtra("com.iqiyi.fry.template.IntellectTemplateSignatureActivity.DEL", false)) {
                    viewModel.saveLastSignature(this, null);
                    updateTemplate(true);
                } else {
                    SignatureItem item = data.getParcelableExtra("com.iqiyi.fry.template.IntellectTemplateSignatureActivity.SIG_ITEM");
                    if (item != null) {
                        viewModel.signature = item;
                        viewModel.saveLastSignature(this, item);
                        updateTemplate(false);
                    }
                }
                break;
            }
            case REQUEST_TEXT:
                updateTemplate(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (filterPanelShown) {
            hidePanel();
            return;
        }
        // ConfirmSaveAction keeps the draft, DismissDialogAction leaves without it.
        OptionConfirmDialog dialog = OptionConfirmDialog.Factory.newInstance(OptionConfirmDialog.FACTORY,
                null, "是否保存草稿?", "不保存", new DismissDialogAction(this), "保存",
                new ConfirmSaveAction(this), false, false, null, null, true, false, null, 0);
        dialog.showSafely(getSupportFragmentManager(), "IntellectTemplatePreviewActivity.exit");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (templateController != null) {
            templateController.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (templateController != null && !filterPanelShown && !changePending) {
            templateController.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (templateController != null) {
            templateController.stop(true);
            templateController.onRelease();
        }
    }
}
