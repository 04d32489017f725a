/*
 * Inflates and binds the person-search fragment layout. A RelativeLayout root holds a search view,
 * a history label, a clear image, a history tag view, a result list and an inner RelativeLayout.
 * inflate checks six child ids in constructor order and throws naming the first missing one. Only
 * then does it cast the root and build the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.StarSearchHistoryTagView;
import com.iqiyi.fry.quick.widget.StarSearchView;
import com.iqiyi.jiandan.R;

// 搜索人物 Fragment
public final class StarSearchBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * The view found by id parent under the inflated root. Despite the shared name, it is not the
     * ViewGroup argument of inflate.
     */
    @NonNull
    public final RelativeLayout parent;

    @NonNull
    public final StarSearchView searchView;

    @NonNull
    public final TextView historyText;

    @NonNull
    public final StarSearchHistoryTagView starSearchHistoryTagView;

    @NonNull
    public final ImageView clearImg;

    @NonNull
    public final RecyclerView recyclerView;

    public StarSearchBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView clearImg, @NonNull TextView historyText,
                             @NonNull RelativeLayout parent, @NonNull RecyclerView recyclerView,
                             @NonNull StarSearchView searchView, @NonNull StarSearchHistoryTagView starSearchHistoryTagView) {
        this.rootLayout = rootLayout;
        this.clearImg = clearImg;
        this.historyText = historyText;
        this.parent = parent;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.starSearchHistoryTagView = starSearchHistoryTagView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the root. Attach is false, so inflate returns the
        // fragment root rather than the parent.
        View rootView = inflater.inflate(R.layout.fragment_search_star, parent, false);
        // Passing true requires a non-null parent. The view is added before any lookup, so a
        // missing child throws after the root is already in the parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        String missingId;
        ImageView clearImg = rootView.findViewById(R.id.clearImg);
        if (clearImg == null) {
            missingId = "clearImg";
        } else {
            TextView historyText = rootView.findViewById(R.id.historyText);
            if (historyText == null) {
                missingId = "historyText";
            } else {
                // Named parentLayout because a Java local cannot reuse the name of the method
                // parameter parent. This is the view with id parent inside the inflated tree.
                RelativeLayout parentLayout = rootView.findViewById(R.id.parent);
                if (parentLayout == null) {
                    missingId = "parent";
                } else {
                    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
                    if (recyclerView == null) {
                        missingId = "recyclerView";
                    } else {
                        StarSearchView searchView = rootView.findViewById(R.id.searchView);
                        if (searchView == null) {
                            missingId = "searchView";
                        } else {
                            StarSearchHistoryTagView starSearchHistoryTagView = rootView.findViewById(R.id.starSearchHistoryTagView);
                            if (starSearchHistoryTagView == null) {
                                missingId = "starSearchHistoryTagView";
                            } else {
                                // Argument order is root, clear image, history text, parent
                                // layout, list, search view, tag view, matching the constructor's
                                // parameters.
                                return new StarSearchBinding((RelativeLayout) rootView, clearImg, historyText, parentLayout, recyclerView, searchView, starSearchHistoryTagView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a missing-view branch. The first failed lookup decides the name, since
        // every later lookup is skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
