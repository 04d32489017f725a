/*
 * Hosts a template editing screen. onCreate inflates the layout, builds the edit view over its
 * content area and hands that view to a crop presenter. Each resume sends an action report and
 * then pushes the template's width and height to the presenter. A successful result for request
 * 1011 that carries a template video swaps that video into the edit view.
 */
package com.iqiyi.fry.template;

import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.io.Serializable;

import app.analytics.PingbackReporter;
import app.feed.share.EditorBaseFragment;
import app.template.crop.CropPresenter;
import app.template.edit.TemplateEditView;
import app.template.crop.presenter.EditCropPresenter;
import app.ui.binding.ClipEditBinding;

public final class IntellectTemplateEditActivity extends EditorBaseFragment {
    public CropPresenter presenter;
    public TemplateEditView templateEditView;
    public ClipEditBinding binding;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1011:
                if (null != data) {
                    Serializable extra = data.getSerializableExtra("template_video");
                    // A missing extra or one of another type is skipped without error.
                    if (extra instanceof MuseTemplateBean.Video) {
                        templateEditView.onSwapTemplate((MuseTemplateBean.Video) extra);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransitionAnim(1);
        super.onCreate(savedInstanceState);
        binding = ClipEditBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        // The view is built first because the presenter is constructed around it.
        templateEditView = new TemplateEditView(this, binding.contentLayout);
        presenter = new EditCropPresenter(templateEditView);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        PingbackReporter.INSTANCE.sendActionReport("wechatvideoedit", "22");
        // Posting runs the size update on a later pass of the UI queue rather than inside onResume
        // itself.
        binding.contentLayout.post(() ->{
            if (presenter != null) {
                presenter.updateCropSize(templateEditView.templateWidth, templateEditView.templateHeight);
            }
        });
    }

}
