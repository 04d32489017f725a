/*
 * Inflates a row and checks that its two image views and its text view exist, throwing with the
 * missing id otherwise. The binding then exposes the RelativeLayout root and the text view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

public final class SearchResultItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView titleView;

    public SearchResultItemBinding(
            @NonNull RelativeLayout rootView,
            @Nullable ImageView imageView,
            @Nullable ImageView imageView1,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @NonNull
    public static SearchResultItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so parent only supplies layout params and the returned root
        // is the row itself. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run in the order searchIngImg, searchResult, searchText, and each throws at
        // once. With no searchResult, for example, the message ends in searchResult.
        ImageView searchIngImg = root.findViewById(R.id.searchIngImg);
        if (searchIngImg == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat("searchIngImg"));
        }
        ImageView searchResult = root.findViewById(R.id.searchResult);
        if (searchResult == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat("searchResult"));
        }
        TextView searchText = root.findViewById(R.id.searchText);
        if (searchText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("searchText"));
        }
        // The cast throws ClassCastException if the inflated root is not a RelativeLayout;
        // searchText is stored as titleView.
        return new SearchResultItemBinding((RelativeLayout) root, searchIngImg, searchResult, searchText);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
