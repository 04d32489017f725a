package com.iqiyi.fry.template;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.widget.VideoControl;
import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.Template;

import java.util.ArrayList;

import javax.inject.Inject;

import app.editor.bridge.BaseMuseEditor;
import app.feed.share.EditorBaseFragment;
import app.fry.JDAppDelegate;
import app.intellect.template.AlbumTemplateEditorAdapter;
import app.intellect.template.ApplyTemplateCoroutine2;
import app.intellect.template.DismissListener;
import app.intellect.template.MuseTemplateController;
import app.intellect.template.SaveAndExitListener;
import app.intellect.template.TemplatePreviewViewModel;
import app.intellect.template.TemplateThumbnailAdapter;
import app.intellect.template.VideoTemplatePlayer;
import app.settings.ViewModelFactory;
import app.ui.binding.VideoPageBinding;
import app.ui.dialog.OptionConfirmDialog;
import app.ui.dialog.ProgressDialog2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Preview of a plain (or album, template_type 1) template filled with the user's videos: plays it,
 * lists its segments and saves it as a draft. Opened with a template_draft, or with template_desc /
 * albun_bean and the chosen key_param_materials.
 */
public final class TemplatePreviewActivity extends EditorBaseFragment {
    @Inject
    public ViewModelFactory viewModelFactory;
    public VideoPageBinding mBinding;
    public VideoTemplatePlayer templateController;
    public TemplateThumbnailAdapter thumbnailAdapter;
    /**
     * DismissListener clears it before finishing, so leaving without saving writes no draft.
     */
    public boolean saveDraftOnPause = true;
    public final Lazy viewModel$delegate;
    public final Lazy progressDialog$delegate = LazyKt.lazy(TemplateApplyingDialogFactory.INSTANCE);

    public TemplatePreviewActivity() {
        Function0 factoryProducer = () -> this.viewModelFactory;
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TemplatePreviewViewModel.class),
                new ViewModelStoreProvider(this), factoryProducer);
    }

    public final TemplatePreviewViewModel getViewModel() {
        return (TemplatePreviewViewModel) this.viewModel$delegate.getValue();
    }

    public static final TemplatePreviewViewModel viewModelOf(TemplatePreviewActivity activity) {
        return activity.getViewModel();
    }

    public final ProgressDialog2 getProgressDialog() {
        return (ProgressDialog2) this.progressDialog$delegate.getValue();
    }

    /**
     * Shows the player's segments in the list, the selected one marked.
     */
    public static final void updateThumbnails(TemplatePreviewActivity activity) {
        TemplateThumbnailAdapter adapter = activity.thumbnailAdapter;
        adapter.templates.clear();
        if (activity.templateController.getVideoByTrack() != null) {
            adapter.templates.addAll(activity.templateController.getVideoByTrack());
        }
        adapter.selectedIndex = activity.getViewModel().selectedIndex;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Application application = this.getApplication();
        JDAppDelegate.Companion.getInstance(application).getLazyService().inject(this);
        this.setTransitionAnim(1);
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_template_preview, null, false);
        mBinding = new VideoPageBinding((RelativeLayout) root,
                (ImageView) root.findViewById(R.id.template_preview_back),
                (Button) root.findViewById(R.id.template_preview_action),
                (ImageView) root.findViewById(R.id.template_preview_cover),
                (FrameLayout) root.findViewById(R.id.template_preview_frame),
                (SurfaceView) root.findViewById(R.id.template_preview_surface),
                (TemplateFancyTextView) root.findViewById(R.id.template_preview_text),
                (RecyclerView) root.findViewById(R.id.template_preview_thumbnails),
                (VideoControl) root.findViewById(R.id.template_preview_control));
        setContentView(mBinding.getRoot());

        TemplatePreviewViewModel viewModel = getViewModel();
        // The app's editor: the combine screen (VideoCombineFragment, injected with the same one)
        // exports the template built on it here.
        BaseMuseEditor editor = JDAppDelegate.Companion.getInstance(application).getLazyService().museEditorProvider.get();
        viewModel.museEditor = editor;

        Intent intent = getIntent();
        String templateJson;
        VideoDraft<TemplateEditVO> draft = intent.getParcelableExtra("template_draft");
        if (draft != null) {
            // A draft brings its own template, type, videos and selected segment.
            viewModel.templateDraft = draft;
            viewModel.templateType = draft.getData().templateType;
            templateJson = draft.getData().templateJson;
            if (draft.getData().mutableVideoList != null) {
                viewModel.localVideos.addAll(draft.getData().mutableVideoList);
            }
            if (draft.getData().materialCount != null) {
                viewModel.selectedIndex = draft.getData().materialCount;
            }
        } else {
            String albumJson = intent.getStringExtra("albun_bean");
            if (albumJson != null) {
                viewModel.templateType = 1;
                templateJson = albumJson;
            } else {
                viewModel.templateType = intent.getIntExtra("template_type", 0);
                templateJson = intent.getStringExtra("template_desc");
            }
            viewModel.sourceIndex = intent.getIntExtra("template_position", 0);
            ArrayList<Parcelable> materials = intent.getParcelableArrayListExtra("key_param_materials");
            if (materials != null) {
                for (Parcelable material : materials) {
                    if (material instanceof TemplateVideoVO) {
                        viewModel.localVideos.add((TemplateVideoVO) material);
                    }
                }
            }
            TemplateEditVO editVO = new TemplateEditVO();
            editVO.templateType = viewModel.templateType;
            editVO.templateId = intent.getStringExtra("template_id");
            editVO.templateName = intent.getStringExtra("template_name");
            editVO.templateJson = templateJson;
            long now = System.currentTimeMillis();
            viewModel.templateDraft = new VideoDraft<>(0L, editVO.templateName, false, null, null, null, 0, 0,
                    now, now, new Point(), editVO, editVO.templateId, 3, null, null, null, null, null);
        }
        if (templateJson == null) {
            finish();
            return;
        }
        viewModel.loadTemplate(templateJson);

        if (viewModel.templateType == 1) {
            templateController = new AlbumTemplateEditorAdapter(editor, false);
        } else {
            // The controller reads the template from the folder it was unpacked to.
            Template template = viewModel.getTemplateBean();
            String dir = template instanceof MuseTemplateBean.MuseTemplate ? ((MuseTemplateBean.MuseTemplate) template).dir : null;
            templateController = new MuseTemplateController(dir, editor);
        }

        mBinding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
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

        thumbnailAdapter = new TemplateThumbnailAdapter(viewModel.selectedIndex);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.recyclerView.setAdapter(thumbnailAdapter);
        mBinding.imageView.setOnClickListener(v -> onBackPressed());
        mBinding.actionButton.setOnClickListener(v -> exportVideo());

        getProgressDialog().showSafely(getSupportFragmentManager(), "TemplatePreviewActivity");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ApplyTemplateCoroutine2(this, null));
    }

    /**
     * Writes the draft, then hands it to the combine screen, which encodes and shares it.
     */
    public final void exportVideo() {
        templateController.pause();
        TemplatePreviewViewModel viewModel = getViewModel();
        if (viewModel.templateType == 0) {
            viewModel.updateDraftJson(templateController.getTemplateBean());
        } else {
            TemplatePreviewViewModel.updateDraftJson$default(viewModel, null, 1);
        }
        viewModel.persistDraft();
        Intent intent = new Intent(this, IntellectVideoCombineActivity.class);
        intent.putExtra("key_param_draft", viewModel.getTemplateDraft());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Asks whether to keep the edit as a draft: SaveAndExitListener saves it, DismissListener
        // leaves without saving.
        OptionConfirmDialog dialog = OptionConfirmDialog.Factory.newInstance(OptionConfirmDialog.FACTORY,
                null, "是否保存草稿?", "不保存", new DismissListener(this), "保存",
                new SaveAndExitListener(this), false, false, null, null, true, false, null, 0);
        dialog.showSafely(getSupportFragmentManager(), "TemplatePreviewActivity.exit");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (templateController != null) {
            templateController.pause();
        }
        if (saveDraftOnPause && getViewModel().templateBean != null) {
            TemplatePreviewViewModel.updateDraftJson$default(getViewModel(), null, 1);
            getViewModel().persistDraft();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (templateController != null) {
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
