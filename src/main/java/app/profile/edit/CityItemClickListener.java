/*
 * Handles a tap on one city row: reads the City stored as the tapped button's tag, passes it to
 * City.check, redraws the whole city list, and then re-checks whether the popup's confirm button
 * should be enabled.
 */
package app.profile.edit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.City;

public class CityItemClickListener implements View.OnClickListener {
    public final CityPopupWindow popup;
    public final RecyclerView cityList;

    public CityItemClickListener(CityPopupWindow popup, RecyclerView cityList) {
        this.popup = popup;
        this.cityList = cityList;
    }

    @Override
    public void onClick(View v) {
        City city = (City) v.getTag();
        City.check(city);
        // refresh the city list so the new check state shows
        cityList.getAdapter().notifyDataSetChanged();
        popup.updateConfirmState(popup.confirmButton);
    }
}
