/*
 * Drives the cover picker for a video: it sizes a preview surface and a strip of thumbnails from
 * the canvas aspect ratio, loads the video into a MuseEditor, and turns a playback offset into a
 * saved JPEG cover. onAttach fills the shared view model's size buffers and the list of thumbnail
 * offsets. onViewCreated then uses those to lay out views, build the adapter and set up the
 * editor. When the engine reports state 1, PreviewerCallback schedules a cover capture and one
 * batch extraction of thumbnails, and the frames reach the adapter and image view through
 * main-thread tasks.
 */
package app.publish.cover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.publish.cover.JDCoverScaleActivity;
import com.iqiyi.fry.publish.cover.model.CoverInfo;
import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.core.MuseEditor;
import com.iqiyi.muses.core.callback.IMuseCaptureCallback;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.model.VideoFrameCapture;

import app.fry.JDAppDelegate;
import app.android.ActivityUtilsKt;
import app.android.AndroidUtilsKt;
import app.io.files.FileUtils2;
import app.jobs.JobManagerHolder;
import app.mediapicker.select.SpacingItemDecoration;
import app.clip.cover.CoverThumbnailAdapter;
import app.settings.ViewModelFactory;
import app.ui.binding.VideoPlayerBinding2;
import common.view.ViewUtils2;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

//封面选择，播放器和封面帧
public final class CoverSelectFragment2 extends Fragment implements CoverSelectFragment.TabRefreshListener {

    /**
     * Set again in onCreate and cleared by SurfaceCallback on the first surface creation, so
     * playback starts once while later surfaces only get the preview window back.
     */
    public boolean firstStart = true;

    /**
     * Assigned in onCreateView and read through getBinding, which throws while it is still null.
     */
    public VideoPlayerBinding2 binding;
    /**
     * Read from the fragment arguments in onAttach and may be null, in which case sizes, path and
     * duration below fall back to 0 or an empty string.
     */
    public CoverInfo coverInfo;
    /**
     * Created in onViewCreated, stopped in onDestroyView and released in onDestroy, or when a
     * recreated view replaces it.
     */
    public IMuseEditor editor;

    /**
     * Created in onViewCreated with one slot per thumbnail offset; FrameCaptureTask appends
     * bitmaps to it as they arrive.
     */
    public CoverThumbnailAdapter frameAdapter;

    /**
     * Filled by the component injection in onAttach; ViewModelFactoryProvider reads it, so the
     * view model must not be touched before that call.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * CoverEditConfig view model, created on the first getValue, kept in this fragment's own
     * ViewModelStore and built by the injected factory.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(CoverEditConfig.class),
            new ViewModelStoreProvider(new FragmentProvider(this)), new ViewModelFactoryProvider());

    /**
     * Absolute path of the most recently saved cover; each new capture deletes the file at the old
     * path before replacing it.
     */
    public String coverPath;

    //当前视图在屏幕中显示的帧位置
    public int scrollPosition;
    /**
     * True when the scroll position computed in onAttach is above 0; since currentFrame is reset
     * to 0 there, it starts out false.
     */
    public boolean hasScrolled;
    /**
     * Set by PreviewerCallback before it starts the batch thumbnail extraction, so repeated
     * state-1 reports start that extraction only once.
     */
    public boolean frameJobStarted;

    //当前播放帧
    public int currentFrame;
    //缩略图列表可滚动的总长度
    public long totalLength;


    /**
     * Sets the two mask bars from the strip's scroll distance measured against localPicView's x
     * position: the left bar uses the distance scrolled, the right bar the distance left to
     * totalLength. With x at 300 and scrollPosition 150 the left value is 150*100/300+1 = 51, and
     * any distance above x gives 100.
     */
    public static final void updateProgressBars(CoverSelectFragment2 fragment) {
        // 计算并更新左边进度条
        int progressValue = fragment.scrollPosition > fragment.getBinding().localPicView.getX() ? 100
                : (int) (fragment.scrollPosition * 100 / fragment.getBinding().localPicView.getX()) + 1;
        if (progressValue > 100) progressValue = 100; // 确保值不超过100
        fragment.getBinding().picMaskLeft.setProgress(progressValue);

        // 计算并更新右边进度条
        int progressValue2 = fragment.totalLength - fragment.scrollPosition > fragment.getBinding().localPicView.getX() ? 100
                : (int) ((fragment.totalLength - fragment.scrollPosition) * 100 / fragment.getBinding().localPicView.getX()) + 1;
        if (progressValue2 > 100) progressValue2 = 100; // 确保值不超过100
        fragment.getBinding().picMaskRight.setProgress(progressValue2);
    }



    /**
     * Posts captureCover to JobManagerHolder with a delay value of 1000 under the tag
     * generateCoverForOperation instead of capturing inline.
     */
    public static final void scheduleCoverGeneration(CoverSelectFragment2 fragment) {
        JobManagerHolder.postDelayed(() -> captureCover(fragment), 1000, "generateCoverForOperation");
    }

    /**
     * The first call creates the view model, so the injected factory must already be present.
     */
    public final CoverEditConfig getViewModel() {
        return (CoverEditConfig) viewModel$delegate.getValue();
    }

    /**
     * Throws an uninitialized-property exception naming mBinding when called before onCreateView
     * has assigned the binding.
     */
    public final VideoPlayerBinding2 getBinding() {
        VideoPlayerBinding2 binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        return binding;
    }

    /**
     * Opens JDCoverScaleActivity with the current cover path as the coverPath extra, and does
     * nothing while the fragment has no context; the path is still null if no cover has been saved
     * yet.
     */
    @Override
    public void refreshContent() {
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, JDCoverScaleActivity.class);
            intent.putExtra("coverPath", coverPath);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to run before getViewModel below, because the lazy view model pulls
        // viewModelFactory from the injected field and throws if it is unset.
        JDAppDelegate.Companion.getInjector(context).getComponent().inject(this);
        Bundle arguments = getArguments();
        // Missing arguments or a missing parcel leave coverInfo null.
        coverInfo = arguments == null ? null
                : (CoverInfo) arguments.getParcelable("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.COVER_INFO");


        getViewModel().videoInfo = coverInfo;


        // sizeBuffer holds preview width then height: the longer canvas side becomes the screen
        // width minus 15dp, and the other side is scaled by the aspect ratio. For a 1080x1920
        // canvas on a 1080px screen where 15dp is 45px, the height is 1035 and the width is
        // 1035*1080/1920 = 582.
        int[] loState = getViewModel().sizeBuffer;
        if (getViewModel().canvasHeight > getViewModel().canvasWidth) {
            int fixw = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
            int fixh = (int) (fixw * (float) getViewModel().canvasWidth / (float) getViewModel().canvasHeight);
            loState[0] = fixh;
            loState[1] = fixw;
        } else if (getViewModel().canvasHeight == getViewModel().canvasWidth) {
            loState[0] = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
            loState[1] = loState[0];
        } else {
            int fixw = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
            int fixh = (int) (fixw * (float) getViewModel().canvasHeight / (float) getViewModel().canvasWidth);
            loState[0] = fixw;
            loState[1] = fixh;
        }


        // positionBuffer holds one thumbnail's width then height: the longer side is 89dp and the
        // other is scaled by the aspect ratio, or 70dp on both sides for a square canvas.
        int[] buffer = getViewModel().positionBuffer;
        if (getViewModel().canvasHeight > getViewModel().canvasWidth) {
            buffer[1] = ActivityUtilsKt.dipToPx(89);
            buffer[0] = (int) ((float) buffer[1] * (float) getViewModel().canvasWidth / (float) getViewModel().canvasHeight);
        } else if (getViewModel().canvasHeight == getViewModel().canvasWidth) {
            buffer[0] = ActivityUtilsKt.dipToPx(70);
            buffer[1] = ActivityUtilsKt.dipToPx(70);
        } else {
            buffer[0] = ActivityUtilsKt.dipToPx(89);
            buffer[1] = (int) ((float) buffer[0] * (float) getViewModel().canvasHeight / (float) getViewModel().canvasWidth);
        }


        // Chooses how many offsets to sample from maxScrollOffset: 8 below 8000, then one per 1000
        // up to 180000, one per 2000 up to 300000, one per 3000 up to 600000 and one per 6000
        // beyond. Every tier yields at least 8, so count - 1 below is never zero.
        ArrayList previewTime = new ArrayList();
        int count;
        if (getViewModel().maxScrollOffset < 8*1_000) {
            count = 8;
        } else if (getViewModel().maxScrollOffset < 3 * 60 * 1_000) {
            count = getViewModel().maxScrollOffset / 1000;
        } else if (getViewModel().maxScrollOffset < 5 * 60 * 1_000) {
            count = getViewModel().maxScrollOffset / 2000;
        } else if (getViewModel().maxScrollOffset < 10 * 60 * 1_000) {
            count = getViewModel().maxScrollOffset / 3000;
        } else {
            count = getViewModel().maxScrollOffset / 6000;
        }
        // Offsets are evenly spaced from 0 by step; for maxScrollOffset 5000, count is 8 and step
        // is 5000/7 = 714, giving 0, 714 ... 4998.
        int step = getViewModel().maxScrollOffset / (count - 1);
        getViewModel().scrollStep = step;
        if (count > 0) {
            int i = 0;
            int t = 0;
            do {
                i++;
                previewTime.add(Integer.valueOf(t));
                t += step;
            } while (i < count);
        }

        // The last stepped offset is replaced by maxScrollOffset - 100, so the final thumbnail
        // sits just before the end rather than where integer stepping lands; in the example 4998
        // becomes 4900.
        previewTime.remove(previewTime.size() - 1);
        previewTime.add(getViewModel().maxScrollOffset - 100);

        // 确保 getViewModel().scrollOffsets 长度与列表大小一致
        getViewModel().scrollOffsets = new int[previewTime.size()];
        // Copies the boxed list into scrollOffsets one element at a time, so the array ends up
        // with count entries in the same order.
        int lastIndex = previewTime.size() - 1;
        if (lastIndex >= 0) {
            int index = 0;
            while (true) {
                int next = index + 1;
                int[] scrollOffsets = getViewModel().scrollOffsets;
                Intrinsics.checkNotNull(scrollOffsets);
                scrollOffsets[index] = ((Integer) previewTime.get(index)).intValue();
                if (next > lastIndex) {
                    break;
                }
                index = next;
            }
        }

        // totalLength is (entries - 1) times one thumbnail width, for example 7 * 200 = 1400 px
        // for 8 entries. scrollPosition maps currentFrame onto that width, so it is 0 right after
        // this reset.
        currentFrame = 0;
        int len = 0;
        int[] scrollOffsets = getViewModel().scrollOffsets;
        Intrinsics.checkNotNull(scrollOffsets);
        len = scrollOffsets.length;
        totalLength = (long) (len - 1) * getViewModel().positionBuffer[0];
        scrollPosition = currentFrame * (int) totalLength / getViewModel().maxScrollOffset;
        hasScrolled = scrollPosition > 0;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so that each new fragment instance starts playback on its first surface.
        firstStart = true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates without a parent and then looks up each required child; the first missing one
        // ends the chain and is named in the thrown NullPointerException.
        View root = getLayoutInflater().inflate(R.layout.cover_video_layout, null, false);
        String missingId;
        ConstraintLayout constraintLayout = root.findViewById(R.id.constraint_layout);
        if (constraintLayout != null) {
            ImageView localPic = root.findViewById(R.id.local_pic);
            if (localPic != null) {
                RelativeLayout localPicRect = root.findViewById(R.id.local_pic_rect);
                if (localPicRect != null) {
                    RelativeLayout localPicView = root.findViewById(R.id.local_pic_view);
                    if (localPicView != null) {
                        RelativeLayout musePlayer = root.findViewById(R.id.muse_player);
                        if (musePlayer != null) {
                            TextView photoFrame = root.findViewById(R.id.photo_frame);
                            if (photoFrame != null) {
                                ProgressBar picMaskLeft = root.findViewById(R.id.pic_mask_left);
                                if (picMaskLeft != null) {
                                    ProgressBar picMaskRight = root.findViewById(R.id.pic_mask_right);
                                    if (picMaskRight != null) {
                                        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
                                        if (recyclerView != null) {
                                            SurfaceView surfaceView = root.findViewById(R.id.surface_view);
                                            if (surfaceView != null) {
                                                VideoPlayerBinding2 viewBinding = new VideoPlayerBinding2(
                                                        (ConstraintLayout) root,
                                                        constraintLayout,
                                                        localPic,
                                                        localPicRect,
                                                        localPicView,
                                                        musePlayer,
                                                        photoFrame,
                                                        picMaskLeft,
                                                        picMaskRight,
                                                        recyclerView,
                                                        surfaceView);
                                                binding = viewBinding;
                                                ConstraintLayout root2 = getBinding().getRoot();
                                                return root2;
                                            }
                                            missingId = "surfaceView";
                                        } else {
                                            missingId = "recyclerView";
                                        }
                                    } else {
                                        missingId = "picMaskRight";
                                    }
                                } else {
                                    missingId = "picMaskLeft";
                                }
                            } else {
                                missingId = "photoFrame";
                            }
                        } else {
                            missingId = "musePlayer";
                        }
                    } else {
                        missingId = "localPicView";
                    }
                } else {
                    missingId = "localPicRect";
                }
            } else {
                missingId = "localPic";
            }
        } else {
            missingId = "constraintLayout";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroy() {
        IMuseEditor iMuseEditor = editor;
        if (iMuseEditor != null) {
            iMuseEditor.onRelease();
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        IMuseEditor iMuseEditor = editor;
        if (iMuseEditor != null) {
            iMuseEditor.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // For a landscape or square video, and also when coverInfo is null since 0 >= 0,
        // localPicView is resized to one thumbnail's size with a 40dp top margin.
        int coverWidth = coverInfo == null ? 0 : coverInfo.width;
        CoverInfo coverInfo2 = coverInfo;
        if (coverWidth >= (coverInfo2 == null ? 0 : coverInfo2.height)) {
            int[] positionBuffer = getViewModel().positionBuffer;
            int viewWidth = positionBuffer[0];
            int viewHeight = positionBuffer[1];

            ConstraintLayout.LayoutParams constraintLayoutParams = new ConstraintLayout.LayoutParams(viewWidth, viewHeight);
            constraintLayoutParams.topToBottom = R.id.local_pic_view;
            constraintLayoutParams.topMargin = ActivityUtilsKt.dipToPx(40);
            constraintLayoutParams.endToEnd=0;
            constraintLayoutParams.goneTopMargin=0;
            getBinding().localPicView.setLayoutParams(constraintLayoutParams);
        }



        Context requireContext = requireContext();
        // Orientation 0 is HORIZONTAL, which makes this a horizontal thumbnail strip.
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(requireContext);

        getBinding().recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(0);

        // This is half of the screen width not covered by one thumbnail; with a 1080px screen and
        // 200px thumbnails it is 440, passed as the decoration's last two values.
        int spanWidth = (int) ((ActivityUtilsKt.getScreenWidth() - getViewModel().positionBuffer[0]) / 2);
        getBinding().recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, spanWidth, spanWidth));

        Context requireContext2 = requireContext();
        int[] scrollOffsets = getViewModel().scrollOffsets;
        Intrinsics.checkNotNull(scrollOffsets);
        // The adapter receives the thumbnail size and the offset count up front, and its bitmaps
        // are filled in later by FrameCaptureTask.
        frameAdapter = new CoverThumbnailAdapter(requireContext2, getViewModel().positionBuffer, scrollOffsets.length);
        getBinding().recyclerView.setAdapter(frameAdapter);
        getBinding().recyclerView.addOnScrollListener(new CoverEditScrollListener(this));

        // An engine left over from an earlier view is released before a new MuseEditor replaces
        // it.
        if (editor != null) {
            editor.onRelease();
        }
        editor = new MuseEditor();
        // The engine canvas is the video's own width and height, or 0 x 0 when coverInfo is null;
        // PreviewerCallback receives the state changes that trigger capturing.
        MuseMediaInfo editInfo = new MuseMediaInfo(coverInfo == null ? 0 : coverInfo.width, coverInfo == null ? 0 : coverInfo.height);
        EditorInitParam initParam = new EditorInitParam(false, editInfo, "default");
        IMuseEditor iMuseEditor = editor;
        if (iMuseEditor != null) {
            iMuseEditor.initEditEngine("NLE_UseIn_Muse", initParam, new PreviewerCallback(this));
        }


        String path;
        // Builds one clip covering the whole video, 0 to duration on both the source and the
        // timeline; a null coverInfo yields an empty path and zero duration.
        if (coverInfo == null || (path = coverInfo.path) == null) {
            path = "";
        }
        OriginalVideoClip.Builder builder = new OriginalVideoClip.Builder(path).clipType(0);
        CoverInfo coverInfo3 = coverInfo;
        OriginalVideoClip clip = builder.setInnerSpan(0, coverInfo3 == null ? 0 : coverInfo3.duration).build();
        CoverInfo coverInfo4 = coverInfo;
        clip.origDuration = coverInfo4 == null ? 0 : coverInfo4.duration;
        clip.order = 0;
        clip.timelineStart = 0;
        CoverInfo coverInfo5 = coverInfo;
        clip.timelineEnd = coverInfo5 == null ? 0 : coverInfo5.duration;
        IMuseEditor iMuseEditor2 = editor;
        if (iMuseEditor2 != null) {
            iMuseEditor2.appendClip(clip);
        }

        // 设置SurfaceView的大小
        int w = getViewModel().sizeBuffer[0];
        int h = getViewModel().sizeBuffer[1];
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        // Rule 13 is CENTER_IN_PARENT, so the surface is centred at the sizeBuffer size, and
        // SurfaceCallback attaches it to the engine once the surface exists.
        rlp.addRule(13);
        getBinding().surfaceView.setLayoutParams(rlp);
        getBinding().surfaceView.getHolder().addCallback(new SurfaceCallback(this));

        // 设置图片的合适大小
        int fw = getViewModel().sizeBuffer[0];
        int fh = getViewModel().sizeBuffer[1];
        int fixw = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
        int fixh = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
        // Recomputes the frame from sizeBuffer: the longer side becomes the screen width minus
        // 15dp and the other side is scaled, while equal sides both keep that width.
        if (fw > fh) {
            fixw = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
            fixh = (int) (fixw * (float) fh / (float) fw);
        } else if (fw < fh) {
            fixh = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
            fixw = (int) (fixh * (float) fw / (float) fh);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fixw, fixh);
        layoutParams.addRule(13);
        getBinding().localPicRect.setLayoutParams(layoutParams);
        View localPicRect = getBinding().localPicRect;

        // 已完成布局则直接设置
        if (ViewCompat.isLaidOut(localPicRect) && !localPicRect.isLayoutRequested()) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams2.addRule(13);
            getBinding().localPic.setLayoutParams(layoutParams2);
        } else {
            // 测量后适配屏幕
            localPicRect.addOnLayoutChangeListener(new LayoutChangeListener(this));
        }

        // Only a nonzero scroll position is replayed, through ScrollTask posted to the main thread
        // with a delay of 100.
        if (scrollPosition > 0) {
            AndroidUtilsKt.postDelayedOnMainThread(this, 100L, new ScrollTask());
        }
    }


    /**
     * Captures one frame at currentFrame, clamped to maxScrollOffset - scrollStep when it reaches
     * or passes the end: with 5000 and a step of 714 that is 4286. The frame is sized like the
     * preview from sizeBuffer and handed to onFrameCaptured.
     */
    public static final void captureCover(CoverSelectFragment2 fragment) {
        int captureOffset = fragment.currentFrame;
        if (fragment.currentFrame >= fragment.getViewModel().maxScrollOffset) {
            captureOffset = fragment.getViewModel().maxScrollOffset - fragment.getViewModel().scrollStep;
        }
        IMuseEditor iMuseEditor = fragment.editor;
        if (iMuseEditor != null) {
            iMuseEditor.getCaptureImageAt(captureOffset, -1, fragment.getViewModel().sizeBuffer[0],
                    fragment.getViewModel().sizeBuffer[1], false,
                    capture -> onFrameCaptured(fragment, capture));
        }
    }


    /**
     * On each call, gets the owner from the wrapped function and returns its ViewModelStore.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) provider.invoke()).getViewModelStore();
            return viewModelStore;
        }

        public ViewModelStoreProvider(Function0 function0) {
            super(0);
            this.provider = function0;
        }

        public final Function0 provider;
    }

    /**
     * Supplies the injected factory to the lazy view model and throws if injection has not
     * happened yet.
     */
    private final class ViewModelFactoryProvider extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            ViewModelFactory viewModelFactory = CoverSelectFragment2.this.viewModelFactory;
            if (viewModelFactory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            }
            return viewModelFactory;
        }

        ViewModelFactoryProvider() {
            super(0);
        }
    }

    /**
     * Returns the fragment it was built with, so the view model is scoped to this fragment and not
     * to its activity.
     */
    public static final class FragmentProvider extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            return fragment;
        }

        public FragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        public final Fragment fragment;
    }

    private final class ScrollTask extends Lambda implements Function0 {
        // 在这里执行延时操作
        // 滚动到 scrollPosition位置
        ScrollTask() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // scrollBy is relative, so this moves the strip by scrollPosition pixels from wherever
            // it currently is.
            getBinding().recyclerView.scrollBy(scrollPosition, 0);
            return Unit.INSTANCE;
        }
    }


    /**
     * Runs on the main thread for each extracted thumbnail and drops null captures or bitmaps,
     * appending the rest in arrival order. Only positions below the adapter's itemCount are
     * refreshed, so any extra frames are stored but not redrawn.
     */
    public static final class FrameCaptureTask extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            Bitmap bitmap;
            VideoFrameCapture videoFrameCapture = capture;
            if ((videoFrameCapture == null ? null : videoFrameCapture.frameBitmap) != null) {
                CoverThumbnailAdapter frameAdapter2 = fragment.frameAdapter;
                if (frameAdapter2 != null) {
                    bitmap = capture.frameBitmap;
                    frameAdapter2.itemList.add(bitmap);
                    int position = frameAdapter2.itemList.size() - 1;
                    if (position < frameAdapter2.itemCount) {
                        frameAdapter2.notifyItemChanged(position);
                    }
                }

            }
            return Unit.INSTANCE;
        }

        public FrameCaptureTask(VideoFrameCapture videoFrameCapture, CoverSelectFragment2 coverSelectFragment2) {
            super(0);
            this.capture = videoFrameCapture;
            this.fragment = coverSelectFragment2;
        }

        public final CoverSelectFragment2 fragment;
        public final VideoFrameCapture capture;
    }

    /**
     * Puts the captured cover into localPic and makes it visible, but only once coverPath is
     * non-empty.
     */
    private static final class BitmapDisplayTask extends Lambda implements Function0 {

        @Override
        public final Object invoke() {
            if (!TextUtils.isEmpty(fragment.coverPath) && fragment.getBinding().localPic != null) {
                fragment.getBinding().localPic.setImageBitmap(bitmap);
                fragment.getBinding().localPic.setVisibility(View.VISIBLE);
            }
            return Unit.INSTANCE;
        }

        BitmapDisplayTask(CoverSelectFragment2 fragment, Bitmap bitmap) {
            super(0);
            this.fragment = fragment;
            this.bitmap = bitmap;
        }

        private final CoverSelectFragment2 fragment;
        private final Bitmap bitmap;
    }



    /**
     * Requests every thumbnail in one call, one for each scrollOffsets entry at thumbnail size,
     * and forwards each result to the main thread as a FrameCaptureTask; nothing happens when
     * editor is null.
     */
    public static final void captureFrames(CoverSelectFragment2 fragment) {
        IMuseEditor iMuseEditor = fragment.editor;
        if (iMuseEditor != null) {
            int[] scrollOffsets = fragment.getViewModel().scrollOffsets;
            Intrinsics.checkNotNull(scrollOffsets);
            iMuseEditor.getCaptureImageAt(scrollOffsets, 0, fragment.getViewModel().positionBuffer[0], fragment.getViewModel().positionBuffer[1], true, new IMuseCaptureCallback() {
                @Override
                public void onGetFrameCapture(VideoFrameCapture videoFrameCapture) {
                    AndroidUtilsKt.runOnMainThread(this, new FrameCaptureTask(videoFrameCapture, fragment));
                }
            });
        }
    }

    /**
     * Ignores a null capture or bitmap. Otherwise it deletes the previous cover file, creates the
     * storage manager's folder for id 3 if it is absent, and writes the bitmap there as cover_
     * plus the current milliseconds plus .jpg.
     */
    public static final void onFrameCaptured(CoverSelectFragment2 fragment, VideoFrameCapture videoFrameCapture) {
        Bitmap bitmap;
        if (videoFrameCapture != null && (bitmap = videoFrameCapture.frameBitmap) != null) {
            if (!TextUtils.isEmpty(fragment.coverPath)) {
                String coverPath = fragment.coverPath;
                Intrinsics.checkNotNull(coverPath);
                FileUtils2.deleteFile(new File(coverPath));
            }
            File folder = fragment.getViewModel().storageManager.getFileById(3);
            if (!folder.exists()) {
                folder.mkdir();
            }
            String absolutePath = folder.getAbsolutePath();
            String separator = File.separator;
            StringBuilder sb = new StringBuilder();
            sb.append(absolutePath);
            sb.append(separator);
            sb.append("cover_");
            sb.append(System.currentTimeMillis());
            sb.append(".jpg");
            fragment.coverPath = sb.toString();


            ViewUtils2.saveBitmap(bitmap, fragment.coverPath, false, 4);
            // The view update is handed to the main thread, not done here.
            AndroidUtilsKt.runOnMainThread(fragment, new BitmapDisplayTask(fragment, bitmap));
        }
    }
}
