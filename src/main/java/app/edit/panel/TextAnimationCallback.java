/*
 * Receives the result of a category request for the text animation panel and hands a non-null
 * category list to the panel's onCategoriesLoaded. A null result or any failure leaves the panel
 * unchanged.
 */
package app.edit.panel;

import com.iqiyi.fry.edit.panel.TextAnimationPanelView;
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList;
import com.iqiyi.muses.resource.utils.MusesCallback;

import kotlin.jvm.internal.Intrinsics;

public final class TextAnimationCallback implements MusesCallback {
    public final TextAnimationPanelView panel;

    @Override // com.iqiyi.muses.resource.utils.MusesCallback
    public void onSuccess(Object obj) {
        MusesResCategoryList data = (MusesResCategoryList) obj;
        if (data != null) {
            TextAnimationPanelView.onCategoriesLoaded(this.panel, data);
        }
    }

    @Override // com.iqiyi.muses.resource.utils.MusesCallback
    public void onFailure(String code, String msg) {
        // Only code is checked for null; msg may be null, and nothing else happens.
        Intrinsics.checkNotNullParameter(code, "code");
    }
    
    public TextAnimationCallback(TextAnimationPanelView view) {
        this.panel = view;
    }
}
