package app.core.share.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreren.share.bean.ShareItem;

import java.util.List;

import app.display.DensityUtils;

/**
 * The share panel's platform list: one icon with its name (and a red dot when the item asks for
 * one) per ShareItem. A tap goes to both listeners that are set: the panel's platform listener
 * and the poster screen's item listener.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ItemHolder> {
    public final Context context;
    public final List<ShareItem> items;
    /** Items laid out in the wrapping grid take a fixed 50dp width, as the grid spacing assumes. */
    public boolean gridMode;
    /** Names are drawn light, for the dark panel. */
    public boolean nightMode;
    public boolean showTitle = true;
    /** A drawable resource laid under each item; 0 for none. */
    public int itemBackground;
    public OnPlatformSelectListener onItemClickListener;
    public OnItemClickListener itemClickListener;

    public ShareAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        int iconSize = DensityUtils.dip2px(context, 50.0f);
        // The list's own layout manager makes the params: the panel's flexbox grid needs its own kind.
        RecyclerView.LayoutParams params = ((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams();
        params.width = gridMode ? iconSize : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(params);
        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));
        View redDot = new View(context);
        redDot.setBackgroundColor(Color.RED);
        int dotSize = DensityUtils.dip2px(context, 8.0f);
        iconFrame.addView(redDot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
        itemView.addView(iconFrame);
        TextView name = new TextView(context);
        name.setTextSize(11.0f);
        name.setGravity(Gravity.CENTER);
        itemView.addView(name);
        return new ItemHolder(itemView, icon, name, redDot);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final ShareItem item = items.get(position);
        holder.icon.setImageResource(item.getIconId());
        holder.name.setText(item.getNameId());
        holder.name.setTextColor(nightMode ? Color.WHITE : Color.DKGRAY);
        holder.name.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        holder.redDot.setVisibility(item.isShowRedDot() ? View.VISIBLE : View.GONE);
        if (itemBackground != 0) {
            holder.itemView.setBackgroundResource(itemBackground);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onPlatformSelected(item);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final View redDot;

        public ItemHolder(View itemView, ImageView icon, TextView name, View redDot) {
            super(itemView);
            this.icon = icon;
            this.name = name;
            this.redDot = redDot;
        }
    }

    public interface OnPlatformSelectListener {
        void onPlatformSelected(ShareItem shareItem);
    }

    public interface OnItemClickListener {
        void onItemClick(ShareItem item);
    }
}
