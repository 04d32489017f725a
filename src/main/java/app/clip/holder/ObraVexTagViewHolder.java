/*
 * Row holder for a MovieTitleItemBinding. The binding goes to BindingViewHolder, and this class
 * only adds a non-null parameter check.
 */
package app.clip.holder;

import app.editor.menu.BindingViewHolder;
import app.ui.binding.MovieTitleItemBinding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ObraVexTagViewHolder extends BindingViewHolder<MovieTitleItemBinding>  {
    public ObraVexTagViewHolder(@NotNull MovieTitleItemBinding binding) {
        super(binding);
        Intrinsics.checkParameterIsNotNull(binding, "binding");
    }
}
