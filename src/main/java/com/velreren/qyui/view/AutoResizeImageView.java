/*
 * Extends the image view with a resize mode taken from layout params. Each setLayoutParams call
 * recomputes the mode with resizeModeFor, and setShowDeed can override it, redrawing only when the
 * value changes. The URI loads route every caller listener through the inherited listenerHolder,
 * so one holder object is reused across loads and only its target listener changes. The remaining
 * overrides pass straight to the parent.
 */
package com.velreren.qyui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class AutoResizeImageView extends QyUiImageView {

    //ShowDeed为0，表示不进行自适应
    //ShowDeed为-1，表示宽高都固定
    //ShowDeed为1，表示高固定，宽自适应
    //ShowDeed为2，表示宽固定，高自适应
    public int resizeMode = 0;


    /**
     * Returns the resize mode field; its values follow the table above resizeMode.
     */
    public int getShowDeed() {
        return resizeMode;
    }




    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public Drawable getDrawable() {
        return super.getDrawable();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageURI(String uri) {
        super.setImageURI(uri);
    }

    /**
     * 重写了layout的方法，记录下原始的wrap_content情况
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // params must not be null, since its width and height are read. The mode is recomputed
        // from the new values on each call, which replaces any value set earlier by setShowDeed.
        resizeMode = resizeModeFor(params.width, params.height);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    /**
     * 设置ShowDeed
     */
    public void setShowDeed(int show_deed) {
        // Invalidates only when the mode actually changes, so repeated calls with the same value
        // cause no redraw.
        if (resizeMode != show_deed) {
            this.resizeMode = show_deed;
            invalidate();
        }
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Passes the holder itself as the listener, which the three-argument overload recognises,
        // so the holder's current target is left untouched.
        setImageURI(uri, callerContext, listenerHolder);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext, final ControllerListener<ImageInfo> listener) {
        // When the holder itself is passed in, storing it as its own target would make every
        // callback forward to itself without end, so that case is skipped. Any other listener,
        // null included, replaces the target.
        if(listenerHolder != listener){
            listenerHolder.listener = listener;
        }
        // The holder, not the caller's listener, goes to the parent, which adds it to a forwarding
        // listener after its own loader listener.
        super.setImageURI(uri,callerContext,listenerHolder);
    }

    /**
     * 根据宽高计算resize的模式
     *
     * @param width  layout的宽
     * @param height layout的高
     * @return ShowDeed
     */
    public static int resizeModeFor(int width, int height) {
        // Checks run in order and the first match wins; WRAP_CONTENT is -2 and MATCH_PARENT -1.
        // Width WRAP_CONTENT with height 300 gives 1, width 200 with height WRAP_CONTENT gives 2,
        // and 200 by 300 gives -1. 200 by MATCH_PARENT matches no check and gives 0.
        if (height > 0 && width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return 1;
        }
        if (width > 0 && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return 2;
        }
        if (height > 0 && width > 0) {
            return -1;
        }
        return 0;
    }

}
