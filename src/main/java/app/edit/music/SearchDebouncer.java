/*
 * Debounces search text changes for MusicSearchFragment. It shares the fragment's pendingRunnable
 * and mainHandler3, so each call can cancel the search that the previous call scheduled. Empty
 * text searches immediately; other text waits one second.
 */
package app.edit.music;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchDebouncer extends Lambda implements Function1 {
   public final MusicSearchFragment fragment;

   public SearchDebouncer(MusicSearchFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object text) {
      this.invoke((String)text);
      return Unit.INSTANCE;
   }

   public final void invoke(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      // Clearing the box cancels any pending search and searches at once with the empty text,
      // without waiting.
      if (TextUtils.isEmpty(text)) {
         Runnable pending = this.fragment.pendingRunnable;
         if (pending != null) {
            this.fragment.mainHandler3.removeCallbacks(pending);
         }

         MusicMaterialViewModel viewModel = this.fragment.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
         }

         viewModel.searchMusic(text);
      } else {
         Runnable pending = this.fragment.pendingRunnable;
         if (pending != null) {
            this.fragment.mainHandler3.removeCallbacks(pending);
         }

         final MusicSearchFragment searchFragment = this.fragment;
         // Each keystroke replaces the pending search. For example, typing "a" at 0 ms and "ab" at
         // 400 ms gives one search for "ab" at 1400 ms.
         searchFragment.pendingRunnable = () -> runSearch(searchFragment, text);
         pending = this.fragment.pendingRunnable;
         if (pending != null) {
            this.fragment.mainHandler3.postDelayed(pending, 1000L);
         }
      }

   }

   /**
    * Reads the fragment's viewModel when the delayed search runs, not when it was scheduled.
    */
   public static final void runSearch(MusicSearchFragment fragment, String text) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(text, "$text");
      MusicMaterialViewModel viewModel = fragment.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
         throw null;
      }

      viewModel.searchMusic(text);
   }
}
