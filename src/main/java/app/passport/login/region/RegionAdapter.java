/*
 * RecyclerView adapter that shows regions as a name row with a "+code" label. Each bind wires the
 * row to a RegionClickListener that sends the tapped region back to the calling activity. regions
 * is assigned from outside and read directly at bind time, and elder mode enlarges both texts.
 */
package app.passport.login.region;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;

import passport.runtime.PassportUtils;
import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.ViewIds;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Null counts as zero items; since it is read directly, replacing it needs the adapter
     * notified of the change.
     */
    public List<Region> regions;

    public RegionAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return regions == null ? 0 : regions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        RegionViewHolder holder = (RegionViewHolder) holder0;
        Region region = regions.get(position);
        holder.nameView.setText(region.regionName);
        // Example: regionCode 86 is shown as "+86".
        holder.codeView.setText("+" + region.regionCode);
        // A new listener is made on every bind because holders are recycled, so each listener must
        // capture the region of its current row.
        holder.container.setOnClickListener(new RegionClickListener(this, region));
        // In elder mode, both texts are set to scaleFloat(21) pixels. Otherwise
        // the size from the layout applies.
        if (PassportUtils.isElderMode()) {
            // The null checks cover layouts where findViewById found no view for these ids.
            if (holder.nameView != null) {
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringUtils.dpToPxDefault(21));
            }
            if (holder.codeView != null) {
                holder.codeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringUtils.dpToPxDefault(21));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        int itemLayoutResId = LayoutRes.psdk_area_code;
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = layoutInflater.inflate(itemLayoutResId, parent, false);
        return new RegionViewHolder(view);
    }

    public class RegionViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView nameView;
        public TextView codeView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            // The views are found once per holder and reused on every later bind.
            container = itemView.findViewById(ViewIds.content);
            nameView = itemView.findViewById(ViewIds.phone_register_region);
            codeView = itemView.findViewById(ViewIds.phone_register_area_code);
        }
    }
}
