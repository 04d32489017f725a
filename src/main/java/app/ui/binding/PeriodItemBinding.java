/*
 * Inflates one period list row and finds its four child views, two ImageViews and two TextViews,
 * in a fixed order, throwing with the id of the first one absent. The nested ifs carry that order,
 * since each lookup runs only when the one before it succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

public final class PeriodItemBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView imageHead;
    public final ImageView selectBox;
    public final TextView textDes;
    public final TextView textPeriod;
    public final RelativeLayout rootView;

    /**
     * imageHead and selectBox are both ImageViews, and textDes and textPeriod are both TextViews,
     * so a swapped pair still compiles.
     */
    public PeriodItemBinding(RelativeLayout rootView, ImageView imageHead, ImageView selectBox, TextView textDes, TextView textPeriod) {
        this.rootView = rootView;
        this.imageHead = imageHead;
        this.selectBox = selectBox;
        this.textDes = textDes;
        this.textPeriod = textPeriod;
    }

    public static PeriodItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // The parent is passed with false so the inflater can build layout params from it. attach
        // true then calls addView, which needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.item_list_period, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        ImageView imageHead = (ImageView) view.findViewById(R.id.imageHead);
        String str;
        if (imageHead != null) {
            ImageView selectBox = (ImageView) view.findViewById(R.id.selectBox);
            if (selectBox != null) {
                TextView textDes = (TextView) view.findViewById(R.id.textDes);
                if (textDes != null) {
                    TextView textPeriod = (TextView) view.findViewById(R.id.textPeriod);
                    if (textPeriod != null) {
                        // The cast requires the row's root to be a RelativeLayout.
                        return new PeriodItemBinding((RelativeLayout) view, imageHead, selectBox, textDes, textPeriod);
                    }
                    // Here textPeriod alone was absent. In the same way, a missing selectBox sets
                    // "selectBox" and skips both text lookups.
                    str = "textPeriod";
                } else {
                    str = "textDes";
                }
            } else {
                str = "selectBox";
            }
        } else {
            str = "imageHead";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
