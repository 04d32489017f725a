/*
 * Routes a tapped font list item to the text style panel by passing the font and its list position
 * to the panel's static selectFontOrDownload.
 */
package app.edit.panel;

import android.view.View;

import com.iqiyi.muses.resource.font.entity.MusesFont;

import app.editor.menu.OnItemClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * 选中某一字体的回调
 */
public final class FontSelectListener implements OnItemClickListener {
    public final TextStylePanelView panel;

    public FontSelectListener(TextStylePanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(Object item, View itemView, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        // The item must be a MusesFont, and any other type fails here with ClassCastException.
        TextStylePanelView.selectFontOrDownload(panel, (MusesFont) item, position);
    }
}
