/*
 * Runs the crop-and-position screen for one template clip on top of a preview editor, in two modes
 * chosen by whether the template properties hold several rects. The constructor reads the launch
 * intent, sizes the crop box and canvas, appends the clip (plus music in split mode), sets the
 * play window and wires the timeline, buttons and gestures; in split mode it also applies one
 * image effect carrying the properties as JSON. Gestures reach updateEffect: split mode rewrites
 * clipData's bounds and translation and re-sends the effect, while single mode posts a
 * ScrollScaleTask on the UI thread. Timeline scrolling moves clipData's realEditStart/realEditEnd
 * window, and confirm hands the crop to the presenter and returns the result, so setPresenter must
 * run before confirm is tapped.
 */
package app.template.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.ActivityUtilsKt;
import app.editor.bridge.BaseMuseEditor;
import app.feed.share.BaseActivity;
import app.oneclick.edit.TimeLineRange;
import app.signature.gesture.TouchGestureController;
import app.signature.model.EffectTransform;
import app.template.crop.CropPresenter;
import app.template.crop.CropView2;
import app.video.model.VideoEditEntity;

import com.iqiyi.fry.edit.common.JDScrollerView;
import com.iqiyi.fry.edit.common.JDTimeLineScrollerView;
import com.iqiyi.fry.template.view.CropOverlayView;
import com.iqiyi.fry.template.view.JDClipVideoView;
import com.iqiyi.fry.template.view.TemplateEditScalablePlayer;
import com.iqiyi.fry.widget.ClipFrameScroller;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.core.callback.IMusePreviewerCallback;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.template.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import log.core.DebugLog2;
import ui.slider.WaveScale;

/**
 * Implement for {@link CropView2}
 * 单图层模式直接调整预览画面, 多图层模式通过引擎滤镜调整当前片段
 */
public class TemplateEditView2 implements CropView2, View.OnClickListener, IMusePreviewerCallback,
        JDScrollerView.OnScrollListener {

    /**
     * Width in px of the visible timeline window; it sets the timeline scale together with
     * segmentDuration and centers the frame strip through its margin.
     */
    public static final int TIMELINE_WIDTH = ActivityUtilsKt.dipToPx(250);
    public static final int SAMPLE_WIDTH = WaveScale.sampleWidth;

    public View rootView;

    /**
     * Dimmed crop frame over the preview; getViewSize reports its size and setCropBoxSize reshapes
     * it.
     */
    public CropOverlayView cropOverlayView;
    // Hold a reference to the presenter we are controlling.
    public CropPresenter presenter;

    /**
     * Preview surface bound to museEditor; updateEffect reads its layout params width and height
     * as the full play size.
     */
    public TemplateEditScalablePlayer player;
    public RelativeLayout playerLayout;
    public ClipFrameScroller frameScroller;
    public JDTimeLineScrollerView timeLineScroller;

    /**
     * onClick tells these buttons apart by identity, so each must be the exact view instance
     * registered here.
     */
    public View replaceButton, confirmButton, backButton, playPauseButton;
    public JDClipVideoView clipView;

    /**
     * Clip being edited: realEditStart/realEditEnd are the play window, and scaleRatio,
     * translation and left/right/top/bottom are rewritten by gestures.
     */
    public VideoEditEntity clipData;

    public BaseActivity activity;

    public BaseMuseEditor museEditor;

    public Boolean intellectTemplate = false;

    public TextView durationText;
    /**
     * Effects sent to the editor, keyed by internalId, so modifyImageEffect can keep an effect's
     * identify, effectType and order across updates.
     */
    public Map<Integer, MuseImageEffect.ImageEffectInfo> imageEffects = new HashMap<>();

    /**
     * Doubles as the video clip's layer order and as the rect index passed to the template
     * properties.
     */
    public int clipIndex = 0;

    public int musicOrder = 1;

    public int effectOrder = 2;

    /**
     * 当前裁剪框尺寸
     */
    public int cropBoxWidth, cropBoxHeight;

    //单个模板片段的时长
    public int segmentDuration;

    /**
     * Whether the timeline, frame strip, progress clip and duration label are shown; forced to
     * false for templateType 1.
     */
    public boolean frameVisible = true;

    /**
     * playerWidth/playerHeight come from setPlayerSize; sourceWidth/sourceHeight are passed to
     * checkPlayerBounds when a gesture changes the transform.
     */
    public int playerWidth, playerHeight, sourceWidth, sourceHeight;

    /**
     * -1 means no image effect was applied, and updateEffect then does nothing.
     */
    public int imageEffectId = -1;
    /**
     * 最小缩放比例
     */
    public float minScale = 0.2f;

    /**
     * 播放区域尺寸与初始缩放
     */
    public float playAreaWidth = 0, playAreaHeight = 0, initialScale = 1f;

    /**
     * 当前的templateId
     */
    public String templateId;
    /**
     * 当前的templateType
     */
    public int templateType;

    /**
     * 骨骼属性
     */
    public EffectTransform templateProperties;

    /**
     * 视频轨道数据
     */
    public List<OriginalVideoClip> videoClips = new ArrayList<>();

    /**
     * 音乐轨道数据
     */
    public List<OriginalVideoClip> musicClips = new ArrayList<>();

    /**
     * Last state from videoStateChanged: 3 is treated as playing (tap pauses), 4 restarts from
     * realEditStart, 5 triggers replay.
     */
    public int playState = 0;

    /**
     * Only used in split mode, where it is appended as the background music clip.
     */
    public VideoEditEntity musicClipData;

    public TemplateEditView2(BaseActivity activity, View rootView, VideoEditEntity clipData, VideoEditEntity musicClipData,
                             EffectTransform properties) {
        this.activity = activity;
        this.rootView = rootView;
        this.clipData = clipData;
        this.musicClipData = musicClipData;
        this.templateProperties = properties;
        Intent intent = activity.getIntent();
        // templateType 1 hides the frame UI, locks the minimum zoom at 1.0 and disables and hides
        // the play/pause button.
        templateType = intent.getIntExtra("template_type", 0);
        templateId = intent.getStringExtra("template_id");
        intellectTemplate = intent.getBooleanExtra("intellect_templete", false);
        frameVisible = intent.getBooleanExtra("frame_visible", true);
        frameVisible = frameVisible && templateType != 1;

        if (templateType == 1) {
            minScale = 1.0f;
        }

        // Defaults to 780x1280 when the caller passes no crop box size.
        cropBoxWidth = this.activity.getIntent().getIntExtra("key_crop_box_width", 780);
        cropBoxHeight = this.activity.getIntent().getIntExtra("key_crop_box_height", 1280);

        // 读取拼接模式
        if (isSplitMode()) {
            // Split mode doubles one side of the box: 780x1280 becomes 1560x1280 with a partial
            // rect, else 780x2560.
            if (templateProperties.hasPartialRect()) {
                cropBoxWidth = cropBoxWidth * 2;
            } else {
                cropBoxHeight = cropBoxHeight * 2;
            }
        }
        // Segment length in ms, default 8000; it is the fixed length of the play window moved by
        // scrolling.
        segmentDuration = intent.getIntExtra("key_template_segment_duration", 8000);

        cropOverlayView = rootView.findViewById(R.id.tmpl_edit_overlayView);

        cropOverlayView.setDimmedColor(Color.parseColor("#AA121212"));
        cropOverlayView.setOvalDimmedLayer(false);
        cropOverlayView.setShowCropFrame(true);
        cropOverlayView.setShowCropGrid(false);

        backButton = rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        durationText = rootView.findViewById(R.id.template_duration_tx);
        // Shown in seconds with one decimal, e.g. 8000 ms gives "时长: 8.0s".
        durationText.setText(String.format("时长: %.1fs", segmentDuration * 1.0f / 1000));

        playPauseButton = (View) rootView.findViewById(R.id.template_player_pause);
        if (templateType == 1) {
            playPauseButton.setClickable(false);
        } else {
            playPauseButton.setOnClickListener(this);
        }

        player = rootView.findViewById(R.id.video_player);
        playerLayout = rootView.findViewById(R.id.tmpl_player_layout);

        replaceButton = rootView.findViewById(R.id.template_replace_btn);
        // The replace button gets its own listener, which is why onClick's replaceButton branch is
        // empty.
        replaceButton.setOnClickListener(new TimedClipHolder(this, 1500L));
        confirmButton = rootView.findViewById(R.id.template_confirm_btn);
        confirmButton.setOnClickListener(this);

        timeLineScroller = rootView.findViewById(R.id.timeLineScrollView);
        frameScroller = rootView.findViewById(R.id.frameScroller);
        clipView = rootView.findViewById(R.id.clipView);

        MuseMediaInfo mediaInfo;
        // Split mode renders at the doubled crop box size; single mode keeps the source video's
        // size as the canvas.
        if (isSplitMode()) {
            // 多图层模式, 按照切分后的尺寸生成预览视频
            mediaInfo = new MuseMediaInfo(cropBoxWidth, cropBoxHeight);
            mediaInfo.scaleMode = 2;
        } else {
            // 单图层模式
            // 使用原始素材画布尺寸
            mediaInfo = new MuseMediaInfo(clipData.videoWidth, clipData.videoHeight);
            mediaInfo.scaleMode = 0;
        }
        mediaInfo.frameRate = 30;

        // The editor is tied to the activity lifecycle; frameScroller gets it before the engine is
        // initialised.
        museEditor =
                BaseMuseEditor.createEditor(this.activity.getLifecycle(), 1, false, false);
        frameScroller.setMuseEditor(museEditor);
        // Passing this as the previewer callback routes engine errors, progress and state changes
        // to handlerError, videoPlayProgress and videoStateChanged.
        museEditor.initEditEngine("NLE_UseIn_Muse",
                new EditorInitParam(false, mediaInfo, "zenvaro"), this);
        museEditor.enableBackgroundMusic(0, true);

        OriginalVideoClip muse_clip;
        int start, end;
        // Split mode appends the video without background music and adds a separate music clip at
        // musicOrder; single mode keeps the video's own audio.
        if (isSplitMode()) {
            // 多图层模式，设置背景视频为原视频，滤镜单独叠加
            muse_clip = createClip(clipData, clipIndex, false);
            videoClips.add(muse_clip);

            // 设置背景音乐
            muse_clip = createClip(musicClipData, musicOrder, true);
            musicClips.add(muse_clip);
            start = muse_clip.internalId;
        } else {
            // 单图层模式，设置背景视频为原视频并启用背景音乐
            muse_clip = createClip(clipData, clipIndex, true);
            videoClips.add(muse_clip);
        }

        // 设置播放参数
        start = (int) clipData.realEditStart;
        end = (int) clipData.realEditEnd;
        museEditor.setPlayRegion(start, end);
        museEditor.start(start, false, true);

        // 时间轴和帧列表
        if (frameVisible) {
            // The progress clip spans one segment, matching the offsets videoPlayProgress reports
            // from realEditStart.
            clipView.setMax(segmentDuration);
            // The scrollable range covers the whole clip from 0 to its duration, not just the
            // current window.
            TimeLineRange range = new TimeLineRange(0, (int) clipData.duration, 0, (int) clipData.duration);
            timeLineScroller.setTimeLineRange(range);
            timeLineScroller.setTime(start);
            // Scale is TIMELINE_WIDTH per segmentDuration divided by SAMPLE_WIDTH per second, e.g.
            // 750 px, 8000 ms and SAMPLE_WIDTH 50 give 750 / 8000 / 0.05 = 1.875.
            timeLineScroller
                    .setScale((float) TIMELINE_WIDTH / segmentDuration / ((float) SAMPLE_WIDTH / 1000));
            // Zoom is turned off so one segment always fills the fixed-width window.
            timeLineScroller.setScaleEnabled(false);
            // Equal margins on both sides center the window, e.g. a 1080 px screen and 750 px
            // window give 165 px.
            frameScroller.setItemMargin((ActivityUtilsKt.getScreenWidth() - TIMELINE_WIDTH) / 2);
            timeLineScroller.setOnScrollListener(this);
        } else {
            timeLineScroller.setVisibility(View.GONE);
            frameScroller.setVisibility(View.GONE);
            clipView.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        }

        // 手势缩放和拖动回调
        TouchGestureController gestureController = new TouchGestureController(this.activity, cropOverlayView, player);
        GestureCallback gestureCallback = new GestureCallback(this);
        gestureController.callback = gestureCallback;
        gestureController.scaleListener.callback = gestureCallback;
        gestureController.gestureListener.callback = gestureCallback;

        if (templateType == 1) {
            playPauseButton.setVisibility(View.GONE);
        }
        DebugLog2.debug("TemplateEditView","initPlayer");
        final int cropWidth = cropBoxWidth, cropHeight = cropBoxHeight;
        // The crop box size is handed to a global layout listener, so player sizing waits until
        // playerLayout has been measured.
        playerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this, cropWidth, cropHeight));
        player.setOnClickListener(this);
        player.bind(this.activity, museEditor);
        museEditor.setHWDecode(false);

        if(isSplitMode()){
            // 横向拼接或者纵向拼接
            if(this.templateProperties == null){
                throw null;
            }
            // The whole properties object is serialised and carried by the effect as its JSON.
            String propertiesJson = CommonUtils.toJson(this.templateProperties);
            DebugLog2.debug("TemplateEditView","scrollOrScale.initPlayer -> "
                    + "properties:" +propertiesJson);
            int effectType = 18;
            // The effect spans from editStart to the clip's full duration, the same range
            // updateEffect later re-sends.
            int effectStart = (int) clipData.editStart;
            int effectEnd = (int) clipData.duration;
            DebugLog2.debug("TemplateEditView", "AddImageEffect name:" + effectType + ". start:" + effectStart + ". end:" + effectEnd);
            JsonEffectInfo effect = new JsonEffectInfo(this, propertiesJson);
            // A random identify is drawn once here; modifyImageEffect copies it from imageEffects
            // on every later change.
            effect.identify = new Random().nextInt();
            effect.effectType = effectType;
            effect.order = effectOrder;

            effect.timelineStart = effectStart;
            effect.timelineEnd = effectEnd;
            museEditor.applyImageEffect(effect);
            // internalId is read after applyImageEffect and becomes both the map key and
            // imageEffectId for later gesture updates.
            imageEffects.put(effect.internalId, effect);

            imageEffectId = effect.internalId;
        }

    }

    @Override
    public void setPresenter(CropPresenter presenter) {
        // Needed before confirm: the confirm branch of onClick calls presenter with no null check.
        this.presenter = presenter;
    }

    // 布局完成后设置预览界面大小
    public void setPlayerSize(int w, int h) {
        // The stored size also feeds getImageSize.
        DebugLog2.debug("TemplateEditView","setPlayerSize ->" + "scrollOrScale： width=" + w + ";height="+ h);
        playerWidth = w;
        playerHeight = h;
        player.setPlayerLayoutParams(w, h);
    }

    /**
     * 是否多分图层模式
     */
    public final boolean isSplitMode() {
        // False whenever there are no template properties, so every split-mode branch can assume
        // they exist.
        return templateProperties != null && templateProperties.hasMultipleRects();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            // 返回按钮
            activity.finish();
        } else if (view == playPauseButton) {
            // State 4 restarts from the window start; any other state only hides the button.
            if (playState == 4) {
                // 重新播放
                museEditor.start((int) clipData.realEditStart, false, true);
            }
            playPauseButton.setVisibility(View.GONE);
        } else if (view == replaceButton) {
            // 替换片段由单独的点击监听处理
        } else if (view == confirmButton) {
            // 应用裁剪
            Intent intent = new Intent();
            // applyCrop runs before getVideo so the returned video reflects the crop; the clip's
            // position and split flag go back with it.
            presenter.applyCrop();
            intent.putExtra("key_template_video_local", presenter.getVideo());
            intent.putExtra("key_video_index", clipData.position);
            intent.putExtra("key_template_video_is_split", isSplitMode());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (view == player) {
            // 播放
            if (playState == 3) {
                museEditor.pause();
                playPauseButton.setVisibility(View.VISIBLE);
            } else {
                if (playState == 4) {
                    // 重新播放
                    museEditor.start((int) clipData.realEditStart, false, true);
                }
                playPauseButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handlerError(int err, String info) {

    }

    @Override
    public void videoPlayProgress(int pos) {
        // Progress is relative to the window start, e.g. position 12500 with realEditStart 10000
        // gives 2500.
        int progress = pos - (int) clipData.realEditStart;
        clipView.setProgress(progress);
    }

    @Override
    public void videoStateChanged(int state) {
        playState = state;
        // State 5 calls replay, so the window keeps looping; state 3 hides the play/pause button.
        if (state == 5) {
            museEditor.replay();
        } else if (state == 3) {
            playPauseButton.setVisibility(View.GONE);
        }
    }

    // 处理手势缩放和拖动
    public static void updateEffect(TemplateEditView2 view, Bundle bundle) {
        // Split mode edits clipData and the effect here; single mode hands the bundle to a
        // ScrollScaleTask on the UI thread.
        if (view.isSplitMode()) {
            if (view.templateProperties != null && view.imageEffectId != -1 && bundle != null) {
                boolean changed = false;
                float layoutHeight = view.player.getLayoutParams().height;
                float layoutWidth = view.player.getLayoutParams().width;
                // Play size is the current rect's fraction of the layout, and dividing by
                // playAreaWidth/playAreaHeight gives the video size used to turn scroll pixels
                // into fractions; both play-area values must be set before gestures arrive.
                float playWidth = view.templateProperties.getRectWidth(view.clipIndex) * layoutWidth;
                float playHeight = view.templateProperties.getRectHeight(view.clipIndex) * layoutHeight;
                float videoWidth = playWidth / view.playAreaWidth;
                float videoHeight = playHeight / view.playAreaHeight;
                float oldScale = view.clipData.scaleRatio;
                float scale;
                // Scale is clamped to minScale..5, e.g. 0.1 becomes 0.2 (1.0 for templateType 1)
                // and 7 becomes 5.
                if (bundle.containsKey("scale")) {
                    scale = bundle.getFloat("scale");
                    float minScale = view.minScale;
                    if (scale <= minScale) {
                        scale = minScale;
                    } else if (scale >= 5.0f) {
                        scale = 5.0f;
                    }
                    // The old offset is rescaled by oldScale/scale and a window of width
                    // playAreaWidth/scale is centered on it, e.g. play area 1, scale 2, offset 0
                    // gives left 0.25 and right 0.75.
                    if (oldScale != scale) {
                        VideoEditEntity data = view.clipData;
                        float offsetX = data.translationX * oldScale / scale;
                        float offsetY = data.translationY * oldScale / scale;
                        float halfWidth = view.playAreaWidth / scale / 2.0f;
                        data.left = 0.5f - halfWidth - offsetX;
                        data.right = halfWidth + 0.5f - offsetX;
                        float halfHeight = view.playAreaHeight / scale / 2.0f;
                        data.top = 0.5f - halfHeight - offsetY;
                        data.bottom = halfHeight + 0.5f - offsetY;
                        changed = true;
                    } else {
                        // An unchanged scale leaves changed false, so only a scroll can trigger an
                        // update.
                        scale = oldScale;
                    }
                } else {
                    scale = oldScale;
                }
                DebugLog2.debug("TemplateEditView", "updateEffect -> scrollOrScale: tempScale = " + bundle.getFloat("scale")
                        + ";mPlayAreaWidth=" + view.playAreaWidth + ";mPlayAreaHeight=" + view.playAreaHeight
                        + ";playWidth=" + playWidth + ";playHeight=" + playHeight + ";scale=" + scale
                        + ";VideoWidth=" + videoWidth + ";VideoHeight=" + videoHeight);
                // The drag is converted to a fraction of video width and added to the old
                // translation rescaled by scaleRatio/scale; scaleRatio still holds the old scale
                // here because it is written only when changed.
                if (bundle.containsKey("scrollX")) {
                    float scrollX = bundle.getFloat("scrollX");
                    if (Math.abs(scrollX) > 0.0f) {
                        VideoEditEntity data = view.clipData;
                        float translationX = scrollX / scale / videoWidth + data.translationX * data.scaleRatio / scale;
                        float right = view.playAreaWidth / scale;
                        float halfWidth = right / 2.0f;
                        float minLeft = 0.5f - halfWidth;
                        float left = minLeft - translationX;
                        float shiftedRight = halfWidth + 0.5f - translationX;
                        // Left is clamped first, keeping right at the window width; then right is
                        // clamped, which wins if both overflow. E.g. play area 1, scale 2,
                        // translationX -0.5 gives right 1.25, so left becomes 0.5, translationX
                        // -0.25 and right 1.
                        if (left <= 0.0f) {
                            left = 0.0f;
                            translationX = minLeft;
                        } else {
                            right = shiftedRight;
                        }
                        if (right > 1.0f) {
                            float width = view.playAreaWidth / scale;
                            left = 1.0f - width;
                            translationX = width / 2.0f + 0.5f - 1.0f;
                            right = 1.0f;
                        }
                        data.left = left;
                        data.right = right;
                        data.translationX = translationX;
                        DebugLog2.debug("TemplateEditView", "updateEffect -> scrollOrScale: translationX=" + translationX
                                + ";scrollX=" + scrollX + ";left=" + left + ";right=" + right);
                        changed = true;
                    }
                }
                // Same conversion and edge clamping as the X branch, applied to top/bottom with
                // the play-area height.
                if (bundle.containsKey("scrollY")) {
                    float scrollY = bundle.getFloat("scrollY");
                    if (Math.abs(scrollY) > 0.0f) {
                        VideoEditEntity data = view.clipData;
                        float translationY = scrollY / scale / videoHeight + data.translationY * data.scaleRatio / scale;
                        float bottom = view.playAreaHeight / scale;
                        float halfHeight = bottom / 2.0f;
                        float minTop = 0.5f - halfHeight;
                        float top = minTop - translationY;
                        float shiftedBottom = halfHeight + 0.5f - translationY;
                        if (top <= 0.0f) {
                            top = 0.0f;
                            translationY = minTop;
                        } else {
                            bottom = shiftedBottom;
                        }
                        if (bottom > 1.0f) {
                            float height = view.playAreaHeight / scale;
                            top = 1.0f - height;
                            translationY = height / 2.0f + 0.5f - 1.0f;
                            bottom = 1.0f;
                        }
                        data.top = top;
                        data.bottom = bottom;
                        data.translationY = translationY;
                        DebugLog2.debug("TemplateEditView", "updateEffect -> scrollOrScale: translationY=" + translationY
                                + ";scrollY=" + scrollY + ";top=" + top + ";bottom=" + bottom);
                        changed = true;
                    }
                }
                // Nothing reaches the editor unless scale or a scroll changed something; the new
                // scale is stored, checked against the player bounds and written into the rect's
                // transform before re-serialising.
                if (changed) {
                    VideoEditEntity data = view.clipData;
                    data.scaleRatio = scale;
                    view.templateProperties.checkPlayerBounds(scale, data.videoWidth, data.videoHeight,
                            view.sourceWidth, view.sourceHeight);
                    view.templateProperties.setTransform(view.clipIndex, data.scaleRatio, data.translationX,
                            data.translationY);
                    String properties = view.templateProperties.toJsonString();
                    DebugLog2.debug("TemplateEditView", "updateEffect -> scrollOrScale: properties=" + properties
                            + "; isLessX = " + view.templateProperties.xOutOfPlayer
                            + "; isLessY = " + view.templateProperties.yOutOfPlayer);
                    // The effect is re-sent over the same editStart..duration range it was applied
                    // with.
                    view.modifyImageEffect(view.imageEffectId, (int) data.editStart, (int) data.duration, properties);
                }
            }
        } else {
            view.activity.runOnUiThread(new ScrollScaleTask(view, bundle));
        }
    }

    // create Clip and append
    public OriginalVideoClip createClip(VideoEditEntity data, int order, boolean bgm) {
        // Images get one segment of duration editEnd - editStart, e.g. 0..3000 gives 3000 ms;
        // videos use editStart..editEnd as their inner range. timelineStart is -1 for both, and
        // timelineEnd is -1 only for videos.
        OriginalVideoClip muse_clip = new OriginalVideoClip.Builder(data.filePath).build();
        muse_clip.hasBgMusic = bgm;
        muse_clip.timelineStart = -1;
        if ("IMAGE".equals(data.type)) {
            int duration = (int) (data.editEnd - data.editStart);
            muse_clip.type = 1;
            muse_clip.origDuration = duration;
        } else {
            muse_clip.type = 0;
            muse_clip.innerStart = (int) data.editStart;
            muse_clip.innerEnd = (int) data.editEnd;

            muse_clip.timelineEnd = -1;
        }
        muse_clip.order = order;
        // The clip is appended to the editor here, so callers must not append it again.
        museEditor.appendClip(muse_clip);
        return muse_clip;
    }

    @Override
    public int[] getViewSize() {
        // Overlay size in px; both values are 0 until the overlay has been laid out.
        return new int[]{cropOverlayView.getWidth(), cropOverlayView.getHeight()};
    }

    @Override
    public void setCropBoxSize(int width, int height) {
        // Aspect ratio is width over height, e.g. 780x1280 gives about 0.609; postInvalidate
        // allows the redraw request from any thread.
        this.cropOverlayView.setTargetAspectRatio(width * 1.0f / height);
        cropOverlayView.cropWidth = width;
        cropOverlayView.cropHeight = height;
        cropOverlayView.updateCropWindow();
        cropOverlayView.postInvalidate();
    }

    @Override
    public float[] getImageSize() {
        // Scaled image size, e.g. a 1080x1920 player at scaleRatio 1.5 gives 1620x2880.
        float w = playerWidth * clipData.scaleRatio;
        float h = playerHeight * clipData.scaleRatio;
        return new float[]{w, h};
    }

    /**
     * JDScrollerView.OnScrollListener
     */
    @Override
    public void onScrolled(JDScrollerView view, int i, int i1, int i2, int i3, boolean b) {
        // The scroll offsets are ignored; the timeline's current time becomes the new window
        // start, e.g. 4200 ms gives a 4200..12200 window for an 8000 ms segment.
        int startTime = timeLineScroller.getCurrentTime();
        DebugLog2.debug("TemplateEditView", "jdq onScrollChanged: startTime = " + startTime);
        museEditor.seekToPosition(startTime);

        clipData.realEditStart = startTime;
        clipData.realEditEnd = startTime + segmentDuration;
    }

    @Override
    public void onScrollStart(JDScrollerView view) {
        Log.d("TemplateEditView", " jdq onDragBegin");
        // Pausing and entering fast seek here lets onScrolled seek cheaply during the drag;
        // onScrollEnd must follow to leave fast seek.
        museEditor.pause();
        museEditor.beginFastSeek();
        clipView.setDrag(true);
    }

    @Override
    public void onScrollEnd(JDScrollerView view) {
        Log.d("TemplateEditView", "jdq onDragEnd");
        // The play region is updated only when the drag ends, using the window onScrolled last
        // wrote.
        museEditor.setPlayRegion((int) clipData.realEditStart, (int) clipData.realEditEnd);
        museEditor.endFastSeek(true);
        clipView.setDrag(false);
    }

    // modify effect
    public void modifyImageEffect(int internal, int start, int end, String effectName) {
        DebugLog2.debug("TemplateEditView", "ModifyImageEffect id:" + internal + ". start:" + start + ". end:" + end);

        if (museEditor == null) {
            return;
        }

        // The effect's JSON is the passed string as is, with TextUtils.isEmpty turning null into
        // an empty string too.
        MuseImageEffect.ImageEffectInfo effect = new MuseImageEffect.ImageEffectInfo() {


            @Override
            public String generateJsonString() {
                return TextUtils.isEmpty(effectName) ? "" : effectName;
            }
        };

        // Known ids keep their identify, effectType and order; an unknown id gets a new random
        // identify and effectOrder, with effectType left unset.
        MuseImageEffect.ImageEffectInfo old = imageEffects.get(internal);
        if (old != null) {
            effect.identify = old.identify;
            effect.effectType = old.effectType;
            effect.order = old.order;
        } else {
            effect.identify = new Random().nextInt();
            effect.order = effectOrder;
        }

        effect.timelineStart = start;
        effect.timelineEnd = end;
        effect.internalId = internal;
        museEditor.modifyImageEffect(effect);
        // The stored entry is replaced so the next modification copies from this one.
        imageEffects.put(effect.internalId, effect);
    }

}
