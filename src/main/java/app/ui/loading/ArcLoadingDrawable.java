/*
 * Draws and animates a circular progress indicator that spins as a growing and shrinking arc, then
 * settles into either a check mark over a ring or a vertical stroke with a dot over a ring.
 * finalState picks what draw() paints and which branch updateArcs() takes, and isLoading tells
 * whether the looping spin animator is still driving the frames. startAnimation() installs one
 * ValueAnimator at a time, and its update listeners feed fractions into updateArcs(), which
 * rebuilds arcPath. onBoundsChange() must run before any animation can start, because it builds
 * bounds, the gradient and the check and dot paths. start(), stop(), setVisible() and
 * onBoundsChange() share the forceStop flag to resume the spin after an interruption.
 */
package app.ui.loading;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import org.velreren.context.QyContext;

import app.helpers.Helpers;
import app.theme.NightModeUtils;

public class ArcLoadingDrawable extends Drawable implements Animatable {
    /**
     * With default factors these return t*t and 1-(1-t)*(1-t), so the arc tail accelerates and the
     * head decelerates over the same fraction t.
     */
    public static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final float DIV_2 = 2.0f;
    private static final float DIV_4 = 4.0f;
    /**
     * The dot's stroke width is 1.2 times the normal stroke width, and the round cap turns the
     * point into a filled disc.
     */
    private static final float DOT_FRAC = 1.2f;
    /**
     * The dot sits at centerY + width*1.1/4; since width is twice the radius r, that is centerY +
     * 0.55r, below the stroke's lower end at centerY + r/4.
     */
    private static final float DOT_START = 1.1f;
    private static final int MAX_ANGLE = 200;
    /**
     * Degrees added to both arc ends over one loading cycle, so each cycle turns the arc one and a
     * half times around.
     */
    private static final float ROTATION_ANGLE = 540.0f;
    private static final float START_ANGLE = -90;
    private static final float STROKE_WITDH = 4.5f;
    /**
     * In the check state the segment start trails at 0.35 of the fraction, so at fraction 1 the
     * visible tick runs from 35% to 100% of checkPath's length.
     */
    private static final float TICK_FRACTION = 0.35f;

    public interface StateListener {
        void onStateChange(int oldState, int newState, boolean showAnimation);
    }


    /**
     * finalState holds one of these values and selects the branch in draw() and updateArcs();
     * WAITING has no case there, so nothing is painted in it.
     */
    private static final int STATE_CHECK = 1;
    private static final int STATE_DOT = 2;
    private static final int STATE_LOADING = 0;
    private static final int STATE_WAITING = 3;
    public int backgroundColor = -7433314;
    public RectF bounds;
    public Path checkPath;
    public Paint paint;
    public ValueAnimator animator;
    public Path arcPath;
    public PaintFlagsDrawFilter drawFilter;
    public int endColor = -16719816;
    public Path dotPath;
    /**
     * Current state; starts as WAITING, and stop() returns it to WAITING only when an animator
     * exists.
     */
    public int finalState = STATE_WAITING;
    // State to switch to once the loading arc has been started from the waiting state
    public int pendingState = STATE_WAITING;
    /**
     * Set when loading should resume once the drawable has bounds or becomes visible again;
     * startAnimation() clears it after its bounds guard, so a start() before layout keeps it set
     * for onBoundsChange().
     */
    public boolean forceStop = false;

    public Animator.AnimatorListener animatorListener2;
    public SweepGradient gradientShader;
    public int[] gradientColors;
    public PathMeasure pathMeasure;
    public StateListener stateListener = null;
    public Handler handler;
    // Set once the bounds (and with them the paths) are known
    public boolean isBgShown = false;
    public boolean isDotShown = false;
    public boolean isLoading = false;
    /**
     * startAngle and endAngle survive between frames, so the sweep tests in updateArcs() read the
     * previous frame's values.
     */
    public float startAngle = 0.0f;
    public float endAngle = 0.0f;
    public Matrix rotationMatrix = new Matrix();
    public long rotationDuration = 800L;
    // Angle at which the rotating arc settles when finishing
    public int targetAngle = MAX_ANGLE;
    /**
     * Offset added to both arc ends in the loading formula; changeState() sets it to 90 or -90,
     * and the snap step in updateArcs() shifts it.
     */
    public float stopAngle = START_ANGLE;
    public int strokeColor = -16719816;
    public int strokeWidth;
    public float strokeWeight;

    @Override
    public int getOpacity() {
        return -3;
    }

    public ArcLoadingDrawable() {
        // Converts 4.5 dp to pixels with rounding, e.g. density 3 gives 13.5 + 0.5 = 14 px, and
        // strokeWeight becomes 7.
        strokeWidth = (int) (Resources.getSystem().getDisplayMetrics().density * STROKE_WITDH + 0.5);
        strokeWeight = strokeWidth * 0.5f;
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        pathMeasure = new PathMeasure();
        arcPath = new Path();
        handler = new Handler(Looper.getMainLooper());
        // Clears no flags and adds anti-alias and bitmap filtering to every paint drawn through
        // the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        animatorListener2 = new DrawableStateListener(this);
        NightModeUtils.isNightModeActive(QyContext.getAppContext());
        // Both sweep gradient colors are endColor, so the loading arc is painted in one solid
        // color even though it goes through a shader.
        gradientColors = new int[]{endColor, endColor};
        // Rotates the sweep gradient's origin by -90 degrees; draw() applies it before each
        // loading frame.
        rotationMatrix.setRotate(-90.0f);
    }

    /**
     * Replaces any running animator with the one for the given state. It returns without doing
     * anything until onBoundsChange() has built the paths, and does not restart a spin that is
     * already running.
     */
    public final void startAnimation(int state) {
        if (!isBgShown) {
            return;
        }
        forceStop = false;
        // Loading is already running, nothing to restart
        if (isLoading && state == STATE_LOADING) {
            return;
        }
        // Removing the update listeners stops a cancelled animator from rebuilding arcPath; the
        // shared listener stays attached to the old animator.
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        finalState = state;
        switch (finalState) {
            case STATE_LOADING: {
                // Loops from 0 to 1 every rotationDuration ms, so updateArcs() sees the fraction
                // restart at 0 on each cycle.
                final ValueAnimator loadingAnimator = ValueAnimator.ofFloat(0, 1.0f);
                loadingAnimator.setDuration(rotationDuration);
                loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
                loadingAnimator.setInterpolator(new LinearInterpolator());
                loadingAnimator.addListener(animatorListener2);
                loadingAnimator.addUpdateListener(new DrawableFractionUpdater(this));
                this.animator = loadingAnimator;
                this.animator.start();
                isLoading = true;
                break;
            }
            case STATE_CHECK: {
                // Clearing isLoading moves updateArcs() and draw() from the arc branch to the
                // check-mark drawing.
                isLoading = false;
                final ValueAnimator checkAnimator = ValueAnimator.ofFloat(0, 1.0f);
                checkAnimator.setRepeatCount(0);
                checkAnimator.setInterpolator(new LinearInterpolator());
                checkAnimator.setDuration(200);
                checkAnimator.addListener(animatorListener2);
                checkAnimator.addUpdateListener(new DrawableFractionUpdater2(this));
                this.animator = checkAnimator;
                // pathMeasure must hold checkPath before the first update, because the check
                // branch of updateArcs() reads its length and segments.
                pathMeasure.setPath(checkPath, false);
                this.animator.start();
                break;
            }
            case STATE_DOT: {
                isLoading = false;
                // The dot stays hidden during the stroke animation; nothing in this class sets it
                // back to true.
                isDotShown = false;
                final ValueAnimator dotAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                dotAnimator.setRepeatCount(0);
                dotAnimator.setInterpolator(new LinearInterpolator());
                dotAnimator.setDuration(200);
                dotAnimator.addListener(animatorListener2);
                dotAnimator.addUpdateListener(new DrawableFractionUpdater3(this));
                this.animator = dotAnimator;
                pathMeasure.setPath(dotPath, false);
                this.animator.start();
                break;
            }
        }
    }

    /**
     * Requests a target state. If the spin is running, it only retargets the spin and leaves the
     * animator running. If the drawable is waiting, it starts the spin with a matching offset and
     * records pendingState. From CHECK or DOT, a different request stops the drawable, and the
     * same request does nothing.
     */
    public void changeState(int state) {
        int currentState = this.finalState;
        if (currentState != STATE_LOADING) {
            if (currentState != STATE_WAITING) {
                if (currentState != state) {
                    stop();
                }
            } else if (state == STATE_LOADING) {
                startAnimation(state);
            } else if (state == STATE_CHECK) {
                // The 90 offset lets the snap test in the check branch of updateArcs() apply,
                // since that test needs stopAngle within 10 of 90.
                this.stopAngle = 90.0f;
                startAnimation(STATE_LOADING);
                this.pendingState = STATE_CHECK;
            } else if (state == STATE_DOT) {
                this.stopAngle = START_ANGLE;
                startAnimation(STATE_LOADING);
                this.pendingState = STATE_DOT;
            }
        } else if (state == STATE_CHECK) {
            // finalState changes while the loading animator keeps running with isLoading still
            // true, so updateArcs() takes the check branch's spinning path toward angle 200.
            this.targetAngle = MAX_ANGLE;
            this.finalState = STATE_CHECK;
        } else if (state == STATE_DOT) {
            // A target of -90 matches the START_ANGLE offset, so the tail can be pinned at the top
            // of the circle.
            this.targetAngle = -90;
            this.finalState = STATE_DOT;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Setting the stroke width again each frame undoes the wider width left from the dot
        // drawing.
        canvas.setDrawFilter(this.drawFilter);
        paint.setStrokeWidth(strokeWidth);
        switch (finalState) {
            case STATE_LOADING: {
                // The gradient exists only after onBoundsChange(); without it the arc falls back
                // to strokeColor.
                if (gradientShader != null) {
                    gradientShader.setLocalMatrix(rotationMatrix);
                    paint.setShader(gradientShader);
                } else {
                    paint.setColor(strokeColor);
                    paint.setShader(null);
                }
                // Draw Arc Path
                canvas.drawPath(arcPath, paint);
                break;
            }
            case STATE_CHECK: {
                if (isLoading) {
                    // While spinning toward the check mark, the paint keeps the color that
                    // updateArcs() fades from strokeColor to endColor.
                    paint.setShader(null);
                    // Draw Arc Path
                    canvas.drawPath(arcPath, paint);
                } else {
                    // Draw Background
                    paint.setColor(endColor);
                    paint.setShader(null);
                    // The paint is in STROKE style, so this draws a ring of radius width/2 rather
                    // than a filled disc.
                    canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / DIV_2, paint);

                    // The corner effect rounds the joint of the two check lines; it is removed
                    // afterward so it does not affect later arcs and rings.
                    paint.setPathEffect(new CornerPathEffect(DIV_2));
                    paint.setStrokeWidth(strokeWidth);
                    // Draw Arc Path
                    canvas.drawPath(arcPath, paint);
                    paint.setPathEffect(null);
                }
                break;
            }
            case STATE_DOT: {
                if (!isLoading) {
                    paint.setColor(backgroundColor);
                    paint.setShader(null);
                    canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / DIV_2, paint);

                    // Draw Arc Path
                    canvas.drawPath(arcPath, paint);

                    if (isDotShown) {
                        paint.setStrokeWidth(strokeWidth * DOT_FRAC);
                        // Example with r=100 (bounds 200 wide): the point is drawn at centerY+55,
                        // below the stroke that ends at centerY+25.
                        canvas.drawPoint(bounds.centerX(), bounds.centerY() + ((bounds.width() * DOT_START) / DIV_4), paint);
                    }
                } else {
                    paint.setShader(null);
                    // Draw Arc Path
                    canvas.drawPath(arcPath, paint);
                }
                break;
            }
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int width = bounds.width();
        int height = bounds.height();
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        float viewWidth = Math.min(width, height);
        int drawDiameter = (int) Helpers.subtractProductDivide(strokeWeight, DIV_2, viewWidth, DIV_2);
        // stop() clears forceStop, so the flag is set again afterward to restart loading at the
        // end of this method.
        if (isRunning()) {
            stop();
            forceStop = true;
        }
        this.bounds = new RectF((centerX - drawDiameter), (centerY - drawDiameter), (centerX + drawDiameter), (centerY + drawDiameter));
        this.gradientShader = new SweepGradient(centerX, centerY, this.gradientColors, null);
        // Check mark path
        checkPath = new Path();
        double phaseX = this.bounds.centerX();
        double midRadians = 0.3490658503988659d;
        // The start point lies on the circle of radius drawDiameter, to the left of and above the
        // center: with r=100 it is about (cx-94, cy-34), since the cosine and sine of the constant
        // are about 0.94 and 0.34.
        float startX = (float) (phaseX - (((double) drawDiameter) * Math.cos(midRadians)));
        float startY = (float) (((double) this.bounds.centerY()) - (((double) drawDiameter) * Math.sin(midRadians)));
        float radius = drawDiameter;
        float checkTickHorizontal = 0.103f * radius;
        float midTickX = this.bounds.centerX() - checkTickHorizontal;
        // The corner of the tick is a little left of and below the center: with r=100 it is at
        // (cx-10.3, cy+34.7).
        float midTickY = 0.347f * radius + this.bounds.centerY();
        float checkTickWidth = 0.72f * radius;
        float endX = (float) Helpers.sineOffset(0.7853981633974483d, checkTickWidth, midTickX);
        // The end point rises by sin(pi/4) times the tick width: with r=100 it is 0.7071*72, about
        // 50.9, giving cy-16.2.
        float endY = (float) (((double) midTickY) - (Math.sin(0.7853981633974483d) * ((double) checkTickWidth)));
        checkPath.moveTo(startX, startY);
        checkPath.lineTo(midTickX, midTickY);
        checkPath.lineTo(endX, endY);
        // Vertical stroke drawn above the dot
        dotPath = new Path();
        // The stroke runs from the top of the circle down to a quarter radius below the center:
        // with r=100 that is cy-100 to cy+25.
        dotPath.moveTo(this.bounds.centerX(), this.bounds.centerY() - radius);
        dotPath.lineTo(this.bounds.centerX(), radius / DIV_4 + this.bounds.centerY());
        isBgShown = true;
        // This resumes a spin that was interrupted above or that start() requested before any
        // bounds existed.
        if (forceStop) {
            startAnimation(STATE_LOADING);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (changed) {
            if (visible) {
                if (forceStop) {
                    startAnimation(STATE_LOADING);
                }
            } else {
                boolean running = isRunning();
                stop();
                // Set after stop(), because stop() clears forceStop.
                forceStop = running;
            }
        }
        return changed;
    }

    @Override
    public void start() {
        // If no bounds exist yet, startAnimation() returns early and leaves this flag set, so
        // onBoundsChange() starts the spin later.
        forceStop = true;
        startAnimation(STATE_LOADING);
    }

    @Override
    public void stop() {
        forceStop = false;
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            this.finalState = STATE_WAITING;
            this.pendingState = STATE_WAITING;
            this.forceStop = false;
            this.animator = null;
            this.isLoading = false;
            this.isDotShown = false;
            this.targetAngle = MAX_ANGLE;
            this.stopAngle = START_ANGLE;
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
        }
    }

    // Rebuilds arcPath for the given animation fraction according to the current state
    public static void updateArcs(ArcLoadingDrawable instance, float interpolation) {
        // Each frame uses both curves: scale1 drives the arc's start and scale2 its end.
        final float scale1 = ArcLoadingDrawable.ACCELERATE_INTERPOLATOR.getInterpolation(interpolation);
        final float scale2 = ArcLoadingDrawable.DECELERATE_INTERPOLATOR.getInterpolation(interpolation);
        instance.arcPath.reset();
        int state = instance.finalState;
        if (state == STATE_LOADING) {
            float offset = instance.stopAngle;
            // Example with stopAngle -90 at fraction 0.5: start = 0.25*540-90 = 45 and end =
            // 0.75*540-90 = 315, a 270 degree sweep. The sweep is 0 at fractions 0 and 1.
            float start = scale1 * ArcLoadingDrawable.ROTATION_ANGLE + offset;
            instance.startAngle = start;
            float end = instance.endAngle = scale2 * ArcLoadingDrawable.ROTATION_ANGLE + offset;
            // Compute arc path
            instance.arcPath.addArc(instance.bounds, start, end - start);
        } else if (state == STATE_CHECK) {
            if (!instance.isLoading) {
                float length = instance.pathMeasure.getLength();
                // Compute check path segment
                instance.pathMeasure.getSegment(interpolation * length * ArcLoadingDrawable.TICK_FRACTION, scale2 * length, instance.arcPath, true);
            } else {
                // This continues the spin only while the previous frame's sweep is short of 350
                // degrees; once it reaches that, the ring is closed and the finishing step is
                // posted.
                if (!(Math.abs(instance.endAngle - instance.startAngle - 360.0f) <= 10.0f)
                        && !(instance.endAngle - instance.startAngle >= 360.0f)) {
                    // Once the tail is within 2 degrees of the target, it is pinned there while
                    // the head keeps moving, and the color fades toward endColor.
                    if (Math.abs(instance.startAngle % 360.0f - instance.targetAngle) <= 2.0f) {
                        instance.startAngle = instance.targetAngle;
                        instance.endAngle = ArcLoadingDrawable.ROTATION_ANGLE * scale2 + instance.stopAngle;
                        int newColor = (Integer) new ArgbEvaluator().evaluate(scale2, instance.strokeColor, instance.endColor);
                        instance.paint.setColor(newColor);
                        // Compute arc path
                        instance.arcPath.addArc(instance.bounds, instance.startAngle, instance.endAngle - instance.startAngle);
                        return;
                    }
                    if (Math.abs(instance.stopAngle - 90.0f) <= 10.0f) {
                        float offset = instance.stopAngle;
                        float start = scale1 * ArcLoadingDrawable.ROTATION_ANGLE + offset;
                        // With stopAngle 90 and target 200, this applies when start%360 is 200 to
                        // 210, e.g. start 205 at a fraction near 0.46.
                        float distance = start % 360.0f - instance.targetAngle;
                        if (distance <= 10.0f && distance >= 0.0f) {
                            instance.startAngle = start;
                            float end = instance.endAngle = scale2 * ArcLoadingDrawable.ROTATION_ANGLE + offset;
                            // Compute arc path
                            instance.arcPath.addArc(instance.bounds, start, end - start);
                            float target = instance.targetAngle;
                            float current = instance.startAngle;
                            // Continuing the example, stopAngle becomes 90+200-205 = 85 and
                            // endAngle drops by 5, so the next frame's tail is exactly at 200 and
                            // the pinning branch takes over.
                            instance.stopAngle = instance.stopAngle + target - current;
                            instance.endAngle = instance.endAngle + target - current;
                            instance.startAngle = target;
                            return;
                        }
                    }
                    float offset = instance.stopAngle;
                    float start = scale1 * ArcLoadingDrawable.ROTATION_ANGLE + offset;
                    instance.startAngle = start;
                    float end = instance.endAngle = scale2 * ArcLoadingDrawable.ROTATION_ANGLE + offset;
                    // Compute arc path
                    instance.arcPath.addArc(instance.bounds, start, end - start);
                    return;
                }
                // Compute arc path
                instance.arcPath.addArc(instance.bounds, instance.startAngle, 359.9f);
                // Closes the circle and hands the next step to DrawableModeOneRunnable on the main
                // thread, outside the animator's update callback.
                instance.handler.post(new DrawableModeOneRunnable(instance));
            }
        } else if (state == STATE_DOT) {
            if (!instance.isLoading) {
                float length = instance.pathMeasure.getLength();
                // Compute dot path segment
                instance.pathMeasure.getSegment(interpolation * length * 0.3f, scale2 * length, instance.arcPath, true);
            } else {
                // Same flow as the check branch, but aimed at -90, with a stopAngle near -90 and a
                // fade toward backgroundColor.
                if (!(Math.abs(instance.endAngle - instance.startAngle - 360.0f) <= 10.0f)
                        && !(instance.endAngle - instance.startAngle >= 360.0f)) {
                    // Java's % keeps the sign of the dividend, so a start of -90 gives -90 and
                    // matches a target of -90 right at fraction 0.
                    if (Math.abs(instance.startAngle % 360.0f - instance.targetAngle) <= 2.0f) {
                        instance.startAngle = instance.targetAngle;
                        instance.endAngle = ArcLoadingDrawable.ROTATION_ANGLE * scale2 + instance.stopAngle;
                        int newColor = (Integer) new ArgbEvaluator().evaluate(scale2, instance.strokeColor, instance.backgroundColor);
                        instance.paint.setColor(newColor);
                        // Compute arc path
                        instance.arcPath.addArc(instance.bounds, instance.startAngle, instance.endAngle - instance.startAngle);
                        return;
                    }
                    if (Math.abs(instance.stopAngle + 90.0f) <= 10.0f) {
                        float offset = instance.stopAngle;
                        float start = scale1 * ArcLoadingDrawable.ROTATION_ANGLE + offset;
                        float distance = start % 360.0f - instance.targetAngle;
                        if (distance <= 10.0f && distance >= 0.0f) {
                            instance.startAngle = start;
                            float end = instance.endAngle = scale2 * ArcLoadingDrawable.ROTATION_ANGLE + offset;
                            // Compute arc path
                            instance.arcPath.addArc(instance.bounds, start, end - start);
                            float target = instance.targetAngle;
                            float current = instance.startAngle;
                            instance.stopAngle = instance.stopAngle + target - current;
                            instance.endAngle = instance.endAngle + target - current;
                            instance.startAngle = target;
                            return;
                        }
                    }
                    float offset = instance.stopAngle;
                    float start = scale1 * ArcLoadingDrawable.ROTATION_ANGLE + offset;
                    instance.startAngle = start;
                    float end = instance.endAngle = scale2 * ArcLoadingDrawable.ROTATION_ANGLE + offset;
                    // Compute arc path
                    instance.arcPath.addArc(instance.bounds, start, end - start);
                    return;
                }
                // Compute arc path
                instance.arcPath.addArc(instance.bounds, instance.startAngle, 359.9f);
                // As in the check branch, the closed ring is followed by a posted
                // DrawableModeTwoRunnable on the main thread.
                instance.handler.post(new DrawableModeTwoRunnable(instance));
            }
        }
    }
}
