/*
 * Turns a font list click into a call to TextStylePanelView.handleFlowerFontResult, passing the
 * panel, the clicked MusesFont and its position.
 */
package app.edit.panel;

import android.view.View;

import com.iqiyi.muses.resource.font.entity.MusesFont;

import app.editor.menu.OnItemClickListener;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class FontItemListener implements OnItemClickListener {
    public final TextStylePanelView panel;

    public FontItemListener(TextStylePanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(Object item, @NotNull View itemView, int position) {
        // The cast comes before the null check, so an item of any other type fails with
        // ClassCastException.
        MusesFont localFont = (MusesFont) item;
        Intrinsics.checkNotNullParameter(localFont, "item");
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        TextStylePanelView.handleFlowerFontResult(panel, localFont, position);
    }
}
