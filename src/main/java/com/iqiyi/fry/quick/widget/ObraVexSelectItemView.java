/*
 * A picker tile for mix clips. It shows a background shaped by a styled attribute, a fixed icon,
 * and a second image loaded from a URL that appears and disappears with a scale-and-fade
 * animation. The constructor inflates the layout, binds three child views and reads two
 * attributes. load2 fills the URL image, and show and hide toggle it, using isShown and isHiding
 * to skip repeated calls and to cancel an animation that is still running.
 */
package com.iqiyi.fry.quick.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fry.FriedRequestOptions;
import app.config3.StyleableRes;
import app.ui.binding.ForegroundBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.iqiyi.fry.widget.ForegroundImageView;
import com.iqiyi.jiandan.R;

/**
 * 混剪作者自选
 */
public final class ObraVexSelectItemView extends ConstraintLayout
{
    /**
     * Set only when construction succeeds. The constructor throws otherwise, so every built
     * instance has a non-null binding.
     */
    public ForegroundBinding binding;

    public ObraVexSelectItemView(Context context)
    {
        this(context, null);
    }

    public ObraVexSelectItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @SuppressLint("Recycle")
    public ObraVexSelectItemView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    )
    {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching and then added by hand, so its root becomes one
        // child of this view. All the lookups below search that child.
        View root = LayoutInflater.from(context).inflate(R.layout.item_mix_clip_select_view, this, false);
        addView(root);
        ForegroundImageView foregroundImage = (ForegroundImageView) root.findViewById(R.id.bg);
        String missingId;
        if (foregroundImage != null)
        {
            ImageView imageOne = (ImageView) root.findViewById(R.id.bgIcon);
            if (imageOne != null)
            {
                ImageView imageTwo = (ImageView) root.findViewById(R.id.iconImg);
                if (imageTwo != null)
                {
                    binding = new ForegroundBinding((ConstraintLayout) root, foregroundImage, imageOne, imageTwo);

                    // Index 1 gives the rounded flag and index 0 the icon resource. Without the
                    // attributes they default to false and 0.
                    TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.ObraVexSelectItemView);
                    isRounded = array.getBoolean(1, false);
                    iconRes = array.getResourceId(0, 0);
                    // The TypedArray is recycled only after both reads, because values can't be
                    // read once it is recycled.
                    array.recycle();

                    // The background drawable is chosen once, here. Changing isRounded later
                    // affects only how load2 builds its image request.
                    binding.foregroundImage.setBackgroundResource(isRounded ? R.drawable.mix_clip_bg_select_round
                            : R.drawable.mix_clip_bg_select_rectangle);
                    binding.imageOne.setImageResource(iconRes);
                    return;
                }
                missingId = "iconImg";
            }
            else
            {
                missingId = "bgIcon";
            }
        }
        else
        {
            missingId = "bg";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The true initializer runs before the constructor body, which always replaces it with the
     * attribute value (false by default).
     */
    public boolean isRounded = true;
    public int iconRes;
    public AnimatorSet animatorSet;
    public boolean isShown;
    public boolean isHiding;
    public String url = "";

    public final void load2(String url, Integer placeholder)
    {
        // The URL is stored before the request starts, so getUrl returns the requested URL even
        // while the image is loading or if the load fails.
        this.url = url;
        ImageView imageView = binding.imageTwo;
        RequestBuilder requestBuilder = Glide.with(imageView).load(url);
        // Rounded tiles add the shared options from FriedRequestOptions, while rectangular tiles
        // load with Glide's defaults. A null placeholder means no placeholder is set.
        if (isRounded)
        {
            requestBuilder.apply(FriedRequestOptions.getInstance());
        }
        if (placeholder != null)
        {
            requestBuilder.placeholder(placeholder.intValue());
        }
        requestBuilder.into(imageView);
    }

    public final String getUrl()
    {
        return url;
    }

    public final void show()
    {
        // isHiding is cleared even when the method returns early, so a later hide is not blocked
        // by an earlier hide.
        isHiding = false;

        if (isShown) return;
        AnimatorSet current = this.animatorSet;
        if (current != null)
        {
            // Cancelling a running hide stops it where it is. The new animation still starts from
            // scale 0 and alpha 0, so a half-faded image jumps to hidden and then grows back over
            // 500 ms.
            current.cancel();
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.imageTwo, "scaleX", 0F, 1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.imageTwo, "scaleY", 0F, 1F);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.imageTwo, "alpha", 0F, 1F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(500L);
        animatorSet.start();
        this.animatorSet = animatorSet;

        isShown = true;
    }

    /**
     * Returns true only when it starts a hide animation. It returns false when the image is not
     * currently shown, so a second hide in a row returns false.
     */
    public final boolean hide()
    {
        if (!isShown) return false;
        isShown = false;
        if (isHiding) return false;
        AnimatorSet current = this.animatorSet;
        if (current != null)
        {
            current.cancel();
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.imageTwo, "scaleX", 1F, 0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.imageTwo, "scaleY", 1F, 0F);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.imageTwo, "alpha", 1F, 0F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(500L);
        animatorSet.start();
        this.animatorSet = animatorSet;

        // isHiding stays true after the animation ends, and only show clears it.
        isHiding = true;
        return true;
    }
}
