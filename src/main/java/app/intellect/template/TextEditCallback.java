package app.intellect.template;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.template.IntellectTemplateTextActivity;

import app.ui.binding.DateChoicePageBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards cover actions from the text adapter to IntellectTemplateTextActivity.
 */
public final class TextEditCallback implements IntellectCoverAdapter.CoverActionListener {
    public final IntellectTemplateTextActivity this$0;

    public TextEditCallback(IntellectTemplateTextActivity intellectTemplateTextActivity) {
        this.this$0 = intellectTemplateTextActivity;
    }

    @Override
    public void onStickerTap(View view, String string2) {
        DateChoicePageBinding textEditView2 = this.this$0.binding;
        RecyclerView recyclerList = textEditView2.recyclerList;
        // The tag must be a non-null decimal integer, otherwise this throws. For example, "3"
        // scrolls the list to position 3.
        Intrinsics.checkNotNull(string2);
        Number valueOf = Integer.valueOf(string2);
        recyclerList.smoothScrollToPosition(valueOf.intValue());
    }

    @Override
    public void hideEditor() {
        IntellectTemplateTextActivity activity = this.this$0;
        activity.refreshPreview(activity.currentPath);
    }

    @Override
    public int getCurrentPosition() {
        return this.this$0.currentPosition;
    }

    @Override
    public void showEditor() {
        ImageView imageView = this.this$0.coverView;
        // A missing cover view is skipped, but the text editor is still opened.
        if (imageView != null) {
            imageView.setVisibility(0);
        }
        this.this$0.showTextEditor();
    }

    @Override
    public boolean isEditable(int i) {
        // Only video items count as editable.
        return IntellectTemplateTextActivity.getAdapterOf(this.this$0).isVideoItem(i);
    }
}
