/*
 * Handles search submission for MusicSearchFragment. Empty text is rejected with a short toast and
 * a false result. Otherwise it searches at once and drops input focus.
 */
package app.edit.music;

import android.widget.Toast;

import com.iqiyi.jiandan.R;

import app.ui.binding.SearchBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchSubmitHandler extends Lambda<Boolean> implements Function1<String, Boolean> {
   public final MusicSearchFragment fragment;

   public SearchSubmitHandler(MusicSearchFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Boolean invoke(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      boolean handled = true;
      boolean isEmpty;
      if (text.length() == 0) {
         isEmpty = true;
      } else {
         isEmpty = false;
      }

      if (isEmpty) {
         // 0 is Toast.LENGTH_SHORT. Returning false reports that the empty submission was not
         // handled.
         Toast.makeText(this.fragment.getContext(), R.string.search_not_null_hint, 0).show();
         handled = false;
      } else {
         MusicMaterialViewModel viewModel = this.fragment.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
         }

         SearchBinding binding = this.fragment.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // The query is the search view's current content, not the text argument.
         viewModel.searchMusic(binding.searchView.getContent());
         SearchBinding currentBinding = this.fragment.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // Takes the focus off the input once the search is issued, so the keyboard goes away.
         currentBinding.searchView.clearInputFocus();
      }

      return handled;
   }
}
