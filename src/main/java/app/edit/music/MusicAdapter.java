/*
 * Shows extracted music as a list in which position 0 is always an extract entry row and every
 * other position is a music row taken from dataList. onCreateViewHolder picks the holder from the
 * view type, and onBindViewHolder fills whichever kind it receives. A music row gets its cover,
 * name, duration and three click actions, plus the playing icon and animation when a player
 * checker is set. The entry row gets a throttled extract click. Every action is forwarded to
 * listener.
 */
package app.edit.music;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import app.fry.FriedRequestBuilder;
import audiocover.AudioCover;
import app.draft.db.ExtractMusicItem;
import app.editor.TimeFormatter;
import app.ui.binding.ExtractMusicMaterialItemBinding;
import app.ui.binding.LayoutExtractMusicItemBinding;
import common.view.ViewUtils2;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 提取音乐列表适配器, 第一项为提取入口
 */
public final class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The entry row occupies index 0, which is never bound as music. A list of size 3 shows the
     * entry row plus items 1 and 2, while an empty list shows nothing, not even the entry row.
     */
    public final ArrayList<ExtractMusicItem> dataList = new ArrayList<>();
    /**
     * Read on every bind, so a change takes effect the next time a row is bound.
     */
    public MusicSelectionAdapter.MusicSelectionChecker player;
    public Callback2 listener;

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MusicHolder) {
            // position serves both as the dataList index and as the index reported back through
            // onItemClick.
            final ExtractMusicItem data = (ExtractMusicItem) this.dataList.get(position);
            MusicHolder musicHolder = (MusicHolder) holder;
            FriedRequestBuilder load = (FriedRequestBuilder) Glide.with(musicHolder.binding.coverImage).asDrawable().load(new AudioCover(data.path));
            load.placeholderRes(R.drawable.defualt_music_single).errorRes(R.drawable.defualt_music_single).into(musicHolder.binding.coverImage);
            TextView textView = musicHolder.binding.musicNameText;
            // The title is shown with ".mp3" appended, so a title of "song" is displayed as
            // "song.mp3".
            textView.setText(String.format("%s.mp3", Arrays.copyOf(new Object[]{data.title}, 1)));

            musicHolder.binding.durationText.setText(TimeFormatter.formatDuration(data.duration));
            // Listeners are set again on each bind and capture this row's data and its bind-time
            // position, which can go stale if items are inserted or removed without a rebind.
            musicHolder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    MusicHolder.onItemClick(MusicAdapter.this, data, position, view);
                }
            });
            // Taps on the view named cancelText are routed to onPreview.
            TextView textView2 = musicHolder.binding.cancelText;
            textView2.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    MusicHolder.onPreviewClick(MusicAdapter.this, data, view);
                }
            });
            Button button = musicHolder.binding.chooseButton;
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    MusicHolder.onApplyClick(MusicAdapter.this, data, view);
                }
            });
            if (this.player != null) {
                // The extracted item is converted with fromRemoteItem before the checker is asked
                // whether it is playing.
                MusicMaterialVO vo = MusicMaterialVO.COMPANION.fromRemoteItem(data);
                MusicSelectionAdapter.MusicSelectionChecker musicSelectionChecker = this.player;
                boolean isPlaying = musicSelectionChecker == null ? false : musicSelectionChecker.isPlaying(vo);
                ImageView imageView = musicHolder.binding.playButton;
                Glide.with(imageView).load(Integer.valueOf(isPlaying ? R.drawable.music_icon_pause : R.drawable.music_icon_play)).into(imageView);
                LottieAnimationView lottieAnimationView = musicHolder.binding.playingAnimation;
                // 0 is View.VISIBLE and 8 is View.GONE, so only the playing row shows the
                // animation.
                lottieAnimationView.setVisibility(isPlaying ? 0 : 8);
                if (isPlaying) {
                    // Starting the looping animation is deferred until the view's next pre-draw.
                    OneShotPreDrawListener.add(lottieAnimationView, new AnimationStartTask(lottieAnimationView, lottieAnimationView));
                }
            }
        } else if (holder instanceof ExtractHolder) {
            Button goExtractButton = ((ExtractHolder) holder).binding.goExtract;
            // The click is registered through the throttled-click helper with a 1000 ms interval,
            // and the handler forwards it to onExtract.
            ViewUtils2.setOnThrottledClick(goExtractButton, 1000L, new ExtractClickHandler(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 comes only from position 0, as set in getItemViewType.
        if (viewType == 0) {
            // Inflated with a null root, so the root's layout_ attributes are not applied;
            // RecyclerView supplies the layout params when it adds the view.
            LayoutExtractMusicItemBinding bind = LayoutExtractMusicItemBinding.bind(ViewUtils2.layoutInflater(parent).inflate(R.layout.layout_extract_music_item, (ViewGroup) null, false));
            return new ExtractHolder(bind);
        } else {
            final ExtractMusicMaterialItemBinding inflate2 = ExtractMusicMaterialItemBinding.inflate(ViewUtils2.layoutInflater(parent));
            return new MusicHolder(inflate2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Actions from the extracted music list. onItemClick also receives the row position, which is
     * the item's index in dataList.
     */
    public interface Callback2 {
        void onApply(ExtractMusicItem data);

        void onExtract();

        void onItemClick(ExtractMusicItem data, int index);

        void onPreview(ExtractMusicItem data);
    }

    /**
     * Holds one music row's binding and sets up its playing animation once, when the holder is
     * created.
     */
    public final class MusicHolder extends RecyclerView.ViewHolder {
        public final ExtractMusicMaterialItemBinding binding;

        public MusicHolder(ExtractMusicMaterialItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            LottieAnimationView lottieAnimationView = viewBinding.playingAnimation;
            // Loops the bundled play animation indefinitely: -1 means infinite repeats and mode 1
            // restarts from the beginning on each loop. Binds then only toggle its visibility and
            // start it.
            lottieAnimationView.setAnimation("lottie/musicplay.zip");
            lottieAnimationView.setRepeatCount(-1);
            lottieAnimationView.setRepeatMode(1);
        }

        /**
         * Static forwarders that take the adapter explicitly. Each one does nothing while no
         * listener is set.
         */
        public static final void onPreviewClick(MusicAdapter this$0, ExtractMusicItem data, View view) {
            Callback2 callback2 = this$0.listener;
            if (callback2 != null) {
                callback2.onPreview(data);
            }
        }

        public static final void onApplyClick(MusicAdapter this$0, ExtractMusicItem data, View view) {
            Callback2 callback2 = this$0.listener;
            if (callback2 != null) {
                callback2.onApply(data);
            }
        }

        public static final void onItemClick(MusicAdapter this$0, ExtractMusicItem data, int position, View view) {
            Callback2 callback2 = this$0.listener;
            if (callback2 != null) {
                callback2.onItemClick(data, position);
            }
        }
    }

    public final class ExtractHolder extends RecyclerView.ViewHolder {
        public final LayoutExtractMusicItemBinding binding;

        public ExtractHolder(final LayoutExtractMusicItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }
    }
}
