/*
 * Plays the one-time swipe-to-close hint. It runs only if the popup is showing, slide close is
 * enabled and the slide_guide_show preference is still false. It slides the guide in from -500 px,
 * darkens the container to 0xff333333 and stores the preference as true, so later runs skip it.
 */
package app.taldenex;

import android.animation.ObjectAnimator;
import android.view.View;

import fingerprint.core.FingerPrintUtils;

public class SlideGuideTask implements Runnable {

    public final TaldeNexLayerManager layerManager;

    public SlideGuideTask(TaldeNexLayerManager layerManager) {
        this.layerManager = layerManager;
    }

    @Override
    public void run() {
        TaldeNexLayer holder = layerManager.popupHolder;
        //动画
        if (holder != null &&
                holder.isPopupShowing() &&
                !(FingerPrintUtils.getBooleanPref(layerManager.popupHolder.context,
                        "slide_guide_show", false)) &&
                layerManager.popupInfo.showSlideClose) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.guideView, "translationX", -500f, 0f);
            animator.setDuration(400);
            // GuideAnimatorListener chains the delayed slide back out.
            animator.addListener(new GuideAnimatorListener(holder));
            animator.start();
            holder.guideView.setVisibility(View.VISIBLE);
            holder.setContainerColor(0xff333333);
            FingerPrintUtils.putBooleanPref(layerManager.popupHolder.context,
                    "slide_guide_show", true, false);
        }
    }
}
