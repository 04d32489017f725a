/*
 * Runs a screen for adjusting one material of a template. The intent supplies the materials. The
 * selected one plays through an editor bound to a scalable player. Dragging the timeline picks
 * where a window of template length starts, and gestures pan and zoom the video under a fixed crop
 * box. The constructor must run initParams, initEvents and initPlayer in that order, because each
 * uses state the one before it set: clip, templateDuration, editor. Switching or replacing a
 * material rebuilds the editor and timeline, and confirm returns the materials list as the result.
 */
package app.template.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.edit.common.JDScrollerView;
import com.iqiyi.fry.edit.common.JDTimeLineScrollerView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.template.view.CropOverlayView;
import com.iqiyi.fry.template.view.JDClipVideoView;
import com.iqiyi.fry.template.view.TemplateEditScalablePlayer;
import com.iqiyi.fry.widget.ClipFrameScroller;
import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.core.callback.IMusePreviewerCallback;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.util.ArrayList;

import androidx.recyclerview.widget.SimpleItemAnimator;

import app.android.ActivityUtilsKt;
import app.helpers.Helpers;
import log.core.DebugLog2;
import app.analytics.PingbackReporter;
import media.picker.data.MediaPickerReqData;
import media.picker.data.TemplateData;
import app.editor.bridge.BaseMuseEditor;
import app.oneclick.edit.TimeLineRange;
import app.intellect.template.PositionCallback;
import app.template.view.SpacingItemDecoration;
import app.intellect.template.TemplateThumbnailAdapter;
import app.video.model.VideoEditEntity;
import app.feed.share.BaseActivity;
import app.template.crop.CropPresenter;
import app.signature.gesture.TouchGestureController;
import ui.slider.WaveScale;
import app.clip.widget.SnapSmoothScroller;

public class TemplateEditView implements View.OnClickListener, IMusePreviewerCallback, JDScrollerView.OnScrollListener, PositionCallback {
    /**
     * Pixel width that the template's whole duration spans on the timeline; it feeds the timeline
     * scale and the side margins of the frame strip.
     */
    public static final int TIMELINE_VIEW_WIDTH = ActivityUtilsKt.dipToPx(250);
    public static final int TIMELINE_UNIT = WaveScale.sampleWidth;
    public BaseActivity activity;
    public View rootView;
    public CropPresenter renderController;
    public CropOverlayView cropOverlay;
    public View backButton;
    public TemplateEditScalablePlayer player;
    public RelativeLayout playerLayout;
    public RelativeLayout frameContainer;
    public TextView durationText;
    public View pauseButton;
    public View confirmButton;
    public int playerWidth;
    public int playerHeight;

    public BaseMuseEditor editor;
    /**
     * Kept so a layout pass still pending from an earlier fit can be removed before a new one is
     * registered.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public JDTimeLineScrollerView timeLineView;
    public ClipFrameScroller clipFrameScroller;
    public JDClipVideoView clipView;

    public Size templateSize;   // 模板的宽高，如果存在，需要设置给每个视频
    public ArrayList<MuseTemplateBean.Video> videos;
    public String templateId;
    public int templateWidth;  // 模板视频宽
    public int templateHeight; // 模板视频高
    public int templateDuration;  // 模板视频的时长

    public boolean isVideo = true;
    public TemplateThumbnailAdapter thumbnailAdapter;
    public RecyclerView thumbnailList;
    /**
     * Larger of template-width / layout-width and template-height / layout-height; dividing
     * template dimensions by it gives the on-screen crop box.
     */
    public float cropBoxRatio = 1.0f;
    public SnapSmoothScroller thumbnailScroller;
    public VideoEditEntity clip;
    /**
     * Last state reported by videoStateChanged; 3 is treated as playing and 4 as a state that
     * resume applies to.
     */
    public int playerState = 0;
    public int selectedIndex = 0;

    /**
     * The scroller is created before the init calls so it exists by the time a thumbnail selection
     * needs it.
     */
    public TemplateEditView(BaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;

        thumbnailScroller = new SnapSmoothScroller(this.activity);

        initParams();
        initEvents();
        initPlayer();
    }

    /**
     * Throws IndexOutOfBoundsException if videos is empty, since selectedIndex is clamped to 0 but
     * not checked against size zero.
     */
    public MuseTemplateBean.Video getSelectedVideo() {
        return videos.get(selectedIndex);
    }

    private void initParams() {
        Intent intent = activity.getIntent();
        templateId = intent.getStringExtra("template_id");
        videos = (ArrayList<MuseTemplateBean.Video>) intent.getSerializableExtra("key_param_materials");
        // Both extras must be present to override the material sizes; -1 marks a missing one.
        int templateWidth = intent.getIntExtra("template_width", -1);
        int templateHeight = intent.getIntExtra("template_height", -1);
        if (templateWidth != -1 && templateHeight != -1) {
            templateSize = new Size(templateWidth, templateHeight);
        }
        selectedIndex = intent.getIntExtra("key_video_index", 0);
        // An index outside the list falls back to the first item. The materials extra must
        // be present, because its size is read here.
        if (selectedIndex >= videos.size() || selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (selectedIndex >= 0) {
            thumbnailAdapter = new TemplateThumbnailAdapter(selectedIndex);
        } else {
            thumbnailAdapter = new TemplateThumbnailAdapter(0);

        }

        // Fills clip and templateDuration, which initEvents reads next.
        initPlayData();
    }


    /**
     * Looks up the views, then builds the preview editor for the current clip and the timeline,
     * wires gestures, and fills the thumbnail list; clip must already be set.
     */
    private void initEvents() {
        // overlay
        cropOverlay = rootView.findViewById(R.id.tmpl_edit_overlayView);
        cropOverlay.setDimmedColor(Color.parseColor("#AA121212"));
        cropOverlay.setOvalDimmedLayer(false);
        cropOverlay.setShowCropFrame(true);
        cropOverlay.setShowCropGrid(false);

        // closebutton
        backButton = rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        durationText = rootView.findViewById(R.id.template_duration_tx);
        // Duration is in milliseconds, so 15000 shows as 15.0s.
        float duration = templateDuration * 1.0f / 1000;
        durationText.setText(String.format("时长: %.1fs", duration));

        pauseButton = rootView.findViewById(R.id.template_player_pause);
        pauseButton.setOnClickListener(this);
        player = rootView.findViewById(R.id.video_player);
        frameContainer = rootView.findViewById(R.id.frame_container);

        playerLayout = rootView.findViewById(R.id.tmpl_player_layout);
        confirmButton = rootView.findViewById(R.id.template_confirm_btn);
        confirmButton.setOnClickListener(this);

        timeLineView = new JDTimeLineScrollerView(activity);
        // 视频剪辑时间轴
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameContainer.addView(timeLineView, layoutParams);

        clipFrameScroller = new ClipFrameScroller(activity);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ActivityUtilsKt.dipToPx(50));
        timeLineView.addView(clipFrameScroller, flp);

        clipView = rootView.findViewById(R.id.clipView);

        MuseMediaInfo mediaInfo = new MuseMediaInfo(clip.videoWidth, clip.videoHeight);
        mediaInfo.scaleMode = 1;
        mediaInfo.frameRate = 30;
        // On the first call no editor exists yet; a later call reuses the editor, stopping it and
        // removing its one clip before the new one is appended.
        if (editor == null) {
            editor = BaseMuseEditor.createEditor(activity.getLifecycle(), 1, false, false);
            clipFrameScroller.setMuseEditor(editor);
            editor.initEditEngine("NLE_UseIn_Muse", new EditorInitParam(false, mediaInfo, "zenvaro"), this);
            editor.enableBackgroundMusic(0, true);
        } else {
            editor.stop();
            editor.removeClipAt(0, 0);
        }

        // The editor holds a single clip at order 0, with background music enabled.
        OriginalVideoClip originalVideoClip = buildClip(clip, 0, true);
        editor.appendClip(originalVideoClip);

        // Playback is limited to the chosen window and starts at its beginning.
        int startTime = (int) clip.realEditStart;
        int endTime = (int) clip.realEditEnd;
        // 设置播放区间
        editor.setPlayRegion(startTime, endTime);
        editor.start(startTime, false, true);

        if (isVideo) {
            timeLineView.setVisibility(View.VISIBLE);
            clipFrameScroller.setVisibility(View.VISIBLE);
            clipView.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            clipView.setMax(templateDuration);
            timeLineView.setTimeLineRange(new TimeLineRange(0, (int) clip.duration, 0, (int) clip.duration));
            timeLineView.setTime(startTime);
            // Example: a 750 px window, a 15000 ms template and a unit of 50 give
            // (750/15000)/(50/1000) = 0.05/0.05 = 1.
            timeLineView.setScale((TIMELINE_VIEW_WIDTH / (float) templateDuration) / ((float) TIMELINE_UNIT / 1000));
            timeLineView.setScaleEnabled(false);
            // Centres the window on screen: with a 1080 px screen and 750 px window each side gets
            // (1080-750)/2 = 165 px.
            clipFrameScroller.setItemMargin((ActivityUtilsKt.getScreenWidth() - TIMELINE_VIEW_WIDTH) / 2);
            timeLineView.setOnScrollListener(this);
        } else {
            timeLineView.setVisibility(View.GONE);
            clipFrameScroller.setVisibility(View.GONE);
            clipView.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        }

        // Gesture callbacks from the controller and its scale and gesture listeners all go to one
        // EditViewListener bound to this view.
        TouchGestureController cropPresenter = new TouchGestureController(activity, cropOverlay, player);
        EditViewListener listener = new EditViewListener(this);
        cropPresenter.callback = listener;
        cropPresenter.scaleListener.callback = listener;
        cropPresenter.gestureListener.callback = listener;
        thumbnailList = rootView.findViewById(R.id.segmentThumbnailList);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        thumbnailList.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = thumbnailList.getItemAnimator();
        // Change animations are turned off so updating the selected item redraws it in place
        // instead of cross-fading; the null check covers a list with no animator.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        // Thumbnail selections and replace taps come back through onItemRemoved and onItemChanged.
        thumbnailAdapter.templateClickListener = this;
        thumbnailList.addItemDecoration(new SpacingItemDecoration(ActivityUtilsKt.dipToPx(15)));
        thumbnailList.setAdapter(thumbnailAdapter);
        thumbnailAdapter.updateVideos(videos);
        // Brings the initially selected thumbnail into view.
        thumbnailList.scrollToPosition(selectedIndex);
    }

    /**
     * Rebuilds clip from videos[selectedIndex], so any crop or offset held in the previous clip is
     * dropped. An itemType of 0 marks a non-video item, for which the timeline is hidden.
     */
    public final void initPlayData() {
        MuseTemplateBean.Video video = videos.get(selectedIndex);
        isVideo = video.itemType != 0;

        templateWidth = video.width;
        templateHeight = video.height;
        templateDuration = video.duration;

        // A template size from the intent overrides the material's own size and is written back
        // into it, so the returned list carries it.
        if (templateSize != null) {
            templateWidth = templateSize.getWidth();
            templateHeight = templateSize.getHeight();
            video.width = templateWidth;
            video.height = templateHeight;
        }
        clip = new VideoEditEntity(video, templateDuration);
        clip.position = selectedIndex;
    }

    private void initPlayer() {
        DebugLog2.debug("TemplateEditView", "initPlayer");
        // Sizing waits for the next layout pass, since the layout may not be measured yet.
        fitPlayerOnLayout(templateWidth, templateHeight);

        player.setOnClickListener(this);
        player.bind(activity, editor);
        // Called after bind, on the same editor that initEvents created.
        editor.setHWDecode(false);
    }

    /**
     * Registers a one-shot layout listener that sizes the player to cover the crop box and
     * positions it from the saved crop or edit bounds. Any listener still pending is removed
     * first, so only the latest request is applied.
     */
    public final void fitPlayerOnLayout(int width, int height) {
        ViewTreeObserver vto = playerLayout.getViewTreeObserver();
        if (layoutListener != null) {
            vto.removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int playLayoutHeight = playerLayout.getMeasuredHeight();
                // Subtracts the layout's 15dp margin on both sides.
                int playLayoutWidth = playerLayout.getMeasuredWidth() - ActivityUtilsKt.dipToPx(15) * 2; // playerLayout有margin

                // 缩放基准
                float tempScaleX = (width * 1.0f) / playLayoutWidth;
                float tempScaleY = (height * 1.0f) / playLayoutHeight;

                // Example: a 990x1200 area and a 720x1280 template give 0.727 and 1.067, so the
                // ratio is 1.067 and the box is 675x1200.
                cropBoxRatio = Math.max(tempScaleX, tempScaleY);

                float boxWidth = width * 1.0f / cropBoxRatio;
                float boxHeight = height * 1.0f / cropBoxRatio;
                // 判断宽度和高度谁更适合
                float scaleX = clip.videoWidth * 1.0f / boxWidth;
                float scaleY = clip.videoHeight * 1.0f / boxHeight;
                float fitScale = Math.max(scaleX, scaleY);
                // The axis with the larger ratio is recomputed from the other one, so the player
                // covers the box. Example: 1920x1080 video in a 675x1200 box gives 2.84 vs 0.9, so
                // height stays 1200 and width becomes 1920*1200/1080 = 2133.
                if (fitScale == scaleX) {
                    boxWidth = clip.videoWidth * boxHeight / clip.videoHeight;
                    setPlayerSize((int) boxWidth, (int) boxHeight);
                } else {
                    boxHeight = clip.videoHeight * boxWidth / clip.videoWidth;
                    setPlayerSize((int) boxWidth, (int) boxHeight);
                }
                Helpers.logFloat(Helpers.startBuilderWithInts("onGlobalLayout -> scrollOrScale: height = ", playLayoutHeight,
                                ", width = ", playLayoutWidth, ", newBoxW = ").append(boxWidth).append(", newBoxH = ")
                                .append(boxHeight).append(", mCropBoxRatio = "),
                        cropBoxRatio, "TemplateEditView");
                // Applies the clip's zoom on top of the base size just set, so the scaled size
                // read next includes it.
                refactorVideoPlayer();

                float videoWidth = getPlayerScaledSize()[0];
                float videoHeight = getPlayerScaledSize()[1];

                float boxWidth2 = templateWidth / cropBoxRatio;
                float boxHeight2 = templateHeight / cropBoxRatio;

                float outputWid = videoWidth;
                float outputHei = videoHeight;

                float centerWid = outputWid / 2f;
                float centerHei = outputHei / 2f;
                float centerX2 = boxWidth2 / 2f;
                float centerY2 = boxHeight2 / 2f;

                // 调整视频位置
                boolean needMove = getSelectedVideo().crop != null && !(clip.left > 0 && clip.right < 1);
                if (needMove) {
                    float offsetX = 0;
                    if (getSelectedVideo().crop != null) {
                        offsetX = getSelectedVideo().crop.mTranslationX * boxWidth2;
                    }
                    float dx = centerWid + offsetX - centerX2;
                    player.setScollX(dx);
                    // translationX is kept as a fraction of box width, the same unit
                    // scrollOrScalePlayer accumulates.
                    clip.translationX = dx / boxWidth2;
                    Helpers.logFloat(Helpers.startBuilderWithFloats("scrollOrScalePlayer : translationX = ", dx,
                                    ";sdkTx=", offsetX, ";boxWidth="),
                            boxWidth2, "TemplateEditView");
                } else {
                    // Without such a crop, the offset comes from the left edit bound; full-width
                    // bounds (0 to 1) force no offset.
                    float leftOffset = clip.left * videoWidth;
                    float dx = centerWid - centerX2 - leftOffset;
                    if (clip.left == 0 && clip.right == 1) {
                        dx = 0;
                    }
                    player.setScollX(dx);
                    clip.translationX = dx / boxWidth2;

                    // 是否需要补充编辑框宽高
                    if (leftOffset == 0) {
                        leftOffset = (centerWid - centerX2 - dx) * 1.0f / videoWidth;
                        float right = Helpers.sumDiffScaleDivide(centerWid, centerX2, dx, 1, videoWidth);
                        clip.left = leftOffset;
                        clip.right = right;
                    }

                    Helpers.logFloat(Helpers.startBuilderWithFloats("scrollOrScalePlayer : dx = ", dx, ";left=",
                            leftOffset, ";boxWidth="), boxWidth2, "TemplateEditView");
                }

                // 是否需要移动Y

                needMove = getSelectedVideo().crop != null && !(clip.top > 0 && clip.bottom < 1);

                if (needMove) {
                    float offsetY = 0;
                    if (getSelectedVideo().crop != null) {
                        offsetY = getSelectedVideo().crop.mTranslationY * boxHeight2;
                    }

                    float dy = centerHei + offsetY - centerY2;
                    player.setScollY(dy);
                    clip.translationY = dy / boxHeight2;
                    Helpers.logFloat(Helpers.startBuilderWithFloats("scrollOrScalePlayer : translationY = ", dy,
                                    ";sdkTy=", offsetY, ";boxHeight="),
                            boxHeight2, "TemplateEditView");
                } else {
                    float topOffset = clip.top * videoHeight;
                    float dy = centerHei - centerY2 - topOffset;
                    if (clip.top == 0 && clip.bottom == 1) {
                        dy = 0;
                    }
                    player.setScollY(dy);
                    clip.translationY = dy / boxHeight2;

                    // 是否需要补充编辑框宽高
                    if (topOffset == 0) {
                        topOffset = (centerHei - centerY2 - dy) * 1.0f / videoHeight;
                        float bottom = Helpers.sumDiffScaleDivide(centerHei, centerY2, dy, 1, videoHeight);
                        clip.top = topOffset;
                        clip.bottom = bottom;
                    }
                    Helpers.logFloat(Helpers.startBuilderWithFloats("scrollOrScalePlayer : dy = ", dy, ";top=",
                            topOffset, ";boxHeight="), boxHeight2, "TemplateEditView");
                }


                // Removes itself so the positioning runs once per fitPlayerOnLayout call, not on
                // every later layout.
                playerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        vto.addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Example: base 2133x1200 with scaleRatio 1.5 gives 3199x1800.
     */
    private void refactorVideoPlayer() {
        DebugLog2.debug("TemplateEditView", "refactorVideoPlayer");
        float scaleRatio = clip.scaleRatio;
        player.setPlayerLayoutParams((int) (playerWidth * scaleRatio), (int) (playerHeight * scaleRatio));
    }

    /**
     * Stores the base, unzoomed size that later zoom factors multiply.
     */
    public void setPlayerSize(int width, int height) {
        DebugLog2.debug("TemplateEditView", "setPlayerSize ->scrollOrScale： width=" + width + ";height=" + height);
        playerWidth = width;
        playerHeight = height;
        player.setPlayerLayoutParams(width, height);
    }

    // 选中缩略图时切换视频
    @Override
    public void onItemRemoved(int curSelectIndex) {
        Helpers.logConcat("onThumbnailSelect position = ", curSelectIndex, "TemplateEditView");
        if (selectedIndex == curSelectIndex) {
            return;
        }

        // The old editor is released here because rebuildTimeline always creates a new one.
        editor.onRelease();
        renderController.applyCrop();
        selectedIndex = curSelectIndex;
        // 重设播放器
        initPlayData();
        renderController.updateCropSize(0, 0);
        rebuildTimeline();
        // durationText
        float duration = templateDuration * 1.0f / 1000;
        durationText.setText(String.format("时长: %.1fs", duration));

        fitPlayerOnLayout(templateWidth, templateHeight);
        // Moves the highlight and then smooth-scrolls the list so the new thumbnail is visible.
        thumbnailAdapter.updateIndex(curSelectIndex);
        thumbnailScroller.setTargetPosition(curSelectIndex);
        RecyclerView.LayoutManager layoutManager = thumbnailList.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.startSmoothScroll(thumbnailScroller);
        }
    }

    /**
     * The video picked in place of the selected one (request 1011) takes its slot; the player,
     * crop and timeline are rebuilt for it as when another thumbnail is selected.
     */
    public void onSwapTemplate(MuseTemplateBean.Video video) {
        editor.onRelease();
        // Replacing the entry means confirm returns the new video in this slot.
        videos.set(selectedIndex, video);
        initPlayData();
        renderController.updateCropSize(0, 0);
        rebuildTimeline();
        float duration = templateDuration * 1.0f / 1000;
        durationText.setText(String.format("时长: %.1fs", duration));
        fitPlayerOnLayout(templateWidth, templateHeight);
        thumbnailAdapter.updateVideos(videos);
    }

    @Override
    public void videoPlayProgress(int postion) {

        int start = (int) clip.realEditStart;

        clipView.setProgress(postion - start);
    }

    @Override
    public void videoStateChanged(int playerState) {
        this.playerState = playerState;
        switch (playerState) {
            case 3:
                // 播放中
                pauseButton.setVisibility(View.GONE);
                break;
            case 5:
                // 播放结束后重新播放
                editor.replay();
                break;
        }
    }

    @Override
    public void handlerError(int errorCode, String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            PingbackReporter.INSTANCE.sendBlockShow("wechatvideoedit",
                    "block", "0",
                    "back", null, templateId, null, null, null, null);
            activity.finish();
        } else if (v == pauseButton) {
            // Resume is only called from state 4; the overlay button is hidden either way.
            if (playerState == 4) {
                editor.resume();
            }
            pauseButton.setVisibility(View.GONE);
        } else if (v == confirmButton) {
            PingbackReporter.INSTANCE.sendBlockShow("wechatvideoedit",
                    "block", "0",
                    "confirm", null, templateId, null, null, null, null);
            Intent intent = new Intent();
            renderController.applyCrop();
            intent.putExtra("key_param_materials", videos);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (v == player) {
            if (playerState == 3) {
                editor.pause();
                pauseButton.setVisibility(View.VISIBLE);
            } else {
                if (playerState == 4) {
                    editor.resume();
                }
                pauseButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStart(JDScrollerView jdTimeLineView) {
        Log.d("TemplateEditView", " zrk onDragBegin");
        editor.pause();
        editor.beginFastSeek();
        clipView.setDrag(true);
    }

    @Override
    public void onScrollEnd(JDScrollerView jdTimeLineView) {
        Log.d("TemplateEditView", "zrk onDragEnd");
        editor.setPlayRegion((int) clip.realEditStart, (int) clip.realEditEnd);
        editor.endFastSeek(true);
        clipView.setDrag(false);
    }

    @Override
    public void onScrolled(JDScrollerView jdScrollerView, int startTime, int endTime, int oldStartTime, int oldEndTime, boolean byseek) {
        int startTime2 = timeLineView.getCurrentTime();
        Helpers.logConcat("zrk onScrollChanged: startTime = ", startTime2, "TemplateEditView");
        editor.seekToPosition(startTime2);
        clip.realEditStart = startTime2;
        clip.realEditEnd = startTime2 + templateDuration;
    }

    /**
     * Images become type 1 with a length of editEnd - editStart. Videos become type 0 with an
     * inner range of editStart..editEnd. Timeline positions are set to -1 and the order is taken
     * from position.
     */
    public OriginalVideoClip buildClip(VideoEditEntity data, int position, boolean hasBgm) {
        OriginalVideoClip clip = new OriginalVideoClip.Builder(data.filePath).build();
        clip.hasBgMusic = hasBgm;
        clip.timelineStart = -1;
        if ("IMAGE".equals(data.type)) {
            int duration = (int) (data.editEnd - data.editStart);
            clip.type = 1;
            clip.origDuration = duration;
        } else {
            clip.type = 0;
            clip.innerStart = (int) data.editStart;
            clip.innerEnd = (int) data.editEnd;
            clip.timelineEnd = -1;
        }
        clip.order = position;
        return clip;
    }

    /**
     * Base player size times the clip's zoom factor.
     */
    public float[] getPlayerScaledSize() {
        float scaleRatio = clip.scaleRatio;
        float videoWidth = playerWidth * scaleRatio;
        float videoHeight = playerHeight * scaleRatio;
        return new float[]{videoWidth, videoHeight};
    }

    /**
     * Applies a gesture bundle holding any of scale, scrollX and scrollY. It zooms and pans the
     * player, then stores zoom, offsets and the crop edges in clip. A null bundle does nothing.
     */
    public void scrollOrScalePlayer(Bundle bundle) {
        if (bundle != null) {
            float[] playerSize = getPlayerScaledSize();
            boolean changed = false;
            float playWidth = playerSize[0];
            float playHeight = playerSize[1];
            float boxWidth = templateWidth * 1.0f / cropBoxRatio;
            float boxHeight = templateHeight * 1.0f / cropBoxRatio;
            float scale = clip.scaleRatio;
            if (bundle.containsKey("scale")) {
                float tempScale = bundle.getFloat("scale");
                // 缩放范围限制在 0.2 ~ 5
                if (tempScale <= 0.2f) {
                    tempScale = 0.2f;
                } else if (tempScale >= 5.0f) {
                    tempScale = 5.0f;
                }
                if (scale != tempScale) {
                    player.setPlayerLayoutParams((int) (playerWidth * tempScale), (int) (playerHeight * tempScale));
                    changed = true;
                    scale = tempScale;
                }
            }
            if (bundle.containsKey("scrollX")) {
                float scrollX = bundle.getFloat("scrollX");
                // A zero scroll is ignored.
                if (Math.abs(scrollX) > 0) {
                    float dx = player.getTranslationX() + scrollX;
                    player.setScollX(dx);
                    // Offsets build up as fractions of box width: 30 px on a 675 px box adds
                    // 0.044.
                    clip.translationX = scrollX / boxWidth + clip.translationX;
                    changed = true;
                }
            }
            float scrollY;
            if (bundle.containsKey("scrollY") && Math.abs(scrollY = bundle.getFloat("scrollY")) > 0) {
                float dy = player.getTranslationY() + scrollY;
                player.setScollY(dy);
                clip.translationY = scrollY / boxHeight + clip.translationY;
                changed = true;
            }
            // Edges are recomputed only when something moved. Example: width 2133, box 675 and no
            // offset give left = (1066.5-337.5)/2133 = 0.342.
            if (changed) {
                clip.scaleRatio = scale;
                float translationX = player.getTranslationX();
                float translationY = player.getTranslationY();
                float centerX = playWidth / 2f;
                float centerY = playHeight / 2f;
                float halfBoxWidth = boxWidth / 2f;
                float halfBoxHeight = boxHeight / 2f;
                float right = Helpers.sumDiffScaleDivide(centerX, halfBoxWidth, translationX, 1, playWidth);
                float bottom = Helpers.sumDiffScaleDivide(centerY, halfBoxHeight, translationY, 1, playHeight);
                clip.left = (centerX - halfBoxWidth - translationX) * 1.0f / playWidth;
                clip.top = (centerY - halfBoxHeight - translationY) * 1.0f / playHeight;
                clip.right = right;
                clip.bottom = bottom;
            }
            Helpers.logFloat(Helpers.startBuilder("scrollOrScalePlayer: tempScale = ").append(bundle.getFloat("scale"))
                    .append(";scale=").append(scale).append(";boxWidth=").append(boxWidth).append(";boxHeight =").append(boxHeight)
                    .append(";playWidth=").append(playWidth).append(";playHeight =").append(playHeight).append(";scrollX=")
                    .append(bundle.getFloat("scrollX")).append(";scrollY=").append(bundle.getFloat("scrollY"))
                    .append(";translationX=").append(clip.translationX).append(";translationY=").append(clip.translationY)
                    .append(";left=").append(clip.left).append(";top=").append(clip.top).append(";right=")
                    .append(clip.right).append(";bottom="), clip.bottom, "TemplateEditView");
        }
    }

    @Override
    public void onItemChanged(int selectedIndex) {
        Helpers.logConcat("onThumbnailEditClick position = ", selectedIndex, "TemplateEditView");
        PingbackReporter.INSTANCE.sendBlockShow("wechatvideoedit",
                "block", "0",
                "replace", null, templateId, null, null, null, null);
        Intent intent = new Intent(activity, MediaPickerSelectActivity.class);
        MuseTemplateBean.Video video = getSelectedVideo();
        video.customInnerStart = 0;
        video.crop = null;
        MediaPickerReqData reqData = new MediaPickerReqData(
                11,
                false,
                0,
                true,
                new TemplateData(templateId,
                        "",
                        "",
                        "",
                        video,
                        clip.position, 1, true)
        );
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", reqData);
        activity.startActivityForResult(intent, 1011);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold);
    }

    /**
     * Replaces the timeline and frame strip with new views and always creates a new editor. The
     * player is then pointed at that editor and its surface is handed over, because the previous
     * editor was released.
     */
    public final void rebuildTimeline() {
        timeLineView.removeView(clipFrameScroller);
        frameContainer.removeView(timeLineView);
        timeLineView = new JDTimeLineScrollerView(activity);
        // 视频剪辑时间轴
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameContainer.addView(timeLineView, layoutParams);

        clipFrameScroller = new ClipFrameScroller(activity);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ActivityUtilsKt.dipToPx(50));
        timeLineView.addView(clipFrameScroller, flp);


        MuseMediaInfo mediaInfo = new MuseMediaInfo(clip.videoWidth, clip.videoHeight);
        mediaInfo.scaleMode = 1;
        mediaInfo.frameRate = 30;
        editor = BaseMuseEditor.createEditor(activity.getLifecycle(), 1, false, false);
        clipFrameScroller.setMuseEditor(editor);
        editor.initEditEngine("NLE_UseIn_Muse", new EditorInitParam(false, mediaInfo, "zenvaro"), this);
        editor.enableBackgroundMusic(0, true);

        OriginalVideoClip originalVideoClip = buildClip(clip, 0, true);
        editor.appendClip(originalVideoClip);

        int startTime = (int) clip.realEditStart;
        int endTime = (int) clip.realEditEnd;
        // 设置播放区间
        editor.setPlayRegion(startTime, endTime);

        editor.start(startTime, false, true);

        player.playerController = editor;
        // The player's surface view must already have a surface, since its holder's surface
        // becomes the preview window.
        player.playerController.setPreviewWindow(player.surfaceView.getHolder().getSurface());

        if (isVideo) {
            timeLineView.setVisibility(View.VISIBLE);
            clipFrameScroller.setVisibility(View.VISIBLE);
            clipView.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            clipView.setMax(templateDuration);
            timeLineView.setTimeLineRange(new TimeLineRange(0, (int) clip.duration, 0, (int) clip.duration));
            timeLineView.setTime(startTime);
            timeLineView.setScale((TIMELINE_VIEW_WIDTH / (float) templateDuration) / ((float) TIMELINE_UNIT / 1000));
            timeLineView.setScaleEnabled(false);
            clipFrameScroller.setItemMargin((ActivityUtilsKt.getScreenWidth() - TIMELINE_VIEW_WIDTH) / 2);
            timeLineView.setOnScrollListener(this);
        } else {
            timeLineView.setVisibility(View.GONE);
            clipFrameScroller.setVisibility(View.GONE);
            clipView.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        }
    }
}
