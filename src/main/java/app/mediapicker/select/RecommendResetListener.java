/*
 * On each adapter change, refills the page's search items from its items list, clearing first so
 * entries are not added twice.
 */
package app.mediapicker.select;

import app.editor.menu.BaseListAdapter;

public final class RecommendResetListener implements BaseListAdapter.ChangeListener {
    public final SearchResultAdapter2 page;

    public RecommendResetListener(SearchResultAdapter2 page) {
        this.page = page;
    }

    @Override
    public void onChanged() {
        page.getSearchItems().clear();
        page.getSearchItems().addAll(page.items);
    }
}
