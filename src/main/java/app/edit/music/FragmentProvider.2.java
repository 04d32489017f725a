package app.edit.music;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hands back the fragment given at construction. Used as the owner whose ViewModelStore holds the
 * view model.
 */
public final class FragmentProvider extends Lambda<Object> implements Function0<Object> {
   public final Fragment fragment;

   public FragmentProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
