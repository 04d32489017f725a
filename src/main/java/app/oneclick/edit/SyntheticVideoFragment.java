/*
 * Shows a full-screen progress page while a one-click video is prepared from the selections in the
 * host activity's shared ObraVexOneClickViewModel. On view creation it either downloads clips
 * already held in that shared model or asks its own SyntheticViewModel to generate clips from the
 * chosen music, productions and stars. It then follows that view model through LiveData observers:
 * summed clip sizes set the seek bar's max, download progress moves the bar and its megabyte
 * label, and music, star, relation and clip results are written back into the shared model. Status
 * 0 launches NavigateToEditAction, while status 1 and errors switch to an error layout or a toast.
 * A circle-cropped image pulses in an endless scale animation the whole time, and back presses
 * always open a confirmation dialog instead of leaving. onAttach must run first, because it
 * supplies both the view model factory and the shared model that nearly every method reads.
 */
package app.oneclick.edit;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.analytics.PingbackReporter;
import app.chat.net.ApiException2;
import app.di.AppComponent2.ViewComponentImpl;
import app.feed.share.TitleBarFragment;
import app.helper.AppHelperKt;
import app.helpers.Helpers;
import app.obravex.viewmodel.ObraVexOneClickViewModel;
import app.settings.ViewModelFactory;
import app.ui.binding.RelativeSeekBinding;
import app.ui.dialog2.DeleteConfirmDialog;

import com.iqiyi.fry.quick.ObraVexActivity;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.repository.quick.vo.StarInfoParams;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.util.concurrent.CancellationException;
import common.view.ViewUtils2;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Overrides onRetry, onBackPressed and createContentView from TitleBarFragment, and calls its
 * setState, title bar, action button and background helpers.
 */
public final class SyntheticVideoFragment extends TitleBarFragment {

    /**
     * Filled in onAttach from the activity's component. The viewModel lazy reads it only on first
     * access, so that access must come after onAttach.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Built on the first getViewModel call and kept in this fragment's own ViewModelStore through
     * ViewModelStoreProducer(FragmentProvider(this)), so it is scoped to this fragment.
     */
    public final Lazy viewModel=FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(SyntheticViewModel.class),
            new ViewModelStoreProducer(new FragmentProvider(this)), new Function0<ViewModelFactory>() {
        @Override
        public ViewModelFactory invoke() {
            ViewModelFactory factory = viewModelFactory;
            // A null factory means onAttach hasn't run yet. This throws
            // UninitializedPropertyAccessException instead of building a view model without a
            // factory.
            if (factory != null) {
                return factory;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
        }
    });
    /**
     * Set once in createContentView and never cleared. getBinding throws if it is read before
     * that.
     */
    public RelativeSeekBinding binding;
    /**
     * Index into the picture list last used by nextTipText; only that method changes it.
     */
    public int tipIndex;
    /**
     * Sum of the pending clips' fileSize values, written by onClipsSizeComputed and only logged by
     * onDownloadProgress.
     */
    public int totalFileSize;
    public long startTime=System.currentTimeMillis();
    /**
     * Holds the DeleteConfirmDialog that onBackPressed shows. The dialog is built the first time
     * getValue is called.
     */
    public final Lazy loadingDialog;
    /**
     * The host activity's shared model, taken in onAttach. The accesses below throw
     * UninitializedPropertyAccessException while it is still null.
     */
    public ObraVexOneClickViewModel oneClickViewModel;
    /**
     * Set when status 1 arrives; after that, onBackPressed also sends a close report.
     */
    public boolean errorShown;
    /**
     * Kept so onDestroyView can cancel the endless scale animation.
     */
    public ObjectAnimator bounceAnimator;
    /**
     * Local copy of the latest list from getClipsLiveData, replaced in full by onClipsLoaded.
     */
    public ArrayList<VideoClipVO> clips;

    public SyntheticVideoFragment(){
        // The dialog is built lazily because requireContext throws until the fragment is attached,
        // which is never the case inside the constructor.
        Lazy<DeleteConfirmDialog> lazy=LazyKt.lazy(new Function0<DeleteConfirmDialog>() {
            @Override
            public DeleteConfirmDialog invoke() {
                Context context=requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                DeleteConfirmDialog dialog=new DeleteConfirmDialog(context);
                TextView hintText=dialog.hintText;
                // hintText can be null, so the hint is set only when that view exists.
                if (hintText != null) {
                    hintText.setText(R.string.cancel_mix_clip);
                }
                // The cancel-side button gets ExportClickHandler with both the dialog and this
                // fragment; the confirm-side button gets BackClickHandler with the dialog only.
                dialog.setCancelButton(R.string.cancel_mix_clip_negative, new ExportClickHandler(dialog,SyntheticVideoFragment.this));
                dialog.setConfirmButton(R.string.cancel_mix_clip_positive, new BackClickHandler(dialog));
                return dialog;
            }
        });
        this.loadingDialog=lazy;
        this.clips=new ArrayList<>();
    }

    /**
     * Empty click handler set on the root view in createContentView. Having a listener makes the
     * root clickable, so taps on blank areas are consumed there.
     */
    public static final void onNoopClick(View view) {
    }

    public static final SyntheticViewModel viewModelOf(SyntheticVideoFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Used as the error button's click action in onSynthesizeError. It pops the top back-stack
     * entry at once, and does nothing when the fragment has no activity.
     */
    public static final void onRetryClick(SyntheticVideoFragment fragment, View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.popBackStackImmediate();
            }
        }
    }

    /**
     * Returning true marks every touch on the view as handled, so the view itself never reacts to
     * it.
     */
    public static final boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Status observer. A value of 0 launches NavigateToEditAction in the fragment's lifecycle
     * scope, so it is cancelled when that lifecycle is destroyed. A value of 1 shows the error
     * layout. Any other value, including null, is ignored.
     */
    public static final void onSynthesizeStateChanged(SyntheticVideoFragment this$0, Integer state) {
        if (state == null || state.intValue() != 0) {
            // state 1 means the synthesis failed
            if (state == null || state.intValue() != 1) {
                return;
            }
            this$0.errorShown = true;
            RelativeLayout errorParent = this$0.getBinding().relativeLayout;
            Intrinsics.checkNotNullExpressionValue(errorParent, "mBinding.errorParent");
            // The report goes out only while the error layout is still hidden. A repeated status
            // 1, or one arriving after onSynthesizeError already showed the layout, sends no
            // second report.
            if (!(errorParent.getVisibility() == 0)) {
                PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
                ObraVexOneClickViewModel obraVexOneClickViewModel = this$0.oneClickViewModel;
                if (obraVexOneClickViewModel != null) {
                    PingbackReporter.INSTANCE.sendActionReport("starsproducting", "22", "error", null, null, null, null, obraVexOneClickViewModel.getContentTypeName(), this$0.getViewModel().getStatusMessage(), null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                    throw null;
                }
            }
            RelativeLayout relativeLayout = this$0.getBinding().relativeLayout;
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "mBinding.errorParent");
            // 0 is View.VISIBLE; the retry button below is made visible the same way.
            relativeLayout.setVisibility(0);
            Button button = this$0.getBinding().button;
            Intrinsics.checkNotNullExpressionValue(button, "mBinding.retryBtn");
            button.setVisibility(0);
            this$0.getBinding().textView2.setText(R.string.video_synthesize_failed);
            this$0.getBinding().button.setText("重试");
            Button button2 = this$0.getBinding().button;
            Intrinsics.checkNotNullExpressionValue(button2, "mBinding.retryBtn");
            // Wires RetryClickAction to the button through ViewUtils2, passing a 1000 ms interval.
            ViewUtils2.setThrottledClickListener(button2, 1000L, new RetryClickAction(this$0));
            return;
        }
        new NavigateToEditAction(this$0).launchIn(LifecycleOwnerKt.getLifecycleScope(this$0));
    }


    /**
     * Error observer with four paths. An ApiException2 with one of three listed codes shows its
     * message in the error layout, with a button that pops the back stack, and ends with
     * setState(1). Any other ApiException2 toasts its message if it has one. A
     * CancellationException stays silent. Any other throwable toasts only when the network is
     * down. The last three paths all end with setState(2).
     */
    public static final void onSynthesizeError(final SyntheticVideoFragment this$0, Throwable it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it instanceof ApiException2) {
            ApiException2 exception=(ApiException2)it;
            // Codes are compared with Intrinsics.areEqual, so a null code matches none of them and
            // falls through to the toast branch.
            if (Intrinsics.areEqual(exception.code, "E00008") || Intrinsics.areEqual(exception.code, "E00012") || Intrinsics.areEqual(exception.code, "E00013")) {
                this$0.setState(1);
                RelativeLayout relativeLayout = this$0.getBinding().relativeLayout;
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "mBinding.errorParent");
                relativeLayout.setVisibility(0);
                this$0.getBinding().textView2.setText(exception.message);
                this$0.getBinding().button.setText("\u8fd4\u56de\u4fee\u6539");
                // Tapping calls onRetryClick, which pops the back stack, so this path returns to
                // the previous screen rather than generating again.
                this$0.getBinding().button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SyntheticVideoFragment.onRetryClick(this$0, v);
                    }
                });
            } else {
                String message=exception.message;
                if (message != null) {
                    ViewUtils2.showToast(this$0, message);
                }
                this$0.setState(2);
            }
        } else if (it instanceof CancellationException) {
            // A cancelled request is silent: no toast.
            this$0.setState(2);
        } else {
            // Other failures get a toast only when there is no network. With a connection, the
            // only visible effect is setState(2).
            if (!AppHelperKt.isNetworkConnected()) {
                ViewUtils2.showToast(this$0, "请检查您的网络设置");
            }
            this$0.setState(2);
        }
    }

    /**
     * Sends the same generateClip request that onViewCreated builds when the shared model has no
     * clips. The inputs are rebuilt from the shared model on each retry, so changes made there
     * since the first attempt are picked up.
     */
    @Override
    public void onRetry() {
        SyntheticViewModel vm = this.getViewModel();
        ObraVexOneClickViewModel model = this.oneClickViewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        Long collectionId = model.collectionId;
        // Null when the shared model has no music id; the null is passed on to generateClip as is.
        MusicMaterialVO musicMaterial = this.buildMusicMaterial();
        ObraVexOneClickViewModel model1 = this.oneClickViewModel;
        if (model1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        String name = model1.oneClick.getMatchStrategy();
        ArrayList<VideoInfoParams> videoInfoList = new ArrayList<>();
        ObraVexOneClickViewModel model2 = this.oneClickViewModel;
        if (model2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        for (RelationProductions productions : model2.oneClick.getProductions()) {
            // Adds one entry per chosen production, in list order, with the same fixed first and
            // last arguments that onViewCreated uses.
            videoInfoList.add(new VideoInfoParams(null, productions.collectionId, productions.videoId, 1));
        }
        ArrayList<StarInfoParams> starInfoList = new ArrayList<>();
        ObraVexOneClickViewModel model3 = this.oneClickViewModel;
        if (model3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        for (Star star : model3.oneClick.getStars()) {
            String entityId = star.groupId;
            // groupId is a numeric string parsed to a Long. A null groupId is sent as null, and a
            // non-numeric one throws NumberFormatException before any request is sent. Example:
            // groupId "305" gives 305L.
            starInfoList.add(new StarInfoParams(null, entityId == null ? null : Long.valueOf(Long.parseLong(entityId)),
                    Long.valueOf(star.starId), star.subjectId, null, 17));
        }
        vm.generateClip(collectionId, musicMaterial, name, videoInfoList, starInfoList);
    }

    /**
     * Throws UninitializedPropertyAccessException before createContentView has stored the binding.
     */
    public final RelativeSeekBinding getBinding() {
        RelativeSeekBinding relativeSeekBinding = this.binding;
        if (relativeSeekBinding != null) {
            return relativeSeekBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    /**
     * The first call builds the view model through viewModelFactory, so it must come after
     * onAttach.
     */
    public final SyntheticViewModel getViewModel(){
        return (SyntheticViewModel)this.viewModel.getValue();
    }

    /**
     * Returns null when the shared model has no music id. Otherwise the id is parsed as a long,
     * which throws NumberFormatException if it is not numeric, and a null name or singer becomes
     * "". Example: id "42", name "Song" and singer null give a MusicMaterialVO with id 42, name
     * "Song" and singer "".
     */
    public final MusicMaterialVO buildMusicMaterial() {
        ObraVexOneClickViewModel obraVexOneClickViewModel = this.oneClickViewModel;
        if (obraVexOneClickViewModel != null) {
            String musicId = obraVexOneClickViewModel.oneClick.getMusicId();
            if (musicId != null) {
                String singer = "";
                long parseLong = Long.parseLong(musicId);
                ObraVexOneClickViewModel obraVexOneClickViewModel2 = this.oneClickViewModel;
                if (obraVexOneClickViewModel2 != null) {
                    String musicName = obraVexOneClickViewModel2.oneClick.getMusicName();
                    if (musicName == null) {
                        musicName = "";
                    }
                    ObraVexOneClickViewModel obraVexOneClickViewModel3 = this.oneClickViewModel;
                    if (obraVexOneClickViewModel3 != null) {
                        String musicSinger = obraVexOneClickViewModel3.oneClick.musicSinger;
                        if (musicSinger != null) {
                            singer = musicSinger;
                        }
                        return new MusicMaterialVO(parseLong, musicName, false, false, (Uri)null, singer, (String)null, (String)null, 0L, 0, 0, false, (String)null, false, false, false, false, 0L, 0, 0, 1048540);
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        return null;
    }

    /**
     * The tips are the pictures of the chosen stars or works (OneClickVO.pictures), shown in turn
     * in the round bouncing image while the video is made.
     * Advances the index before reading, wrapping from the last tip back to 0. With 3 tips and
     * tipIndex 0, successive calls return tips 1, 2, 0, 1… A single tip is always returned, an
     * empty list gives "", and a null entry gives "".
     */
    public final String nextTipText() {
        ObraVexOneClickViewModel obraVexOneClickViewModel = this.oneClickViewModel;
        if (obraVexOneClickViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        String empty = "";
        // Checked first because, with an empty list, size() - 1 is -1 and get would throw.
        if (obraVexOneClickViewModel.oneClick.getPictures().isEmpty()) {
            return "";
        }
        int currentIndex = this.tipIndex;
        ObraVexOneClickViewModel obraVexOneClickViewModel2 = this.oneClickViewModel;
        if (obraVexOneClickViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        if (currentIndex == obraVexOneClickViewModel2.oneClick.getPictures().size() - 1) {
            tipIndex=0;
        }
        else{
            tipIndex=this.tipIndex+1;
        }
        ObraVexOneClickViewModel vm2=this.oneClickViewModel;
        if (vm2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        // A null picture URL is replaced by "" so Glide always receives a string.
        String tip = vm2.oneClick.getPictures().get(tipIndex);
        return tip != null ? tip : empty;
    }

    /**
     * Always returns true, so back never leaves this screen directly; it only opens the
     * confirmation dialog. The first press builds that dialog, which needs the fragment attached.
     * Once an error has been shown, each press also sends a close report.
     */
    @Override
    public boolean onBackPressed(){
        // Checked so a second back press doesn't call show on a dialog that is already on screen.
        if(!((DeleteConfirmDialog) loadingDialog.getValue()).isShowing()){
            ((DeleteConfirmDialog) this.loadingDialog.getValue()).show();
        }
        if(errorShown){
            PingbackReporter reporter=PingbackReporter.INSTANCE;
            ObraVexOneClickViewModel obraVexOneClickViewModel = this.oneClickViewModel;
            if(obraVexOneClickViewModel!=null){
                PingbackReporter.sendBlockShowWithDefaults(reporter,"starsproducting","block","0","close",null,null,null,obraVexOneClickViewModel.getContentTypeName(),getViewModel().getStatusMessage(),null,624);
            }else{
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Throws ClassCastException if the host is not ObraVexActivity. The factory must be set
        // here, before anything reads viewModel.
        ObraVexActivity obraVexActivity=(ObraVexActivity) context;
        this.viewModelFactory=((ViewComponentImpl)obraVexActivity.getQuickCreationComponent()).appComponent.viewModelFactoryProvider.get();
        // Shared with the activity, so values written through applyMusic, applyStars,
        // applyProductions and setCoverUrl land in the activity's model, not in a copy.
        this.oneClickViewModel=obraVexActivity.getViewModel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setAnimationType(1);
    }

    /**
     * Downloads are paused only when the fragment itself is destroyed, not when just its view
     * goes. If nothing has used the view model yet, getViewModel creates it here.
     */
    @Override
    public void onDestroy() {
        getViewModel().getDownloadTracker().pauseAll();
        super.onDestroy();
    }

    /**
     * Cancelled here because the animator repeats forever. Without this it would keep running and
     * firing its listener after the view is gone; the next onViewCreated starts a new one.
     */
    @Override
    public void onDestroyView() {
        ObjectAnimator objectAnimator = this.bounceAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Sends the page report on every resume, with no error or status fields, unlike the error
     * report in onSynthesizeStateChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        ObraVexOneClickViewModel obraVexOneClickViewModel = this.oneClickViewModel;
        if (obraVexOneClickViewModel != null) {
            PingbackReporter.INSTANCE.sendActionReport("starsproducting", "22", null, null, null, null, null, obraVexOneClickViewModel.getContentTypeName(), null, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
    }

    /**
     * The binding from createContentView is read throughout. All observers are registered before
     * the download or generation request, which is the last step.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setRootBackground(R.color.background_dark_5);
        Activity activity = getActivity();
        Window window = activity != null ? activity.getWindow() : null;
        if (window != null) {
            // A fixed packed ARGB colour for the status bar, applied only while the fragment has
            // an activity with a window.
            window.setStatusBarColor(-15592942);
        }
        // Sixteen keyframes spread evenly over the 1700 ms cycle, about 113 ms apart (1700 / 15).
        // Scale stays 0 for two steps, grows by about 0.14 per step up to 1.0, holds there for
        // three steps, then shrinks through 0.6 and 0.3 back to 0.
        PropertyValuesHolder ofFloat=PropertyValuesHolder.ofFloat("scaleX",0.0f,0.0f,0.0f,0.14f,0.28f,0.43f,
                0.57f,0.71f,0.85f,1.0f,1.0f,1.0f,1.0f,0.6f,0.3f,0.0f);
        // Same values as scaleX, so the image grows and shrinks evenly in both directions.
        PropertyValuesHolder ofFloat1=PropertyValuesHolder.ofFloat("scaleY",0.0f,0.0f,0.0f,0.14f,0.28f,0.43f,
                0.57f,0.71f,0.85f,1.0f,1.0f,1.0f,1.0f,0.6f,0.3f,0.0f);
        // This one CircleCrop is used for the first load and is also passed to the animator
        // listener, so later images can be cropped the same way.
        com.bumptech.glide.load.resource.bitmap.CircleCrop transformation=new com.bumptech.glide.load.resource.bitmap.CircleCrop();
        ((RequestBuilder)Glide.with(getBinding().imageView2.getContext()).load(this.nextTipText()).transform(transformation)).into(getBinding().imageView2);
        ObjectAnimator ofPropertyValuesHolder=ObjectAnimator.ofPropertyValuesHolder(getBinding().imageView2,ofFloat,ofFloat1);
        ofPropertyValuesHolder.setDuration(1700L);
        // -1 is ValueAnimator.INFINITE, so the pulse runs until onDestroyView cancels it.
        ofPropertyValuesHolder.setRepeatCount(-1);
        ofPropertyValuesHolder.addListener(new ImageReloadAnimatorListener(this,transformation));
        this.bounceAnimator=ofPropertyValuesHolder;
        ofPropertyValuesHolder.start();
        getTitleBar().setLeftButtonIcon(R.drawable.edit_icon_close);
        showActionButton(false);
        // Starts in state 0 before any request. onClipsLoaded and the error handlers later set 1
        // or 2.
        setState(0);
        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.export_loading)).into(getBinding().imageView);
        getBinding().seekBar.setProgress(0);
        // TouchBlocker keeps the user from dragging the bar, which only shows download progress.
        getBinding().seekBar.setOnTouchListener(TouchBlocker.INSTANCE);
        // Each observer is tied to the view lifecycle owner, so it stops receiving values and is
        // removed when the view is destroyed. A rebuilt view registers a fresh set.
        getViewModel().getErrorLiveData().observe(getViewLifecycleOwner(), value -> onSynthesizeError(this, value));
        getViewModel().getClipsLiveData().observe(getViewLifecycleOwner(), value -> onClipsLoaded(this, value));
        getViewModel().getStatus().observe(getViewLifecycleOwner(), value -> onSynthesizeStateChanged(this, value));
        getViewModel().getDownloadingClipsLiveData().observe(getViewLifecycleOwner(), value -> onClipsSizeComputed(this, value));
        getViewModel().getProgress().observe(getViewLifecycleOwner(), value -> onDownloadProgress(this, value));
        getViewModel().getMusic().observe(getViewLifecycleOwner(), value -> onMusicMaterialChanged(this, value));
        getViewModel().getStars().observe(getViewLifecycleOwner(), value -> onStarsUpdated(this, value));
        // getRelations feeds onClipListUpdated, which hands the list to applyProductions on the
        // shared model.
        getViewModel().getRelations().observe(getViewLifecycleOwner(), value -> onClipListUpdated(this, value));
        ObraVexOneClickViewModel obraVexOneClickViewModel = this.oneClickViewModel;
        if (obraVexOneClickViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        List<VideoClipVO> clipList = obraVexOneClickViewModel.clips;
        // A null or empty clip list in the shared model means there is nothing to download, so the
        // else branch asks the view model to generate clips instead.
        if ((clipList == null ? 0 : clipList.size()) > 0) {
            ObraVexOneClickViewModel oneClickModel = this.oneClickViewModel;
            if (oneClickModel != null) {
                List<VideoClipVO> clips = oneClickModel.clips;
                if (clips != null) {
                    // The first clip's static cover becomes the shared cover before the download
                    // starts.
                    oneClickModel.oneClick.setCoverUrl(clips.get(0).staticCoverUrl);
                    getViewModel().downloadVideoClips(clips);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
        }
        else{
            // onRetry builds this same request from the same fields, so the two must be changed
            // together.
            SyntheticViewModel syntheticViewModel = getViewModel();
            ObraVexOneClickViewModel obraVexOneClickViewModel1 = this.oneClickViewModel;
            if (obraVexOneClickViewModel1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
            Long collectionId = obraVexOneClickViewModel1.collectionId;
            MusicMaterialVO musicMaterial = this.buildMusicMaterial();
            ObraVexOneClickViewModel obraVexOneClickViewModel2 = this.oneClickViewModel;
            if (obraVexOneClickViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
            String name = obraVexOneClickViewModel2.oneClick.getMatchStrategy();
            ArrayList<VideoInfoParams> videoInfoList = new ArrayList<>();
            ObraVexOneClickViewModel obraVexOneClickViewModel3 = this.oneClickViewModel;
            if (obraVexOneClickViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
            for (RelationProductions productions : obraVexOneClickViewModel3.oneClick.getProductions()) {
                videoInfoList.add(new VideoInfoParams(null, productions.collectionId, productions.videoId, 1));
            }
            ArrayList<StarInfoParams> starInfoList = new ArrayList<>();
            ObraVexOneClickViewModel obraVexOneClickViewModel4 = this.oneClickViewModel;
            if (obraVexOneClickViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
            for (Star star : obraVexOneClickViewModel4.oneClick.getStars()) {
                String entityId = star.groupId;
                starInfoList.add(new StarInfoParams(null, entityId == null ? null : Long.valueOf(Long.parseLong(entityId)),
                        Long.valueOf(star.starId), star.subjectId, null, 17));
            }
            syntheticViewModel.generateClip(collectionId, musicMaterial, name, videoInfoList, starInfoList);
        }
    }

    /**
     * Looks up eight child views in order and throws NullPointerException naming the first missing
     * id. A layout change therefore fails at inflate time rather than as a later null.
     */
    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the container attaches the returned view itself.
        View inflate=layoutInflater.inflate(R.layout.fragment_one_click_synthetic,viewGroup,false);
        ImageView imageView=(ImageView)inflate.findViewById(R.id.bgStarPic);
        if(imageView != null){
            TextView textView=(TextView)inflate.findViewById(R.id.downloadProgressTv);
            if(textView != null){
                RelativeLayout relativeLayout=(RelativeLayout)inflate.findViewById(R.id.errorParent);
                if(relativeLayout != null){
                    TextView textView2=(TextView)inflate.findViewById(R.id.errorText);
                    if(textView2 != null){
                        Button button=(Button)inflate.findViewById(R.id.retryBtn);
                        if(button != null){
                            // roundLottie is looked up as a TextView, so the cast fails unless the
                            // layout declares it as one.
                            TextView textView3=(TextView)inflate.findViewById(R.id.roundLottie);
                            if(textView3 != null){
                                SeekBar seekBar=(SeekBar)inflate.findViewById(R.id.seekBar);
                                if(seekBar != null){
                                    ImageView imageView2=(ImageView)inflate.findViewById(R.id.starPic);
                                    if(imageView2 != null){
                                        // The inflated root is cast to RelativeLayout, so the
                                        // layout's root element must be one.
                                        RelativeSeekBinding relativeSeekBinding=new RelativeSeekBinding((RelativeLayout)inflate,imageView,textView,relativeLayout,textView2,button,textView3,seekBar,imageView2);
                                        Intrinsics.checkNotNullExpressionValue(relativeSeekBinding,"inflate(inflater, container, false)");
                                        Intrinsics.checkNotNullParameter(relativeSeekBinding,"<set-?>");
                                        this.binding=relativeSeekBinding;
                                        getBinding().rootView.setOnClickListener(SyntheticVideoFragment::onNoopClick);
                                        return getBinding().rootView;
                                    } else{
                                        throw new NullPointerException("Missing required view with ID: ".concat("starPic"));
                                    }
                                }else{
                                    throw new NullPointerException("Missing required view with ID: ".concat("seekBar"));
                                }
                            }else{
                                throw new NullPointerException("Missing required view with ID: ".concat("roundLottie"));
                            }
                        }else{
                            throw new NullPointerException("Missing required view with ID: ".concat("retryBtn"));
                        }
                    }else{
                            throw new NullPointerException("Missing required view with ID: ".concat("errorText"));
                    }
                }else{
                    throw new NullPointerException("Missing required view with ID: ".concat("errorParent"));
                }
            }else{
                throw new NullPointerException("Missing required view with ID: ".concat("downloadProgressTv"));
            }
        }else{
            throw new NullPointerException("Missing required view with ID: ".concat("bgStarPic"));
        }
    }

    /**
     * Passes each relations list from the view model straight into the shared model, with no
     * copying or filtering here.
     */
    public static final void onClipListUpdated(SyntheticVideoFragment this$0, List clips) {
        ObraVexOneClickViewModel vm = this$0.oneClickViewModel;
        if (vm != null) {
            vm.applyProductions(clips);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
    }

    /**
     * Progress is on the same scale as the bar's max, which is the summed fileSize. Dividing by
     * 1024 twice gives the one-decimal "M" figures. Example: progress 1572864 of max 3145728 shows
     * "1.5 M/3.0 M".
     */
    public static final void onDownloadProgress(SyntheticVideoFragment this$0, Integer num) {
        // Logged before the null check, so a null value still shows up in the log as "null" before
        // the check throws.
        Log.d("SyntheticVideoFragment", "downloadProgress: " + num + "/" + this$0.totalFileSize);
        Intrinsics.checkNotNullExpressionValue( num,"it");
        int intValue=num.intValue();
        this$0.getBinding().seekBar.setProgress(intValue);

        Object[] objArr=new Object[1];
        // Clamped to the bar's max for the label, so the text never shows more than the total.
        int downloaded = intValue > this$0.getBinding().seekBar.getMax() ? this$0.getBinding().seekBar.getMax() : intValue;
        float unit = 1024;
        objArr[0] = Float.valueOf(downloaded * 1.0f / unit / unit);
        String progressText = Helpers.formatArgs(objArr, 1, "%.1f", "java.lang.String.format(format, *args)");
        String totalText = Helpers.formatArgs(new Object[]{Float.valueOf(this$0.getBinding().seekBar.getMax() * 1.0f / unit / unit)}, 1, "%.1f",
                "java.lang.String.format(format, *args)");
        this$0.getBinding().textView.setText(progressText + " M/" + totalText + " M");
    }

    /**
     * Forwards each music value into the shared model as delivered, null included.
     */
    public static final void onMusicMaterialChanged(SyntheticVideoFragment this$0, MusicMaterialVO musicMaterial) {
        ObraVexOneClickViewModel vm = this$0.oneClickViewModel;
        if (vm != null) {
            vm.applyMusic(musicMaterial);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
    }

    /**
     * Forwards the view model's stars list into the shared model as is.
     */
    public static final void onStarsUpdated(SyntheticVideoFragment this$0, List stars) {
        ObraVexOneClickViewModel vm = this$0.oneClickViewModel;
        if (vm != null) {
            vm.applyStars(stars);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
    }

    /**
     * Sets state 1 on every delivery, even for an empty list. Only a non-empty list replaces the
     * shared cover with its first clip's static cover, while the local clips list is always
     * cleared and refilled.
     */
    public static final void onClipsLoaded(SyntheticVideoFragment this$0, List clips) {
        this$0.setState(1);
        Log.d("SyntheticVideoFragment", "totalClipsSize=" + clips.size());
        List nonEmptyClips = clips.size() > 0 ? clips : null;
        if(nonEmptyClips!= null){
            List<VideoClipVO> list=nonEmptyClips;
            ObraVexOneClickViewModel vm=this$0.oneClickViewModel;
            if(vm!=null){
                VideoClipVO clip=(VideoClipVO)list.get(0);
                vm.oneClick.setCoverUrl(clip.staticCoverUrl);
            }else{
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
        }
        // Clear then addAll keeps the same ArrayList instance, so anything holding this.clips sees
        // the new contents.
        this$0.clips.clear();
        this$0.clips.addAll(clips);
    }

    /**
     * The bar's max becomes the sum of the clips' fileSize fields. Example: 1048576 + 2097152 →
     * max 3145728. The sum is an int, so totals beyond Integer.MAX_VALUE wrap.
     */
    public static final void onClipsSizeComputed(SyntheticVideoFragment this$0, List clips) {
        Log.d("SyntheticVideoFragment","not downloadedClipsSize=" + clips.size() );
        Intrinsics.checkNotNullExpressionValue(clips,"clips");
        Iterator clipIterator=clips.iterator();
        int totalSize=0;
        while(clipIterator.hasNext()){
            VideoClipVO clip=(VideoClipVO)clipIterator.next();
            totalSize+=clip.fileSize;
        }
        // Stored so onDownloadProgress can log it next to each progress value.
        this$0.totalFileSize = totalSize;
        // The max must be set for progress values to map onto the bar and for the label's total to
        // be right.
        this$0.getBinding().seekBar.setMax(this$0.totalFileSize);
        Helpers.logDebugInt(this$0.totalFileSize, "not downloadedClipsFileSize=",
                "SyntheticVideoFragment");
    }
}
