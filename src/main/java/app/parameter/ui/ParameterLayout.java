/*
 * Inflates a panel of three parameter items and a confirm button into itself, and routes item
 * changes and confirm clicks to one replaceable ParameterCallback. Views are found once, on the
 * first getBinding call, and that binding is reused afterwards. The constructor must inflate
 * before that first call, since the factory searches this view's children. setMParameterData
 * pushes values down into the items, while values the user picks travel back through the item
 * listeners to the callback.
 */
package app.parameter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.edit.parameter.model.ParameterData;
import com.iqiyi.fry.edit.parameter.view.ParameterItemView;
import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;
import app.ui.binding.ParameterPanelBinding;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParameterLayout
extends ConstraintLayout {
    /**
     * Holds the last data given to setMParameterData, or the default built in the constructor.
     */
    public ParameterData mParameterData;
    /**
     * May be null; each listener reads it at the moment of an event, so a callback set or replaced
     * after construction still receives later changes and clicks.
     */
    public ParameterCallback mParameterCallback;
    /**
     * Kotlin's default lazy, which runs the factory on the first getValue and returns the same
     * binding instance afterwards.
     */
    public final Lazy binding$delegate;

    public final ParameterCallback getMParameterCallback() {
        return this.mParameterCallback;
    }

    public final void setMParameterCallback(ParameterCallback parameterCallback) {
        this.mParameterCallback = parameterCallback;
    }

    public final ParameterData getMParameterData() {
        return this.mParameterData;
    }

    /**
     * The data must be non-null. Each field goes to its own item: definition to second, bitRate to
     * first, frameRate to third. The binding names the items by the panel's first layout
     * (saturation, exposure, blur for first, second, third; dividerView is the confirm button).
     */
    public final void setMParameterData(ParameterData parameterData) {
        this.mParameterData = parameterData;
        this.getBinding().exposureParameter.setDefinition(parameterData.definition);
        this.getBinding().saturationParameter.setDefinition(parameterData.bitRate);
        this.getBinding().blurParameter.setDefinition(parameterData.frameRate);
    }

    public ParameterLayout(Context context) {
        super(context, null, 0);
        class _BindingFactory
        extends Lambda
        implements Function0 {
            _BindingFactory() {
                super(0);
            }

            public final Object invoke() {
                ParameterLayout layout = ParameterLayout.this;
                // missingId is advanced before each lookup, so the exception names the first ID
                // not found; for example, a missing confirm button reports parameterConfirmBtn.
                String missingId = "parameterBitrate";
                ParameterItemView parameterItemView = layout.findViewById(R.id.parameterBitrate);
                if (parameterItemView != null) {
                    missingId = "parameterConfirmBtn";
                    ImageView imageView = layout.findViewById(R.id.parameterConfirmBtn);
                    if (imageView != null) {
                        missingId = "parameterDefinition";
                        ParameterItemView parameterItemView2 = layout.findViewById(R.id.parameterDefinition);
                        if (parameterItemView2 != null) {
                            missingId = "parameterFramerate";
                            ParameterItemView parameterItemView3 = layout.findViewById(R.id.parameterFramerate);
                            if (parameterItemView3 != null) {
                                missingId = "parameterTitle";
                                RelativeLayout relativeLayout = layout.findViewById(R.id.parameter_title);
                                if (relativeLayout != null) {
                                    // Arguments follow the binding's order: root, bitrate item,
                                    // confirm button, definition item, framerate item, title.
                                    return new ParameterPanelBinding(layout, parameterItemView, imageView, parameterItemView2, parameterItemView3, relativeLayout);
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
        }
        // Only the factory is stored here; no lookup happens until getBinding runs after the
        // inflate below.
        this.binding$delegate = LazyKt.lazy(new _BindingFactory());
        this.mParameterData = new ParameterData(0, 0, 0, false, 15);
        LayoutInflater.from(context).inflate(R.layout.video_parameter_layout, this);
        ImageView imageView = this.getBinding().dividerView;
        ViewUtils2.throttleClick$default(imageView, 0L, new ConfirmClickAction(this), 1);
        this.getBinding().exposureParameter.setParameterItemCallback(new DefinitionItemListener(this));
        this.getBinding().saturationParameter.setParameterItemCallback(new BitrateItemListener(this));
        this.getBinding().blurParameter.setParameterItemCallback(new FramerateItemListener(this));
    }

    public final ParameterPanelBinding getBinding() {
        return (ParameterPanelBinding)this.binding$delegate.getValue();
    }

    /**
     * onConfirm fires on confirm clicks; each other method receives the int an item reported,
     * unchanged.
     */
    public static interface ParameterCallback {
        public void onConfirm();

        public void onBitrateChanged(int value);

        public void onDefinitionChanged(int value);

        public void onFramerateChanged(int value);
    }
}
