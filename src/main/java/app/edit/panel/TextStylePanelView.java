/*
 * Edits the TextStyleConfig of a bound TextSubtitle through tabs, sliders, an alignment radio
 * group, a color list, and font, style and flower-font lists. Each handler writes into the config
 * held in textStyleConfig in place and then calls notifyStyleChanged, which passes the config to
 * Callback2.onStyleUpdated and sets textStyleChanged. The constructor wires every control and
 * starts three paged loads from MusesFontManager, each keeping its own next page and has-more
 * state, updated in its success callback. bindTextItem has to run before the user touches a
 * control, because handlers read getTextStyleConfig() and resetTextStyle writes into textItem.
 * While resetTextStyle runs, notifyEnabled is false, so any notifyStyleChanged call made during
 * the reset returns without reporting.
 */
package app.edit.panel;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.edit.panel.TextStyleConfig;
import com.iqiyi.fry.edit.panel.TextTransition;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.MusesFontManager;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.font.entity.MusesFont;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;
import com.iqiyi.muses.resource.utils.MusesCallback;

import java.util.ArrayList;
import java.util.List;

import app.android.AndroidUtilsKt;
import app.edit.effect.TextSubtitle;
import app.editor.InvalidCharFilter;
import app.feed.share.StateLayout;
import app.helper.AppHelperKt;
import app.muses.resource.MusesResources;
import core.widget.helper.TabListenerFactory;
import app.ui.binding.TextPanelBinding;
import common.view.ViewUtils2;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

/**
 * Also acts as the color list's ColorCallback; onColorSelected decides from the selected tab
 * whether a color is the text, stroke or background color.
 */
public final class TextStylePanelView extends LinearLayout implements ColorPickerAdapter.ColorCallback {

    /**
     * Receiver of style edits; within this class only onStyleUpdated is invoked, from
     * notifyStyleChanged.
     */
    public interface Callback2 {

        void onStyleUpdated(TextStyleConfig config);

        void onStyleReplaced(TextStyleConfig old, TextStyleConfig styleConfig, boolean fromUser);

        void onCoverTextChanged(String text, String originText, TextStyleConfig lastStyle,
                                TextStyleConfig newStyle);

        void onTextItemChanged(TextSubtitle textSubtitle);
    }

    /**
     * Backs binding.fontList; its notifier is a FontItemListener built on this panel.
     */
    public final FontListAdapter fontAdapter = new FontListAdapter();
    /**
     * Backs binding.textStyleList; onFlowerFontClicked and bindTextItem reselect its entry by
     * textStyleResId.
     */
    public final TextStyleAdapter styleAdapter = new TextStyleAdapter();

    /**
     * May be null; notifyStyleChanged then skips the callback but still sets textStyleChanged.
     */
    public Callback2 callback;
    /**
     * The live config that handlers mutate in place; bindTextItem and resetTextStyle replace it
     * with another object.
     */
    public TextStyleConfig textStyleConfig;
    public TextSubtitle textItem;
    public String textContent;
    public TextPanelBinding binding;
    public boolean showInputMethod;
    public boolean coverEdit;
    /**
     * Copy of the config taken in bindTextItem before any edit, separate from the live object that
     * handlers change afterwards.
     */
    public TextStyleConfig tempTextStyleConfig;

    /**
     * Gate checked by notifyStyleChanged; resetTextStyle holds it false while it rewrites controls
     * and config, then sets it back to true.
     */
    public boolean notifyEnabled = true;
    public final ColorPickerAdapter flowerFontAdapter = new ColorPickerAdapter();
    /**
     * Paging state for the three lists, written in the MusesCallback success handlers; a has-more
     * flag is true only when the last page reported remaining equal to 1.
     */
    public volatile boolean styleHasMore;
    public volatile int styleNextPage;
    public volatile boolean fontHasMore;
    public volatile int fontNextPage;
    public boolean flowerFontHasMore;
    public volatile int flowerFontNextPage;

    /**
     * Set to true by every notifyStyleChanged call that passes the notifyEnabled gate, and never
     * cleared here except through setTextStyleChanged.
     */
    public boolean textStyleChanged;

    public TextStylePanelView(Context context) {
        super(context);
        // The layout must be inflated into this view before TextPanelBinding.bind(this) can find
        // its child views.
        View.inflate(getContext(), R.layout.view_text_style_panel, this);
        binding = TextPanelBinding.bind(this);
        // Each horizontal list gets its own LinearLayoutManager; the font and style managers are
        // also handed to their scroll listeners.
        binding.colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        flowerFontAdapter.setColorCallBack(this);
        binding.colorList.setAdapter(flowerFontAdapter);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.fontList.setLayoutManager(layoutManager1);
        fontAdapter.notifier = new FontItemListener(this);
        binding.fontList.setAdapter(fontAdapter);
        binding.fontList.addOnScrollListener(new PanelScrollListener(layoutManager1, this));

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(binding.textStyleList.getContext(), RecyclerView.HORIZONTAL, false);
        binding.textStyleList.setLayoutManager(layoutManager2);
        styleAdapter.notifier = new FontSelectListener(this);
        binding.textStyleList.setAdapter(styleAdapter);
        binding.textStyleList.addOnScrollListener(new InfiniteScrollListener(layoutManager2, this));

        binding.textStylePanelTitle.setOnApplyAll(new TextStyleResetAction(this));

        //cover edit
        binding.coverText.setFilters(new InvalidCharFilter[]{new InvalidCharFilter()});
        // Input filter and text watcher apply to the cover text field, which onAttachedToWindow
        // focuses when coverEdit or showInputMethod is set.
        binding.coverText.addTextChangedListener(new TextInputWatcher(this));
        ViewUtils2.setClickListener(binding.coverPanelTitleConfirm, 0L, new TextStyleConfirmAction(this), 1);

        binding.textStylePanelTitle.setOnTabChanged(new TextPanelVisibilityUpdater(this));
        binding.textAlphaSlider.setOnSeekBarChangeListener(new TextStyleSeekListener(this));
        binding.strokeWidthSlider.setOnSeekBarChangeListener(new TextSpacingSeekListener(this));
        binding.strokeAlphaSlider.setOnSeekBarChangeListener(new TextAlphaSeekListener(this));
        binding.backgroundAlphaSlider.setOnSeekBarChangeListener(new TextStyleSeekListener2(this));
        binding.textSpaceSlider.setOnSeekBarChangeListener(new FontSizeBarListener(this));
        // RadioGroup calls this with the new checked id, and with -1 on clearCheck; -1 matches no
        // case in onTextAlignChanged.
        binding.textAlignSelector.setOnCheckedChangeListener(
                (group, checkedId) -> TextStylePanelView.onTextAlignChanged(this, group,
                        checkedId));
        binding.lineSpaceSlider.setOnSeekBarChangeListener(new TextStyleSliderListener(this));
        binding.flowerTextPanel.setOnFlowerFontClickListener(
                font -> onFlowerFontClicked(TextStylePanelView.this, font));
        // First flower-font page, with reset true so the "none" entry is put first; later pages
        // come only through the load-more listener below.
        loadFlowerFonts(true);
        binding.flowerTextPanel.setLoadMoreFlowerFontListener(
                () -> onLoadMoreFlowerFonts(TextStylePanelView.this));
        binding.textAnimationPanel.setTransitionSelectedListener((enter, enterType, exit, textType, loop, loopType) -> onTransitionsSelected(TextStylePanelView.this, enter, enterType, exit, textType, loop, loopType));
        binding.textStyleTab.addOnTabSelectedListener(TabListenerFactory.create$default(null,
                new TabSelectedListener(this), null, 5));

        // First pages of fonts and text styles; reset true sets the page counters back to 0 before
        // the request.
        loadFonts(true);
        loadTextStyles(true);
    }

    /**
     * A "none" font clears the style font and lets the text color apply again. Any other font
     * first calls resetTextStyle(true), which swaps in a fresh config that keeps only fontPath and
     * fontResId. It then reselects the style entry from that fresh config and stores the font's
     * local path and id, with a null id stored as 0. Because resetTextStyle turns notifyEnabled
     * back on, the single notifyStyleChanged at the end does report.
     */
    public static void onFlowerFontClicked(final TextStylePanelView panel, final MusesFont font) {
        if (MusesResources.isNoneFont(font)) {
            panel.getTextStyleConfig().styleFontPath = null;
            panel.getTextStyleConfig().styleFontId = 0;
            panel.getTextStyleConfig().ignoreTextColor = false;
            panel.notifyStyleChanged();
        } else {
            panel.resetTextStyle(true);
            panel.styleAdapter.selectByFontId(panel.getTextStyleConfig().textStyleResId);
            panel.getTextStyleConfig().styleFontPath = font.getLocalPath();
            panel.getTextStyleConfig().styleFontId = font.getFontId() != null ? font.getFontId() : 0;
            panel.getTextStyleConfig().ignoreTextColor = true;
            panel.notifyStyleChanged();
        }
    }

    /**
     * Loads only when the last page reported more; the page number comes from flowerFontNextPage
     * as set by that page.
     */
    static void onLoadMoreFlowerFonts(final TextStylePanelView panel) {
        if (panel.flowerFontHasMore) {
            panel.loadFlowerFonts(false);
        }
    }

    public static void onTabSelected(final TextStylePanelView panel, final int position) {
        panel.showTabContent(position);
    }

    /**
     * An id outside the three buttons leaves textAlign as it was, yet notifyStyleChanged still
     * runs.
     */
    public static void onTextAlignChanged(final TextStylePanelView panel, final RadioGroup group,
                                          final int checkedId) {
        switch (checkedId) {
            case R.id.text_align_left:
                panel.getTextStyleConfig().textAlign = Gravity.LEFT;
                break;
            case R.id.text_align_center:
                panel.getTextStyleConfig().textAlign = Gravity.CENTER;
                break;
            case R.id.text_align_right:
                panel.getTextStyleConfig().textAlign = Gravity.RIGHT;
                break;
        }
        panel.notifyStyleChanged();
    }

    /**
     * All three transitions are updated in place before one notify, so the callback sees them
     * together.
     */
    public static void onTransitionsSelected(final TextStylePanelView panel,
                                             final MusesTransition enter, final int enterType,
                                             final MusesTransition exit, final int exitType,
                                             final MusesTransition loop, final int loopType) {
        panel.getTextStyleConfig().enterTransition.update(enter, enterType);
        panel.getTextStyleConfig().exitTransition.update(exit, exitType);
        panel.getTextStyleConfig().loopTransition.update(loop, loopType);
        panel.notifyStyleChanged();
    }

    /**
     * Index 0 is added and selected in styleAdapter at once, after a color-resetting
     * resetTextStyle, without any download. Any other index is handed to
     * MusesFontManager.loadFont, and FontDownloadCallback2 receives the font, the index and this
     * panel.
     */
    public static void selectFontOrDownload(final TextStylePanelView panel,
                                            final MusesFont musesFont, final int index) {
        if (index == 0) {
            panel.resetTextStyle(true);
            panel.styleAdapter.addAndSelect(musesFont);
            panel.notifyStyleChanged();
        } else {
            MusesFontManager.INSTANCE.loadFont(
                    panel.getContext(), musesFont, new FontDownloadCallback2(musesFont, index, panel)
            );
        }
    }

    public static void refreshTextStyle(final TextStylePanelView panel) {
        panel.notifyStyleChanged();
    }

    /**
     * Index 0 is selected in fontAdapter and fontPath and fontResId are cleared, with no download.
     * Other entries go through loadFontZip, and FontDownloadCallback receives the font, the index
     * and this panel.
     */
    public static void handleFlowerFontResult(final TextStylePanelView panel,
                                              final MusesFont musesFont, final int index) {
        if (index == 0) {
            panel.fontAdapter.addAndSelect(musesFont);
            panel.getTextStyleConfig().fontPath = null;
            panel.getTextStyleConfig().fontResId = 0;
            panel.notifyStyleChanged();
        } else {
            MusesFontManager.INSTANCE.loadFontZip(
                    panel.getContext(), musesFont, new FontDownloadCallback(musesFont, index, panel)
            );
        }
    }

    /**
     * Tab positions 0 to 4 show the text, stroke, background, spacing and alignment containers,
     * and the color list only for 0 to 2. Sliders get alphas scaled by 100 and truncated, so 0.555
     * becomes 55. The color list then scrolls to the matched color's index, or to 0 for tabs 3 and
     * 4 and for a text color of 0.
     */
    public void showTabContent(int position) {
        binding.textSliderContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        binding.textStrokeContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        binding.textBackgroundContainer.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        binding.textSpaceContainer.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        binding.textAlignContainer.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
        binding.colorList.setVisibility(position <= 2 ? View.VISIBLE : View.GONE);

        int selectedIndex = 0;
        switch (position) {
            case 0:
                // Only the text-color tab turns the color list's default mode off; the stroke and
                // background tabs turn it on.
                binding.textAlphaSlider.setProgress((int) (getTextStyleConfig().textAlpha * 100));
                flowerFontAdapter.setDefaultMode(false);
                if (getTextStyleConfig().textColor == 0) {
                    flowerFontAdapter.clearSelection();
                } else {
                    selectedIndex = flowerFontAdapter.selectColor(getTextStyleConfig().textColor);
                }
                break;
            case 1:
                // Overrides the visibility set above, so stroke sliders stay hidden while no
                // stroke color is set.
                boolean showStroke = getTextStyleConfig().strokeColor != 0;
                binding.textStrokeContainer.setVisibility(showStroke ? View.VISIBLE : View.GONE);
                binding.strokeWidthSlider.setProgress(getTextStyleConfig().strokeWidth);
                binding.strokeAlphaSlider.setProgress((int) (getTextStyleConfig().strokeAlpha * 100));
                flowerFontAdapter.setDefaultMode(true);
                selectedIndex = flowerFontAdapter.selectColor(getTextStyleConfig().strokeColor);
                break;
            case 2:
                // As for stroke, background sliders appear only when a background color is set.
                boolean showBg = getTextStyleConfig().backgroundColor != 0;
                binding.textBackgroundContainer.setVisibility(showBg ? View.VISIBLE : View.GONE);
                if (showBg) {
                    float alpha = (getTextStyleConfig().backgroundAlpha == 0 ? 1.0f : getTextStyleConfig().backgroundAlpha);
                }
                binding.backgroundAlphaSlider.setProgress((int) (getTextStyleConfig().backgroundAlpha * 100));
                flowerFontAdapter.setDefaultMode(true);
                selectedIndex = flowerFontAdapter.selectColor(getTextStyleConfig().backgroundColor);
                break;
            case 3:
                binding.textSpaceSlider.setProgress(getTextStyleConfig().textSpace);
                break;
            case 4:
                // A textAlign other than CENTER, LEFT or RIGHT, such as the -1 set by
                // resetTextStyle(false), leaves no button checked.
                switch (getTextStyleConfig().textAlign) {
                    case Gravity.CENTER:
                        binding.textAlignSelector.check(R.id.text_align_center);
                        break;
                    case Gravity.LEFT:
                        binding.textAlignSelector.check(R.id.text_align_left);
                        break;
                    case Gravity.RIGHT:
                        binding.textAlignSelector.check(R.id.text_align_right);
                        break;
                    default:
                        binding.textAlignSelector.clearCheck();
                }
                binding.lineSpaceSlider.setProgress(getTextStyleConfig().lineSpace);
                break;
        }

        binding.colorList.scrollToPosition(selectedIndex);
    }

    /**
     * Requests 20 "fontEffects" entries starting at styleNextPage. The success handler appends
     * them to styleAdapter, passing reset so the adapter can replace rather than extend. A null
     * page changes nothing, and a missing next page becomes 0. A failure is only logged.
     */
    public void loadTextStyles(final boolean reset) {
        if (reset) {
            styleNextPage = 0;
        }
        MusesFontManager.INSTANCE.getFontListZip(getContext(), 0L, styleNextPage, 20,
                "fontEffects", new MusesCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        MusesResPagedList page = (MusesResPagedList) result;
                        Log.d("TextStylePanelView", "getTextStyleList onSuccess");
                        if (page == null) {
                            return;
                        }
                        List list = page.getList();
                        if (list != null) {
                            styleAdapter.appendFonts(list, reset);
                        }
                        styleHasMore = page.getRemaining() != null && page.getRemaining() == 1;
                        styleNextPage = page.getNext() == null ? 0 : page.getNext();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Log.d("TextStylePanelView", "getTextStyleList onFailure, code=" + errorCode + ", " + "msg" + "=" + errorMsg);
                    }
                });
    }

    /**
     * Only fontPath and fontResId carry over into the new config. With resetColor true, the other
     * fields keep the new config's defaults, the color list selects opaque white 0xFFFFFFFF and
     * center alignment is checked. With resetColor false, textColor 0, textAlign -1 and
     * Integer.MIN_VALUE spacing are stored and the selections are cleared. textItem must already
     * be set by bindTextItem.
     */
    public void resetTextStyle(boolean resetColor) {
        notifyEnabled = false;
        binding.textStrokeContainer.setVisibility(View.GONE);
        binding.textBackgroundContainer.setVisibility(View.GONE);
        binding.lineSpaceSlider.setProgress(0.0F);
        binding.textSpaceSlider.setProgress(0.0F);
        binding.textAlphaSlider.setProgress(100);
        // Moves back to the first tab, matching what bindTextItem shows.
        binding.textStyleTab.selectTab(binding.textStyleTab.getTabAt(0));
        if (!resetColor) {
            binding.textAlignSelector.clearCheck();
            flowerFontAdapter.clearSelection();
        } else {
            binding.textAlignSelector.check(R.id.text_align_center);
            flowerFontAdapter.selectColor(0xFFFFFFFF);
        }

        TextStyleConfig config = new TextStyleConfig();
        config.fontPath = getTextStyleConfig().fontPath;
        config.fontResId = getTextStyleConfig().fontResId;
        if (!resetColor) {
            config.textColor = 0;
            config.textAlign = -1;
            config.textSpace = Integer.MIN_VALUE;
            config.lineSpace = Integer.MIN_VALUE;
        }
        setTextStyleConfig(config);
        // The new config is also stored on the bound item, so later in-place edits reach that item
        // too.
        textItem.textStyle = getTextStyleConfig();
        notifyEnabled = true;
    }

    /**
     * With changed true, the item's own config gets three fresh TextTransition objects before it
     * is adopted, which mutates the item. A null textStyle is replaced by a new config only in
     * this panel, and is not written back to the item here. Every selector is then synced from the
     * config, and the first tab's content is shown.
     */
    public void bindTextItem(final TextSubtitle textSubtitle, boolean changed) {
        this.textItem = textSubtitle;
        if (changed) {
            TextStyleConfig config = textSubtitle.textStyle;
            if (config != null) {
                config.enterTransition = new TextTransition();
                config.exitTransition = new TextTransition();
                config.loopTransition = new TextTransition();
            }
        }
        this.textContent = textSubtitle.text;
        TextStyleConfig styleConfig = textSubtitle.textStyle;
        setTextStyleConfig(styleConfig == null ? new TextStyleConfig() : styleConfig);
        // The snapshot is a copy of the adopted config, so later in-place edits leave it as it was
        // at bind time.
        setTempTextStyleConfig(TextStyleConfig.copy$default(getTextStyleConfig(), 0, 0.0f, 0L, null, null, 0L, null, 0L, 0, 0, 0.0f, 0, 0.0f, 0, 0, 0, null, null, 0.0f, 0.0f, 0.0f, false, null, null, null, 33554431));
        fontAdapter.selectByFontId(getTextStyleConfig().fontResId);
        flowerFontAdapter.selectColor(getTextStyleConfig().textColor);
        styleAdapter.selectByFontId(getTextStyleConfig().textStyleResId);
        binding.flowerTextPanel.setSelectedFont(getTextStyleConfig().styleFontId);
        binding.textStyleTab.selectTab(binding.textStyleTab.getTabAt(0));
        binding.coverText.setText(textItem.text);

        binding.textAnimationPanel.setTextItem(textSubtitle);
        showTabContent(0);
    }

    /**
     * The 100 ms delay lets the panel settle before the cover text takes focus; the cursor is put
     * at the end of the text and the soft keyboard is shown.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (coverEdit || showInputMethod) {
            AndroidUtilsKt.postDelayedOnMainThread(this, 100L, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    binding.coverText.requestFocus();
                    binding.coverText.setSelection(binding.coverText.getText().length());
                    AppHelperKt.showSoftKeyboard(binding.coverText);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    public void setTempTextStyleConfig(final TextStyleConfig config) {
        this.tempTextStyleConfig = config;
    }

    public TextStyleConfig getTempTextStyleConfig() {
        return tempTextStyleConfig;
    }

    public TextStyleConfig getTextStyleConfig() {
        return textStyleConfig;
    }

    public void setTextStyleConfig(final TextStyleConfig config) {
        this.textStyleConfig = config;
    }

    public void setTextStyleCallBack(final Callback2 callback2) {
        this.callback = callback2;
    }

    public Callback2 getTextStyleCallBack() {
        return callback;
    }

    public void setTextStyleChanged(boolean textStyleChanged) {
        this.textStyleChanged = textStyleChanged;
    }

    public void setCoverEdit(boolean coverEdit) {
        this.coverEdit = coverEdit;
        binding.textStylePanelTitle.setCoverEdit(coverEdit);
    }

    public boolean getShowInputMethod() {
        return showInputMethod;
    }

    public void setShowInputMethod(boolean show) {
        this.showInputMethod = show;
    }

    /**
     * Same paging scheme as loadTextStyles, for the "font" category, feeding fontAdapter and
     * fontNextPage.
     */
    public void loadFonts(final boolean reset) {
        if (reset) {
            fontNextPage = 0;
        }
        MusesFontManager.INSTANCE.getFontListZip(getContext(), 0L, fontNextPage, 20,
                "font", new MusesCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        MusesResPagedList page = (MusesResPagedList) result;
                        Log.d("TextStylePanelView", "getFontList onSuccess");
                        if (page == null) {
                            return;
                        }
                        List list = page.getList();
                        if (list != null) {
                            fontAdapter.appendFonts(list, reset);
                        }
                        fontHasMore = page.getRemaining() != null && page.getRemaining() == 1;
                        fontNextPage = page.getNext() == null ? 0 : page.getNext();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Log.d("TextStylePanelView", "getFontList onFailure, code=" + errorCode + ", " + "msg" + "=" + errorMsg);
                    }
                });
    }

    /**
     * Requests 20 "fontColors" entries. On success it clears the panel's loadingMore flag whether
     * or not a page came back. A reset load replaces the list with a copy that has
     * MusesResources.DEFAULT_FONT at index 0, so the first entry is always the default. A later
     * page is appended, with a null list treated as empty.
     */
    public void loadFlowerFonts(final boolean reset) {
        if (reset) {
            flowerFontNextPage = 0;
        }
        MusesFontManager.INSTANCE.getFontListZip(getContext(), 0L, flowerFontNextPage, 20,
                "fontColors", new MusesCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        MusesResPagedList page = (MusesResPagedList) result;
                        Log.d("TextStylePanelView", "getFlowerFontList onSuccess");
                        binding.flowerTextPanel.loadingMore = false;
                        if (page == null) {
                            return;
                        }
                        if (reset) {
                            List list = page.getList();
                            // The copy keeps the add at index 0 from changing the list returned by
                            // the page.
                            List arrayList = list == null || list.isEmpty() ? new ArrayList() : new ArrayList(list);
                            arrayList.add(0, MusesResources.DEFAULT_FONT);
                            binding.flowerTextPanel.showFonts(arrayList);
                        } else {
                            List list = page.getList();
                            binding.flowerTextPanel.appendFonts(list == null ? EmptyList.INSTANCE : list);
                        }
                        flowerFontNextPage = page.getNext() == null ? 0 : page.getNext();
                        flowerFontHasMore = page.getRemaining() != null && page.getRemaining() == 1;
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // loadingMore is cleared on failure too, so load-more can try again later.
                        Log.d("TextStylePanelView", "getFlowerFontList" + " onFailure, code=" + errorCode + ", " + "msg" + "=" + errorMsg);
                        binding.flowerTextPanel.loadingMore = false;
                        // The error state and retry are shown only when a first load fails and
                        // nothing is shown yet; a failed later page or reload over existing fonts
                        // is only logged.
                        if (reset && binding.flowerTextPanel.getFontList().isEmpty()) {
                            binding.flowerTextPanel.setState(StateLayout.State.Error.instance);
                            binding.flowerTextPanel.setRetryAction(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    loadFlowerFonts(true);
                                    return Unit.INSTANCE;
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returns at once while resetTextStyle is running. Otherwise it passes the live config, not a
     * copy, to the callback and marks the style as changed.
     */
    public void notifyStyleChanged() {
        if (!notifyEnabled) {
            return;
        }
        Callback2 callback2 = callback;
        if (callback2 != null) {
            callback2.onStyleUpdated(getTextStyleConfig());
        }
        textStyleChanged = true;
    }

    /**
     * Tab 0 and any other position outside 1 and 2 set the text color and clear ignoreTextColor.
     * Color 0 on the stroke or background tab hides its sliders and zeroes its alpha. The first
     * nonzero color after none gives full alpha, plus stroke width 10 with sliders at 10 and 100.
     * Replacing one nonzero color with another keeps the current values.
     */
    @Override
    public void onColorSelected(int color) {
        boolean showColor = color != 0;
        int selectedPosition = binding.textStyleTab.getSelectedTabPosition();
        switch (selectedPosition) {
            default:
                getTextStyleConfig().textColor = color;
                getTextStyleConfig().ignoreTextColor = false;
                break;
            case 1:
                binding.textStrokeContainer.setVisibility(showColor ? View.VISIBLE : View.GONE);
                if (!showColor) {
                    getTextStyleConfig().strokeAlpha = 0;
                } else if (getTextStyleConfig().strokeColor == 0) {
                    getTextStyleConfig().strokeAlpha = 1.0f;
                    getTextStyleConfig().strokeWidth = 10;
                    binding.strokeWidthSlider.setProgress(10);
                    binding.strokeAlphaSlider.setProgress(100);
                }
                // Assigned after the check above, because that check reads the previous stroke
                // color to tell a first pick from a change.
                getTextStyleConfig().strokeColor = color;
                break;
            case 2:
                binding.textBackgroundContainer.setVisibility(showColor ? View.VISIBLE : View.GONE);
                if (!showColor) {
                    getTextStyleConfig().backgroundAlpha = 0;
                } else if (getTextStyleConfig().backgroundColor == 0) {
                    getTextStyleConfig().backgroundAlpha = 1.0f;
                    binding.backgroundAlphaSlider.setProgress(100);
                }
                getTextStyleConfig().backgroundColor = color;
                break;
        }
        // Runs for every tab, so each color pick is reported once.
        notifyStyleChanged();
    }
}
