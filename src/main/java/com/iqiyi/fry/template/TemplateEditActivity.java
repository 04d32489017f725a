/*
 * Screen for cropping one clip of a template against its template slot. onCreate reads the
 * crop-box size, the local clip and its index, the template clip and the split settings from the
 * intent extras, then wires an edit view and a crop presenter over them. onResume checks that a
 * local clip and a non-zero crop box exist and reports smart-edit use when flagged. It then posts
 * a crop size to the presenter, doubled along one axis when the split effect has several rects.
 */
package com.iqiyi.fry.template;

import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import app.feed.share.EditorBaseFragment;
import app.analytics.PingbackReporter;
import app.template.crop.CropPresenter;
import app.template.edit.TemplateEditView2;
import app.template.crop.presenter.ViewCropPresenter;
import app.signature.model.EffectTransform;
import app.video.model.VideoEditEntity;
import app.ui.binding.ClipEditorBinding;
import log.core.DebugLog2;

public final class TemplateEditActivity extends EditorBaseFragment {

    public VideoEditEntity localSegment;
    public VideoEditEntity templateSegment;
    public MuseTemplateBean.Video local_video;
    public EffectTransform splitConfig;
    /**
     * These are the defaults used when the extras are absent; onResume finishes the screen if
     * either one ends up 0.
     */
    public int cropBoxWidth = 880;
    public int cropBoxHeight = 800;
    public CropPresenter cropController;

    public ClipEditorBinding binding;


    @Override public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransitionAnim(1);
        super.onCreate(savedInstanceState);

        binding = ClipEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                cropBoxWidth = bundle.getInt("key_crop_box_width", 880);
                cropBoxHeight = bundle.getInt("key_crop_box_height", 800);

                MuseTemplateBean.Video mocapVideo = (MuseTemplateBean.Video) bundle
                        .getSerializable("key_template_video_local");
                if (mocapVideo != null) {
                    // The duration key is shared with the template segment below, so a supplied
                    // value sets the duration of both segments; only when it is absent does each
                    // fall back to its own video's duration.
                    int mocapDuration = bundle.getInt("key_template_segment_duration", mocapVideo.duration);
                    localSegment = new VideoEditEntity(mocapVideo, mocapDuration);
                    local_video = mocapVideo;
                }

                int mClipIndex = bundle.getInt("key_video_index", -1);
                // A missing local clip or a missing index (-1) finishes the screen, but finish()
                // does not return, so the rest of onCreate still runs with whatever was read.
                if (localSegment == null || mClipIndex == -1) {
                    this.finish();
                }
                if (localSegment != null) {
                    localSegment.position = mClipIndex;
                }

                MuseTemplateBean.Video templateVideo = (MuseTemplateBean.Video) bundle
                        .getSerializable("key_template_video");
                if (templateVideo != null) {
                    int templateDuration = bundle.getInt("key_template_segment_duration", templateVideo.duration);
                    templateSegment = new VideoEditEntity(templateVideo, templateDuration);
                }

                boolean isSplit = bundle.getBoolean("key_template_video_is_split", false);
                MuseTemplateBean.Effect effect = (MuseTemplateBean.Effect) bundle.getSerializable("key_template_video_effect");
                // The split flag counts only when a template segment exists, and an absent flag
                // defaults to false.
                splitConfig = new EffectTransform(isSplit && templateSegment != null, effect);
            }
        }

        // This also runs when the extras were missing, so localSegment, templateSegment and
        // splitConfig may be null here.
        final TemplateEditView2 videoEdit = new TemplateEditView2(this, binding.editLayout, localSegment, templateSegment, splitConfig);
        ViewCropPresenter presenter = new ViewCropPresenter(videoEdit, localSegment);
        cropController = presenter;
        presenter.video = local_video;
    }


    @Override public void onResume() {
        super.onResume();
        // This also catches the case where onCreate called finish() but still built the views.
        if (localSegment == null
                || cropBoxWidth == 0
                || cropBoxHeight == 0) {
            DebugLog2.error("TemplateEditActivity", "the video data is empty or the crop-box's size is 0.");
            this.finish();
            return;
        }


        if (getIntent().getBooleanExtra("intellect_templete", false)) {
            PingbackReporter.INSTANCE.sendActionReport("smartedit", "22");
        }

        // Posting runs the resize later on the UI thread through the edit layout, rather than
        // directly inside onResume.
        binding.editLayout.post(
                () -> {
                    int width = cropBoxWidth;
                    int height = cropBoxHeight;
                    /* Compute the crop-size in Split-effect */
                    if (splitConfig != null && splitConfig.hasMultipleRects()) {
                        if (splitConfig.hasPartialRect()) {
                            width *= 2;
                        } else {
                            height *= 2;
                        }
                    }
                    if (cropController != null) {
                        cropController.updateCropSize(width, height);
                    }
                }
        );
    }

}
