/*
 * Builds one pager page for each group of login ways. Each page inflates a layout with four fixed
 * icon-and-label slots and fills them in list order. A slot gets a corner badge when its way
 * matches the user's stored login type or is the recommended type. The view returned by
 * instantiateItem is itself the page key, which is why isViewFromObject compares by equality and
 * destroyItem removes that same view. Every icon and label shares one click listener, and each
 * icon carries its way's type as a tag.
 */
package account.login.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.core.res.psdk.base.lite.R;
import app.passport.helper.PassportHelper;
import psdk.view.OWV;
import psdk.v.PRL;

public class LoginWayPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public OWV clickListener;
    /**
     * Keyed by page position: getCount uses size() and instantiateItem calls get(position), so
     * keys are expected to run from 0 to size-1 without gaps, or get returns null and the for-each
     * throws.
     */
    public SparseArray<List<OWV.LoginWayItem>> wayGroups;

    public LoginWayPagerAdapter(Context context, SparseArray<List<OWV.LoginWayItem>> wayGroups, OWV clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.wayGroups = wayGroups;
        this.clickListener = clickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the inflated view that instantiateItem returns, so equality with the
        // child view is the match.
        return view.equals(o);
    }

    @Override
    public int getCount() {
        return wayGroups.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly just before
        // it is returned.
        View view = inflater.inflate(R.layout.psdk_other_login_way_item, container, false);
        // Slot counter: the first item goes to slot one, the second to two and the third to three.
        // The fourth and any later items all take the default branch and reuse slot four, each
        // overwriting the one before.
        int i = 0;
        for (OWV.LoginWayItem item : wayGroups.get(position)) {
            ImageView imageView;
            TextView textView;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ImageView imgCorner = new ImageView(context);
            PRL rlCorner;
            switch (i++) {
                case 0:
                    imageView = view.findViewById(R.id.img_one);
                    textView = view.findViewById(R.id.tv_one);
                    // Badge choice: an item matching the stored user type gets the corner
                    // drawable, otherwise type 15 gets the recommend drawable.
                    if (isAvailable(item) || isRecommendItem(item)) {
                        rlCorner = view.findViewById(R.id.rl_one);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_one);
                        // Offsets the badge 60 pixels from the icon's left edge; layout margins
                        // are raw pixels, not density-independent units.
                        params.leftMargin = 60;
                        imgCorner.setLayoutParams(params);
                        if (isAvailable(item)) {
                            imgCorner.setImageResource(R.drawable.psdk_other_way_corner);
                        } else {
                            imgCorner.setImageResource(R.drawable.psdk_recom_login);
                        }
                        rlCorner.addView(imgCorner);
                    }
                    break;
                case 1:
                    imageView = view.findViewById(R.id.img_two);
                    textView = view.findViewById(R.id.tv_two);
                    if (isAvailable(item) || isRecommendItem(item)) {
                        rlCorner = view.findViewById(R.id.rl_two);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_two);
                        params.leftMargin = 60;
                        imgCorner.setLayoutParams(params);
                        if (isAvailable(item)) {
                            imgCorner.setImageResource(R.drawable.psdk_other_way_corner);
                        } else {
                            imgCorner.setImageResource(R.drawable.psdk_recom_login);
                        }
                        rlCorner.addView(imgCorner);
                    }
                    break;

                case 2:
                    imageView = view.findViewById(R.id.img_three);
                    textView = view.findViewById(R.id.tv_three);
                    if (isAvailable(item) || isRecommendItem(item)) {
                        rlCorner = view.findViewById(R.id.rl_three);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_three);
                        params.leftMargin = 60;
                        imgCorner.setLayoutParams(params);
                        if (isAvailable(item)) {
                            imgCorner.setImageResource(R.drawable.psdk_other_way_corner);
                        } else {
                            imgCorner.setImageResource(R.drawable.psdk_recom_login);
                        }
                        rlCorner.addView(imgCorner);
                    }
                    break;

                default:
                    imageView = view.findViewById(R.id.img_four);
                    textView = view.findViewById(R.id.tv_four);
                    if (isAvailable(item) || isRecommendItem(item)) {
                        rlCorner = view.findViewById(R.id.rl_four);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_four);
                        params.leftMargin = 60;
                        imgCorner.setLayoutParams(params);
                        if (isAvailable(item)) {
                            imgCorner.setImageResource(R.drawable.psdk_other_way_corner);
                        } else {
                            imgCorner.setImageResource(R.drawable.psdk_recom_login);
                        }
                        rlCorner.addView(imgCorner);
                    }
                    break;

            }
            // Only the icon is tagged with the type; the label shares the same listener but
            // carries no tag.
            imageView.setImageResource(item.iconRes);
            textView.setText(item.titleRes);
            imageView.setTag(item.type);
            textView.setOnClickListener(clickListener);
            imageView.setOnClickListener(clickListener);
        }
        container.addView(view);
        return view;
    }

    /**
     * Only the type value decides this. Type 15 never matches isAvailable, so a recommended item
     * always gets the recommend drawable.
     */
    public final boolean isRecommendItem(OWV.LoginWayItem item) {
        return item.type == 15;
    }

    // an item is marked when it matches the user's last login way
    public final boolean isAvailable(OWV.LoginWayItem item) {
        // Maps each listed way type to one stored user type; e.g. type 3 is marked only when
        // getSportUserType() returns 2. Types not listed here, including 15, return false.
        switch (item.type) {
            case 0:
                return PassportHelper.getSportUserType() == 29;
            case 1:
                return PassportHelper.getSportUserType() == 4;
            case 3:
                return PassportHelper.getSportUserType() == 2;
            case 4:
                return PassportHelper.getSportUserType() == 30;
            case 5:
                return PassportHelper.getSportUserType() == 1;
            case 8:
                return PassportHelper.getSportUserType() == 32;

        }
        return false;
    }
}
