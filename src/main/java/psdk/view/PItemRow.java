/*
 * A PLL row that inflates psdk_item_row_layout into itself and keeps references to its title,
 * subtitle and right-icon views. It fills the title and subtitle from the left_title and
 * right_sub_title attributes. Because it extends PLL, the superclass constructor applies the PLL
 * background from the PLL attributes before the row layout is inflated. The setters skip null
 * views and empty text, so passing an empty string does not clear text that is already shown.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.login.page.ViewIds;
import app.login.page.LayoutRes;
import com.iqiyi.jiandan.R;

import app.login.finger.StringUtils;

public class PItemRow extends PLL {
    public ImageView rightIcon;
    public PTV subTitleTv;
    public PTV titleTv;

    public PItemRow(Context context) {
        this(context, null);
    }

    /**
     * visible is a View visibility constant. The call does nothing when the icon view was not
     * found.
     */
    public void setRightIconVisibility(int visible) {
        if (rightIcon != null) {
            rightIcon.setVisibility(visible);
        }
    }

    public void setSubTitleTv(String content) {
        // An empty or null-like value leaves the current subtitle unchanged.
        if (subTitleTv != null && !StringUtils.isEmpty(content)) {
            subTitleTv.setText(content);
        }
    }

    public void setTitle(String title) {
        if (titleTv != null && !StringUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    public PItemRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PItemRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Because inflate is given this as the root to attach to, it returns this, and
        // findViewById searches the inflated children.
        View root = LayoutInflater.from(context).inflate(LayoutRes.psdk_item_row_layout, this);
        if (root != null) {
            titleTv = root.findViewById(ViewIds.psdk_item_row_left_title);
            subTitleTv = root.findViewById(ViewIds.psdk_item_row_right_title);
            rightIcon = root.findViewById(ViewIds.psdk_item_row_right_icon);
        }

        // Attributes that are absent read as null strings, which the setters ignore, so the
        // layout's own text stays.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.PItemRow, defStyle, 0);
        String title = tArray.getString(R.styleable.PItemRow_left_title);
        String subTitle = tArray.getString(R.styleable.PItemRow_right_sub_title);
        tArray.recycle();
        setTitle(title);
        setSubTitleTv(subTitle);
    }
}
