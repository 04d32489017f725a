/*
 * Popup panel offering three subtitle treatments, keep, clip and blur, as buttons whose states
 * show the current choice. attachContent inflates the content and looks up the buttons, and
 * onAttachedToWindow wires each button it finds to clickHandler. A click reports an analytics
 * event, sets the matching effect type and asks the EffectValidator whether that type is allowed,
 * falling back to keep when it is not. The base panel's apply checks are answered by the same
 * validator or by the cancel listener.
 */
package app.clip.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.analytics.PingbackReporter;
import app.stars.pingback.StarsPingback;
import app.ui.dialog.PageState;
import common.view.ViewUtils2;
import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.jiandan.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubtitlePanel extends MenuPopUpPanel {

    /**
     * Current effect: -1 disables the panel, 0 keeps, 1 clips and 2 blurs the subtitle, matching
     * the button ids handled in clickHandler.
     */
    public int effectType;

    public CharSequence errorHint2;

    public SubtitlePanel.CancelListener cancelListener;

    public SubtitlePanel.EffectValidator effectValidator;

    public JDIconButton keepButton;

    public JDIconButton clipButton;

    public JDIconButton blurButton;

    public Function1<? super View, Unit> clickHandler = new Function1<View, Unit>() {
        @Override
        public Unit invoke(View view) {
            boolean valid;
            int id = view.getId();
            // Each id sends a block-show event named after its effect before the type is switched.
            if (id == R.id.blurSubtitle) {
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsedit", "subtitle", "0", "blursub", null, null, null, StarsPingback.category, null, null, 880);
                SubtitlePanel.this.setMSubtitleEffectType(2);
            } else if (id == R.id.clipSubtitle) {
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsedit", "subtitle", "0", "cutsub", null, null, null, StarsPingback.category, null, null, 880);
                SubtitlePanel.this.setMSubtitleEffectType(1);
            } else if (id == R.id.keepSubtitle) {
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsedit", "subtitle", "0", "keepsubtitle", null, null, null, StarsPingback.category, null, null, 880);
                SubtitlePanel.this.setMSubtitleEffectType(0);
            }

            EffectValidator validator = SubtitlePanel.this.effectValidator;
            // A null validator counts as a rejection here, so without one every click ends at type
            // 0; canApplyTo treats null the other way.
            if (validator != null && validator.validate(SubtitlePanel.this.effectType, false)) {
                valid = true;
            } else {
                valid = false;
            }

            // fall back to keeping the subtitle when the chosen effect is rejected
            if (!valid) {
                SubtitlePanel.this.setMSubtitleEffectType(0);
            }
            return Unit.INSTANCE;
        }
    };

    /**
     * Any value is stored, but only -1, 0, 1 and 2 change the UI. -1 disables the panel and sets
     * all buttons Idle; 0, 1 and 2 enable it, set the chosen button Ready and the other two
     * Loading. For example, type 1 leaves clip Ready with keep and blur Loading.
     */
    private void setMSubtitleEffectType(int type) {
        this.effectType = type;
        if (type != -1) {
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        // Unknown types return here with effectType already stored and the panel
                        // left as it was.
                        return;
                    }

                    this.setPanelEnabled(true);

                    JDIconButton button = this.keepButton;
                    // Buttons stay null until attachContent has run, and state updates before then
                    // are skipped.
                    if (this.keepButton != null) {
                        button.setState(PageState.Loading.INSTANCE);
                    }

                    button = this.clipButton;
                    if (this.clipButton != null) {
                        button.setState(PageState.Loading.INSTANCE);
                    }

                    button = this.blurButton;
                    if (this.blurButton != null) {
                        button.setState(PageState.Ready.INSTANCE);
                    }
                } else {
                    this.setPanelEnabled(true);

                    JDIconButton button = this.keepButton;
                    if (this.keepButton != null) {
                        button.setState(PageState.Loading.INSTANCE);
                    }

                    button = this.clipButton;
                    if (this.clipButton != null) {
                        button.setState(PageState.Ready.INSTANCE);
                    }

                    button = this.blurButton;
                    if (this.blurButton != null) {
                        button.setState(PageState.Loading.INSTANCE);
                    }
                }
            } else {
                this.setPanelEnabled(true);

                JDIconButton button = this.keepButton;
                if (this.keepButton != null) {
                    button.setState(PageState.Ready.INSTANCE);
                }

                button = this.clipButton;
                if (this.clipButton != null) {
                    button.setState(PageState.Loading.INSTANCE);
                }

                button = this.blurButton;
                if (this.blurButton != null) {
                    button.setState(PageState.Loading.INSTANCE);
                }
            }
        } else {
            this.setPanelEnabled(false);

            JDIconButton button = this.keepButton;
            if (this.keepButton != null) {
                button.setState(PageState.Idle.INSTANCE);
            }

            button = this.clipButton;
            if (this.clipButton != null) {
                button.setState(PageState.Idle.INSTANCE);
            }

            button = this.blurButton;
            if (this.blurButton != null) {
                button.setState(PageState.Idle.INSTANCE);
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        JDIconButton button = this.clipButton;
        if (this.clipButton != null) {
            // The handler is copied at attach time, so replacing the clickHandler field later only
            // takes effect on the next attach.
            final var clickHandler = this.clickHandler;
            button.setOnClickListener((View given0) -> {
                clickHandler.invoke(given0);
            });
        }


        button = this.keepButton;
        if (this.keepButton != null) {
            final var clickHandler = this.clickHandler;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View given0) {
                    clickHandler.invoke(given0);
                }
            });
        }


        button = this.blurButton;
        if (this.blurButton != null) {
            final var clickHandler = this.clickHandler;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    clickHandler.invoke(it);
                }
            });
        }

    }

    @Override
    public boolean canApplyToAll() {
        // Apply-to-all is always allowed, but it first notifies the cancel listener if one is set.
        SubtitlePanel.CancelListener listener = this.cancelListener;
        if (listener != null) {
            listener.onCancel();
        }

        return true;
    }

    @Override
    public boolean canApplyTo() {
        SubtitlePanel.EffectValidator validator = this.effectValidator;
        // Passing true for byApplyAll lets the validator tell this check from a button click; with
        // no validator the effect is allowed.
        return validator != null ? validator.validate(this.effectType, true) : true;
    }

    @Override
    public void setErrorHint(CharSequence hint) {
        this.errorHint2 = hint;
    }

    @Override
    public CharSequence getErrorHint() {
        return this.errorHint2;
    }


    public final void setSubtitleEffectType(int type) {
        this.setMSubtitleEffectType(type);
    }


    @Override
    public void attachContent(FrameLayout parent) {
        LayoutInflater inflater = ViewUtils2.inflaterOf(this);

        inflater.inflate(R.layout.jd_ok_subtitle_panel, (ViewGroup) parent, true);

        this.keepButton = (JDIconButton) this.findViewById(R.id.keepSubtitle);

        this.clipButton = (JDIconButton) this.findViewById(R.id.clipSubtitle);

        this.blurButton = (JDIconButton) this.findViewById(R.id.blurSubtitle);
    }


    public SubtitlePanel(Context context) {
      super(context, null , 0);
      // The default hint comes from a string resource and stays until setErrorHint replaces it.
      errorHint2 = getContext().getString(R.string.ok_editor_subtitle_local);
    }

    public interface CancelListener {
        void onCancel();
    }


    public interface EffectValidator {
        /**
         * byApplyAll is false for button clicks and true for canApplyTo.
         */
        boolean validate(int effectType, boolean byApplyAll);
    }
}
