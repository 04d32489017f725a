package app.core.share.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.velreren.android.corejar.deliver.share.CustomizedSharedItem;

import java.util.List;

import app.display.DensityUtils;

/**
 * The share panel's row of items the caller adds (ShareBean.customItems): each shows its icon
 * bitmap and title. A tap is handed to the listener.
 */
public class ShareExtraAdapter extends RecyclerView.Adapter<ShareExtraAdapter.ItemHolder> {
    public final Context context;
    public final List<CustomizedSharedItem> items;
    public boolean nightMode;
    public OnExtraItemListener onItemClickListener;

    public ShareExtraAdapter(Context context, List<CustomizedSharedItem> items) {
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
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int iconSize = DensityUtils.dip2px(context, 50.0f);
        ImageView icon = new ImageView(context);
        itemView.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView title = new TextView(context);
        title.setTextSize(11.0f);
        title.setGravity(Gravity.CENTER);
        itemView.addView(title);
        return new ItemHolder(itemView, icon, title);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final CustomizedSharedItem item = items.get(position);
        holder.icon.setImageBitmap(item.icon);
        holder.title.setText(item.title);
        holder.title.setTextColor(nightMode ? Color.WHITE : Color.DKGRAY);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onExtraItemClick(item);
                }
            }
        });
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public ItemHolder(View itemView, ImageView icon, TextView title) {
            super(itemView);
            this.icon = icon;
            this.title = title;
        }
    }

    /** A listener that leaves the tap alone keeps this default. */
    public interface OnExtraItemListener {
        default void onExtraItemClick(CustomizedSharedItem item) {
        }
    }
}
