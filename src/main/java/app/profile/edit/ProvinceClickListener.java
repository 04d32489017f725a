package app.profile.edit;

import android.view.View;

import com.iqiyi.passportsdk.bean.Province;

public class ProvinceClickListener implements View.OnClickListener {
    public final CityPopupWindow.Callback holder;

    public ProvinceClickListener(CityPopupWindow.Callback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The province comes from the row's tag. Both lists are redrawn after the check changes,
        // and then the confirm button state is recomputed.
        Province.check((Province) v.getTag());
        this.holder.cityRecycler.getAdapter().notifyDataSetChanged();
        this.holder.provinceRecycler.getAdapter().notifyDataSetChanged();
        CityPopupWindow owner = this.holder.owner;
        owner.updateConfirmState(owner.confirmButton);
    }
}
