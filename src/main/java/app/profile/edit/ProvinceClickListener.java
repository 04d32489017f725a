/*
 * Handles a tap on a province row in the city picker. The row's tag is the Province, which is
 * marked checked; both lists then redraw and the owner re-evaluates its confirm button.
 */
package app.profile.edit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Province;

public class ProvinceClickListener implements View.OnClickListener {
    public final CityPopupWindow owner;
    public final RecyclerView provinceRecycler;
    public final RecyclerView cityRecycler;

    public ProvinceClickListener(CityPopupWindow owner, RecyclerView provinceRecycler, RecyclerView cityRecycler) {
        this.owner = owner;
        this.provinceRecycler = provinceRecycler;
        this.cityRecycler = cityRecycler;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold a Province; any other tag fails the cast.
        Province.check((Province) v.getTag());
        this.cityRecycler.getAdapter().notifyDataSetChanged();
        this.provinceRecycler.getAdapter().notifyDataSetChanged();
        this.owner.updateConfirmState(owner.confirmButton);
    }
}
