package com.iqiyi.fry.templatedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.feed.share.BaseActivity;
import app.template.detail.MusesTemplateListType;
import app.template.detail.TemplateIndicatorAdapter;
import app.template.detail.TemplatePageChangeCallback;
import app.template.detail.TemplatePreviewAdapter;
import media.picker.data.MediaPickerReqData;
import media.picker.data.TemplateData;

/**
 * 套模板 detail: the templates of the AI clip tab (TemplateClickHandler passes them as
 * key_template_list JSON and the tapped one as key_position) as pages that play their sample,
 * with the template's title and description and a strip marking the place in the list
 * (TemplatePageChangeCallback and TemplateScrollListener shift it). Its button takes the shown
 * template to the media picker's template mode (request type 6), which downloads it and fills it.
 */
public final class TemplateDetailActivity extends BaseActivity {
    public List<MusesTemplate> templateList = new ArrayList<>();
    public MusesTemplate currentTemplate;
    public int currentPosition = -1;
    public int lastPosition;
    public int targetPosition;
    /** Width in px of one strip item: one page change moves the strip by it. */
    public int scrollDistance;
    /** Whether the strip's shift for the last page change has been made. */
    public boolean scrollHandled = true;
    public Binding binding;
    public final TemplatePreviewAdapter previewAdapter = new TemplatePreviewAdapter();
    public final TemplateIndicatorAdapter indicatorAdapter = new TemplateIndicatorAdapter();
    private TemplatePreviewAdapter.PreviewViewHolder playingHolder;

    /** The views of activity_template_detail. */
    public static final class Binding {
        public final ConstraintLayout root;
        public final ImageView back;
        public final ViewPager2 pager;
        public final TextView title;
        public final TextView description;
        public final RecyclerView rvTemplates;
        public final Button useButton;

        public Binding(View root) {
            this.root = (ConstraintLayout) root;
            this.back = root.findViewById(R.id.template_detail_back);
            this.pager = root.findViewById(R.id.template_detail_pager);
            this.title = root.findViewById(R.id.template_detail_title);
            this.description = root.findViewById(R.id.template_detail_desc);
            this.rvTemplates = root.findViewById(R.id.template_detail_indicator);
            this.useButton = root.findViewById(R.id.template_detail_use);
        }
    }

    public Binding getBinding() {
        return binding;
    }

    public MusesTemplate getCurrentTemplate() {
        return currentTemplate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransitionAnim(0);
        super.onCreate(savedInstanceState);
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_template_detail, null, false));
        setContentView(binding.root);

        String json = getIntent().getStringExtra("key_template_list");
        List<MusesTemplate> templates = json == null ? null
                : new Gson().fromJson(json, new MusesTemplateListType().getType());
        if (templates == null || templates.isEmpty()) {
            finish();
            return;
        }
        templateList.addAll(templates);
        Serializable position = getIntent().getSerializableExtra("key_position");
        int start = position instanceof Integer ? (Integer) position : 0;
        if (start < 0 || start >= templateList.size()) {
            start = 0;
        }

        binding.back.setOnClickListener(view -> finish());
        binding.useButton.setOnClickListener(view -> useTemplate());

        previewAdapter.context = this;
        previewAdapter.templates = templateList;
        previewAdapter.selectedPosition = start;
        binding.pager.setAdapter(previewAdapter);

        scrollDistance = getResources().getDimensionPixelSize(R.dimen.template_detail_indicator_width);
        indicatorAdapter.context = this;
        for (int i = 0; i < templateList.size(); i++) {
            indicatorAdapter.items.add(i);
        }
        binding.rvTemplates.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvTemplates.setAdapter(indicatorAdapter);

        TemplatePageChangeCallback pageCallback = new TemplatePageChangeCallback(this);
        binding.pager.registerOnPageChangeCallback(pageCallback);
        binding.pager.setCurrentItem(start, false);
        // setCurrentItem reports no selection when the pager already stands on start (page 0).
        if (currentPosition != start) {
            pageCallback.onPageSelected(start);
        }
    }

    /** Shows the template's title and description. */
    public void refreshTemplateInfo(MusesTemplate template) {
        if (template == null) {
            return;
        }
        binding.title.setText(template.getTitle());
        binding.description.setText(template.getDescription());
    }

    /**
     * Plays the sample of the page at this position and stops the one played before. A page not
     * laid out yet starts playing when it is bound (the adapter autoplays selectedPosition).
     */
    public void onTemplateSelected(int position) {
        previewAdapter.selectedPosition = position;
        RecyclerView pages = (RecyclerView) binding.pager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        TemplatePreviewAdapter.PreviewViewHolder page = holder instanceof TemplatePreviewAdapter.PreviewViewHolder
                ? (TemplatePreviewAdapter.PreviewViewHolder) holder : null;
        if (playingHolder != null && playingHolder != page && playingHolder.player != null) {
            playingHolder.player.stop();
        }
        playingHolder = page;
        if (page != null && page.player != null) {
            page.player.play(page.mFrameLayout, templateList.get(position), false, true, null);
        }
    }

    /** Opens the media picker in template mode for the template shown. */
    private void useTemplate() {
        MusesTemplate template = currentTemplate;
        if (template == null) {
            return;
        }
        TemplateData templateData = new TemplateData(String.valueOf(template.getTemplateId()), template.getTitle(),
                template.getTemplateUrl(), template.getCoverUrl(), null, currentPosition, 1, false);
        Intent intent = new Intent(this, MediaPickerSelectActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                new MediaPickerReqData(6, false, null, false, templateData));
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold);
    }
}
