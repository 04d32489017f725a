/*
 * Keeps the emoji page indicator in step with the pager. When a page is selected, each child of
 * the indicator layout is marked selected only if its index equals the new position. Each child
 * then gets the matching select or unselect background and is asked to lay out again. The binding
 * is read afresh at every step, and a missing binding throws UninitializedPropertyAccessException.
 */
package app.chat.input;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.chat.view.JDChatInputView;
import com.iqiyi.jiandan.R;

import com.iqiyi.jiandan.databinding.JdChatInputLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final JDChatInputView inputView;

    public EmojiPageChangeListener(JDChatInputView inputView) {
        super();
        this.inputView = inputView;
    }

    @Override
    public void onPageSelected(int position) {
        JdChatInputLayoutBinding binding = this.inputView.viewBinding;
        if (binding != null) {
            // With zero children there is nothing to update, so the loop below is only entered
            // when there is at least one indicator.
            int childCount = binding.indicatorLayout.getChildCount();
            if (childCount > 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    JdChatInputLayoutBinding childBinding = this.inputView.viewBinding;
                    if (childBinding != null) {
                        View childAt = childBinding.indicatorLayout.getChildAt(index);
                        // Example: with four dots and position 2, dot 2 is selected and dots 0, 1
                        // and 3 are not. A position at or past the child count leaves every dot
                        // unselected.
                        childAt.setSelected(index == position);
                        // The background is chosen from the selected state that was just set, so
                        // the two always agree.
                        if (childAt.isSelected()) {
                            JdChatInputLayoutBinding selectBinding = this.inputView.viewBinding;
                            if (selectBinding != null) {
                                selectBinding.indicatorLayout.getChildAt(index).setBackgroundResource(R.drawable.chat_emoji_select_back);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                                throw null;
                            }
                        } else {
                            JdChatInputLayoutBinding unselectBinding = this.inputView.viewBinding;
                            if (unselectBinding != null) {
                                unselectBinding.indicatorLayout.getChildAt(index).setBackgroundResource(R.drawable.chat_emoji_unselect_back);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                                throw null;
                            }
                        }
                        JdChatInputLayoutBinding layoutBinding = this.inputView.viewBinding;
                        if (layoutBinding != null) {
                            // requestLayout after the background change makes the dot measure
                            // again, so a drawable of a different size is taken into account.
                            layoutBinding.indicatorLayout.getChildAt(index).requestLayout();
                            // The loop ends after handling index childCount - 1.
                            if (next >= childCount) {
                                return;
                            }
                            index = next;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
    }
}
