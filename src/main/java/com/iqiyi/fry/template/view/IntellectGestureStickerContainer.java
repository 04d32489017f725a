/*
 * Moves, scales and rotates an indicator view from gestures and mirrors that transform into the
 * bound sticker model. Gesture hooks such as translateTo, dispatchTransform and onScaleRotate
 * update the inherited translation and scale state, apply it to the indicator, then call
 * refreshSticker. That method measures the indicator, writes bounds and transform back into the
 * sticker, and, while current, reports the rendered text bitmap through Callback2. layoutIndicator
 * is posted once content loads to place the indicator from the site's ratios or the stored
 * translation. The current flag gates most callback reports and drives the indicator's edit
 * status.
 */
package com.iqiyi.fry.template.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.template.view.IntellectGestureView;

import com.iqiyi.fry.template.model.IntellectSticker;
import com.iqiyi.fry.template.model.StickerDTO;
import com.iqiyi.fry.template.model.StickerStieDTO;

import app.android.AndroidUtilsKt;

public final class IntellectGestureStickerContainer extends IntellectGestureView implements IntellectStickerIndicatorView.IndicatorCallback {

    /**
     * Host listener; onEditStatusChanged receives the negation of the edit status applied to the
     * indicator, and onTextChanged receives the site's stickerId, the indicator's text bitmap and
     * the text size.
     */
    public interface Callback2 {
        void onTap();
        void onTextChanged(Long stickerId, Bitmap bitmap, int width, int height);
        void onStickerChanged(IntellectSticker sticker);
        void onStickerAction(IntellectSticker sticker, int action);
        void onTouchStateChanged(boolean isTouching);
        void onEditStatusChanged(boolean isEditing);
    }

    /**
     * While null, refreshSticker returns at once, so the sticker model is not updated at all.
     */
    public Callback2 callback;

    /**
     * Only its stickerId is read here, as the id reported by onTextChanged.
     */
    public StickerDTO stickerSite;

    public StickerDTO curStickerSite;

    /**
     * Its ratios position the indicator in layoutIndicator, and hitTest claims no touches while it
     * is null.
     */
    public StickerStieDTO curSticker;

    /**
     * Model that receives the indicator's bounds and transform; while null, those writes are
     * skipped.
     */
    public IntellectSticker sticker;

    public IntellectStickerIndicatorView indicatorView;

    public boolean current;

    /**
     * Indicator top-left in container coordinates, computed by layoutIndicator from the site's
     * ratios.
     */
    public float indicatorX;

    public float indicatorY;

    /**
     * Set by setMeterialPath and not read within this class.
     */
    public String materialPath = "";

    /**
     * Inset inside the indicator, subtracted once per side in refreshSticker to get the content
     * size.
     */
    public final float indicatorPadding = AndroidUtilsKt.dpToPx(20.5f);

    public boolean needClickEvent = true;

    public IntellectGestureStickerContainer(Context context){super(context);}

    public IntellectGestureStickerContainer(Context context, AttributeSet attrs){ super(context, attrs);}

    public IntellectGestureStickerContainer(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public final void setMeterialPath(String path){
        this.materialPath = path;
    }

    public final void scaleIndicator(float scale){
        Log.e("GestureStickerContainer", "scaleIndicator scale = " + scale);
        setMScale(scale);
        // getMScale is read back after clampScale, so the indicator receives the clamped value
        // rather than the raw argument.
        clampScale();
        if (indicatorView != null) {
            indicatorView.setScaleX(getMScale());
        }
        if (indicatorView != null) {
            indicatorView.setScaleY(getMScale());
        }
        if (indicatorView != null) {
            indicatorView.setScale(getMScale());
        }
    }

    @Override
    public void dispatchTransform(float mDeltaScale, float mDeltaDegree){
        if (!isIndicatorVisible()) {
            return;
        }
        float mDeltaSpacing = mDeltaScale;
        Log.e("GestureStickerContainer", "dispatchScale spacing = " + mDeltaSpacing
                + " and degree = " + mDeltaDegree);
        // Scale follows the ratio of the new spacing to the previous one: with mScale 1.0,
        // previous spacing 200 and new spacing 300, the result is 1.5.
        float scale = getMScale() * mDeltaSpacing / getTSpacing();
        scaleIndicator(scale);
        // Storing the new spacing makes the next event relative to this one instead of to the
        // gesture start.
        setTSpacing(mDeltaSpacing);
        float mRotation = getMRotation();
        getTDegree();
        setTDegree(mDeltaDegree);
        refreshSticker();
    }

    @Override
    public boolean hitTest(float x, float y){
        Log.e("GestureStickerContainer", "dispatchTouch");
        // Touches are claimed only when this sticker is current, its indicator is visible and a
        // site is set.
        return current && isIndicatorVisible() && curSticker != null;
    }

    @Override
    public void translateTo(float x, float y){
        if (!isIndicatorVisible()) {
            return;
        }
        offsetIndicator(x, y);
        Log.e("GestureStickerContainer", "dispatchTransition");
        refreshSticker();
    }

    /**
     * The arguments replace the previous translation rather than adding to it; the indicator then
     * mirrors the stored values.
     */
    public final void offsetIndicator(float offsetX, float offsetY) {
        setMTranslationX(offsetX);
        setMTranslationY(offsetY);
        if (indicatorView != null) {
            indicatorView.setTranslationX(getMTranslationX());
        }
        if (indicatorView != null) {
            indicatorView.setTranslationY(getMTranslationY());
        }
        Log.d("GestureStickerContainer", "dispatchTransition: offsetX=" + offsetX + ", offsetY=" + offsetY);
    }

    @Override
    public boolean isEditing(){
        // Editing means the indicator's alpha is visible; with no indicator this is false.
        return indicatorView == null ? false : indicatorView.isAlphaVisible();
    }

    @Override
    public void onEditEnd(){
        if(indicatorView != null){
            indicatorView.startAnimation();
        }
    }

    /**
     * Places the indicator from the stored sticker translation, or from the site's
     * relative position when no translation is stored, then applies the stored scale.
     */
    public static final void layoutIndicator(IntellectGestureStickerContainer view) {
        float translationX;
        float translationY;
        float scale;
        float rotation;

        // Target center from the site's ratios: for a width of 1000 and horizontalRatio 0.3, x is
        // 300, and a 200-wide indicator gives indicatorX 200.
        float targetCenterX = view.getMeasuredWidth() * view.getCurSticker().horizontalRatio;
        float targetCenterY = view.getMeasuredHeight() * view.getCurSticker().verticalRatio;
        view.indicatorX = targetCenterX - view.indicatorView.getWidth() / 2;
        view.indicatorY = targetCenterY - view.indicatorView.getHeight() / 2;

        float translationX1 = view.sticker == null ? 0.0f : view.sticker.getTranslationX();
        float translationY1 = view.sticker == null ? 0.0f : view.sticker.getTranslationY();

        // Either component near zero counts as having no stored translation, so the position is
        // rebuilt from the ratios.
        if (AndroidUtilsKt.isNearZero(translationX1) || AndroidUtilsKt.isNearZero(translationY1)) {
            translationX = view.indicatorX - view.getMeasuredWidth() / 2.0f;
            translationY = view.indicatorY - view.getMeasuredHeight() / 2.0f;
            // Produces the target center's offset from the container's middle, plus padding: with
            // width 1000, indicatorX 200, indicator width 200 and padding 0, this is 200 - 500 +
            // 100 = -200.
            translationX1 = (translationX + (view.indicatorView.getWidth() / 2.0f) + view.getPaddingLeft());
            translationY1 = (translationY + (view.indicatorView.getHeight() / 2.0f) + view.getPaddingTop());
            view.setMTranslationX(translationX1);
            view.setMTranslationY(translationY1);
            if (view.indicatorView != null) {
                view.indicatorView.setTranslationX(view.getMTranslationX());
            }
            if (view.indicatorView != null) {
                view.indicatorView.setTranslationY(view.getMTranslationY());
            }
            Log.d("GestureStickerContainer", "transformIndicator: left=" + view.indicatorX + ", top=" + view.indicatorY);
        } else {
            view.offsetIndicator(translationX1, translationY1);
        }
        // A zero scale, either from no sticker or an unset scale, keeps the current scale instead
        // of collapsing the indicator.
        scale = view.sticker == null ? 0.0f : view.sticker.getScale();
        if (!AndroidUtilsKt.isNearZero(scale)) {
            view.scaleIndicator(scale);
        }
        rotation = view.sticker == null ? 0.0f : view.sticker.getRotation();
        if (!AndroidUtilsKt.isNearZero(rotation));
        if(view.indicatorView != null){
            view.indicatorView.setEditStatus(view.current);
        }
        view.refreshSticker();
    }


    @Override
    public void onContentLoaded(){
        if(indicatorView != null){
            // post defers layoutIndicator to a later turn of the UI queue, so it runs outside the
            // current call and reads the sizes present at that time.
            indicatorView.post(() -> {
                layoutIndicator(this);
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        if (indicatorView != null && current && isEditing()) {
            // Masked action codes: 0 down and 5 pointer-down report false; 1 up, 3 cancel and 6
            // pointer-up report true. The event always continues to super.
            switch (ev.getAction() & 255) {
                case 0:
                case 5:
                    if(callback != null){
                        callback.onTouchStateChanged(false);
                    }
                    break;
                case 1:
                case 3:
                case 6:
                    if(callback != null){
                        callback.onTouchStateChanged(true);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public final boolean isIndicatorVisible(){
        return indicatorView != null && indicatorView.getVisibility() == View.VISIBLE;
    }

    /**
     * Writes the indicator's current bounds and transform back into the sticker
     * and reports the rendered text to the callback while this sticker is current.
     */
    public final void refreshSticker(){
        if (callback == null) {
            return;
        }
        if (indicatorView != null) {
            // An unspecified measure lets the indicator report its natural content size before the
            // bounds below are derived.
            indicatorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        if (indicatorView != null) {
            // Indicator position relative to the container's content area, moved inward past the
            // padding inset.
            float left = indicatorView.getTranslationX() + indicatorView.getLeft() - getPaddingLeft() + indicatorPadding;
            float top = indicatorView.getTranslationY() + indicatorView.getTop() - getPaddingTop() + indicatorPadding;
            float actualWidth = indicatorView.getMeasuredWidth() - (2 * indicatorPadding);
            float actualHeight = indicatorView.getMeasuredHeight() - (2 * indicatorPadding);

            if(sticker != null){
                // Shifts the origin so the scaled box stays centered: with left 100, width 200 and
                // scale 1.5, the result is 100 + 100 - 150 = 50.
                sticker.setLeft(left + actualWidth / 2 - getMScale() * actualWidth / 2);
            }
            if(sticker != null){
                sticker.setTop(top + actualHeight / 2 - getMScale() * actualHeight / 2);
            }
            if(sticker != null){
                // Width and height are stored unscaled; the scale is stored separately below.
                sticker.setWidth(((int) actualWidth));
            }
            if(sticker != null){
                sticker.setHeight((int) actualHeight);
            }
            if(sticker != null){
                sticker.setRotation(getMRotation());
            }
            if(sticker != null){
                sticker.setTranslationX(getMTranslationX());
            }
            if(sticker != null){
                sticker.setTranslationY(getMTranslationY());
            }
            if(sticker != null){
                sticker.setScale(getMScale());
            }
            if(current){
                if(getCallback() != null){
                    // Missing parts are reported as null or 0 rather than skipping the call.
                    getCallback().onTextChanged(stickerSite == null ? null : stickerSite.stickerId, indicatorView == null ? null : indicatorView.getTextViewPath(), indicatorView == null ? 0 : indicatorView.getTextWidth(), indicatorView == null ? 0 : indicatorView.getTextHeight());
                }
            }
        }
    }

    @Override
    public void onScaleRotate(float mDeltaScale, float mDeltaDegree){
        float mDeltaSpacing = mDeltaScale;
        Log.e("GestureStickerContainer", "onStickerTransformChanged scale = " + mDeltaSpacing
                + " and degree = " + mDeltaDegree);
        // Here the delta multiplies the scale directly, unlike dispatchTransform: for example 1.2
        // × 1.1 gives 1.32.
        float scale = getMScale() * mDeltaSpacing;
        scaleIndicator(scale);
        float mRotation = getMRotation();
        refreshSticker();
    }

    @Override
    public void onGestureIndex(int index){
        if (current) {
            if (callback != null) {
                // The gesture index is forwarded as the action code.
                callback.onStickerAction(sticker, index);
            }
        }
    }

    @Override
    public void onClick() {
        // Enters edit mode only from the non-editing state of the current sticker; it reports
        // false, matching the negation used by setEditStatus.
        if (!isEditing() && current) {
            if (callback != null) {
                callback.onEditStatusChanged(false);
            }
            if (indicatorView != null) {
                indicatorView.setEditStatus(true);
            }
            if (indicatorView != null) {
                indicatorView.stopAnimation();
            }
        }
    }

    @Override
    public void onEditStart() {
        if (indicatorView != null) {
            indicatorView.stopAnimation();
        }
    }

    @Override
    public void onEditClick(){
        if(current){
            if(callback!= null){
                callback.onTap();
            }
        }
    }

    @Override
    public void onDeleteClick(){
        if (current) {
            if (callback != null) {
                callback.onStickerChanged(sticker);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After super, each child is re-measured unconstrained, so children report their natural
        // size regardless of the container's specs; with no children the loop is skipped.
        int count = getChildCount();
        if (count > 0) {
            int count2 = 0;
            while (true) {
                int count3 = count2 + 1;
                View child = getChildAt(count2);
                child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (count3 >= count) {
                    return;
                }
                count2 = count3;
            }
        }
    }

    @Override
    public void setNeedClickEvent(boolean needClickEvent){
        this.needClickEvent = needClickEvent;
    }

    @Override
    public boolean getNeedClickEvent(){
        return needClickEvent;
    }

    /**
     * Click handling follows selection, and deselecting also stops the indicator animation.
     */
    public final void setCurrent(boolean current){
        this.current = current;
        setNeedClickEvent(current);
        if(indicatorView !=null){
            indicatorView.setEditStatus(current);
        }
        if(!current){
            if(indicatorView != null){
                indicatorView.stopAnimation();
            }
        }
    }

    public final void setCurStickerSite(StickerDTO p0){
        curStickerSite = p0;
    }

    public final StickerDTO getCurStickerSite(){
        return curStickerSite;
    }

    public final void setCurSticker(StickerStieDTO p0){
        curSticker = p0;
    }

    public final StickerStieDTO getCurSticker(){
        return curSticker;
    }

    public final Callback2 getCallback(){
        return callback;
    }

    public final void setCallback(Callback2 callback2){
        callback = callback2;
    }

    @Override
    public void setEditStatus(boolean status){
        if(callback!=null){
            callback.onEditStatusChanged(!status);
        }
        if(indicatorView!=null){
            indicatorView.setEditStatus(status);
        }
    }

    @Override
    public boolean isEventOnSticker(MotionEvent event){
        if(sticker == null){
            super.isEventOnSticker(event);
        }else{
            Float left = sticker.getLeft();
            Float top = sticker.getTop();
            // The hit box spans from the stored left and top to those plus the scaled size. The
            // refreshSticker example gives 50 to 50 + 1.5 × 200 = 350, which matches the scaled
            // bounds.
            float right = getMScale() * ((float) (this.sticker == null ? 0 : this.sticker.getWidth())) + (this.sticker == null ? 0.0f : this.sticker.getLeft());
            float bottom = getMScale() * ((float) (this.sticker == null ? 0 : this.sticker.getHeight())) + (this.sticker == null ? 0.0f : this.sticker.getTop());
            if(event.getX() >= (left == null ? 0.0f : left) && event.getY() >= (top == null ? 0.0f : top) && event.getX() <= right && event.getY() <= bottom){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchStateChanged(boolean isTouching){
        // Touch state is forwarded only for the current sticker and only while its indicator is
        // alpha-visible.
        if(!current){
            return;
        }
       if(indicatorView != null && indicatorView.isAlphaVisible()){
           if(callback!=null){
               callback.onTouchStateChanged(isTouching);
           }
       }
    }
}
