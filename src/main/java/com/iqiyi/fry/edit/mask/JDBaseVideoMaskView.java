/*
 * Hosts one mask shape view over a video and turns touches into mask edits. With one finger, the
 * touch point is mapped into the mask's own unflipped, unrotated space. On ACTION_DOWN the mask
 * picks the control that was hit, and later moves go to the mask. With two fingers, a pinch scales
 * and rotates the whole mask. Video transform, offsets and layout rects are stored here and also
 * pushed to the current mask, and showMask replays them onto each new mask it creates. A
 * JDGestureListener gets start, changing and changed events, and on release it receives the params
 * snapshot taken at gesture start. A label at the top shows the formatted rotation during a
 * gesture and is hidden 1.5 s after release.
 */
package com.iqiyi.fry.edit.mask;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.HandlerCompat;

import app.helpers.Helpers;
import app.mask.shape.BaseMaskShape;
import app.mask.shape.LineMaskShape;
import app.mask.shape.LineMaskView;
import app.mask.shape.OvalMaskShape;
import app.mask.shape.RoundedRectMaskView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;


public final class JDBaseVideoMaskView extends FrameLayout {

  private static final String TAG = "JDBaseVideoMaskView";

  /**
   * Async handler on the main looper, used only to post and cancel hideLabelTask so that a new
   * gesture can cancel a pending hide.
   */
  public final Handler handler;
  /**
   * Creates the rotation label through RotationLabelFactory on the first getValue; the constructor
   * forces this at once by adding the label as a child.
   */
  public final Lazy rotationLabelLazy;
  public final Runnable hideLabelTask;
  public LabelFormatter labelFormatter = JDBaseVideoMaskView::formatDegrees;

  /**
   * Pinch and setScale clamp scale into [minScale, maxScale], which is [0, 5] unless these are
   * changed.
   */
  public float maxScale = 5;
  public float minScale;
  public float scale = 1.0F;
  public float rotation;
  /**
   * The video settings are kept here as well as forwarded, so that showMask can hand them to each
   * newly created mask.
   */
  public float videoScale = 1.0F;
  public float videoRotation;
  public float videoOffsetXRatio;
  public float videoOffsetYRatio;
  public int videoWidth;
  public int videoHeight;
  /**
   * Both rects start empty and are passed unchanged to each new mask through
   * setCanvasAndVideoRegion.
   */
  public Rect viewRect = new Rect(0, 0, 0, 0);
  public Rect containerRect = new Rect(0, 0, 0, 0);
  public boolean debugEnabled;

  /**
   * 0 means idle or a finger has lifted, 1 means one finger is down and 2 means a second finger
   * went down; the value selects the ACTION_MOVE branch.
   */
  public int touchState;
  /**
   * Span and angle are measured at ACTION_POINTER_DOWN. The pinch scales relative to
   * startDistance, while startAngle moves forward on each move event.
   */
  public float startDistance;
  public float startAngle;
  /**
   * Screen coordinates of the first finger, used only for the 20 px drag threshold.
   */
  public float downRawX;
  public float downRawY;
  /**
   * Scale at gesture start, set in notifyGestureStart and reset to zero on release.
   */
  public float baseScale;
  /**
   * Snapshot of the params at gesture start, sent back as oldParams in onMaskChanged.
   */
  public JDMaskParams maskParams;
  /**
   * These flags are stored only by the set_ flip methods and are separate from the flip flags the
   * mask uses for touch mapping.
   */
  public boolean horizontalFlipped;
  public boolean verticalFlipped;
  /**
   * Set once a gesture passes its start threshold; it gates notifyGestureStart and the
   * onMaskChanged callback.
   */
  public boolean moved;
  /**
   * Keeps the rotation label updating; it is set by a second finger or by a move that passes the
   * pinch threshold.
   */
  public boolean gestureActive;

  @Nullable
  public BaseMaskShape maskView;
  @Nullable
  public JDGestureListener gestureListener;

  /**
   * Truncates rotation toward zero to an int and passes it with a %d pattern plus one fixed suffix
   * character to Helpers.formatChecked; scale is ignored. For example, 45.9 gives 45 and -12.7
   * gives -12.
   */
  public static final String formatDegrees(float scale, float rotation) {
    return Helpers.formatChecked(new Object[]{(int) rotation}, 1,
            "%d" + (char) 176, "java.lang.String.format(format, *args)");
  }

  public JDBaseVideoMaskView(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
    Intrinsics.checkNotNullExpressionValue(handler, "createAsync(Looper.getMainLooper())");

    this.handler = handler;
    // Hides the label. It is posted 1500 ms after a moved gesture ends, and cancelled when a later
    // move shows the label again.
    this.hideLabelTask = () -> {
      hideRotationLabel(this);
    };

    this.rotationLabelLazy = LazyKt.lazy(new RotationLabelFactory(this));
    // The label becomes the first child and starts GONE; showMask keeps it while replacing the
    // other children.
    this.addView((View) getRotationLabel());
    ((View) getRotationLabel()).setVisibility(8);
  }

  private TextView getRotationLabel() {
    return (TextView) this.rotationLabelLazy.getValue();
  }

  public JDBaseVideoMaskView(@NonNull Context context) {
    this(context, null, 0, 0);
  }

  public JDBaseVideoMaskView(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public JDBaseVideoMaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,  0, 0);
  }

  /**
   * Reads pointer indices 0 and 1, so at least two pointers must be down; any third finger is
   * ignored.
   */
  public final float spanDistance(MotionEvent event) {
    float dx = event.getX(0) - event.getX(1);
    float dy = event.getY(0) - event.getY(1);
    return (float) Math.sqrt(dx * dx + dy * dy);
  }

  /**
   * Angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0.
   */
  public final float pointerAngle(MotionEvent event) {
    double dx = event.getX(0) - event.getX(1);
    double dy = event.getY(0) - event.getY(1);
    double radians = Math.atan2(dy, dx);
    return (float) Math.toDegrees(radians);
  }

  @Nullable
  public final JDMaskParams getMaskParams() {
    // Null until showMask has created a mask.
    return maskView == null ? null : maskView.getMaskParam();
  }

  public final boolean get_horizontalFlip() {
    return horizontalFlipped;
  }

  public final boolean get_verticalFlip() {
    return verticalFlipped;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Claims every event, so neither the mask child nor the label gets touches directly, and all
    // handling happens in onTouchEvent.
    return true;
  }

  @Override
  public boolean onTouchEvent(@NonNull MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    switch(event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        // A fresh touch starts in single-finger mode; moved keeps its value until release resets
        // it.
        touchState = 1;
        downRawX = event.getRawX();
        downRawY = event.getRawY();

        BaseMaskShape maskView = this.maskView;
        if (maskView != null) {
          float x = event.getX();
          float y = event.getY();
          // map the touch point into the mask's unflipped, unrotated space
          maskView.auxMatrix.reset();
          // The matrix applies preScale and then postRotate, so a mapped point is flipped first
          // and rotated by -videoRotation second, both about the mask centre.
          maskView.auxMatrix.preScale(maskView.horizontalFlip ? -1.0F : 1.0F,
                  maskView.verticalFlip ? -1.0F : 1.0F,
                  maskView.transformVideoRect.centerX(), maskView.transformVideoRect.centerY());
          maskView.auxMatrix.postRotate(-maskView.videoRotation,
                  maskView.transformVideoRect.centerX(), maskView.transformVideoRect.centerY());
          float[] tempPoint = maskView.getTempPoint();
          tempPoint[0] = x;
          tempPoint[1] = y;
          // mapPoints writes the mapped point back into the mask's temp array.
          maskView.auxMatrix.mapPoints(tempPoint);
          float localX = tempPoint[0];
          float localY = tempPoint[1];
          // The mapped down point is stored on the mask; ACTION_UP and ACTION_CANCEL set it back
          // to 0,0.
          maskView.lastTouchX = localX;
          maskView.lastTouchY = localY;
          // Controls 0 to 4 are tested in order and the first hit wins. On a miss, touchRegion
          // keeps its value, which ACTION_UP resets to -1.
          if (maskView.hitTest(0, localX, localY)) {
            maskView.touchRegion = 0;
            maskView.saveWidgetCenter();
          } else if (maskView.hitTest(1, localX, localY)) {
            maskView.touchRegion = 1;
            maskView.saveWidgetCenter();
          } else if (maskView.hitTest(2, localX, localY)) {
            maskView.touchRegion = 2;
            maskView.saveWidgetCenter();
          } else if (maskView.hitTest(3, localX, localY)) {
            maskView.touchRegion = 3;
            maskView.saveWidgetCenter();
          } else if (maskView.hitTest(4, localX, localY)) {
            maskView.touchRegion = 4;
            maskView.saveWidgetCenter();
          }
        }

        // Returning true on DOWN keeps the later events of this touch coming to this view.
        return true;
      }
      case MotionEvent.ACTION_MOVE: {
        if (touchState == 2) {
          float newSpan = spanDistance(event);
          float angle = pointerAngle(event);
          float newAngleOffset;
          // Wraps the offset across the ±180 seam of atan2, so a raw offset of 350 becomes -10 and
          // crossing the seam does not spin the mask.
          newAngleOffset = angle - startAngle;
          if (newAngleOffset > 180.0F) {
            newAngleOffset -= 360.0F;
          } else if (newAngleOffset < -180.0F) {
            newAngleOffset += 360.0F;
          }

          // Before a pinch counts, the span must change by 20 px or the angle by 5 degrees. Below
          // both, the event is consumed with no label or listener update.
          if (!moved) {
            if (Math.abs(newSpan - startDistance) < 20.0F &&
                    Math.abs(newAngleOffset) < 5.0F) {
              return true;
            }

            notifyGestureStart();
            moved = true;
          }

          gestureActive = true;

          // Scale is relative to the span at POINTER_DOWN, not to the previous event: baseScale 1,
          // startDistance 200 and newSpan 300 give 1.5, which is then clamped.
          float scaleStep = baseScale * newSpan / startDistance;
          scale = Math.max(Math.min(maxScale, scaleStep), minScale);
          // normalizeAngle rounds the sum. With startAngle 10 and angle 13.4, the offset is 3.4,
          // rotation rises by 3, and the new baseline of 13.0 carries the remaining 0.4 into the
          // next event.
          rotation = normalizeAngle(rotation + newAngleOffset);

          if (maskView != null) {
            maskView.setMaskRotation(scale, rotation);
          }

          // The baseline moves to the current angle minus the fraction not yet applied, so each
          // move adds only the change since the previous event to the accumulated rotation.
          startAngle = angle - (newAngleOffset - Math.round(newAngleOffset));
        } else if (touchState == 1) {
          // A one-finger drag starts the gesture once the finger is 20 px from its down point in
          // screen coordinates; the mask still receives moves before that.
          if (!moved) {
            float dx = event.getRawX() - downRawX;
            float dy = event.getRawY() - downRawY;
            if ((float) Math.sqrt(dx * dx + dy * dy) >= 20.0F) {
              notifyGestureStart();
              moved = true;
            }
          }

          BaseMaskShape maskView = this.maskView;
          if (maskView != null) {
            float x = event.getX();
            float y = event.getY();
            // map the touch point into the mask's unflipped, unrotated space
            maskView.auxMatrix.reset();
            // Uses the same flip-then-rotate mapping as ACTION_DOWN, so moves arrive in the same
            // local space as the hit test.
            maskView.auxMatrix.preScale(maskView.horizontalFlip ? -1.0F : 1.0F,
                    maskView.verticalFlip ? -1.0F : 1.0F,
                    maskView.transformVideoRect.centerX(), maskView.transformVideoRect.centerY());
            maskView.auxMatrix.postRotate(-maskView.videoRotation,
                    maskView.transformVideoRect.centerX(), maskView.transformVideoRect.centerY());
            float[] tempPoint = maskView.getTempPoint();
            tempPoint[0] = x;
            tempPoint[1] = y;
            maskView.auxMatrix.mapPoints(tempPoint);
            float localX = tempPoint[0];
            float localY = tempPoint[1];
            // Passes the region chosen on ACTION_DOWN, or -1 after a release reset.
            maskView.dispatchTouchMove(maskView.touchRegion, localX, localY);
          }
        }

        Log.i(TAG, Intrinsics.stringPlus("onGestureChange: ", Boolean.valueOf(gestureActive)));
        if (gestureActive) {
          // Cancels a pending hide so the label stays visible while the gesture continues.
          handler.removeCallbacks(hideLabelTask);
          getRotationLabel().setVisibility(0);
          getRotationLabel().setText(labelFormatter.format(scale, rotation));
        }

        // Runs on each move that did not return early, including small drags and moves after a
        // finger lifted. Each mask class maps to one MaskShape, and any other type sends nothing.
        if (maskView instanceof LineMaskView) {
          if (gestureListener != null) {
            gestureListener.onMaskChanging(MaskShape.Line, maskView.getMaskParam());
          }
        } else if (maskView instanceof LineMaskShape) {
          if (gestureListener != null) {
            gestureListener.onMaskChanging(MaskShape.DoubleLine, maskView.getMaskParam());
          }
        } else if (maskView instanceof OvalMaskShape) {
          if (gestureListener != null) {
            gestureListener.onMaskChanging(MaskShape.Circle, maskView.getMaskParam());
          }
        } else if (maskView instanceof RoundedRectMaskView) {
          if (gestureListener != null) {
            gestureListener.onMaskChanging(MaskShape.Rect, maskView.getMaskParam());
          }
        }

        break;
      }
      case MotionEvent.ACTION_POINTER_DOWN: {
        // Resets the pinch baseline. Because pointers 0 and 1 are the ones measured, a third
        // finger going down re-measures the first two.
        touchState = 2;
        startDistance = spanDistance(event);
        startAngle = pointerAngle(event);
        gestureActive = true;

        break;
      }
      case MotionEvent.ACTION_POINTER_UP: {
        // Any finger lifting ends mask changes for the rest of the touch: with state 0, later
        // moves neither pinch nor drag.
        touchState = 0;
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        touchState = 0;
        // Clears the hit region, so a move without a fresh DOWN passes -1 to the mask.
        if (this.maskView != null) {
          this.maskView.lastTouchX = 0.0F;
          this.maskView.lastTouchY = 0.0F;
          this.maskView.touchRegion = -1;
        }

        // Only a gesture that passed its threshold reports onMaskChanged and schedules the label
        // hide.
        if (moved) {
          moved = false;
          baseScale = 0.0F;
          handler.postDelayed(hideLabelTask, 1500L);

          if (maskView instanceof LineMaskView) {
            if (gestureListener != null) {
              JDGestureListener listener = gestureListener;
              MaskShape shape = MaskShape.Line;
              JDMaskParams newParams = maskView.getMaskParam();
              JDMaskParams oldParams = maskParams;
              // This check holds: moved is set only after notifyGestureStart, which stores
              // maskParams whenever maskView is non-null, and this branch runs only with a mask.
              Intrinsics.checkNotNull(oldParams);

              listener.onMaskChanged(shape, newParams, oldParams);
            }
          } else if (maskView instanceof LineMaskShape) {
            if (gestureListener != null) {
              JDGestureListener listener = gestureListener;
              MaskShape shape = MaskShape.DoubleLine;
              JDMaskParams newParams = maskView.getMaskParam();
              JDMaskParams oldParams = maskParams;
              Intrinsics.checkNotNull(oldParams);

              listener.onMaskChanged(shape, newParams, oldParams);
            }
          } else if (maskView instanceof OvalMaskShape) {
            if (gestureListener != null) {
              JDGestureListener listener = gestureListener;
              MaskShape shape = MaskShape.Circle;
              JDMaskParams newParams = maskView.getMaskParam();
              JDMaskParams oldParams = maskParams;
              Intrinsics.checkNotNull(oldParams);

              listener.onMaskChanged(shape, newParams, oldParams);
            }
          } else if (maskView instanceof RoundedRectMaskView) {
            if (gestureListener != null) {
              JDGestureListener listener = gestureListener;
              MaskShape shape = MaskShape.Rect;
              JDMaskParams newParams = maskView.getMaskParam();
              JDMaskParams oldParams = maskParams;
              Intrinsics.checkNotNull(oldParams);

              listener.onMaskChanged(shape, newParams, oldParams);
            }
          }
        }

        // gestureActive is cleared only on ACTION_UP or ACTION_CANCEL, so the label keeps updating
        // after a pinch ends until every finger lifts.
        gestureActive = false;
        break;
      }
    }

    // DOWN returns true directly; every other action returns the result of the FrameLayout
    // handling.
    return super.onTouchEvent(event);
  }

  public final void notifyGestureStart() {
    // Pinch scaling multiplies this saved scale.
    baseScale = scale;
    if (this.maskView != null) {
      // The copy is the before-state for onMaskChanged, while the mask's live params keep changing
      // during the gesture.
      JDMaskParams maskParams = JDMaskParams.copy(
              (JDMaskParams)this.maskView.getMaskParam(), 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
              0.0F, 0.0F, 0.0F, 0.0F, 511);
      this.maskParams = maskParams;
      // Uses the same mapping from mask class to MaskShape as onTouchEvent.
      if (this.maskView instanceof LineMaskView) {
        JDGestureListener gestureListener = this.gestureListener;
        if (gestureListener != null) {
          gestureListener.onMaskStarted(MaskShape.Line, maskParams);
        }
      } else if (this.maskView instanceof LineMaskShape) {
        JDGestureListener gestureListener = this.gestureListener;
        if (gestureListener != null) {
          gestureListener.onMaskStarted(MaskShape.DoubleLine, maskParams);
        }
      } else if (this.maskView instanceof OvalMaskShape) {
        JDGestureListener gestureListener = this.gestureListener;
        if (gestureListener != null) {
          gestureListener.onMaskStarted(MaskShape.Circle, maskParams);
        }
      } else if (this.maskView instanceof RoundedRectMaskView) {
        JDGestureListener gestureListener = this.gestureListener;
        if (gestureListener != null) {
          gestureListener.onMaskStarted(MaskShape.Rect, maskParams);
        }
      }
    }
  }

  // Rounds to whole degrees and wraps the result into (-360, 360).
  public final float normalizeAngle(float angle) {
    // roundToInt rounds to the nearest whole number: 370.4 gives 10, -725 gives -5 and 360 gives
    // 0.
    int angleInt = MathKt.roundToInt(angle);
    return angleInt > 0 ?
            angleInt % 360 : (angleInt < 0 ?
            -(Math.abs(angleInt) % 360) : 0);
  }

  /**
   * Stored so that showMask applies it to later masks.
   */
  public final void setDebug(boolean debug) {
    this.debugEnabled = debug;
    if (this.maskView != null) {
      this.maskView.setDebug(debug);
    }
  }

  /**
   * Forwarded only, not stored. set_horizontalFlip keeps a separate flag that does not reach the
   * mask.
   */
  public final void setHorizontalFlip(boolean horizontalFlip) {
    if (this.maskView != null) {
      this.maskView.setHorizontalFlip(horizontalFlip);
    }

  }

  public final void setJDGestureListener(@NonNull JDGestureListener gestureListener) {
    Intrinsics.checkNotNullParameter(gestureListener, "listener");
    this.gestureListener = gestureListener;
  }

  public final void setRotate(float rotate) {
    // Rounded and wrapped like a gesture rotation, then sent together with the current scale.
    this.rotation = normalizeAngle(rotate);
    if (this.maskView != null) {
      this.maskView.setMaskRotation(this.scale, this.rotation);
    }

  }

  public final void setScale(float scale) {
    // Clamped before storing, so 7 with the default maximum of 5 becomes 5.
    this.scale = Math.max(Math.min(this.maxScale, scale), this.minScale);

    if (this.maskView != null) {
      this.maskView.setMaskRotation(this.scale, this.rotation);
    }

  }

  public final void setVerticalFlip(boolean verticalFlip) {
    if (this.maskView != null) {
      this.maskView.setVerticalFlip(verticalFlip);
    }

  }

  /**
   * Each video setter stores its value for later masks and also forwards it to the current one.
   */
  public final void setVideoOffsetXRatio(float videoOffsetRatio) {
    this.videoOffsetXRatio = videoOffsetRatio;
    if (this.maskView != null) {
      this.maskView.setVideoOffsetXRatio(videoOffsetRatio);
    }

  }

  public final void setVideoOffsetYRatio(float videoOffsetRatio) {
    this.videoOffsetYRatio = videoOffsetRatio;
    if (this.maskView != null) {
      this.maskView.setVideoOffsetYRatio(videoOffsetRatio);
    }

  }

  public final void setVideoRotation(float videoRotation) {
    this.videoRotation = videoRotation;
    if (this.maskView != null) {
      this.maskView.setVideoRotation(videoRotation);
    }

  }

  public final void setVideoScale(float videoScale) {
    this.videoScale = videoScale;
    if (this.maskView != null) {
      this.maskView.setVideoScale(videoScale);
    }

  }

  public final void set_horizontalFlip(boolean horizontalFlipped) {
    this.horizontalFlipped = horizontalFlipped;
  }

  public final void set_verticalFlip(boolean verticalFlipped) {
    this.verticalFlipped = verticalFlipped;
  }

  /**
   * Static so that the hideLabelTask lambda can call it with its owner.
   */
  public static final void hideRotationLabel(JDBaseVideoMaskView owner) {
    Intrinsics.checkNotNullParameter(owner, "this$0");
    owner.getRotationLabel().setVisibility(8);
  }

  public final void showMask(@NonNull MaskShape shape, JDMaskParams targetMaskParam) {
    Intrinsics.checkNotNullParameter(shape, "shape");
    JDMaskParams params;
    if (targetMaskParam == null) {
      // With no target, default params are built; if the video size is unknown, they keep the
      // constructor values.
      params = new JDMaskParams(0, 0, 0, 0, 0, 0, 0, 0, 0,
              511);
      if (this.videoWidth != 0 && this.videoHeight != 0) {
        // The longer side gets 0.5 and the other is shrunk by the aspect ratio, so a 1920x1080
        // video gives scaleX 0.28125 and scaleY 0.5.
        if (this.videoWidth > this.videoHeight) {
          params.scaleX = 0.5F * (float)this.videoHeight / (float)this.videoWidth;
          params.scaleY = 0.5F;
        } else if (this.videoWidth < this.videoHeight) {
          params.scaleX = 0.5F;
          params.scaleY = 0.5F * (float)this.videoWidth / (float)this.videoHeight;
        } else {
          params.scaleX = 0.5F;
          params.scaleY = 0.5F;
        }

        // The radius is 0.15 * height / width, for example 0.084375 for 1920x1080.
        params.radius = 0.15F * (float)this.videoHeight / (float)this.videoWidth;
      }

    } else {
      params = targetMaskParam;
    }

    JDMaskParams maskParam = params;
    // This view takes the rotation and scale of the new params, so later gestures and setters
    // continue from them.
    this.rotation = maskParam.rotation;
    this.scale = maskParam.scale;
    int size = this.getChildCount();

    // Removes the old mask views and leaves the rotation label.
    for(int i = 0; i < size; ++i) {
      View child = this.getChildAt(i);
      Intrinsics.areEqual(child, "getChildAt(index)");
      if (!Intrinsics.areEqual(child, this.getRotationLabel())) {
        this.removeView(child);
      }
    }

    // Each shape gets a new mask view that fills this layout in both directions.
    switch(shape) {
      case Line:
        this.maskView = (BaseMaskShape)(new LineMaskView(this.getContext()));
        this.addView(this.maskView, new LayoutParams(-1, -1));
        break;
      case DoubleLine:
        this.maskView = (BaseMaskShape)(new LineMaskShape(this.getContext()));
        this.addView(this.maskView, new LayoutParams(-1, -1));
        break;
      case Circle:
        this.maskView = (BaseMaskShape)(new OvalMaskShape(this.getContext()));
        this.addView(this.maskView, new LayoutParams(-1, -1));
        break;
      case Rect:
        this.maskView = (BaseMaskShape)(new RoundedRectMaskView(this.getContext()));
        this.addView(this.maskView, new LayoutParams(-1, -1));
    }

    // The new mask receives all the stored state, and setMaskParam comes last.
    if (this.maskView != null) {
      this.maskView.setDebug(this.debugEnabled);
    }

    if (this.maskView != null) {
      this.maskView.setVideoScaleAndRotation(this.videoScale, this.videoRotation);
    }

    if (this.maskView != null) {
      this.maskView.setVideoOffsetRatio(this.videoOffsetXRatio,
              this.videoOffsetYRatio);
    }

    if (this.maskView != null) {
      this.maskView.setCanvasAndVideoRegion(this.viewRect, this.containerRect);
    }

    if (this.maskView != null) {
      this.maskView.setMaskParam(maskParam);
    }
  }

  /**
   * Fits a video of the given size inside the view, keeps it centred, and writes the result into
   * vertex.
   */
  public static final void calculateVideoVertex(JDBaseVideoMaskView receiver, int viewWidth, int viewHeight, int videoWidth, int videoHeight, Rect vertex) {
    if (receiver == null) {
      throw new NullPointerException();
    }
    if (viewWidth != 0 && viewHeight != 0) {
      if (videoWidth != 0 && videoHeight != 0) {
        float canvasRatio = ((float)viewWidth * 1.0F) / (float)viewHeight;
        float videoRatio = ((float)videoWidth * 1.0F) / (float)videoHeight;
        // fit the video inside the view, keeping its aspect ratio
        float scale;
        // The condition is true whenever videoRatio is not below canvasRatio, so a video that is
        // at least as wide, relative to its height, as the view fits by width; otherwise it fits
        // by height.
        if (videoRatio > canvasRatio || !(videoRatio < canvasRatio)) {
          scale = (float)viewWidth / (float)videoWidth;
        } else {
          scale = (float)viewHeight / (float)videoHeight;
        }

        // For a 1080x1920 view and a 1920x1080 video, scale is 0.5625, the size is 1080x607, the
        // top is (1920-607)/2 = 656, and the rect is (0, 656, 1080, 1263).
        int videoCanvasWidth = (int)((float)videoWidth * scale);
        int videoCanvasHeight = (int)((float)videoHeight * scale);
        int videoCanvasRectLeft = (viewWidth - videoCanvasWidth) / 2;
        int videoCanvasRectTop = (viewHeight - videoCanvasHeight) / 2;
        vertex.set(videoCanvasRectLeft, videoCanvasRectTop, videoCanvasWidth + videoCanvasRectLeft, videoCanvasHeight + videoCanvasRectTop);
      } else {
        // When the video size is unknown, vertex covers the whole view.
        vertex.set(0, 0, viewWidth, viewHeight);
      }
    } else {
      // When the view size is zero, vertex is left unchanged.
      Log.w("JDBaseVideoMaskView", "calculateVideoVertex must be called after view has been laid out");
    }

  }


  /**
   * Produces the label text on each move while a gesture is active.
   */
  public static interface LabelFormatter {
    @NonNull
    String format(float scale, float rotation);
  }

  /**
   * onMaskStarted fires when a gesture passes its threshold, onMaskChanging fires on move events,
   * and onMaskChanged fires on release of a gesture that moved, with the new params and the params
   * from gesture start.
   */
  public static interface JDGestureListener {
    void onMaskStarted(@NonNull MaskShape shape, JDMaskParams params);

    void onMaskChanging(@NonNull MaskShape shape, JDMaskParams maskParams);

    void onMaskChanged(@NonNull MaskShape shape, JDMaskParams newParams, JDMaskParams oldParams);
  }

  /**
   * None has no case in showMask, so it creates no mask view.
   */
  public static enum MaskShape {
    Line,
    DoubleLine,
    Circle,
    Rect,
    None;

    private MaskShape() {
    }
  }
}
