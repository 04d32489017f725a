/*
 * A text-view button that draws its own rounded background, progress fill and centered label;
 * TextView text is always replaced by "". The state field chooses both the label, through
 * updateButtonText, and the drawing branch in onDraw. progress, out of maxProgress, sets how far
 * the cover color fills the button from the left. Colors start from styled attributes or fallback
 * values and are usually replaced through the setters.
 */
package web.ad.download.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatTextView;
import app.util.StringUtils;
import app.res.webview.ResString;
import app.res.webview.ResStyleable;

public class DownloadButtonView extends AppCompatTextView {

    public Paint bgPaint, textPaint;
    public int backgroundColor;
    public int backgroundCoverColor;
    public CharSequence currentText;

    public String url;

    public String apkName;

    // 进度与状态
    public int state;
    public int buttonRadius;
    public int maxProgress = 100, progress;
    public int minProgress = 0;

    public int textCoverColor;
    public int textColor;
    public int progressTextColor;


    public DownloadButtonView(Context context) {
        super(context, null, 0);

        // With no AttributeSet, values come only from the theme; otherwise the fallback colors and
        // a 0 radius apply.
        TypedArray typedArray = context.obtainStyledAttributes(null, ResStyleable.DownloadButtonView);
        try {
            backgroundColor = typedArray.getColor(ResStyleable.DownloadButtonView_dbv_background_color, Color.parseColor("#F5F5F5"));
            backgroundCoverColor = typedArray.getColor(ResStyleable.DownloadButtonView_dbv_background_cover_color, Color.parseColor("#23D41E"));
            textCoverColor = typedArray.getColor(ResStyleable.DownloadButtonView_dbv_text_cover_color, Color.parseColor("#FFFFFF"));
            buttonRadius = typedArray.getDimensionPixelSize(ResStyleable.DownloadButtonView_dbv_radius,0);
        } finally {
            typedArray.recycle();
        }

        maxProgress = 100;
        minProgress = 0;
        progress = 0;
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        // The software layer lets the SRC_ATOP fill in onDraw composite against the rounded
        // background drawn before it.
        textPaint = new Paint(new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());
        setLayerType(LAYER_TYPE_SOFTWARE, textPaint);


        // Starts in state -2, before download, which shows the start label.
        state = -2;
        textColor = getTextColors().getDefaultColor();
        updateButtonText(state);
        invalidate();
    }

    /**
     * An unchanged state returns early. The label is refreshed only when shouldAnimate is true, so
     * with false the old text stays while the drawing switches to the new state.
     */
    public void updateState(int state, boolean shouldAnimate) {
        if (this.state == state) {
            return;
        }
        if (shouldAnimate) {
            updateButtonText(state);
        }
        this.state = state;
        invalidate();
    }

    public String getApkName() {
        return apkName;
    }


    public int getBackgroundColor() {
        return backgroundColor;
    }


    public float getButtonRadius() {
        return buttonRadius;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }


    public int getTextColor() {
        return textColor;
    }

    public int getTextCoverColor() {
        return textCoverColor;
    }

    public String getUrl() {
        return url;
    }

    public int getmBackgroundCoverColor() {
        return backgroundCoverColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The rectangle covers the whole measured view.
        RectF targetRectangle = new RectF();
        targetRectangle.left = 0;
        targetRectangle.top = 0;
        targetRectangle.right = getMeasuredWidth();
        targetRectangle.bottom = getMeasuredHeight();
        switch (state) {
            case -2:    // 状态为STATE_BEFORE_DOWNLOAD
            {
                bgPaint.setColor(backgroundCoverColor);
                canvas.drawRoundRect(targetRectangle, buttonRadius, buttonRadius, bgPaint);
            }
            break;
            case 1://状态为STATE_DOWNLOADING
            case 0://状态为STATE_PAUSE_DOWNLOAD
            case -1://状态为STATE_RESTART_DOWNLOAD
            case 3://状态为STATE_WAIT_DOWNLOAD

            {
                // fraction of the button width covered by the progress
                float process = progress / (maxProgress + 0.0f);
                // Fill fraction: progress 40 of 100 gives 0.4, so the cover color spans the left
                // 40% of the width, kept inside the rounded shape by SRC_ATOP.
                bgPaint.setColor(backgroundColor);
                canvas.save();
                canvas.drawRoundRect(targetRectangle, buttonRadius, buttonRadius, bgPaint);

                PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
                bgPaint.setColor(backgroundCoverColor);
                bgPaint.setXfermode(mode);
                canvas.drawRect(targetRectangle.left, targetRectangle.top, targetRectangle.right * process, targetRectangle.bottom, bgPaint);
                canvas.restore();
                // Clearing the xfermode lets later full-cover draws in states -2, 2 and 6 paint
                // normally.
                bgPaint.setXfermode(null);
            }

            break;
            case 6://状态为STATE_OPEN
            case 2: {
                    bgPaint.setColor(backgroundCoverColor);
                    canvas.drawRoundRect(targetRectangle,buttonRadius,buttonRadius, bgPaint);
                }
                break;
        }

        // The baseline centers the text vertically: ascent is negative, so (height − descent −
        // ascent) / 2 puts the middle of the glyphs at the middle of the view.
        float verticalOffset = (canvas.getHeight() - textPaint.descent() - textPaint.ascent()) / 2;

        if (currentText == null) {
            currentText = "";
        }
        float textWidth = textPaint.measureText(currentText.toString());
        float horizontalOffset = (getMeasuredWidth() - textWidth) / 2;
        // Labels in states -2, 2 and 6 use the cover text color, and labels in the progress states
        // use the progress or normal text color. A state with no case draws no background and no
        // label.
        switch (state) {
            case -2:
                textPaint.setShader(null);
                textPaint.setColor(textCoverColor);
                canvas.drawText(currentText.toString(), horizontalOffset, verticalOffset, textPaint);
                break;
            case 1://状态为STATE_DOWNLOADING
            case 0://状态为STATE_PAUSE_DOWNLOAD
            case -1://状态为STATE_RESTART_DOWNLOAD
            case 3://状态为STATE_WAIT_DOWNLOAD
                // progressTextColor is used only when StringUtils.isUnset reports it as set;
                // otherwise textColor is used.
                if (!StringUtils.isUnset(progressTextColor)) {
                    textPaint.setShader(null);
                    textPaint.setColor(progressTextColor);
                    canvas.drawText(currentText.toString(), horizontalOffset, verticalOffset, textPaint);
                } else {
                    textPaint.setColor(textColor);
                    canvas.drawText(currentText.toString(), horizontalOffset, verticalOffset, textPaint);
                }
                break;
            case 6://状态为STATE_OPEN
            case 2:
                textPaint.setColor(textCoverColor);
            canvas.drawText(currentText.toString(), horizontalOffset, verticalOffset, textPaint);
        }

    }


    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundCoverColor(int backgroundCoverColor) {
        this.backgroundCoverColor = backgroundCoverColor;
    }


    public void setButtonRadius(int buttonRadius) {
        this.buttonRadius = buttonRadius;
    }

    public void setCurrentText(CharSequence currentText) {
        this.currentText = currentText;
    }


    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * A value above minProgress and up to maxProgress is stored, updates the label and redraws. A
     * value below the minimum stores 0, and a value above the maximum stores 100, in both cases
     * without a redraw. A value equal to minProgress changes nothing, so setProgress(0) keeps the
     * previous progress.
     */
    public void setProgress(int progress) {

        if (progress > minProgress && progress <= maxProgress) {
            this.progress = progress;
            // In state 1 this rewrites the label to the new percentage, for example "57%".
            updateButtonText(this.state);
            invalidate();
        } else if (progress < minProgress) {
            this.progress = 0;
        } else if (progress > maxProgress) {
            this.progress = 100;
        }
    }

    public void setProgressTextColor(int color) {
        this.progressTextColor = color;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any text set through TextView is discarded, so super.onDraw draws nothing over the
        // custom label; setCurrentText sets the shown text.
        super.setText("", type);
    }

    @Override
    public void setTextColor(int color) {
        // Keeps textColor in step so onDraw uses the new color for labels in the progress states.
        super.setTextColor(color);
        this.textColor = color;
    }

    public void setTextCoverColor(int textCoverColor) {
        this.textCoverColor = textCoverColor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A state with no case leaves the current label unchanged. State 1 shows the current progress,
     * for example "42%".
     */
    public final void updateButtonText(int state) {
        switch (state) {
            case -2:    // 状态为STATE_BEFORE_DOWNLOAD
                setCurrentText(getResources().getString(ResString.web_phone_ad_download_start));
                break;
            case -1:    // 状态为STATE_RESTART_DOWNLOAD
                setCurrentText(getResources().getString(ResString.web_phone_ad_download_restart));
                break;
            case 0:    // 状态为STATE_PAUSE_DOWNLOAD
                setCurrentText(getResources().getString(ResString.web_phone_ad_download_continue));
                break;
            case 1://状态为STATE_DOWNLOADING
                setCurrentText(progress + "%");
                break;
            case 2: // 状态为STATE_DOWNLOAD_FINISH：下载完成
                setCurrentText(getResources().getString(ResString.web_phone_ad_apk_install));
                break;
            case 3:    // 状态为STATE_WAIT_DOWNLOAD:即将等待下载
                setCurrentText(getResources().getString(ResString.web_phone_ad_download_wait));
                break;
            case 6: // 状态为STATE_OPEN：打开
                setCurrentText(getResources().getString(ResString.web_phone_ad_apk_open));
                break;

        }
    }

}
