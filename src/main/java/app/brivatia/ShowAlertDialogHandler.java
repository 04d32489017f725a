/*
 * JavaScript-bridge handler that shows a one-button alert with the page's message, coloring each
 * part of the message that matches the page's highlight pattern. It fills an
 * AppDownloadDialog.Builder with a fixed title and button text, then does the dialog building
 * inline: inflates a layout, looks up the title, message and button views, applies the builder's
 * flags and colors, and hides the negative and neutral buttons and the divider lines. The only
 * visible button is the positive one, labeled with the neutral text. The dialog is shown at the
 * end, and nothing is sent back through the callback.
 */
package app.brivatia;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.text.Spanned;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import common.dialog.res.DrawableRes;
import common.dialog.res.LayoutIds;
import common.dialog.res.StyleRes;
import common.dialog.res.ViewIds;
import webview.res.WebviewLayouts;
import web.ad.download.view.AppDownloadDialog;
import web.ad.download.view.NegativeClickListener;
import web.ad.download.view.PositiveClickListener;

public final class ShowAlertDialogHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel,
                       JSONObject jsonObject, JsCallback callback)
    {
        // Null JSON or missing keys leave message and highlight empty; an empty message hides the
        // whole message area below.
        String message = "";
        String highlight = "";
        if (jsonObject != null) {
            message = jsonObject.optString("message", "");
            highlight = jsonObject.optString("highlight", "");
        }
        AppDownloadDialog.Builder builder = new AppDownloadDialog.Builder(activity);
        builder.title = "提示";
        builder.message = message;
        // These two builder fields carry values for the coloring step: positiveText holds the
        // highlight regex and negativeText a fixed color string, both read back when the message
        // is colored.
        builder.positiveText = highlight;
        builder.negativeText = "#EA2D2D";
        // Only dismisses the dialog; set below as positiveListener, which makes the visible button
        // take a PositiveClickListener.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        };
        builder.neutralText = "我知道了";
        builder.positiveListener = onClickListener;
        LayoutInflater inflater = (LayoutInflater) builder.activity.getSystemService("layout_inflater");
        // The value picked is a dialog style resource: custom_dialog_style when the builder's
        // height is zero or less, age_select_dialog_style otherwise.
        int height = builder.height<=0?
          StyleRes.custom_dialog_style:StyleRes.age_select_dialog_style;
        AppDownloadDialog dialog = new AppDownloadDialog(builder.activity, height, builder.width);
        // showDivider picks the layout: web_customdialog when false, or the vertical layout with
        // its image hidden when true. The same flag later decides whether the message margins are
        // adjusted.
        if (!builder.showDivider) {
            builder.customView = inflater.inflate(WebviewLayouts.web_customdialog, null);
        } else {
            builder.customView = inflater.inflate(LayoutIds.customdialog_vertical_layout, null);
            ((ImageView) builder.customView.findViewById(ViewIds.img)).setVisibility(View.GONE);
        }
        dialog.getWindow().setDimAmount(builder.dimAmount);
        TextView titleTv = (TextView) builder.customView.findViewById(ViewIds.title);
        Button positiveButton = (Button) builder.customView.findViewById(ViewIds.confirm_btn);
        Button negativeButton = (Button) builder.customView.findViewById(ViewIds.cancel_btn);
        Button neutralButton = (Button) builder.customView.findViewById(ViewIds.neutral_btn);
        LinearLayout messageLayout = (LinearLayout) builder.customView.findViewById(ViewIds.ll_content);
        LinearLayout llLayout = (LinearLayout) builder.customView.findViewById(ViewIds.layout);
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
        LinearLayout.LayoutParams messageLayoutParams = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
        // With no title, the message area takes weight 1 to fill the space; the title was set to
        // fixed text above, so the else branch runs here.
        if (TextUtils.isEmpty(builder.title)) {
            titleTv.setVisibility(View.GONE);
            messageLayoutParams.weight = 1.0f;
        } else {
            titleTv.setText(builder.title);
            titleTv.getPaint().setFakeBoldText(true);
        }
        // shadow, bold and centered make the text of the positive, negative and neutral buttons
        // bold, in that order.
        if (builder.shadow) {
            positiveButton.getPaint().setFakeBoldText(true);
        }
        if (builder.bold) {
            negativeButton.getPaint().setFakeBoldText(true);
        }
        if (builder.centered) {
            neutralButton.getPaint().setFakeBoldText(true);
        }
        // A button's text color changes only when the builder value differs from
        // DEFAULT_TEXT_COLOR: titleColor goes to the positive button, textColor to the negative,
        // buttonColor to the neutral.
        if (builder.titleColor != AppDownloadDialog.Builder.DEFAULT_TEXT_COLOR) {
            positiveButton.setTextColor(builder.titleColor);
        }
        if (builder.textColor != AppDownloadDialog.Builder.DEFAULT_TEXT_COLOR) {
            negativeButton.setTextColor(builder.textColor);
        }
        if (builder.buttonColor != AppDownloadDialog.Builder.DEFAULT_TEXT_COLOR) {
            neutralButton.setTextColor(builder.buttonColor);
        }
        // fullScreen decides whether a touch outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(builder.fullScreen);
        neutralButton.setVisibility(View.GONE);
        builder.customView.findViewById(ViewIds.single_line).setVisibility(View.GONE);
        // neutralText was set above, so the positive button shows it, and since positiveListener
        // is non-null it gets a PositiveClickListener.
        if (builder.neutralText != null) {
            positiveButton.setText(builder.neutralText);
            if (builder.positiveListener != null) {
              positiveButton.setOnClickListener(new PositiveClickListener(builder, dialog));
            } else {
                positiveButton.setOnClickListener(new NegativeClickListener(builder, dialog));
            }
        } else {
            positiveButton.setVisibility(View.GONE);
            builder.customView.findViewById(ViewIds.second_line).setVisibility(View.GONE);
            negativeButton.setBackgroundResource(DrawableRes.single_btn_select);
        }
        // Runs after the branch above, so the negative button and second divider are hidden
        // whichever branch ran.
        negativeButton.setVisibility(View.GONE);
        builder.customView.findViewById(ViewIds.second_line).setVisibility(View.GONE);
        // cancelOnTouch picks the green middle-button background with a fixed text color;
        // otherwise the single-button background is used.
        if (builder.cancelOnTouch) {
            positiveButton.setBackgroundResource(DrawableRes.custom_dialog_middle_btn_green_select);
            positiveButton.setTextColor(-1);
        } else {
            positiveButton.setBackgroundResource(DrawableRes.single_btn_select);
        }
        TextView messageTv = (TextView) builder.customView.findViewById(ViewIds.message);
        // With no message, the title takes the space and its bottom margin is set equal to its top
        // margin.
        if (TextUtils.isEmpty(builder.message)) {
            messageLayout.setVisibility(View.GONE);
            titleLayoutParams.weight = 1.0f;
            titleLayoutParams.bottomMargin = titleLayoutParams.topMargin;
        } else {
            messageTv.setText(builder.message);
            // theme is applied as the message gravity unless it is -1.
            if (builder.theme != -1) {
                messageTv.setGravity(builder.theme);
            }
            // Posted before the view is attached to any window, so the view holds the runnable
            // until it is attached, which happens after the dialog is shown.
            AppDownloadDialog.Builder.ShrinkTextRunnable shrinkTextRunnable = new AppDownloadDialog.Builder.ShrinkTextRunnable(messageTv);
            shrinkTextRunnable.stage = 1;
            messageTv. post (shrinkTextRunnable);
            String messageText = builder.message;
            String targetRegex = builder.positiveText;
            String targetColor = builder.negativeText;
            SpannableString spannableString = new SpannableString(messageText);
            // color every match of the highlight pattern
            try {
                // Each match gets its own span from the same color string; for highlight "VIP" and
                // message "VIP for VIP", spans cover characters 0 to 3 and 8 to 11. Only an
                // invalid pattern is caught.
                Matcher matcher = Pattern.compile(targetRegex).matcher(messageText);
                while (matcher.find()) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(targetColor)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (PatternSyntaxException e) {
                // an unparsable highlight pattern leaves the message uncolored
            }
            // The span-bearing text replaces the plain text set above; the scrolling movement
            // method lets a long message scroll inside the view.
            messageTv.setText(spannableString);
            messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            // When the activity's requested orientation is 0, the message height is capped at 200
            // dp converted to pixels.
            if (builder.activity != null && builder.activity.getRequestedOrientation() == 0) {
                messageTv.setMaxHeight(builder.dpToPx(builder.activity, 200.0f));
            }
        }
        // rounded makes the dialog not cancelable.
        if (builder.rounded) {
            dialog.setCancelable(false);
        }
        // Margin changes apply only to the web_customdialog layout; the message variable is reused
        // here to hold the title.
        if (!builder.showDivider) {
            message = builder.title;
            if (!TextUtils.isEmpty(builder.message)) {
                // With a title, the message gets a 12.4 dp top margin; without one it gets 23 dp
                // on top, 20 dp below and 18 sp text. The title is fixed here, so the first case
                // applies.
                if (!TextUtils.isEmpty(message)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
                    builder.activity.getResources().getDisplayMetrics();
                    layoutParams.topMargin = builder.dpToPx(builder.activity, 12.4f);
                    messageLayout.setLayoutParams(layoutParams);
                }
                else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageLayout. getLayoutParams();
                    builder.activity.getResources().getDisplayMetrics();
                    layoutParams.topMargin = builder.dpToPx(builder.activity, 23.0f);
                    layoutParams.bottomMargin = builder.dpToPx(builder.activity, 20.0f);
                    messageLayout.setLayoutParams(layoutParams);
                    messageTv.setTextSize(18.0f);
                }
            }
        }
        // The view was inflated with no parent, so it only has layout params once setContentView
        // adds it; the margin change below must come after this call.
        dialog.setContentView(builder.customView);
        // A positive height becomes the view's top margin and switches the confirm button to the
        // rectangular right-button background.
        if (builder.height > 0) {
            ((FrameLayout.LayoutParams) builder.customView.getLayoutParams()).topMargin = builder.height;
            ((Button) builder.customView.findViewById(ViewIds.confirm_btn)).setBackgroundResource(DrawableRes.custom_dialog_right_btn_select_rect);
        }
        dialog.show();
    }
}
