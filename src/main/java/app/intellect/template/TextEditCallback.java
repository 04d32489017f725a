/*
 * Adapter callbacks for the cover list in the text activity. A tapped sticker's string is parsed
 * as an integer and the speed recycler scrolls to that position. Showing and hiding the editor
 * call onEditStatusChanged with false and true. The current position and editability are read from
 * the activity and its view model.
 */
package app.intellect.template;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.template.IntellectTemplateTextActivity;

import app.base.layout.databinding.ActivityIntellectTemplateTextBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TextEditCallback implements IntellectCoverAdapter.CoverActionListener {
    public final IntellectTemplateTextActivity this$0;

    public TextEditCallback(IntellectTemplateTextActivity intellectTemplateTextActivity) {
        this.this$0 = intellectTemplateTextActivity;
    }

    @Override
    public void onStickerTap(View view, String string2) {
        ActivityIntellectTemplateTextBinding textEditView2 = this.this$0.binding;
        RecyclerView recyclerList = textEditView2.speedRecycleView;
        // A null string throws here, and a non-numeric string makes Integer.valueOf throw
        // NumberFormatException. For example, "3" scrolls to position 3.
        Intrinsics.checkNotNull(string2);
        Number valueOf = Integer.valueOf(string2);
        recyclerList.smoothScrollToPosition(valueOf.intValue());
    }

    @Override
    public void hideEditor() {
        // Leaving the editor plays the current cover's video again from its segment start.
        this.this$0.onEditStatusChanged(true);
    }

    @Override
    public int getCurrentPosition() {
        return this.this$0.getCurrentIndex();
    }

    @Override
    public void showEditor() {
        // Opening the editor pauses: the player is released and the cover's thumbnail shows.
        this.this$0.onEditStatusChanged(false);
    }

    @Override
    public boolean isEditable(int index) {
        // Only indexes that the view model reports as video items are editable.
        return this.this$0.getViewModel().isVideoItem(index);
    }
}
