/*
 * Hosts the music material screen: it injects its dependencies, shows MusicMaterialFragment2 in
 * the content area, and pauses and resumes the view model's MediaPlayer as the activity stops and
 * starts. The view model comes from a ViewModelLazy that combines the activity's ViewModelStore
 * with the injected viewModelFactory. Injection in onCreate must therefore come before anything
 * calls getViewModel. onStop records in pausedByStop whether it paused a playing player, and
 * onStart resumes only then, so playback the user had already paused stays paused.
 */
package com.iqiyi.fry.edit.musicmaterial;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.lifecycle.ViewModelLazy;

import app.fry.JDAppDelegate;
import app.feed.share.BaseActivity;
import app.edit.music.MusicMaterialFragment2;
import app.edit.music.MusicMaterialViewModel;
import app.settings.ViewModelFactory;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class MusicMaterialActivity extends BaseActivity {
   /**
    * Created on the first getViewModel call and scoped to this activity's ViewModelStore.
    */
   public final Lazy viewModel$delegate;
   /**
    * True only between an onStop that paused a playing player and the next onStart.
    */
   public boolean pausedByStop;
   /**
    * Set by the injection in onCreate; ViewModelFactoryProvider throws if the view model is
    * requested earlier.
    */
   public ViewModelFactory viewModelFactory;

   public final MusicMaterialViewModel getViewModel() {
      return (MusicMaterialViewModel)this.viewModel$delegate.getValue();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      JDAppDelegate.Companion companion = JDAppDelegate.Companion;
      Application application = this.getApplication();
      Intrinsics.checkNotNullExpressionValue(application, "application");
      // Injection runs before super.onCreate, so viewModelFactory is already set for anything the
      // superclass's onCreate triggers.
      companion.getInstance(application).getLazyService().inject(this);
      this.setTransitionAnim(1);
      super.onCreate(savedInstanceState);
      // The fragment is added only on a fresh start; after recreation the FragmentManager restores
      // the existing fragment, and adding again would create a second copy.
      if (savedInstanceState == null) {
         FragmentManager fragmentManager = this.getSupportFragmentManager();
         Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         Intrinsics.areEqual(transaction, "beginTransaction()");
         // android.R.id.content is the activity's root content container, and the tag lets the
         // fragment be looked up later.
         transaction.add(android.R.id.content, new MusicMaterialFragment2(), "MusicMaterialFragment2");
         transaction.commit();
      }

   }

   @Override
   public void onStart() {
      super.onStart();
      // Resume playback that was paused when the activity stopped
      if (this.pausedByStop) {
         // The flag is cleared before resuming, so a later start resumes only if another onStop
         // paused playback again.
         this.pausedByStop = false;
         MediaPlayer player = this.getViewModel().mediaPlayer;
         if (player != null) {
            player.start();
         }
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      // A missing player counts as not playing, so nothing is paused or flagged.
      MediaPlayer player = this.getViewModel().mediaPlayer;
      boolean playing;
      if (player != null) {
         playing = player.isPlaying();
      } else {
         playing = false;
      }

      // Pause while in the background and remember to resume later
      if (playing) {
         this.pausedByStop = true;
         // The player is fetched again from the view model and null-checked before pausing.
         player = this.getViewModel().mediaPlayer;
         if (player != null) {
            player.pause();
         }
      }

   }

   /**
    * Nothing is created here: ViewModelLazy keeps the class, the store provider and the factory
    * provider until first access.
    */
   public MusicMaterialActivity() {
      MusicMaterialActivity.ViewModelFactoryProvider factoryProvider = new MusicMaterialActivity.ViewModelFactoryProvider(this);
      this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MusicMaterialViewModel.class), new ViewModelStoreProvider(this), factoryProvider);
   }

   /**
    * Hands viewModelFactory to ViewModelLazy. It reads the field when invoked rather than at
    * construction, because injection only happens later, in onCreate.
    */
   static final class ViewModelFactoryProvider extends Lambda implements Function0 {
      final MusicMaterialActivity this$0;

      ViewModelFactoryProvider(MusicMaterialActivity activity) {
         super(0);
         this.this$0 = activity;
      }

      @Override
      public Object invoke() {
         ViewModelFactory factory = this.this$0.viewModelFactory;
         if (factory != null) {
            return factory;
         } else {
            // Reaching this means the view model was requested before injection; this call throws,
            // so the following throw is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
         }
      }
   }
}
