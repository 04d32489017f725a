/*
 * Shows a list of music items extracted from outside sources, preceded by a URL input row at
 * position 0, so each adapter position is one more than its list index. setData fills the list.
 * getItemViewType sends row 0 to the hand-bound input holder and every other row to a music
 * holder. onBindViewHolder wires row clicks to the optional MusicActionListener and asks the
 * optional checker whether an item is playing, which picks the pause or play icon and shows or
 * hides the Lottie animation.
 */
package app.edit.music;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.draft.db.ExternalExtractMusicDbItem;
import app.editor.TimeFormatter;
import app.helpers.Helpers;
import app.ui.binding.ExtractMusicMaterialItemBinding;
import app.ui.binding.InputBarBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import androidx.core.view.OneShotPreDrawListener;

import com.bumptech.glide.Glide;
import common.view.ViewUtils2;

/**
 * Row 0 is always the URL input row, shown also while the list is empty; row n binds item n - 1.
 */
public final class ExternalMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Backing list, exposed publicly; its index n is shown at adapter position n + 1.
   */
  public final ArrayList<ExternalExtractMusicDbItem> items = new ArrayList<>();
  /**
   * Read at click time, so a listener set after binding still receives clicks; while null, clicks
   * do nothing.
   */
  public @Nullable MusicActionListener musicActionListener;
  /**
   * When null, the play/pause icon and animation visibility are left untouched on bind.
   */
  public @Nullable MusicSelectionAdapter.MusicSelectionChecker musicViewModel;

  /** Replaces the rows with the given list. */
  public final void setData(ArrayList<ExternalExtractMusicDbItem> list) {
    items.clear();
    items.addAll(list);
    // Rebinds every row, the input row included.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // The extra row is the URL input, so an empty list still gives a count of 1.
    return items.size() + 1;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof MusicViewHolder) {
      MusicViewHolder viewHolder = (MusicViewHolder) holder;
      // Position 3, for example, binds items.get(2); position 0 never reaches here because it gets
      // the input holder.
      ExternalExtractMusicDbItem data = items.get(position - 1);

      Helpers.loadImage(Glide.with(viewHolder.viewBinding.coverImage), data.coverPath,
          R.drawable.defualt_music_single, R.drawable.defualt_music_single)
          .into(viewHolder.viewBinding.coverImage);
      // Passes the title with the pattern "%s.mp3" for the name text.
      Helpers.formatIntoView(new Object[]{data.title}, 1, "%s.mp3",
          "java.lang.String.format(format, *args)", viewHolder.viewBinding.musicNameText);

      viewHolder.viewBinding.durationText.setText(TimeFormatter.formatDuration(data.duration));

      // The position is captured now and handed to onMusicPlay later, so it is the adapter
      // position (list index + 1) as of this bind.
      viewHolder.bindPlayClick(this, data, position);
      viewHolder.bindRemoveClick(this, data);
      viewHolder.bindPickClick(this, data);

      if (musicViewModel != null) {
        // The checker works on MusicMaterialVO, so the database item is converted first.
        MusicMaterialVO vo = MusicMaterialVO.COMPANION.fromMusicItem(data);
        boolean isPlaying = musicViewModel == null ? false : musicViewModel.isPlaying(vo);

        Helpers.loadImageById(isPlaying ? R.drawable.music_icon_pause : R.drawable.music_icon_play,
            Glide.with(viewHolder.viewBinding.playButton), viewHolder.viewBinding.playButton);

        LottieAnimationView animationView = viewHolder.viewBinding.playingAnimation;
        animationView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);

        if (isPlaying) {
          // The runnable is deferred to the animation view's next pre-draw and runs once.
          OneShotPreDrawListener.add(animationView, new LottiePlayRunnable(animationView, animationView));
        }
      }
    } else if (holder instanceof ExternalViewHolder) {
      ExternalViewHolder viewHolder = (ExternalViewHolder) holder;
      // Clicks within 1000 ms of the previous one are dropped. Each bind of row 0 sets fresh
      // handlers, replacing the previous ones.
      ViewUtils2.setOnDebouncedClickListener(viewHolder.viewBinding.extractExternalMusic,
          1000, new SearchTextClickHandler(this, viewHolder));
      ViewUtils2.setOnDebouncedClickListener(viewHolder.viewBinding.externalMusicUrlClear,
          1000, new ClearSearchClickHandler(viewHolder));
    }
  }

  @NonNull
  @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    // Type 0 comes only from position 0; see getItemViewType.
    if (viewType == 0) {
      // The input row is bound by hand; a missing child view fails with its binding name.
      View root = ViewUtils2.inflaterOf(parent).inflate(R.layout.layout_extract_external_music_item, null, false);
      // Views are checked in order: URL field, clear button, send button. The first one missing is
      // named in the exception.
      @Nullable EditText urlInput = root.findViewById(R.id.external_music_url);
      String missingId;
      if (urlInput != null) {
        @Nullable ImageView clearButton = root.findViewById(R.id.external_music_url_clear);
        if (clearButton != null) {
          @Nullable Button sendButton = root.findViewById(R.id.extract_external_music);
          if (sendButton != null) {
            // The inflated root is cast directly, so the layout's root must be a ConstraintLayout.
            ConstraintLayout layout = (ConstraintLayout) root;
            InputBarBinding viewBinding = new InputBarBinding(layout, urlInput, clearButton, sendButton);
            ExternalViewHolder externalViewHolder = new ExternalViewHolder(viewBinding);
            // Added once at creation rather than on bind, so rebinding does not stack watchers on
            // the same field.
            viewBinding.externalMusicUrl.addTextChangedListener(new UrlTextWatcher(externalViewHolder));
            return externalViewHolder;
          }
          missingId = "extractExternalMusic";
        } else {
          missingId = "externalMusicUrlClear";
        }
      } else {
        missingId = "externalMusicUrl";
      }

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } else {
      // Every non-zero view type inflates a music row through its generated binding.
      app.ui.binding.ExtractMusicMaterialItemBinding viewBinding = app.ui.binding.ExtractMusicMaterialItemBinding.inflate(ViewUtils2.inflaterOf(parent));
      return new MusicViewHolder(viewBinding);
    }
  }

  @Override public int getItemViewType(int position) {
    // Only position 0 is the input row; all others are music rows.
    return position == 0 ? 0 : 1;
  }

  public final class MusicViewHolder extends RecyclerView.ViewHolder {

    public final ExtractMusicMaterialItemBinding viewBinding;

    public MusicViewHolder(ExtractMusicMaterialItemBinding viewBinding) {
      super(viewBinding.getRoot());

      this.viewBinding = viewBinding;

      // Animation setup is done once per holder, not on each bind; it loops indefinitely,
      // restarting from the start each cycle.
      viewBinding.playingAnimation.setAnimation("lottie/musicplay.zip");
      viewBinding.playingAnimation.setRepeatCount(LottieDrawable.INFINITE);
      viewBinding.playingAnimation.setRepeatMode(LottieDrawable.RESTART);
    }

    private void bindPlayClick(ExternalMusicAdapter adapter, ExternalExtractMusicDbItem data,
        int position) {
      // Tapping the whole row layout reports a play request, not only the play icon.
      viewBinding.mainLayout.setOnClickListener(v -> {
        if (adapter.musicActionListener != null) {
          adapter.musicActionListener.onMusicPlay(data, position);
        }
      });
    }

    private void bindRemoveClick(ExternalMusicAdapter adapter, ExternalExtractMusicDbItem data) {
      viewBinding.cancelText.setOnClickListener(v -> {
        if (adapter.musicActionListener != null) {
          adapter.musicActionListener.onMusicRemove(data);
        }
      });
    }

    private void bindPickClick(ExternalMusicAdapter adapter, ExternalExtractMusicDbItem data) {
      viewBinding.chooseButton.setOnClickListener(v -> {
        if (adapter.musicActionListener != null) {
          adapter.musicActionListener.onMusicPicked(data);
        }
      });
    }
  }

  public final class ExternalViewHolder extends RecyclerView.ViewHolder {

    public final InputBarBinding viewBinding;

    public ExternalViewHolder(InputBarBinding viewBinding) {
      super(viewBinding.getRoot());

      this.viewBinding = viewBinding;
    }
  }

  /**
   * Callbacks for the adapter's rows. onMusicPlay receives the adapter position, which is one more
   * than the item's list index.
   */
  public interface MusicActionListener {

    void onUrlSubmit(@NonNull String url);

    void onMusicPlay(ExternalExtractMusicDbItem data, int position);

    void onMusicPicked(ExternalExtractMusicDbItem data);

    void onMusicRemove(ExternalExtractMusicDbItem data);
  }
}
