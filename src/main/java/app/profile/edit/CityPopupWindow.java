/*
 * Shows a full-screen popup for picking a province and then a city, using two vertical
 * RecyclerViews whose rows are radio buttons. The province list reads Province.sProvinces and the
 * city list reads City.sCurrentCitys, and each bound radio button carries its bean as the view
 * tag. Province taps go to ProvinceClickListener with both lists, and city taps go to
 * CityItemClickListener, which ends in updateConfirmState. Cancel and confirm report the outcome
 * to the hosting page only when it implements CityPopupCallback.
 */
package app.profile.edit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.ui.page.BasePage;

import com.iqiyi.passportsdk.bean.City;
import com.iqiyi.passportsdk.bean.Province;

public class CityPopupWindow extends PopupWindow {
    /**
     * Set only when the page passed to the constructor implements CityPopupCallback; otherwise it
     * stays null, and cancel and confirm report nothing.
     */
    public CityPopupCallback callback;
    /**
     * Kept as a field so the city row listener can pass it to updateConfirmState.
     */
    public TextView confirmButton;

    public CityPopupWindow(final Activity activity, BasePage page, final View.OnClickListener confirmListener) {
        super(activity.getLayoutInflater().inflate(LayoutRes.psdk_city_popup, null),
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Focusable so the popup receives touches and key events while it is shown.
        setFocusable(true);
        if (page instanceof CityPopupCallback) {
            callback = (CityPopupCallback) page;
        }

        TextView cancelButton = (TextView) getContentView().findViewById(IdRes.tv_cancel);
        confirmButton = (TextView) getContentView().findViewById(IdRes.tv_sexy_ok);
        final RecyclerView provincesRecycler = (RecyclerView) getContentView().findViewById(IdRes.rv_prov);

        final RecyclerView cityRecycler = (RecyclerView) getContentView().findViewById(IdRes.rv_city);

        provincesRecycler.setLayoutManager(new LinearLayoutManager(getContentView().getContext(), LinearLayoutManager.VERTICAL, false));
        provincesRecycler.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return Province.sProvinces.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                CityViewHolder holder = (CityViewHolder) viewHolder;
                Province province = Province.sProvinces.get(position);
                holder.radioButton.setChecked(province.isChecked);
                holder.radioButton.setText(province.name);
                holder.radioButton.setTag(province);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
                View view = View.inflate(activity, LayoutRes.psdk_item_city, null);
                RecyclerView.ViewHolder holder = new CityViewHolder(view);
                ((CityViewHolder) holder).radioButton.setOnClickListener(
                        new ProvinceClickListener(CityPopupWindow.this, provincesRecycler, cityRecycler));
                return holder;
            }
        });
        // keep the checked province near the top of the list
        provincesRecycler.scrollToPosition(Math.max(0, Province.getCheckedPositon() - 1));

        // Both lists scroll to the checked position minus one, clamped at 0: a checked item at
        // position 5 scrolls to 4, so one row above it stays visible, and any result below 0
        // scrolls to 0.
        cityRecycler.setLayoutManager(new LinearLayoutManager(getContentView().getContext(), LinearLayoutManager.VERTICAL, false));
        cityRecycler.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return City.sCurrentCitys.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                CityViewHolder holder = (CityViewHolder) viewHolder;
                City city = City.sCurrentCitys.get(position);
                holder.radioButton.setChecked(city.isChecked);
                holder.radioButton.setText(city.name);
                holder.radioButton.setTag(city);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
                // One listener per created holder is enough, because CityItemClickListener reads
                // the City from the tag set in onBindViewHolder; a recycled row needs no new
                // listener.
                View view = View.inflate(activity, LayoutRes.psdk_item_city, null);
                RecyclerView.ViewHolder holder = new CityViewHolder(view);
                ((CityViewHolder) holder).radioButton.setOnClickListener(new CityItemClickListener(CityPopupWindow.this, cityRecycler));
                return holder;
            }
        });
        // keep the checked city near the top of the list
        cityRecycler.scrollToPosition(Math.max(0, City.getCheckedPositon() - 1));

        // Cancel dismisses first and then reports false to the page.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CityPopupWindow.this.dismiss();
                if (callback != null) {
                    callback.onCityConfirm(false);
                }
            }
        });
        // Confirm does not dismiss the popup itself. confirmListener runs before the page is told
        // true.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                if (callback != null) {
                    callback.onCityConfirm(true);
                }
            }
        });
        // Clicks on root_layout that no child handles dismiss the popup without notifying the
        // page, unlike cancel.
        getContentView().findViewById(IdRes.root_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CityPopupWindow.this.dismiss();
            }
        });
    }

    public static interface CityPopupCallback {
        void onCityConfirm(boolean isOK);
    }

    /**
     * The same holder serves both lists, since both inflate psdk_item_city, whose tv_city view is
     * cast to a RadioButton.
     */
    public static class CityViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;

        public CityViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(IdRes.tv_city);
        }
    }

    /**
     * Returns early when given a null button. Confirm is enabled only when both
     * Province.sCheckedProvince and City.sCheckedCity are set; for example, a picked province with
     * no city yet leaves it disabled.
     */
    public void updateConfirmState(TextView confirmButton) {
        if (confirmButton == null) {
            return;
        }
        boolean enable = (Province.sCheckedProvince != null && City.sCheckedCity != null);
        confirmButton.setEnabled(enable);
    }
}
