/*
 * Keeps the RelativeLayout root, a RecyclerView and a TextView of a screen that also has a toolbar
 * and a finish button; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerToolbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Positional order is finishButton, recyclerView, toolbar, textView3; the TextView comes last
   * and is stored as textView.
   */
  public RecyclerToolbarBinding(@NonNull RelativeLayout rootView, @NonNull Button finishButton,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
