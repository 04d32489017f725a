/*
 * Turns an EditText into a fixed-length numeric code box. The widget's own background and cursor
 * are hidden, and onDraw paints one segment per digit, either an underline or a rounded box
 * depending on bgType. It then draws the typed digits centred in their slots and a blinking cursor
 * in the next empty slot. Sizes and colors come from XML attributes with theme-based color
 * defaults, and a LengthFilter keeps the text to at most codeNum characters. The first onDraw
 * creates a Handler that runs blinkRunnable every 500 ms, redrawing on each toggle.
 * setErrorPending turns every segment to errorColor until errorRunnable clears the flag, and
 * onDetachedFromWindow drops the handler, stopping the blink until the next draw.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.iqiyi.jiandan.R;

import app.helpers.Helpers;
import app.passport.bridge.theme.ThemeColors;
import app.passport.bridge.theme.ConfigHolder;
import app.login.finger.StringUtils;
import base.widget.CodeTextWatcher;

/**
 * 密码输入框<br/>
 * （1）透明的EditText用于接受输入<br/>
 * (2) 自行绘制已输入的字符<br/>
 * （3）绘制分割线
 */
public class PVCE extends EditText {
    /**
     * 密码位数
     */
    public int codeNum;
    /**
     * 分割线正常颜色
     */
    public int normalColor;
    /**
     * 分割线高亮颜色
     */
    public int highlightColor;
    /**
     * 光标颜色
     */
    public int cursorColor;
    /**
     * 出错闪烁颜色
     */
    public int errorColor;
    /**
     * 间距
     */
    public int spaceWidth;

    /**
     * 分割线长度
     */
    public int underlineWidth;
    /**
     * 分割线线宽
     */
    public int underlineStrokeWidth;
    /**
     * highlightPaint serves both the highlight and the error state, so onDraw sets its color to
     * errorColor or highlightColor before each use. In box mode, drawSegment also switches
     * whichever paint it gets to stroke style.
     */
    public Paint normalPaint = null;
    public Paint highlightPaint = null;

    /**
     * 光标线宽
     */
    public int cursorStrokeWidth;
    /**
     * 光标高度
     */
    public int cursorHeight;
    /**
     * 光标画笔
     */
    public Paint cursorPaint = null;
    /**
     * 光标闪烁
     */
    public boolean cursorOn;
    /**
     * 文本画笔
     */
    public TextPaint textPaint = null;

    /**
     * 输入完成回调
     */
    public InputFinishListener inputFinishListener = null;

    /**
     * 密码框背景类型: 1-下划线 2-方框
     */
    public int bgType;
    /**
     * 方框模式的圆角半径
     */
    public int rectRadius;

    /**
     * This is null until the first onDraw and is set back to null on detach. Blinking and the
     * error timeout only run while it exists.
     */
    public Handler handler;

    /**
     * While this is true, onDraw paints every segment in errorColor, whatever the number of typed
     * digits.
     */
    public boolean errorPending = false;

    /**
     * Each run toggles the cursor, redraws, and reposts itself after 500 ms, so the cursor is
     * shown for half a second and hidden for half a second. The loop ends once the handler's
     * callbacks are removed and the handler is nulled on detach.
     */
    public Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            cursorOn = !cursorOn;
            invalidate();
            if (handler != null) {
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * This clears the error flag without redrawing; normal colors return on the next blink redraw,
     * at most 500 ms later. Removing its own callbacks drops any other pending timeouts, so after
     * several setErrorPending calls, the first one to fire ends the error state.
     */
    public Runnable errorRunnable = new Runnable() {
        @Override
        public void run() {
            errorPending = false;
            if (handler != null) {
                handler.removeCallbacks(errorRunnable);
            }
        }
    };

    public PVCE(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public PVCE(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public PVCE(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public PVCE(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 获取当前密码数量
     *
     * @return outputNum>0 ? outputNum : 0
     */
    private int getCurrentIndex() {
        // This is the length of the text typed so far, which is also the index of the slot to fill
        // next. The length filter keeps it between 0 and codeNum.
        int outputNum = getEditableText().length();
        return Math.max(0, outputNum);
    }

    /**
     * 初始化属性相关
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // getDimensionPixelSize returns these dimension defaults unchanged, so 20, 100, 4, 36 and
        // 8 are raw pixel counts. The color defaults come from the current theme's codeLineColor,
        // textColorLevel4 and textColorLevel5.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PVCE, defStyleAttr, defStyleRes);
        // 读取用户设置的属性
        if (typedArray != null) {
            // 密码位数
            codeNum = typedArray.getInt(R.styleable.PVCE_code_num, 6);
            final ThemeColors colors = ConfigHolder.DeviceColors.current;
            // 默认分割线正常颜色
            final int defaultNormalColorInt = StringUtils.getColor(colors.codeLineColor);
            // 默认分割线高亮颜色
            final int defaultHighlightColorInt = StringUtils.getColor(colors.textColorLevel4);
            // 默认分割线错误颜色
            final int defaultErrorColorInt = StringUtils.getColor(colors.textColorLevel5);
            // 分割线正常状态
            normalColor = typedArray.getColor(R.styleable.PVCE_normal_color, defaultNormalColorInt);
            // 分割线高亮颜色
            highlightColor = typedArray.getColor(R.styleable.PVCE_highlight_color, defaultHighlightColorInt);
            // 光标高亮颜色
            cursorColor = typedArray.getColor(R.styleable.PVCE_cursor_color, defaultHighlightColorInt);
            // 错误颜色
            errorColor = typedArray.getColor(R.styleable.PVCE_error_color, defaultErrorColorInt);
            // 间距宽度
            spaceWidth = typedArray.getDimensionPixelSize(R.styleable.PVCE_space_width, 20);
            // 分割线长度
            underlineWidth = typedArray.getDimensionPixelSize(R.styleable.PVCE_underline_width, 100);
            // 分割线线宽
            underlineStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.PVCE_underline_stroke_width, 4);
            // 光标线宽
            cursorStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.PVCE_cursor_stroke_width, 4);
            // 光标高度
            cursorHeight = typedArray.getDimensionPixelSize(R.styleable.PVCE_cursor_height, 36);
            // 背景类型
            bgType = typedArray.getInt(R.styleable.PVCE_bg_type, 1);
            // 方框模式的圆角半径
            rectRadius = typedArray.getDimensionPixelSize(R.styleable.PVCE_rect_radius, 8);

            // text_color_type picks the digit color: 2 gives textColorLevel2 and 3 gives
            // textColorLevel3. A value of 1, or any other value, keeps textColorLevel1.
            final int textColorType = typedArray.getInt(R.styleable.PVCE_text_color_type, 1);
            final ThemeColors themeColors = ConfigHolder.DeviceColors.current;
            String color = themeColors.textColorLevel1;
            if (textColorType == 2) {
                color = themeColors.textColorLevel2;
            } else if (textColorType == 3) {
                color = themeColors.textColorLevel3;
            }
            setTextColor(StringUtils.getColor(color));

            typedArray.recycle();
        }

        // 不能被选中
        setTextIsSelectable(false);

        // 密码最长的位数
        final int maxLength = codeNum;
        InputFilter[] inputFilter = new InputFilter[1];
        // The filter caps the text at codeNum characters, which keeps charAt in onDraw within
        // range and hides the drawn cursor once every slot is filled. setFilters replaces any
        // filters set from XML.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        inputFilter[0] = lengthFilter;
        setFilters(inputFilter);

        // 数字键盘
        setInputType(InputType.TYPE_CLASS_NUMBER);

        // 禁止选择
        setLongClickable(false);

        // 不显示光标
        setCursorVisible(false);

        // 监听文本变化
        addTextChangedListener(new CodeTextWatcher(this));

        // Removing the default EditText background leaves only the segments drawn in onDraw.
        setBackground(null);

        // 画笔配置
        normalPaint = new Paint();
        normalPaint.setColor(normalColor);
        normalPaint.setStrokeWidth(underlineStrokeWidth);
        highlightPaint = new Paint();
        highlightPaint.setColor(highlightColor);
        highlightPaint.setStrokeWidth(underlineStrokeWidth);
        cursorPaint = new Paint();
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStrokeWidth(cursorStrokeWidth);
        // getPaint returns the TextView's own paint, so textPaint keeps its text size and
        // typeface. Its color is synced to the text color chosen above.
        textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        errorPending = false;
    }

    /**
     * 测量该View的大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = getMeasuredWidth(); // 宽度
        int sizeHeight = getMeasuredHeight();//高度
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // The width must fit every slot plus the gaps between them. Example: codeNum 6,
        // underlineWidth 100 and spaceWidth 20 give 600 + 100 = 700 pixels. The height is raised
        // to at least cursorHeight.
        int minWidth = underlineWidth * codeNum + spaceWidth * (codeNum - 1);
        if (sizeWidth < minWidth) {
            sizeWidth = minWidth;
        }
        if (sizeHeight < cursorHeight) {
            sizeHeight = cursorHeight;
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(sizeWidth, modeWidth),
                MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight));
    }

    /**
     * 绘制密码框和密码
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 根据控件宽度和文本数量，自定计算下划线的宽度
        final int width = getWidth();
        // This overwrites underlineWidth with a slot width fitted to the actual view width,
        // codeNum and spaceWidth. After this, the attribute value only affects measuring until the
        // next draw.
        underlineWidth = Helpers.subtractProductDivideInt(codeNum - 1, spaceWidth, width, codeNum);
        final int currentIndex = getCurrentIndex();
        final int left = 0;
        final int right = underlineWidth;
        // Segments sit on the bottom edge: top is the view height minus the stroke width, for
        // example 100 - 4 = 96.
        final int top = getHeight() - underlineStrokeWidth;
        // 没有密码输入的样式,方框模式中如果当前输入框正在输入则有焦点框
        for (int i = 0; i < codeNum; i++) {
            // 画布偏移
            int offset = (underlineWidth + spaceWidth) * i;
            // In error mode every slot, typed or not, uses errorColor. Slot i runs from its
            // offset, (underlineWidth + spaceWidth) * i, to offset plus underlineWidth. With
            // widths 100 and 20, slot 2 spans 240 to 340.
            if (errorPending) {
                highlightPaint.setColor(errorColor);
                drawSegment(canvas, left + offset, right + offset, top, highlightPaint);
            } else {
                // Typed slots are highlighted, and in box mode the slot about to be filled is
                // highlighted too. The color is reset here because the error branch may have left
                // errorColor on the shared paint.
                if (i < currentIndex || (i == currentIndex && bgType == 2)) {
                    //有密码输入的样式
                    highlightPaint.setColor(highlightColor);
                    drawSegment(canvas, left + offset, right + offset, top, highlightPaint);
                } else {
                    drawSegment(canvas, left + offset, right + offset, top, normalPaint);
                }
            }
        }

        //输入过的密码样式
        for (int i = 0; i < codeNum; i++) {
            int offset = i * (underlineWidth + spaceWidth);
            // 第i个时绘制有密码
            if (i < currentIndex) {
                final String text = String.valueOf(getEditableText().charAt(i));
                // 重新计算x,y确保位置准确
                final Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                // Centres the glyph on its slot: the slot centre is underlineWidth / 2 + offset,
                // and the glyph bounds' centre is subtracted from it. For example, underlineWidth
                // 100 and offset 120 put the centre at 170. getTextBounds measures from the
                // baseline, so charY adds half the glyph height to mid-canvas.
                final int charX = (underlineWidth / 2 + offset) - bounds.centerX();
                final int charY = (canvas.getHeight() / 2) + bounds.height() / 2;
                //画字符
                canvas.drawText(text, charX, charY, textPaint);
            }
        }

        //光标效果
        if (cursorOn && currentIndex < codeNum) {
            // The cursor sits in the middle of the next empty slot and is not drawn once all
            // codeNum slots are filled. Example: a view height of 100 and stroke 4 give top 96.
            // With cursorHeight 36, startY is (96 - 36) / 2 + 4 = 34 and endY is 70.
            int x = (currentIndex * (underlineWidth + spaceWidth) + underlineWidth / 2);
            int startY = (top - cursorHeight) / 2 + underlineStrokeWidth;
            int endY = startY + cursorHeight;
            canvas.drawLine(x, startY, x, endY, cursorPaint);
        }

        // On the first draw, and the first draw after a detach, this creates the handler on the
        // drawing thread's looper and starts the blink loop. While the handler exists, later draws
        // skip this block.
        if (null == handler) {
            if (null == handler) {
                handler = new Handler();
            }
            handler.removeCallbacksAndMessages(null);
            handler.post(blinkRunnable);
        }
    }

    /**
     * bgType 1 draws a horizontal line at y = top. bgType 2 strokes a rounded box reaching from
     * near the view's top edge down to top, inset by half the stroke width on the left, right and
     * top. Any other bgType draws nothing.
     */
    public final void drawSegment(Canvas canvas, int left, int right, int top, Paint paint) {
        if (1 == bgType) {
            canvas.drawLine(left, top, right, top, paint);
        } else if (2 == bgType) {
            paint.setStyle(Paint.Style.STROKE);
            int l = underlineStrokeWidth / 2;
            RectF rect = new RectF(left + l, l, right - l, top);
            canvas.drawRoundRect(rect, rectRadius, rectRadius, paint);
        }
    }


    public void setInputFinishListener(InputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }

    /**
     * This is the callback type for a finished code; setInputFinishListener stores the instance.
     */
    public interface InputFinishListener {
        void onInputFinished(String inputCode);
    }

    /**
     * The error state is set at once and shows on the next redraw, which the blink loop triggers
     * within 500 ms. The timeout is only scheduled if the handler exists, so a call before the
     * first draw leaves the flag set until the view is detached.
     */
    public void setErrorPending(int delayMillis) {
        errorPending = true;
        if (null != handler) {
            handler.postDelayed(errorRunnable, delayMillis);
        }
    }
}
