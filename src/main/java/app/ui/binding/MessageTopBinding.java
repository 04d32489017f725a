/*
 * Binds the message header layout. inflate builds it without attaching, adds it to parent when
 * asked, and passes the root to bind, which fills the three item views from their ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.iqiyi.fry.user.message.MessageTopItemView;
import com.iqiyi.jiandan.R;
import androidx.viewbinding.ViewBinding;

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

  /**
   * parent is not annotated; with attachToParent true it must be non-null, since addView is called
   * on it.
   */
  @NonNull
  public static MessageTopBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_message_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The message list's header: follows, likes and comments, in that order. */
  @NonNull
  public static MessageTopBinding bind(@NonNull View root) {
    // Each findViewById result is typed by its constructor parameter, so a view of another class
    // at these ids throws ClassCastException; the root must be a LinearLayout.
    return new MessageTopBinding((LinearLayout) root, root.findViewById(R.id.messageAttention),
        root.findViewById(R.id.messageZan), root.findViewById(R.id.messageDescribe));
  }
}
