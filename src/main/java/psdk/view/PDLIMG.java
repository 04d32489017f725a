/*
 * An ImageView whose image comes from two XML attributes, dark_image_src and light_image_src. Both
 * resource ids go to StringUtils.setImageResourceByTheme, which chooses between them. The
 * constructor that takes only a Context reads no attributes, so it sets no image, and a missing
 * attribute is passed as id 0.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.iqiyi.jiandan.R;

import app.login.finger.StringUtils;

public class PDLIMG extends ImageView {
    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.PDLIMG, defStyleAttr, defStyleRes);
        // Both ids are read before recycle, because the TypedArray cannot be used afterwards.
        StringUtils.setImageResourceByTheme(this, tArray.getResourceId(R.styleable.PDLIMG_dark_image_src, 0), tArray.getResourceId(R.styleable.PDLIMG_light_image_src, 0));
        tArray.recycle();
    }

    public PDLIMG(Context context) {
        super(context);
    }

    public PDLIMG(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttrs(context, attrs, 0, 0);
    }

    public PDLIMG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttrs(context, attrs, defStyleAttr, 0);
    }
}
