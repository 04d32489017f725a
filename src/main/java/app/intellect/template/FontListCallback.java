/*
 * Receives a paged font list and publishes it to the view model's fontList LiveData with
 * postValue, which lets it be called from any thread. On failure it posts null, so observers must
 * tell null (failure) apart from an empty list (success with no fonts).
 */
package app.intellect.template;

import android.util.Log;

import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.font.entity.MusesFont;
import com.iqiyi.muses.resource.utils.MusesCallback;

import java.util.ArrayList;

public final class FontListCallback implements MusesCallback<MusesResPagedList<MusesFont>> {
    public final IntellectTemplateViewModel textStylePanel;

    public FontListCallback(IntellectTemplateViewModel textStylePanel) {
        this.textStylePanel = textStylePanel;
    }

    @Override
    public void onFailure(String code, String msg) {
        Log.d("TextStylePanelView", "getTextStyleList onFailure, code=" + code + ", msg=" + msg);
        this.textStylePanel.fontList.postValue((ArrayList<MusesFont>) null);
    }

    @Override
    public void onSuccess(MusesResPagedList<MusesFont> musesResPagedList) {
        Log.d("TextStylePanelView", "getTextStyleList onSuccess");
        ArrayList<MusesFont> arrayList = new ArrayList<>();
        // A null page or a null list inside it gives an empty list, not null.
        if (musesResPagedList != null) {
            Iterable list = musesResPagedList.getList();
            if (list != null) {
                for (MusesFont font : (Iterable<MusesFont>) list) {
                    arrayList.add(font);
                }
            }
        }
        this.textStylePanel.fontList.postValue(arrayList);
    }
}
