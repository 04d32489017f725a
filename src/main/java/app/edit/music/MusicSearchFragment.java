/*
 * Music search screen hosted by MusicMaterialActivity: the header holds a search box and a cancel
 * button, and results fill a list whose rows are bound by MusicSelectionAdapter. The view model
 * taken from the activity at attach time is shared state, covering playback, downloads and the
 * searchResults data this fragment observes. Typing and search clicks go to SearchDebouncer and
 * SearchSubmitHandler, and results come back through onSearchResult. Row callbacks either preview
 * a track, downloading it first if needed, or return the chosen item and finish the activity.
 */
package app.edit.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.HandlerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.widget.JDSearchView;
import com.iqiyi.jiandan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.slider.Pageable;
import app.feed.share.BaseFragment;
import app.helper.AppHelperKt;
import app.ui.binding.SearchBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import com.drakeet.multitype.MutableTypes;
import com.drakeet.multitype.MultiTypeAdapter;
import kotlin.Result;

public final class MusicSearchFragment extends BaseFragment implements MusicSelectionAdapter.MusicClickListener {
   public SearchBinding binding;
   public MultiTypeAdapter adapter = new MultiTypeAdapter(java.util.Collections.emptyList(), 0, new MutableTypes());
   public final Handler mainHandler3;
   public Runnable pendingRunnable;
   public MusicMaterialViewModel viewModel;

   public MusicSearchFragment() {
      Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
      this.mainHandler3 = handler;
   }

   /**
    * A playing position of -1 means nothing is playing, so nothing is paused or redrawn. Otherwise
    * the player pauses and that row redraws.
    */
   public final void resetPendingSelection() {
      int playingPosition = this.viewModel.getPlayingPosition();
      if (playingPosition != -1) {
         this.viewModel.pausePlayer();
         this.adapter.notifyItemChanged(playingPosition);
      }
   }

   /**
    * The empty layout's root must be a LinearLayout holding emptyIv and emptyTv. A missing view
    * throws a NullPointerException naming it, and emptyIv is checked first.
    */
   @Override
   public View createEmptyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.layout_fragment_search_empty, container, false);
      ImageView emptyIv = (ImageView) view.findViewById(R.id.emptyIv);
      String missingId;
      if (emptyIv != null) {
         if ((TextView) view.findViewById(R.id.emptyTv) != null) {
            LinearLayout layout = (LinearLayout) view;
            AppHelperKt.loadImageRes$default(emptyIv, R.drawable.emptystate_search_music, null, 2);
            return layout;
         }
         missingId = "emptyTv";
      } else {
         missingId = "emptyIv";
      }
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Stores the binding that onViewCreated, onResume and the click handlers dereference, so this
    * must run before them. A missing cancelBtn or searchView throws, naming the id.
    */
   @Override
   public View createHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.layout_fragment_search_music, container, false);
      TextView cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
      String missingId;
      if (cancelBtn != null) {
         JDSearchView searchView = (JDSearchView) view.findViewById(R.id.searchView);
         if (searchView != null) {
            SearchBinding searchBinding = new SearchBinding((ConstraintLayout) view, cancelBtn, searchView);
            this.binding = searchBinding;
            searchBinding.searchView.setBackgroundResource(R.drawable.bg_search_view_2);
            return this.binding.root;
         }
         missingId = "searchView";
      } else {
         missingId = "cancelBtn";
      }
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Releases the player as a side effect and always returns false.
    */
   @Override
   public boolean isEnabled2() {
      this.viewModel.releasePlayer();
      return false;
   }

   /**
    * The host must be a MusicMaterialActivity or the cast throws. The fragment shares that
    * activity's view model rather than creating its own.
    */
   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.viewModel = ((MusicMaterialActivity)context).getViewModel();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onResume() {
      super.onResume();
      this.binding.searchView.showInputKeyboard();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Pull-to-refresh and preloading are disabled. State 1 is the same state onSearchResult
      // restores for a null result.
      this.setRefreshEnabled(false);
      this.setPreloadEnabled(false);
      this.setRootBackground(R.color.background_dark_5);
      this.setState(1);
      this.binding.cancelBtn.setOnClickListener(clicked -> onCancelClick(this, clicked));
      RecyclerView recyclerView = this.getRecyclerView();
      recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
      recyclerView.setItemAnimator(null);
      recyclerView.setAdapter(this.adapter);
      this.adapter.setItems(new ArrayList());
      MultiTypeAdapter multiAdapter = this.adapter;
      MusicSelectionAdapter selectionAdapter = new MusicSelectionAdapter();
      selectionAdapter.selector = this.viewModel;
      selectionAdapter.listener = this;
      multiAdapter.register(MusicMaterialVO.class, selectionAdapter);
      this.binding.searchView.setOnTextChanged(new SearchDebouncer(this));
      this.binding.searchView.setOnSearchClick(new SearchSubmitHandler(this));
      // Tied to the view lifecycle, so delivery stops once the view is destroyed.
      this.viewModel.searchResults.observe(this.getViewLifecycleOwner(), result -> onSearchResult(this, result));
   }

   /**
    * First ends any running refresh, clearing the list, and any running load-more. A null result
    * sets state 1, while a failure or a null page or list changes nothing more. An empty list sets
    * state 3 but leaves existing items in the adapter; otherwise the items replace the list. For
    * example, a page of 5 items shows those 5, and a following empty page switches state while the
    * 5 stay in the adapter.
    */
   public static final void onSearchResult(MusicSearchFragment fragment, Result result) {
      if (fragment.getPtrBinding().ptrLayout.isRefreshing()) {
         fragment.adapter.setItems(new ArrayList());
         fragment.finishRefresh();
      }
      if (fragment.getPtrBinding().ptrLayout.isLoading()) {
         fragment.finishLoadMore();
      }
      if (result == null) {
         fragment.setState(1);
         return;
      }
      Object value = ResultBoxes.payload(result);
      if (!ResultBoxes.isFailure(result)) {
         Pageable page = (Pageable) value;
         if (page == null) {
            return;
         }
         List items = page.list;
         if (items == null) {
            return;
         }
         if (items.isEmpty()) {
            fragment.setState(3);
         } else {
            fragment.adapter.setItems(items);
            fragment.adapter.notifyDataSetChanged();
         }
      }
   }

   /**
    * Clears search focus, then delegates to the activity's back handling if the fragment is still
    * attached.
    */
   public static final void onCancelClick(MusicSearchFragment fragment, View view) {
      fragment.binding.searchView.clearInputFocus();
      ComponentActivity activity = fragment.getActivity();
      if (activity != null) {
         activity.onBackPressed();
      }
   }

   /**
    * Without a context nothing happens. A downloaded item that is playing is stopped, and a
    * downloaded idle item stops any other preview and starts this one. An item not yet downloaded
    * starts a download, refreshes its row now and plays once the file arrives.
    */
   @Override
   public void onPlay(final MusicMaterialVO item, final int position) {
      Context context = this.getContext();
      if (context == null) {
         return;
      }
      if (this.viewModel.isDownloaded(item)) {
         if (!this.viewModel.isPlaying(item)) {
            this.resetPendingSelection();
            // Redraws whichever row position the view model reports, ignoring the item argument.
            Function2<MusicMaterialVO, Integer, Unit> onPlayStateChanged = (music, newPosition) -> {
               this.adapter.notifyItemRangeChanged(newPosition, 1);
               return Unit.INSTANCE;
            };
            this.viewModel.playItem(context, item, position, onPlayStateChanged);
            this.adapter.notifyItemRangeChanged(position, 1);
         } else {
            this.resetPendingSelection();
         }
      } else {
         // Only redraws the row, and only while the fragment is still attached; the file argument
         // is ignored.
         Function1<File, Unit> onDownloadFailed = it -> {
            if (this.isAdded()) {
               this.adapter.notifyItemChanged(position);
            }
            return Unit.INSTANCE;
         };
         // Does nothing after detachment. Otherwise it stores the file's absolute path on the item
         // and plays it as the downloaded branch does.
         Function1<File, Unit> onDownloaded = file -> {
            Log.w("MusicSearchFragment", "onPlayClick: ");
            if (this.isAdded()) {
               this.resetPendingSelection();
               item.filePath = file.getAbsolutePath();
               Context playContext = this.requireContext();
               this.viewModel.playItem(playContext, item, position, new FragmentRefreshLambda(this));
               this.adapter.notifyItemChanged(position);
            }
            return Unit.INSTANCE;
         };
         this.viewModel.downloadAudio(item, null, null, onDownloadFailed, onDownloaded);
         this.adapter.notifyItemRangeChanged(position, 1);
      }
   }

   /**
    * Clears focus and releases the player, then finishes the activity with result code -1
    * (RESULT_OK) and the chosen item under the RETURN extra.
    */
   @Override
   public void onChoose(MusicMaterialVO item, int index) {
      this.binding.searchView.clearInputFocus();
      this.viewModel.releasePlayer();
      Activity activity = this.getActivity();
      if (activity != null) {
         Intent intent = new Intent();
         intent.putExtra("com.iqiyi.fry.edit.musicMaterial.MusicMaterialActivity.RETURN", item);
         activity.setResult(-1, intent);
      }

      Activity current = this.getActivity();
      if (current != null) {
         current.finish();
      }
   }

   /**
    * Does nothing in this fragment.
    */
   @Override
   public void onChosen(MusicMaterialVO item, int index) {
   }
}
