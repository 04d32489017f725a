/*
 * Inflates a star item layout and exposes its views twice: once under descriptive names and once
 * under the IDs' names, with each pair pointing at the same object. inflate creates the layout,
 * attaches it to parent only on request, checks every child and hands them to the constructor in
 * layout order. Three of the checked views, the more background, the more image and the more text,
 * must exist but are not kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class ObraVexStarItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * gradientView, imgIconView, itemGroup and nameView hold the same objects as gradient,
     * imgIcon, itemGroups and nameTv below; changing the assignment of one name in a pair without
     * the other splits them.
     */
    public final View gradientView;
    public final ImageView imgIconView;

    /**
     * A ConstraintLayout Group, so setting its visibility changes every view it references at
     * once.
     */
    public final Group itemGroup;

    public final ConstraintLayout moreLayout;
    public final TextView nameView;
    public final View selectMask;

    public final ConstraintLayout starLayout;
    public final ImageView stateIcon;

    // The same views under their layout ID names, as ObraVexEffectViewHolder reads them.
    public final View gradient;
    public final ImageView imgIcon;
    public final Group itemGroups;
    public final TextView nameTv;

    /**
     * moreBgView, moreImgView and moreTextView are accepted but not assigned to any field.
     */
    public ObraVexStarItemBinding(ConstraintLayout rootView,
                                  View gradientView,
                                  ImageView imgIconView, Group itemGroups, ImageView moreBgView,
                                  ImageView moreImgView, ConstraintLayout moreLayout,
                                  TextView moreTextView, TextView nameView, View selectMask,
                                  ConstraintLayout starLayout, ImageView stateIcon) {
        this.rootView = rootView;
        this.gradientView = gradientView;
        this.imgIconView = imgIconView;
        // The Group is stored under both itemGroup and itemGroups, so either name reaches the same
        // object.
        this.itemGroup = itemGroups;
        this.moreLayout = moreLayout;
        this.nameView = nameView;
        this.selectMask = selectMask;
        this.starLayout = starLayout;
        this.stateIcon = stateIcon;
        // Alias assignments: each reuses a parameter already stored above, so no extra lookup
        // happens.
        this.gradient = gradientView;
        this.imgIcon = imgIconView;
        this.itemGroups = itemGroups;
        this.nameTv = nameView;
    }

    public static ObraVexStarItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only provides LayoutParams here; attachToParent decides separately whether
        // the root is added, and a true value with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_mix_clip_star, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Each child is looked up in layout order and the first null throws, naming its ID as
        // written in the layout, e.g. moreTv for the more text view.
        View gradientView = root.findViewById(R.id.gradient);
        if (gradientView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("gradient"));
        }
        ImageView imgIconView = (ImageView) root.findViewById(R.id.imgIcon);
        if (imgIconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("imgIcon"));
        }
        Group itemGroups = (Group) root.findViewById(R.id.itemGroups);
        if (itemGroups == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("itemGroups"));
        }
        ImageView moreBgView = (ImageView) root.findViewById(R.id.moreBg);
        if (moreBgView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("moreBg"));
        }
        ImageView moreImgView = (ImageView) root.findViewById(R.id.moreImg);
        if (moreImgView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("moreImg"));
        }
        ConstraintLayout moreLayout = (ConstraintLayout) root.findViewById(R.id.moreLayout);
        if (moreLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("moreLayout"));
        }
        TextView moreTextView = (TextView) root.findViewById(R.id.moreTv);
        if (moreTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("moreTv"));
        }
        TextView nameView = (TextView) root.findViewById(R.id.nameTv);
        if (nameView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("nameTv"));
        }
        View selectMask = root.findViewById(R.id.selectMask);
        if (selectMask == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("selectMask"));
        }
        ConstraintLayout starLayout = (ConstraintLayout) root.findViewById(R.id.starLayout);
        if (starLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("starLayout"));
        }
        ImageView stateIcon = (ImageView) root.findViewById(R.id.stateIcon);
        if (stateIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("stateIcon"));
        }

        // The cast demands a ConstraintLayout root; otherwise ClassCastException is raised after
        // all child checks have passed.
        return new ObraVexStarItemBinding((ConstraintLayout) root, gradientView, imgIconView,
                itemGroups, moreBgView, moreImgView, moreLayout, moreTextView, nameView, selectMask,
                starLayout, stateIcon);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
