/*
 * Callback run when a Star is chosen. It sends the choice back through
 * MaterialSearchActivity.returnStarResult for the activity it was built with. The star's numeric
 * id is turned into a string and sent with the star's name and the hot word from the HotSearchInfo
 * it was given. The star must be non-null.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.MaterialSearchActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchStarBody;
import com.iqiyi.fry.repository.dorvavik.vo.Star;

import app.material.search.HotSearchInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarSearchHandler extends Lambda implements Function1 {
    public final MaterialSearchActivity activity;
    public final HotSearchInfo searchConfig;

    @Override
    public Object invoke(Object obj) {
        invoke((Star) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Star star) {
        Intrinsics.checkNotNullParameter(star, "it");
        MaterialSearchActivity.returnStarResult(this.activity, new SearchStarBody(0, String.valueOf(star.starId), star.starName, this.searchConfig.hotWord, 20, null, false, 32));
    }

    public StarSearchHandler(MaterialSearchActivity materialSearchActivity, HotSearchInfo hotSearchInfo) {
        super(1);
        this.activity = materialSearchActivity;
        this.searchConfig = hotSearchInfo;
    }
}
