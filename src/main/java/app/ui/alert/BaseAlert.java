/*
 * Adds optional per-view styling to GeneralAlertDialog alerts. A nested abstract builder holds
 * selector strings that initResourceIds fills during construction, buildDialog copies them onto
 * the built dialog, and onCreate passes each non-empty selector with its matching view to
 * applyViewStyle. That method tags the view with an id resolved by name and, in dark mode, cycles
 * the ThemeManager style. Subclasses pick the concrete dialog type through newDialog or
 * createDialog.
 */
package app.ui.alert;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import app.theme.manager.ThemeManager;

public class BaseAlert extends GeneralAlertDialog {
    public String headerId;
    public String footerId;
    public String titleId;
    public String messageId;
    public String confirmId;
    public String cancelId;
    public String neutralId;
    public String buttonAreaId;
    /**
     * When false, onCreate skips all styling; builders set it from their applyTags flag.
     */
    public boolean applyStyles = true;

    public BaseAlert(Context context, int theme) {
        super(context, theme);
    }



    /**
     * Acts only on a non-null, visible view with a non-empty selector, and otherwise returns
     * without effect. The view is tagged with "1" under the id named
     * view_tag_ignore_reset_font_family, which is looked up by name in the app's own package.
     */
    public final void applyViewStyle(View view, String styleSelector) {
        if (view != null
                && !TextUtils.isEmpty(styleSelector)
                && view.getVisibility() == View.VISIBLE) {

            final Context context = view.getContext();
            final Resources resources = context.getResources();
            final String PACKAGE_NAME = context.getPackageName();
            int id = View.NO_ID;
            if (resources != null && !TextUtils.isEmpty("view_tag_ignore_reset_font_family")) {
                id = resources.getIdentifier("view_tag_ignore_reset_font_family", "id", PACKAGE_NAME);
            }
            if (id != View.NO_ID) {
                view.setTag(id, "1");
            }

            // Saves the current ThemeManager style name, switches to "dark", then sets the saved
            // name back, so the style in effect afterwards is the one read first.
            if (darkMode) {
                // Switch to the dark style, then restore the previous one
                Context context2 = getContext();
                String styleName = ThemeManager.getStyleName(context2);
                ThemeManager.setStyle(context2, "dark");
                ThemeManager.setStyle(context2, styleName);
            } else {
                Context context2 = getContext();
            }
        }
    }

    /**
     * Runs after the parent setup, which must have created the view fields used below. Each
     * selector pairs with one view, with headerId going to iconView and footerId to optionButton;
     * dialogs from buildDialog have both of those null, so those two branches are skipped for
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (applyStyles) {
            if (!TextUtils.isEmpty(headerId)) {
                applyViewStyle(iconView, headerId);
            }
            if (!TextUtils.isEmpty(titleId)) {
                applyViewStyle(titleView, titleId);
            }
            if (!TextUtils.isEmpty(messageId)) {
                applyViewStyle(messageView, messageId);
            }
            if (!TextUtils.isEmpty(confirmId)) {
                applyViewStyle(confirmButton, confirmId);
            }
            if (!TextUtils.isEmpty(cancelId)) {
                applyViewStyle(cancelButton, cancelId);
            }
            if (!TextUtils.isEmpty(neutralId)) {
                applyViewStyle(neutralButton, neutralId);
            }
            if (!TextUtils.isEmpty(buttonAreaId)) {
                applyViewStyle(idButtonArea, buttonAreaId);
            }
            if (!TextUtils.isEmpty(footerId)) {
                applyViewStyle(optionButton, footerId);
            }
        }
    }

    /**
     * T is the concrete alert type; subclasses supply it through newDialog and fill the selector
     * fields in initResourceIds.
     */
    public static abstract class BaseAlertBuilder<T extends BaseAlert> extends Builder {
        public String titleId;
        public String messageId;
        public String confirmId;
        public String cancelId;
        public String neutralId;
        public String buttonAreaId;
        public boolean applyTags = true;

        /**
         * Each constructor calls initResourceIds after the Builder superclass is set up, so
         * subclass overrides run before any field initializers a subclass declares; they should
         * write only the fields declared here.
         */
        public BaseAlertBuilder(Activity context, int theme, boolean flag) {
            super(context, theme, flag);
            initResourceIds();
        }

        public BaseAlertBuilder(Activity context) {
            super(context, 0, false);
            initResourceIds();
        }

        public BaseAlertBuilder(Activity context, int theme) {
            super(context, theme, false);
            initResourceIds();
        }

        /**
         * Goes to buildDialog, which calls the inherited Builder.create directly, so there is no
         * loop back into this override.
         */
        @Override
        public GeneralAlertDialog create() {
            return buildDialog();
        }

        @Override
        public GeneralAlertDialog createDialog(Activity context, int theme) {
            return newDialog(context, theme);
        }

        public abstract T newDialog(Activity context, int theme);

        /**
         * Empty by default, which leaves every selector null so onCreate styles nothing.
         */
        public void initResourceIds() {
        }

        /**
         * The unchecked cast assumes the inherited create produced a T; headerId and footerId are
         * always cleared here.
         */
        public T buildDialog() {
            T superDialog = (T) super.create();
            BaseAlert dialog = superDialog;
            dialog.headerId = null;
            dialog.titleId = titleId;
            dialog.messageId = messageId;
            dialog.confirmId = confirmId;
            dialog.cancelId = cancelId;
            dialog.neutralId = neutralId;
            dialog.buttonAreaId = buttonAreaId;
            dialog.footerId = null;

            dialog.applyStyles = applyTags;
            return superDialog;
        }

    }
}
