/*
 * Shows the user's extracted music list and lets them add to it, play an item, delete it or apply
 * it. Row actions arrive through the MusicAdapter.Callback2 methods. Extracting opens the media
 * picker, and onActivityResult hands the first picked item to an add coroutine in
 * MusicExtractViewModel; deleting goes through an action sheet to a delete coroutine in the same
 * view model. The view model's items LiveData drives updateList, which rebuilds the adapter rows.
 * Playback goes through the MusicMaterialViewModel taken from the host activity in onAttach.
 * Applying an item returns it to the host activity as its result and then finishes that activity.
 */
package app.edit.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.ui.SwipeItemLayout;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.fry.JDAppDelegate;
import app.draft.db.ExtractMusicItem;
import media.picker.data.MediaPickerReqData;
import app.settings.ViewModelFactory;
import app.ui.dialog.ActionSheetDialog;
import app.ui.binding.ListContainerBinding2;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MusicExtractFragment extends Fragment implements MusicAdapter.Callback2 {
   public ListContainerBinding2 mBinding;
   public ViewModelFactory viewModelFactory;
   public MusicMaterialViewModel mMusicViewModel;
   /**
    * Created in onViewCreated and added to the RecyclerView, so the swipe-to-reveal rows respond
    * to touch.
    */
   public SwipeItemLayout.OnSwipeItemTouchListener mOnSwipeItemTouchListener;
   /**
    * Resolved on first access from this fragment's own ViewModelStore, using the injected factory.
    */
   public final Lazy viewModel;
   /**
    * Held for the fragment's whole life, so each newly created view reuses the same adapter and
    * its rows.
    */
   public final MusicAdapter adapter = new MusicAdapter();

   /**
    * Sets up the lazy view model. The factory producer reads viewModelFactory only when the value
    * is first needed. That field is filled by injection in onAttach, so calling getViewModel
    * before attach throws the uninitialized-property exception.
    */
   public MusicExtractFragment() {
      final class FactoryProducer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            ViewModelFactory factory = MusicExtractFragment.this.viewModelFactory;
            if (factory != null) {
               return factory;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
               return null;
            }
         }

         public FactoryProducer() {
            super(0);
         }
      }
      FactoryProducer factoryProducer = new FactoryProducer();
      FragmentProvider ownerProducer = new FragmentProvider(this);
      this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MusicExtractViewModel.class), new ViewModelStoreProvider(ownerProducer), factoryProducer);
   }

   /**
    * Static accessor that lets the anonymous action listener in onPreview reach the view model.
    */
   public static final MusicExtractViewModel access$getViewModel(MusicExtractFragment fragment) {
      return fragment.getViewModel();
   }

   /**
    * mBinding is assigned only in onCreateView, so calling this earlier throws instead of
    * returning null.
    */
   public final ListContainerBinding2 getMBinding() {
      ListContainerBinding2 binding = this.mBinding;
      if (binding != null) {
         return binding;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         return null;
      }
   }

   public final MusicExtractViewModel getViewModel() {
      return (MusicExtractViewModel)this.viewModel.getValue();
   }

   @Override
   public void onExtract() {
      Context context = this.getContext();
      if (context != null) {
         Intent intent = new Intent(context, MediaPickerSelectActivity.class);
         // The picker reads its request from this extra key. onActivityResult matches request code
         // 1005 to recognise the picker's reply.
         intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", new MediaPickerReqData(3, false, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131070));
         this.startActivityForResult(intent, 1005);
      }

      // Replaces the default transition for the activity just started with a slide in from the
      // right.
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold);
      }

   }

   @Override
   public void onApply(ExtractMusicItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Converts the row into the same VO type that the music material screen hands back to its
      // caller.
      MusicMaterialVO vo = MusicMaterialVO.COMPANION.fromRemoteItem(item);
      Activity activity = this.getActivity();
      if (activity != null) {
         Intent intent = new Intent();
         intent.putExtra("com.iqiyi.fry.edit.musicMaterial.MusicMaterialActivity.RETURN", vo);
         // -1 is Activity.RESULT_OK; the caller reads the chosen VO from the RETURN extra.
         activity.setResult(-1, intent);
      }

      activity = this.getActivity();
      if (activity != null) {
         activity.finish();
      }

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a successful reply to the picker request is handled; a cancelled reply or any other
      // request code is ignored.
      if (resultCode == -1 && requestCode == 1005) {
         ArrayList mediaItems;
         Bundle extras;
         if (data != null && (extras = data.getExtras()) != null) {
            mediaItems = extras.getParcelableArrayList("key_param_materials");
         } else {
            mediaItems = null;
         }

         // A successful reply without the material list is treated as an error rather than
         // skipped.
         if (mediaItems == null) {
            throw new IllegalStateException("items can not be null");
         }

         MusicExtractViewModel viewModel = this.getViewModel();
         // Only the first picked item is used, even if the picker returned several.
         Object first = mediaItems.get(0);
         Intrinsics.checkNotNullExpressionValue(first, "mediaItem[0]");
         Item item = (Item)first;
         // Runs in the view model's scope, so the add outlives this call and is cancelled only
         // when the view model is cleared.
         BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddExtractMusicCoroutine2(viewModel, item).run(continuation));
      }
   }

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      // Injection fills viewModelFactory, which the lazy view model needs before its first access.
      JDAppDelegate.Companion.getInstance(context).getComponent().inject(this);
      // The host must be a MusicMaterialActivity or this cast throws. Its view model is shared, so
      // this list and the host control the same playback.
      this.mMusicViewModel = ((MusicMaterialActivity)context).getViewModel();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.music_extract_fragment, container, false);
      // The binding is built by hand from the two required child views. If either is absent, a
      // NullPointerException names the missing ID.
      TextView emptyView = (TextView)view.findViewById(R.id.extract_music_empty);
      String missingId;
      if (emptyView != null) {
         RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
         if (recyclerView != null) {
            ListContainerBinding2 binding = new ListContainerBinding2((ConstraintLayout)view, emptyView, recyclerView);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
            this.mBinding = binding;
            ConstraintLayout root = this.getMBinding().root;
            Intrinsics.checkNotNullExpressionValue(root, "mBinding.root");
            return root;
         }

         missingId = "recyclerView";
      } else {
         missingId = "extractMusicEmpty";
      }

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      this.mOnSwipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(this.getContext());
      MusicAdapter musicAdapter = this.adapter;
      MusicMaterialViewModel musicViewModel = this.mMusicViewModel;
      if (musicViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMusicViewModel");
         throw null;
      }

      // The adapter uses the shared view model as its player and reports row actions back to this
      // fragment.
      musicAdapter.player = musicViewModel;
      musicAdapter.listener = this;
      RecyclerView recyclerView = this.getMBinding().recyclerView;
      SwipeItemLayout.OnSwipeItemTouchListener touchListener = this.mOnSwipeItemTouchListener;
      if (touchListener == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mOnSwipeItemTouchListener");
         throw null;
      }

      recyclerView.addOnItemTouchListener(touchListener);
      recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
      recyclerView.setAdapter(this.adapter);
      // Observed with the view's lifecycle owner, so updates stop when the view is destroyed and
      // begin again with the next view.
      this.getViewModel().getItems().observe(this.getViewLifecycleOwner(), items -> updateList(this, (ArrayList<ExtractMusicItem>)items));
      // The reload comes after observing, so its result reaches updateList.
      this.getViewModel().reloadExtractList();
   }

   /**
    * Called with each new items value. It shows the empty hint only for an empty list and rebuilds
    * the adapter rows from scratch.
    */
   public static final void updateList(MusicExtractFragment fragment, ArrayList<ExtractMusicItem> list) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      View emptyView = fragment.getMBinding().extractMusicEmpty;
      Intrinsics.checkNotNullExpressionValue(emptyView, "mBinding.extractMusicEmpty");
      boolean isEmpty;
      if (list.size() <= 0) {
         isEmpty = true;
      } else {
         isEmpty = false;
      }

      byte visibility;
      if (isEmpty) {
         // 0 is View.VISIBLE and 8 is View.GONE, so the hint shows only when there are no items.
         visibility = 0;
      } else {
         visibility = 8;
      }

      emptyView.setVisibility(visibility);
      MusicAdapter musicAdapter = fragment.adapter;
      Intrinsics.checkNotNullExpressionValue(list, "it");
      // A blank item always takes row 0, so adapter position equals list index plus one. For
      // example, two items give three rows: the blank one at 0 and the items at 1 and 2.
      musicAdapter.dataList.clear();
      // placeholder item at the top of the list
      musicAdapter.dataList.add(new ExtractMusicItem(0L, "", "", 0L, 0L, 0L, 0));
      musicAdapter.dataList.addAll(list);
      musicAdapter.notifyDataSetChanged();
   }

   @Override
   public void onItemClick(ExtractMusicItem item, int position) {
      Intrinsics.checkNotNullParameter(item, "item");
      Context context = this.getContext();
      if (context != null) {
         MusicMaterialVO vo = MusicMaterialVO.COMPANION.fromRemoteItem(item);
         if (this.mMusicViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMusicViewModel");
            throw null;
         }

         boolean notPlaying;
         // Decides whether the click starts this item or stops it, depending on whether the shared
         // view model reports it as playing.
         if (!this.mMusicViewModel.isPlaying(vo)) {
            notPlaying = true;
         } else {
            notPlaying = false;
         }

         MusicMaterialViewModel musicViewModel;
         if (notPlaying) {
            // Stops whatever is playing before starting the clicked item, so only one item plays
            // at a time.
            this.mMusicViewModel.notifyPlayStopped();
            musicViewModel = this.mMusicViewModel;
            final class PlayCompleteListener extends Lambda implements Function2 {
               @Override
               public Object invoke(Object first, Object second) {
                  MusicMaterialVO playedVo = (MusicMaterialVO)first;
                  int playedPosition = ((Number)second).intValue();
                  Intrinsics.checkNotNullParameter(playedVo, "$noName_0");
                  // Redraws the row at the position the view model passes back, so that row's
                  // display can change.
                  MusicExtractFragment.this.adapter.notifyItemChanged(playedPosition);
                  return Unit.INSTANCE;
               }

               public PlayCompleteListener() {
                  super(2);
               }
            }
            PlayCompleteListener listener = new PlayCompleteListener();
            musicViewModel.playItem(context, vo, position, listener);
            // Redraws the clicked row at once to show it started playing.
            this.adapter.notifyItemChanged(position);
         } else {
            musicViewModel = this.mMusicViewModel;
            // Clicking the item that is already playing stops playback.
            musicViewModel.notifyPlayStopped();
         }
      }

   }

   @Override
   public void onPreview(final ExtractMusicItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Offers a single delete action with value 0; onAction acts only on that value.
      ActionSheetDialog dialog = ActionSheetDialog.newInstance(CollectionsKt.listOf(new ActionSheetDialog.ItemAction(0, "删除")), new ActionSheetDialog.ActionListener() {
         @Override
         public void onAction(ActionSheetDialog.ItemAction action) {
            Intrinsics.checkNotNullParameter(action, "action");
            if (action.value == 0) {
               MusicExtractViewModel viewModel = MusicExtractFragment.access$getViewModel(MusicExtractFragment.this);
               // The delete runs in the view model's scope, so it is not tied to the dialog, which
               // has already closed.
               BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteItemCoroutine(viewModel, item).run(continuation));
            }

         }

         @Override
         public void onCancel() {
         }
      }, 1);
      dialog.show(this.getChildFragmentManager(), "ActonSheet");
   }
}
