/*
 * Shows one star as a circular image with a name and a selection icon. The constructor inflates
 * the item layout, adds it as the only child and builds the binding by hand from four required
 * child views. setStar fills the image and name, and setSelected switches the state icon.
 */
package app.clip.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import app.ui.binding.ImageTextOverlayBinding;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import common.view.ViewUtils2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarItemView extends FrameLayout {

    public final ImageTextOverlayBinding binding;

    public StarItemView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated without attaching, so the root can be added explicitly and cast for the
        // binding. The layout root must be a ConstraintLayout, otherwise that cast throws.
        View inflate = ViewUtils2.inflater(this).inflate(R.layout.layout_circle_star, this, false);
        addView(inflate);

        String missingId;
        View gradient = inflate.findViewById(R.id.gradient);
        if (gradient != null) {
            JDImageView imgIcon = inflate.findViewById(R.id.imgIcon);
            if (imgIcon != null) {
                TextView nameTv = inflate.findViewById(R.id.nameTv);
                if (nameTv != null) {
                    ImageView stateIcon = inflate.findViewById(R.id.stateIcon);
                    if (stateIcon != null) {
                        ImageTextOverlayBinding newBinding = new ImageTextOverlayBinding((ConstraintLayout)inflate, gradient, imgIcon, nameTv, stateIcon);

                        Intrinsics.checkNotNullExpressionValue(newBinding, "inflate(inflater(), this, true)");
                        this.binding = newBinding;
                        return;
                    }
                    missingId = "stateIcon";
                } else {
                    missingId = "nameTv";
                }
            } else {
                missingId = "imgIcon";
            }
        } else {
            missingId = "gradient";
        }
        // Reached only when a lookup fails. The message names the first missing ID in the order
        // gradient, imgIcon, nameTv, stateIcon.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The super call runs first, so the view's own selected state is updated before the icon
        // is swapped.
        binding.imageViewLabel.setImageResource(selected ?
                R.drawable.oncevideo_btn_select2 :
                R.drawable.oncevideo_btn_unselect2);
    }

    /**
     * 设置明星
     */
    public final void setStar(Star star) {
        Intrinsics.checkNotNullParameter(star, "star");
        // Loads the picture through setImageUrl, applying the shared circle-crop step to the
        // request.
        binding.image.setImageUrl(star.picture,  CircleCropTransform.INSTANCE);
        binding.text.setText(star.starName);
    }

    /**
     * A single stateless instance serves every item. invoke adds a CircleCrop transformation to
     * the Glide request it receives and returns the result.
     */
    public static final class CircleCropTransform extends Lambda implements Function1 {
        public static final CircleCropTransform INSTANCE = new CircleCropTransform();

        @Override // z.v.b.Function1
        public Object invoke(Object obj) {
            BaseRequestOptions builder = (RequestBuilder) obj;
            Intrinsics.checkNotNullParameter(builder, "$this$setImageUrl");
            BaseRequestOptions transformed = builder.transform(new CircleCrop());
            Intrinsics.checkNotNullExpressionValue(transformed, "this.transform(CircleCrop())");
            return (RequestBuilder) transformed;
        }

        public CircleCropTransform() {
            super(1);
        }
    }

}
