/*
 * RecyclerView adapter for solicitation activity rows. Each bind loads the banner with Glide, then
 * picks one of three states by comparing the current time with the activity's start and end: not
 * yet started, ended, or running. Each state sets all three description texts and the button's
 * text, colors and enabled flag, so a recycled row keeps nothing from its previous item. Button
 * and row clicks go through SubmitClickListener and DetailClickListener to the ItemListener set on
 * the adapter. The items list is filled by the caller, who must also notify the adapter.
 */
package solicit.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import solicit.model.SolicitActivityData;
import app.editor.TextUtilsKt;
import common.view.ViewUtils2;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;

public final class SolicitAdapter extends RecyclerView.Adapter {
    /**
     * Filled by the caller and only read here, so changes need a matching notify call before they
     * show.
     */
    public final ArrayList<SolicitActivityData> items = new ArrayList<>();
    /**
     * May stay null; both click handlers check it on each click.
     */
    public ItemListener listener;
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        SolicitActivityData data = items.get(position);
        Intrinsics.checkNotNullExpressionValue(data, "dataList[position]");
        Intrinsics.checkNotNullParameter(data, "data");
        // The same placeholder is shown while loading and on error, so a missing banner still
        // fills the slot.
        Glide.with(viewHolder.icon).load(data.banner).placeholder(R.drawable.occupy_pic).error(R.drawable.occupy_pic).into(viewHolder.icon);
        viewHolder.name.setText(data.name);
        // startTime and endTime are compared with currentTimeMillis, so both must be epoch
        // milliseconds.
        long currentTime = System.currentTimeMillis();
        // Checked first, so an activity whose start is still ahead counts as not started even if
        // its end time has passed.
        if (currentTime < data.startTime) {
            //未开始
            viewHolder.describeOne.setText("\u6d3b\u52a8\u4e8e");
            viewHolder.describeTwo.setText(TextUtilsKt.formatFullDate(data.startTime));
            viewHolder.describeThree.setText("\u5f00\u59cb");
            // Disabled: a disabled view performs no click, so submitting is blocked while the
            // activity has not started.
            viewHolder.solicitButton.setEnabled(false);
            viewHolder.solicitButton.setBackgroundColor(Color.parseColor("#27302D"));
            viewHolder.solicitButton.setTextColor(Color.parseColor("#20D392"));
            viewHolder.solicitButton.setText("\u5f85\u5f00\u542f");
        } else if (currentTime >= data.endTime) {
            //已结束
            if (data.feedUsers > 999) {
                // Above 999 the count is shown in thousands with one decimal; the cast to double
                // before dividing keeps the fraction, so 1234 gives 1.234 and then 1.2.
                String thousands = new DecimalFormat("0.0").format((double) data.feedUsers / 1000);
                TextView textView = viewHolder.describeOne;
                String format = String.format("%sk\u4eba\u5df2\u6295\u7a3f\u00b7", Arrays.copyOf(new Object[]{thousands}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                textView.setText(format);
            } else if (data.feedUsers == 0) {
                viewHolder.describeOne.setText("");
            } else {
                TextView textView2 = viewHolder.describeOne;
                String format2 = String.format("%s\u4eba\u5df2\u6295\u7a3f\u00b7", Arrays.copyOf(new Object[]{String.valueOf(data.feedUsers)}, 1));
                Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
                textView2.setText(format2);
            }
            // Cleared so a recycled row does not keep the date text of a previous item.
            viewHolder.describeTwo.setText("");
            TextView textView3 = viewHolder.describeThree;
            String format3 = String.format("\u6d3b\u52a8\u4e8e%s\u622a\u6b62", Arrays.copyOf(new Object[]{TextUtilsKt.formatFullDate(data.endTime)}, 1));
            Intrinsics.checkNotNullExpressionValue(format3, "java.lang.String.format(format, *args)");
            textView3.setText(format3);
            // The ended state is also disabled, so only a running activity lets the button deliver
            // clicks.
            viewHolder.solicitButton.setEnabled(false);
            viewHolder.solicitButton.setBackgroundColor(Color.parseColor("#1affffff"));
            viewHolder.solicitButton.setTextColor(Color.parseColor("#3dffffff"));
            viewHolder.solicitButton.setText("\u5df2\u7ed3\u675f");
        } else {
            viewHolder.solicitButton.setEnabled(true);
            viewHolder.solicitButton.setBackgroundResource(R.drawable.solicit_status_back);
            viewHolder.solicitButton.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.solicitButton.setText("\u7acb\u5373\u6295\u7a3f");
            // Same count formatting as the ended branch: 15432 becomes 15.4 with the thousands
            // suffix, 999 stays 999, and 0 shows nothing.
            if (data.feedUsers > 999) {
                String thousands = new DecimalFormat("0.0").format((double) data.feedUsers / 1000);
                TextView textView = viewHolder.describeOne;
                String format = String.format("%sk\u4eba\u5df2\u6295\u7a3f\u00b7", Arrays.copyOf(new Object[]{thousands}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                textView.setText(format);
            } else if (data.feedUsers == 0) {
                viewHolder.describeOne.setText("");
            } else {
                TextView textView = viewHolder.describeOne;
                String format = String.format("%s\u4eba\u5df2\u6295\u7a3f\u00b7", Arrays.copyOf(new Object[]{String.valueOf(data.feedUsers)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                textView.setText(format);
            }
            
            // The second line shows endTime through formatRelativeTime, unlike the absolute date
            // used for the other two states.
            viewHolder.describeTwo.setText(TextUtilsKt.formatRelativeTime(data.endTime));
            viewHolder.describeThree.setText("\u540e\u622a\u6b62");
            
        }
        // Two decimals in the default locale, so a bonus of 5 prints 5.00.
        viewHolder.price.setText(String.format("%.2f", Arrays.copyOf(new Object[]{(double) data.bonus}, 1)));
        // A null awards value would print as the text null, since %s formats null that way.
        viewHolder.award.setText(String.format("\u5143+%s", Arrays.copyOf(new Object[]{data.awards}, 1)));
        // Handlers are rebuilt on every bind so they capture this row's data; a handler kept from
        // a recycled row would report the wrong activity.
        ViewUtils2.setDebouncedClick(viewHolder.solicitButton, 1000, new SubmitClickListener(this, data));
        ViewUtils2.setDebouncedClick(viewHolder.itemView, 1000, new DetailClickListener(this, data));
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with the parent for layout params but not attached; RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.jd_solicit_item_layout,
                parent,
                false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }
    
    /**
     * Callbacks for the two click targets of a row, each receiving that row's activity data.
     */
    public interface ItemListener {
        void onSubmitClick(SolicitActivityData item);
        void onItemClick(SolicitActivityData item);
    }
    
    /**
     * Inner class, so each holder keeps a reference to its adapter; every view is looked up once
     * here rather than on each bind.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView describeOne;
        public final TextView describeTwo;
        public final TextView describeThree;
        public final TextView price;
        public final TextView award;
        public final TextView solicitButton;
        
        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View iconView = itemView.findViewById(R.id.jd_solicit_item_icon);
            // Each lookup is null-checked, so a layout missing any of these ids fails when the
            // holder is created, not during binding.
            Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.jd_solicit_item_icon)");
            this.icon = (ImageView) iconView;
            View nameView = itemView.findViewById(R.id.jd_solicit_item_name);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.jd_solicit_item_name)");
            this.name = (TextView) nameView;
            View describeOneView = itemView.findViewById(R.id.jd_solicit_item_feed_describe_one);
            Intrinsics.checkNotNullExpressionValue(describeOneView, "itemView.findViewById(R.\u2026t_item_feed_describe_one)");
            this.describeOne = (TextView) describeOneView;
            View describeTwoView = itemView.findViewById(R.id.jd_solicit_item_feed_describe_two);
            Intrinsics.checkNotNullExpressionValue(describeTwoView, "itemView.findViewById(R.\u2026t_item_feed_describe_two)");
            this.describeTwo = (TextView) describeTwoView;
            View describeThreeView = itemView.findViewById(R.id.jd_solicit_item_feed_describe_three);
            Intrinsics.checkNotNullExpressionValue(describeThreeView, "itemView.findViewById(R.\u2026item_feed_describe_three)");
            this.describeThree = (TextView) describeThreeView;
            View priceView = itemView.findViewById(R.id.jd_solicit_item_price);
            Intrinsics.checkNotNullExpressionValue(priceView, "itemView.findViewById(R.id.jd_solicit_item_price)");
            this.price = (TextView) priceView;
            View awardView = itemView.findViewById(R.id.jd_solicit_item_award);
            Intrinsics.checkNotNullExpressionValue(awardView, "itemView.findViewById(R.id.jd_solicit_item_award)");
            this.award = (TextView) awardView;
            View solicitButtonView = itemView.findViewById(R.id.jd_solicit_item_solicit);
            Intrinsics.checkNotNullExpressionValue(solicitButtonView, "itemView.findViewById(R.\u2026.jd_solicit_item_solicit)");
            this.solicitButton = (TextView) solicitButtonView;
        }
    }
}
