package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.iqiyi.fry.user.message.MessageTopItemView;
import androidx.viewbinding.ViewBinding;

/**
 * Three items of the same type sit under a LinearLayout root. They are bound by constructor
 * position, so passing them out of order compiles and swaps the items.
 */
public final class MessageTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MessageTopItemView topItemOne;

  @NonNull
  public final MessageTopItemView topItemTwo;

  @NonNull
  public final MessageTopItemView topItemThree;

  public MessageTopBinding(@NonNull LinearLayout rootView,
      @NonNull MessageTopItemView topItemOne, @NonNull MessageTopItemView topItemTwo,
      @NonNull MessageTopItemView topItemThree) {
    this.rootView = rootView;
    this.topItemOne = topItemOne;
    this.topItemTwo = topItemTwo;
    this.topItemThree = topItemThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
