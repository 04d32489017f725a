/*
 * List row for one music material: bindItem copies a MusicMaterialVO into the cover, title,
 * singer, duration and choose/download/playing controls, then calls updateUploadState to resize
 * the row and show beat-detection status. Taps and long presses on inner views go through two
 * shared function fields to the OnMusicItemClickListener. That listener is read at click time, so
 * it may be set or swapped after construction. The binding is assigned in the constructor and
 * every state method reads it. keyword and isChosen are plain fields read later: keyword must be
 * set before bindItem to take effect, and isChosen drives showIdleState.
 */
package app.clip.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OneShotPreDrawListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;
import app.editor.TimeFormatter;
import app.helper.AppHelperKt;
import app.ui.binding.ExportProgressBinding;
import common.view.ViewUtils2;

import audiocover.AudioCover;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * <pre>
 *   <p>
 *   desc:音乐素材item view
 * </pre>
 */
public final class MusicMaterialUploadView extends ConstraintLayout {
    /**
     * Row heights in pixels, computed once from dp: collapsed when no status line is shown,
     * expanded when the upload or beat-detection line is visible.
     */
    public static final int COLLAPSED_HEIGHT = ActivityUtilsKt.dipToPx(76);
    public static final int EXPANDED_HEIGHT = ActivityUtilsKt.dipToPx(106);
    /**
     * Copied from the item by bindItem; when true, showIdleState hides and disables chooseBtn
     * because chosenBtn is shown in its place.
     */
    public boolean isChosen;
    /**
     * Search term that bindItem highlights in the name and singer; null or empty shows both texts
     * plainly.
     */
    public String keyword;
    public OnMusicItemClickListener onMusicItemClickListener;
    /**
     * Dispatches by view id, with both retry ids leading to onRetryClick; with no listener set
     * every tap is a no-op, and ids not listed fall through silently.
     */
    public final Function1<View, Unit> clickListener = view -> {
        switch (view.getId()) {
            case R.id.chooseBtn: {// 选中
                OnMusicItemClickListener listener = MusicMaterialUploadView.this.getOnMusicItemClickListener();
                if (listener != null) {
                    listener.onChooseClick();
                }
                break;
            }

            case R.id.chosenBtn: {
                OnMusicItemClickListener listener = MusicMaterialUploadView.this.getOnMusicItemClickListener();
                if (listener != null) {
                    listener.onChosenClick();
                }
                break;
            }

            case R.id.retryTouchZone:
            case R.id.retryTv: {// 重试
                OnMusicItemClickListener listener = MusicMaterialUploadView.this.getOnMusicItemClickListener();
                if (listener != null) {
                    listener.onRetryClick();
                }
                break;
            }

            case R.id.playTouchZone: {// 播放
                OnMusicItemClickListener listener = MusicMaterialUploadView.this.getOnMusicItemClickListener();
                if (listener != null) {
                    listener.onPlayClick();
                }
                break;
            }

            default:
                break;
        }
        return Unit.INSTANCE;
    };
    /**
     * Returns true even with no listener, so the long press is reported as handled and no ordinary
     * click follows it.
     */
    public final Function1<View, Boolean> longClickListener = view -> {
        OnMusicItemClickListener listener = MusicMaterialUploadView.this.getOnMusicItemClickListener();
        if (listener != null) {
            listener.onItemLongClick();
        }

        return true;
    };
    public ExportProgressBinding binding;


    public final OnMusicItemClickListener getOnMusicItemClickListener() {
        return this.onMusicItemClickListener;
    }

    public final void setOnMusicItemClickListener(OnMusicItemClickListener listener) {
        this.onMusicItemClickListener = listener;
    }

    /**
     * chooseBtn goes INVISIBLE rather than GONE so it keeps its space and the row does not shift
     * while the progress bar shows.
     */
    public final void showDownloadingState() {
        binding.playBtn.setVisibility(View.GONE);
        binding.chooseBtn.setVisibility(View.INVISIBLE);
        binding.downloadPb.setVisibility(View.VISIBLE);
    }

    public final void showIdleState() {
        binding.playBtn.setVisibility(View.VISIBLE);
        binding.chooseBtn.setVisibility(this.isChosen ? View.GONE : View.VISIBLE);
        binding.chooseBtn.setEnabled(!this.isChosen);
        binding.downloadPb.setVisibility(View.GONE);
    }

    /**
     * Status codes: 1 shows upload progress with a percent, e.g. progress 42 gives "...42%"; 2 and
     * 4 are failures and reveal retry; 3 is beat info in progress; any other code leaves the text
     * and retry view untouched.
     */
    public final void updateUploadProgress(int state, int progress) {
        switch (state) {
            case 1:
                // 音乐上传中
                binding.uploadProgressTv.setText(String.format("音乐上传中...%d%%", progress));
                binding.retryTv.setVisibility(View.GONE);
                break;
            case 2:
                // 音乐上传失败
                binding.uploadProgressTv.setText("音乐上传失败");
                binding.retryTv.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 音乐卡点信息生成中
                binding.uploadProgressTv.setText("音乐卡点信息生成中...约几分钟，请耐心等待");
                binding.retryTv.setVisibility(View.GONE);
                break;
            case 4:
                // 音乐卡点信息生成失败
                binding.uploadProgressTv.setText("音乐卡点信息生成失败");
                binding.retryTv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Shows or hides the four status views together; for the visible case the caller must then
     * decide retryTv, since this makes it visible.
     */
    private void setStateView(boolean show) {
        binding.uploadProgressIv.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.uploadProgressTv.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.retryTv.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.retryTouchZone.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * beatsDetectState 1 or 2 expands the row and shows the status line; any other value collapses
     * it and hides the status views.
     */
    public final void updateUploadState(MusicMaterialVO item) {
        int state = item.beatsDetectState;
        if (state != 1 && state != 2) {
            // Layout params are replaced only when the height differs, avoiding a needless
            // relayout on each bind; width -1 is MATCH_PARENT.
            if (this.getLayoutParams().height != MusicMaterialUploadView.COLLAPSED_HEIGHT) {
                this.setLayoutParams(new ConstraintLayout.LayoutParams(-1, MusicMaterialUploadView.COLLAPSED_HEIGHT));
            }

            setStateView(false);
        } else {
            if (this.getLayoutParams().height != MusicMaterialUploadView.EXPANDED_HEIGHT) {
                this.setLayoutParams(new ConstraintLayout.LayoutParams(-1, MusicMaterialUploadView.EXPANDED_HEIGHT));
            }

            // Must run before updateUploadProgress: it turns retryTv on, and code 3 then hides it
            // again while code 4 keeps it.
            setStateView(true);
            switch (item.beatsDetectState) {
                // State 1 maps to the beat-info failure text (code 4), state 2 to the in-progress
                // text (code 3).
                case 1:
                    this.updateUploadProgress(4, 0);
                    break;
                case 2:
                    this.updateUploadProgress(3, 0);
                    break;
            }

            AppHelperKt.loadImageRes(binding.uploadProgressIv, R.drawable.music_icon_notice, null, 2);
            // The item cannot be chosen while beat detection is pending or has failed.
            binding.chooseBtn.setEnabled(false);
        }

    }

    /**
     * Highlights the current keyword in {@code text}; bit 2 of {@code mask} makes the match ignore case.
     */
    public static SpannableString highlightKeyword(MusicMaterialUploadView view, String text, boolean ignoreCase, int mask) {
        // Bit 2 of mask forces case-insensitive matching; bindItem passes false with mask 2, so
        // its matching always ignores case.
        if ((mask & 2) != 0) {
            ignoreCase = true;
        }

        String currentKeyword = view.keyword;
        if (currentKeyword == null) {
            currentKeyword = "";
        }

        SpannableString spannable = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#20D392"));
        // Only the first occurrence is coloured, e.g. keyword "ab" in "xABy" spans indices 1 to 3.
        if (StringsKt.contains(text, currentKeyword, ignoreCase)) {
            int start = StringsKt.indexOf(text, currentKeyword, 0, ignoreCase);
            // 17 is SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the start of the match would
            // take the colour but text at its end would not.
            spannable.setSpan(span, start, start + currentKeyword.length(), 17);
        }

        return spannable;
    }



    /**
     * Stores the item as the view's tag so code holding only the view can recover what it shows.
     */
    public final void bindItem(MusicMaterialVO item) {
        this.setTag(R.id.bind_item, item);
        String cover = item.coverUrl;
        String name = item.name;
        String singer = item.singer;
        long length = item.length;
        binding.localTagTv.setVisibility(item.musicType == 1 ? View.VISIBLE : View.GONE);
        // musicType 1 marks a local item: the cover URL is loaded with a thumbnail request built
        // from AudioCover over the item's file path, both falling back to the default drawable.
        if (item.musicType == 1) {
            RequestBuilder<Drawable> coverRequest = Glide.with(binding.musicCoverIv).load(item.coverUrl)
                    .thumbnail(Glide.with(binding.musicCoverIv).load(new AudioCover(item.filePath))
                            .placeholder(R.drawable.defualt_music_single)
                            .error(R.drawable.defualt_music_single))
                    .placeholder(R.drawable.defualt_music_single)
                    .error(R.drawable.defualt_music_single)
                    .placeholder(R.drawable.defualt_music_single);
            coverRequest.into(binding.musicCoverIv);
        } else {
            AppHelperKt.loadImageOrDefault(binding.musicCoverIv, cover, DefaultCoverLoader.INSTANCE);
        }

        if (TextUtils.isEmpty(this.keyword)) {
            binding.musicNameTv.setText(name);
        } else {
            binding.musicNameTv.setText(highlightKeyword(this, name, false, 2));
        }

        if (TextUtils.isEmpty(this.keyword)) {
            binding.authorTv.setText(singer);
        } else {
            binding.authorTv.setText(highlightKeyword(this, singer, false, 2));
        }

        binding.durationTv.setText(TimeFormatter.formatDuration(length));
        binding.downloadPb.setVisibility(View.GONE);
        // Resets playback first so a recycled row never keeps an earlier item's animation;
        // downloaded items then restore their own playing flag.
        this.setPlaying(false);
        this.isChosen = item.isChosen;
        binding.chosenBtn.setVisibility(item.isChosen ? View.VISIBLE : View.GONE);
        if (item.isDownloaded) {
            this.showIdleState();
            this.setPlaying(item.isPlaying);
        } else {
            // For items not downloaded, play stays visible while choose is hidden but keeps its
            // space.
            binding.playBtn.setVisibility(View.VISIBLE);
            binding.playingStatus.setVisibility(View.INVISIBLE);
            binding.chooseBtn.setVisibility(View.INVISIBLE);
            binding.downloadPb.setVisibility(View.GONE);
            RequestBuilder<Drawable> playIconRequest = Glide.with(binding.playBtn).load(Integer.valueOf(R.drawable.music_icon_play));
            playIconRequest.into(binding.playBtn);
            this.setPlaying(false);
        }

        // Runs last so its disabling of chooseBtn for detection states 1 and 2 overrides the
        // enabling done by showIdleState.
        this.updateUploadState(item);
    }

    /**
     * INVISIBLE keeps the indicator's space. Playback is started by a one-shot pre-draw listener,
     * so playAnimation runs just before the next draw, after layout; otherwise the animation is
     * cancelled.
     */
    public final void setPlaying(boolean isPlaying) {
        LottieAnimationView playingStatus = binding.playingStatus;
        playingStatus.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        if (isPlaying) {
            OneShotPreDrawListener.add(playingStatus, new PlayAnimationRunnable(playingStatus, playingStatus));
        } else {
            binding.playingStatus.cancelAnimation();
        }

        ImageView playBtn = binding.playBtn;
        // Swaps the button icon to pause while playing and play otherwise.
        Glide.with(playBtn).load(Integer.valueOf(isPlaying ? R.drawable.music_icon_pause : R.drawable.music_icon_play)).into(playBtn);
    }

    public MusicMaterialUploadView(Context viewContext) {
        super(viewContext, null, 0);
        // The layout is inflated into this view (attach true) and the binding wraps the inflated
        // root.
        this.binding = ExportProgressBinding.bind(ViewUtils2.getLayoutInflater(this).inflate(R.layout.layout_music_material_upload_local_item, this, true));

        LottieAnimationView playingStatus = binding.playingStatus;
        playingStatus.setAnimation("lottie/musicplay.zip");
        // Repeat mode 1 is RESTART and count -1 is INFINITE, so the playing indicator loops until
        // cancelled in setPlaying.
        playingStatus.setRepeatMode(1);
        playingStatus.setRepeatCount(-1);

        // Each tap forwards to clickListener, which picks the callback from the view id.
        binding.playTouchZone.setOnClickListener(view -> clickListener.invoke(view));
        binding.chooseBtn.setOnClickListener(view -> clickListener.invoke(view));
        binding.retryTouchZone.setOnClickListener(view -> clickListener.invoke(view));
        binding.chosenBtn.setOnClickListener(view -> clickListener.invoke(view));

        binding.root.setOnLongClickListener(view -> longClickListener.invoke(view));
        binding.playTouchZone.setOnLongClickListener(view -> longClickListener.invoke(view));
        binding.chooseBtn.setOnLongClickListener(view -> longClickListener.invoke(view));
        binding.retryTouchZone.setOnLongClickListener(view -> longClickListener.invoke(view));
    }

    /**
     * Callbacks carry no item; a receiver can read it from the bind_item tag that bindItem sets.
     */
    public interface OnMusicItemClickListener {
        void onChooseClick();

        void onRetryClick();

        void onPlayClick();

        void onItemLongClick();

        void onChosenClick();
    }
}
