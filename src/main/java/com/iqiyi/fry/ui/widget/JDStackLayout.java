/*
 * Lays out five recycled card wrappers whose right edges sit on fixed slots computed once in
 * onMeasure. Slot 3 is the front card, and slots 2 to 0 are staggered, shrunk and faded cards
 * behind it to the right. Slot 4 is a card parked just off the left edge. A horizontal drag is
 * detected in onInterceptTouchEvent and fed through onTouchEvent into moveCards, which either
 * pulls the parked card in or pushes the front card out. The other cards follow in proportion, and
 * when the move completes the children are reordered and one wrapper is rebound from the adapter.
 * On release, settle animates animateValue, whose setter keeps calling moveCards until a boundary
 * is hit.
 */
package com.iqiyi.fry.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import app.helpers.Helpers;
import app.config3.StyleableRes;
import app.android.ActivityUtilsKt;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal stack of five recycled card views that can be swiped through in a loop.
 */

public class JDStackLayout extends ViewGroup {

    /**
     * Both are read once from ViewConfiguration; touchSlop gates drag detection and the tap test
     * in settle.
     */
    public final int touchSlop;
    public final int maxFlingVelocity;

    /**
     * cardWidth and cardHeight are reset on every onMeasure; cardSpacing is the horizontal step
     * between the right edges of neighbouring back slots and can come from XML.
     */
    public int cardWidth, cardHeight, cardSpacing = 30;
    /**
     * Slot i behind the front loses (3 - i) steps, e.g. slot 1 gets scale 1 - 0.025*2 = 0.95 and
     * alpha 1 - 0.4*2 = 0.2; alphaStep is not read from attributes.
     */
    public float zoomScale = 1.1f, scaleStep = 0.025f, alphaStep = 0.4f;
    /**
     * Adapter index shown in the front slot right after setAdapter; child i is bound to frontIndex
     * - i, wrapped.
     */
    public int frontIndex = 3;
    /**
     * Right-edge x of each slot, ordered from the back slot (0) to the parked slot (4); filled
     * only while empty, so later size changes keep the first values.
     */
    public List<Integer> positions = new ArrayList<Integer>();
    /**
     * True while the front card (child 3) is dragged out to the left, false while child 4 is
     * pulled in; selects which neighbouring slot offsets, alpha and scale move toward.
     */
    public Boolean isReversed = false;
    public Interpolator interpolator = new DecelerateInterpolator(1.6f);
    public float rotationFactor = 1.6f;


    /**
     * downX/downY mark the ACTION_DOWN point for direction detection and the tap test; lastX is
     * the previous x, used to turn each move into a per-event delta.
     */
    public int downX;
    public int downY;
    public float lastX;

    private static final int UNKNOWN = 0;
    private static final int HORIZONTAL = 1;
    private static final int VERTICAL = 2;
    public VelocityTracker velocityTracker;
    /**
     * Card moved by the current gesture or animation: child 4 or child 3, chosen by the sign of
     * the first non-zero delta, and cleared after each reordering and on every ACTION_DOWN.
     */
    public FrameLayout draggedCard;
    /**
     * Decided once per gesture after the finger passes touchSlop; only HORIZONTAL makes this
     * layout intercept.
     */
    public int dragDirection;

    /**
     * Animated right-edge x of draggedCard, written by ObjectAnimator through setAnimateValue.
     */
    public float animateValue;
    public ObjectAnimator animator;
    /**
     * Distance from the parked slot's right edge (0) to the front slot's right edge, used to turn
     * draggedCard's position into a 0..1 progress ratio.
     */
    public int stackSpan;

    /**
     * Set once children exist and are bound; after that setAdapter only stores the adapter and the
     * global-layout listener stops retrying.
     */
    public boolean initialized = false;
    public CardAdapter adapter;
    public OnClickListener cardClickListener;

    public JDStackLayout(Context context) {
        this(context, null);
    }

    public JDStackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDStackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attribute slots are read by index from StyleableRes.pile; any that are not set keep the
        // field defaults above.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.pile);
        cardSpacing = (int) typedArray.getDimension(1, cardSpacing);
        zoomScale = typedArray.getFloat(3, zoomScale);
        scaleStep = typedArray.getFloat(2, scaleStep);
        rotationFactor = typedArray.getFloat(0, rotationFactor);
        typedArray.recycle();

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        // Shared by all five wrappers; the wrapper's Integer tag is the adapter index it was last
        // bound to, and the callback gets the inflated content view, not the wrapper.
        cardClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (adapter == null) {
                    return;
                }

                int index = Integer.parseInt(view.getTag().toString());
                // A tag outside 0..getCount()-1 is dropped instead of reaching the adapter.
                if (index < 0 || index >= adapter.getCount()) {
                    return;
                }

                adapter.onCardClick(((FrameLayout) view).getChildAt(0), index);
            }
        };


        // setAdapter returns early until measurement gives a non-zero card size, so this listener
        // repeats the call on each global layout until a pass with a height lets it build and bind
        // the cards.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getHeight() > 0 && adapter != null && !initialized) {
                    setAdapter(adapter);
                }
            }
        });

    }

    /**
     * bindView fills the inflated item view for an adapter index and runs again whenever a wrapper
     * is recycled to another index; onCardClick receives that same content view.
     */
    public abstract static class CardAdapter {
        public abstract int getCount();

        public abstract void bindView(View view, int index);

        public abstract void onCardClick(View view, int index);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        cardHeight = height;
        // Width follows a 210:131 aspect ratio of the full height, e.g. 262 px high gives
        // 262*210/131 = 420 px wide.
        cardWidth = (int) ((float) (cardHeight * 210) / 131f);

        setMeasuredDimension(width, height);

        // measure positions of stack
        if (positions.size() == 0) {
            int right = 0;

            // The front slot's right edge is one card width plus dpToPx(15) from the left; with
            // cardWidth 420, a margin of 45 and spacing 30 the slots are 555, 525, 495, 465, 0 and
            // stackSpan is 465.
            right += cardWidth + (int) ActivityUtilsKt.dpToPx(15.0f);

            positions.add(right + this.cardSpacing * 3);
            positions.add(right + this.cardSpacing * 2);
            positions.add(right + this.cardSpacing);
            positions.add(right);
            positions.add(0);

            stackSpan = right - 0;
        }
    }

    /**
     * Wraps by one step only: anything above count - 1 becomes 0 and anything negative becomes
     * count - 1, e.g. with 10 items -1 gives 9 and 10 gives 0.
     */
    public final int wrapIndex(int index) {
        int count = adapter.getCount();
        if (index > count - 1) {
            index = 0;
        }
        if (index < 0) {
            index = count - 1;
        }
        return index;
    }

    /**
     * Slots 3 and 4 are opaque and slot 0 or below is invisible; slots 2 and 1 get 0.6 and 0.2
     * with the default step.
     */
    public final float alphaAt(int index) {
        if (index >= 3) {
            return 1.0f;
        }
        if (index <= 0) {
            return 0.0f;
        }
        return 1.0f - alphaStep * (3 - index);
    }

    /**
     * Slots 3 and 4 keep full size; each slot further back loses scaleStep, giving 0.975, 0.95 and
     * 0.925 for slots 2, 1 and 0, and a slot of -1 gives 0.9.
     */
    public final float scaleAt(int index) {
        if (index >= 3) {
            return 1.0f;
        }
        return 1.0f - scaleStep * (3 - index);
    }

    /**
     * Stores the adapter even when it returns early, so the global-layout listener can finish once
     * the card size is known; wrappers are created only if there are no children yet, and every
     * child is then rebound.
     */
    public void setAdapter(CardAdapter adapter) {
        // set adapter and create subviews
        this.adapter = adapter;
        if (cardWidth <= 0 || cardHeight <= 0 || adapter == null || initialized) {
            return;
        }
        initialized = true;

        if (getChildCount() == 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Each wrapper holds one inflated item at exactly the card size; the first (slot 0,
            // the back) starts transparent.
            for (int i = 0; i <= 4; i++) {
                FrameLayout wrapper = new FrameLayout(getContext());
                LayoutParams wrapperLp = new LayoutParams(-1, -1);
                View content = inflater.inflate(R.layout.item_template_card, null);
                FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                contentLp.width = cardWidth;
                contentLp.height = cardHeight;
                wrapper.addView(content, contentLp);
                wrapperLp.width = cardWidth;
                wrapperLp.height = cardHeight;

                wrapper.setLayoutParams(wrapperLp);
                wrapper.setOnClickListener(cardClickListener);
                addView(wrapper);
                if (i == 0) {
                    wrapper.setAlpha(0.0f);
                }
                wrapper.measure(cardWidth, cardHeight);
            }
        }
        for (int i = 0, z = getChildCount(); i < z; i++) {
            FrameLayout cardParent = (FrameLayout) getChildAt(i);
            // With frontIndex 3 and 10 items, children 0 to 4 get 3, 2, 1, 0 and 9, so the parked
            // card holds the item just before the front one.
            int index = wrapIndex(frontIndex - i);
            cardParent.setTag(index);
            this.adapter.bindView(cardParent.getChildAt(0), index);
        }

    }

    @Override
    public void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        for (int i = 0, z = getChildCount(); i < z; i++) {
            View cardParent = getChildAt(i);

            int left = positions.get(i);
            int top = (int) ((this.getMeasuredHeight() - this.cardHeight) / 2);
            cardParent.layout(left - cardWidth, top, left, top + cardHeight);
            // Pivot on the right edge and vertical middle, so scaled back cards shrink leftward
            // while their staggered right edges stay put.
            cardParent.setPivotX(cardWidth);
            cardParent.setPivotY(cardHeight / 2);

            float scale = scaleAt(i);
            cardParent.setScaleX(scale);
            cardParent.setScaleY(scale);
            cardParent.setAlpha(alphaAt(i));
        }
    }

    public float getAnimateValue() {
        return animateValue;
    }

    /**
     * Runs on each animator frame: turns the absolute target x into a delta from draggedCard's
     * current right edge and routes it through moveCards, so animated and finger moves share the
     * same clamping and reordering. Needs draggedCard non-null while the animator runs.
     */
    public void setAnimateValue(float value) {
        this.animateValue = value;
        int distance = Math.round(animateValue - this.draggedCard.getRight());
        moveCards(distance);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture stops any settle animation and forgets the dragged card, so the
                // next move picks child 3 or 4 afresh from its direction.
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastX = event.getX();
                dragDirection = UNKNOWN;
                if (animator != null) {
                    animator.cancel();
                }
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);
                draggedCard = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first axis to pass touchSlop wins; only a horizontal win returns true,
                // routing the rest of the gesture to onTouchEvent, while a vertical win just stops
                // further checks until the next ACTION_DOWN.
                if (dragDirection == UNKNOWN) {
                    float distanceX = Math.abs(downX - event.getX());
                    float distanceY = Math.abs(downY - event.getY());
                    if (distanceX > distanceY && distanceX > touchSlop) {
                        dragDirection = HORIZONTAL;
                        return true;
                    } else if (distanceY > distanceX && distanceY > touchSlop) {
                        dragDirection = VERTICAL;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reached when the gesture was never intercepted; settles with zero velocity.
                recycleVelocityTracker();
                settle(event.getX(), 0);
                break;
        }
        return false;
    }


    /**
     * Positive dragDistance moves right. The first call of a gesture picks the card: rightward
     * pulls in the parked child 4, leftward pushes out the front child 3. When the dragged card
     * reaches the far end, the children are reordered so the child index again equals the slot,
     * and one wrapper is rebound.
     */
    public final void moveCards(int dragDistance) {
        if (dragDistance == 0) {
            return;
        }

        if (draggedCard == null) {
            if (dragDistance > 0) {
                isReversed = false;
                draggedCard = (FrameLayout) getChildAt(4);
            } else {
                draggedCard = (FrameLayout) getChildAt(3);
                isReversed = true;
            }
        }

        boolean fullyShifted = false;
        if (draggedCard == getChildAt(4)) {

            // The incoming card reached the front slot: every child moves back one slot, and the
            // old back card (child 0) is rebound to the item before the new front and appended as
            // child 4. E.g. tags 3, 2, 1, 0, 9 become 2, 1, 0, 9, 8.
            if (this.draggedCard.getRight() >= positions.get(3)) {
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }

                fullyShifted = true;

                FrameLayout moveView = (FrameLayout) getChildAt(0);
                LayoutParams lp = moveView.getLayoutParams();
                FrameLayout moveView2 = (FrameLayout) getChildAt(1);
                LayoutParams lp2 = moveView2.getLayoutParams();
                FrameLayout moveView3 = (FrameLayout) getChildAt(2);
                LayoutParams lp3 = moveView3.getLayoutParams();
                FrameLayout moveView4 = (FrameLayout) getChildAt(3);
                LayoutParams lp4 = moveView4.getLayoutParams();
                FrameLayout moveView5 = (FrameLayout) getChildAt(4);
                LayoutParams lp5 = moveView5.getLayoutParams();
                int idx = wrapIndex(((Integer) moveView5.getTag()).intValue() - 1);

                // Children are detached and re-added in the new order because slot, alpha and
                // scale all come from child index.
                removeViewInLayout(moveView);
                removeViewInLayout(moveView2);
                removeViewInLayout(moveView3);
                removeViewInLayout(moveView4);
                removeViewInLayout(moveView5);

                // the back card becomes the new front card
                moveView.setTag(idx);
                this.adapter.bindView(moveView.getChildAt(0), idx);
                addView(moveView2, lp2);
                addView(moveView3, lp3);
                addView(moveView4, lp4);
                addView(moveView5, lp5);
                addView(moveView, lp);
                getChildAt(0).setAlpha(0.0f);
                draggedCard = null;
            }

            // A settle animation taking child 4 back to its parked slot stops once its right edge
            // reaches 0.
            if (animator != null
                    && draggedCard.getRight() <= 0
                    ) {
                animator.cancel();
                animator = null;
                fullyShifted = true;
            }
        } else if (draggedCard == getChildAt(3)) {
            // A settle animation returning the front card has reached its slot again, so the
            // animator stops.
            if (animator != null
                    && draggedCard.getRight() >= positions
                    .get(3))
            {
                animator.cancel();
                animator = null;
                fullyShifted = true;
            }
            // The front card reached x 0: each child moves forward one slot, the pushed-out card
            // becomes child 4, and the old parked card is rebound to the item after the back card
            // and inserted as child 0. E.g. tags 3, 2, 1, 0, 9 become 4, 3, 2, 1, 0.
            if (draggedCard.getRight() <= 0) {
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }

                fullyShifted = true;

                FrameLayout moveView = (FrameLayout) getChildAt(0);
                LayoutParams lp = moveView.getLayoutParams();
                FrameLayout moveView2 = (FrameLayout) getChildAt(1);
                LayoutParams lp2 = moveView2.getLayoutParams();
                FrameLayout moveView3 = (FrameLayout) getChildAt(2);
                LayoutParams lp3 = moveView3.getLayoutParams();
                FrameLayout moveView4 = (FrameLayout) getChildAt(3);
                LayoutParams lp4 = moveView4.getLayoutParams();
                FrameLayout moveView5 = (FrameLayout) getChildAt(4);
                LayoutParams lp5 = moveView5.getLayoutParams();
                int idx = wrapIndex(((Integer) moveView.getTag()).intValue() + 1);

                removeViewInLayout(moveView);
                removeViewInLayout(moveView2);
                removeViewInLayout(moveView3);
                removeViewInLayout(moveView4);
                removeViewInLayout(moveView5);

                // the front card goes to the back of the stack
                moveView5.setTag(idx);
                this.adapter.bindView(moveView5.getChildAt(0), idx);
                addView(moveView5, lp5);
                addView(moveView, lp);
                addView(moveView2, lp2);
                addView(moveView3, lp3);
                addView(moveView4, lp4);
                getChildAt(0).setAlpha(0.0f);
                draggedCard = null;
            }

        }

        for (int i = 0, z = getChildCount(); i < z; i++) {
            View view = getChildAt(i);
            // After a reordering every child snaps to its slot; the alpha set here is then
            // replaced by the per-slot alpha computed below.
            if (fullyShifted) {
                view.offsetLeftAndRight(positions.get(i) - view.getRight());
                view.setAlpha(i == 0 ? 0.f : 1.f);
            } else if (view == draggedCard) {
                // The dragged card follows the finger but is clamped between the parked slot (x 0)
                // and the front slot.
                if (view.getRight() + dragDistance < positions.get(4)) {
                    view.offsetLeftAndRight(positions.get(4)
                            - view.getRight());
                } else if (view.getRight() + dragDistance > positions
                        .get(3)) {
                    view.offsetLeftAndRight(positions.get(3)
                            - view.getRight());
                } else {
                    view.offsetLeftAndRight(dragDistance);
                }
            } else {
                int offset;

                // Progress of the dragged card from parked (0) to front (1), e.g. a right edge at
                // 232 with stackSpan 465 gives about 0.5; only negatives are clamped here, the
                // dragged card's own clamp caps it at 1.
                float offsetRatio = draggedCard.getRight() * 1.f / stackSpan;
                if (offsetRatio < 0) {
                    offsetRatio = 0;
                }

                // While the front card leaves, each card behind it moves toward the next slot
                // forward by (1 - ratio) of the gap, and child 4 is skipped; with spacing 30 and
                // ratio 0.5 each shifts 15 px left.
                if (isReversed) {
                    int reversedIdx = i;
                    if (reversedIdx != z - 1) {
                        offset = Math
                                .round((positions.get(reversedIdx) - positions
                                        .get(reversedIdx + 1))
                                        * (1.f - offsetRatio));
                        view.offsetLeftAndRight(positions.get(reversedIdx)
                                - offset - view.getRight());
                    }
                } else {
                    // While the parked card comes in, children 1 to 3 slide right toward the slot
                    // behind them by ratio of the gap, e.g. 15 px at ratio 0.5 and spacing 30;
                    // child 0 stays put.
                    if (i != 0) {
                        offset = Math
                                .round((positions.get(i - 1) - positions
                                        .get(i)) * offsetRatio);
                        view.offsetLeftAndRight(positions.get(i) + offset
                                - view.getRight());
                    }
                }
            }

            float alpha;
            // For slots 0 to 3 Helpers.diffScaleOffset gets the neighbour slot's value as target
            // and the view's displacement from its own slot in units of cardSpacing, e.g. 15 px of
            // 30 gives 0.5; slot 4 stays opaque.
            if (i <= 3) {
                float alphaStart = alphaAt(i);
                float alphaDest;
                if (isReversed) {
                    alphaDest = alphaAt(i + 1);
                    alpha = Helpers.diffScaleOffset(alphaDest, alphaStart,
                            ((positions.get(i) - view.getRight()) * 1.f)
                                    / cardSpacing, alphaStart);
                } else {
                    alphaDest = alphaAt(i - 1);
                    alpha = Helpers.diffScaleOffset(alphaDest, alphaStart, ((view
                            .getRight() - positions.get(i)) * 1.f)
                            / cardSpacing, alphaStart);
                }
            } else {
                alpha = 1.f;
            }
            view.setAlpha(alpha);
            float scale = 1.f;
            // Scale uses the same displacement fraction and neighbour target as alpha; slot 4
            // keeps scale 1.
            if (i <= 3) {
                float scaleStart = scaleAt(i);
                float scaleDest;
                if (isReversed) {
                    scaleDest = scaleAt(i + 1);
                    scale = Helpers.diffScaleOffset(scaleDest, scaleStart,
                            ((positions.get(i) - view.getRight()) * 1.f)
                                    / cardSpacing, scaleStart);
                } else {
                    scaleDest = scaleAt(i - 1);
                    scale = Helpers
                            .diffScaleOffset(scaleDest, scaleStart,
                                    ((view.getRight() - positions
                                                    .get(i)) * 1.f) / cardSpacing,
                                    scaleStart);
                }
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Relies on the tracker obtained on ACTION_DOWN in onInterceptTouchEvent; it is recycled
        // on release or when a child disallows interception.
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Each move becomes a whole-pixel delta from the previous event, not from
                // ACTION_DOWN.
                float x = (int) event.getX();
                int dragDistance = (int) (x - lastX);
                lastX = x;
                moveCards(dragDistance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the system maximum fling velocity;
                // settle uses it to decide whether the move completes.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int xVelocity = (int) velocityTracker.getXVelocity();
                recycleVelocityTracker();
                settle(event.getX(), xVelocity);
                break;
        }
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * An incoming child 4 completes when flung right faster than 200 px/s or released past half of
     * stackSpan; an outgoing child 3 returns only when slower than 200 px/s either way and still
     * right of half, otherwise it is pushed out. E.g. with stackSpan 465 a slow release at x 300
     * returns the front card.
     */
    public final void settle(float mouseX, int velocity) {
        if (draggedCard == null) {
            return;
        }

        animateValue = draggedCard.getRight();
        Integer.parseInt(draggedCard.getTag().toString());

        // Targets sit one pixel past each slot so the "<= 0" and ">= front slot" checks in
        // moveCards fire on the last frame.
        int dest = positions.get(4) - 1;// initial position
        if (draggedCard == getChildAt(4)) {
            if (velocity > 200
                    || // fling to the right
                    this.draggedCard.getRight() > stackSpan / 2) {// dragged past half of the span
                dest = positions.get(3) + 1;
            }
        } else {
            if (Math.abs(velocity) < 200
                    && this.draggedCard.getRight() > stackSpan / 2) {
                dest = positions.get(3) + 1;
            }
        }

        // A tap is not animated: card and finger are both within touchSlop of the target and the
        // down point.
        if (Math.abs(this.draggedCard.getRight() - dest) < touchSlop
                && Math.abs(mouseX - downX) < touchSlop) {
            return;
        }

        // The property name must match getAnimateValue/setAnimateValue; the 360 ms run is
        // cancelled by the next ACTION_DOWN or by moveCards at a boundary.
        animator = ObjectAnimator.ofFloat(this, "animateValue",
                this.draggedCard.getRight(), dest);
        animator.setInterpolator(interpolator);
        animator.setDuration(360).start();

    }

}
