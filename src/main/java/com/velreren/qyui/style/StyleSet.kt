/*
 * Holds one named style's attributes (alignment, flex layout, text, border, background and
 * press-state values) as nullable properties, along with its name, theme name, font level and a
 * change stamp. Every attribute getter first calls checkContextInit, which marks the visit context
 * as initialized. Assigning styleSetContext clears that mark, so the next read sets it again.
 * Setters for background, border, gradient-stop and press-border attributes also raise
 * hasBackground, which callers query through hasBackground(). Instances are built by the
 * constructors, copied with clone or clone(cssName), and restamped through onChange.
 */
package com.velreren.qyui.style

import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.Keep
import app.style.StyleConstants
import app.ui.style.css.attribute.Align
import app.ui.style.css.attribute.BackgroundColor
import app.ui.style.css.attribute.BackgroundGradient
import app.ui.style.css.attribute.BackgroundPressedColor
import app.ui.style.css.attribute.BackgroundPressedRippleColor
import app.ui.style.css.attribute.BackgroundSelectedColor
import app.ui.style.css.attribute.BackgroundShadow
import app.ui.style.css.attribute.BorderColor
import app.ui.style.css.attribute.BorderEndColor
import app.ui.style.css.attribute.BorderGradientAngle
import app.ui.style.css.attribute.BorderLine
import app.ui.style.css.attribute.BorderRadius
import app.ui.style.css.attribute.BorderStartColor
import app.ui.style.css.attribute.BorderWidth
import app.ui.style.css.attribute.Color
import app.ui.style.css.attribute.EndColor
import app.ui.style.css.attribute.FlexAlignContent
import app.ui.style.css.attribute.FlexAlignItem
import app.ui.style.css.attribute.FlexAlignSelf
import app.ui.style.css.attribute.FlexAspectRatioStyle
import app.ui.style.css.attribute.FlexBasisStyle
import app.ui.style.css.attribute.FlexDirectionStyle
import app.ui.style.css.attribute.FlexDisplayStyle
import app.ui.style.css.attribute.FlexGrowStyle
import app.ui.style.css.attribute.FlexJustifyContentStyle
import app.ui.style.css.attribute.FlexMaxHeight
import app.ui.style.css.attribute.FlexMinHeight
import app.ui.style.css.attribute.FlexOrderStyle
import app.ui.style.css.attribute.FlexOverFlowStyle
import app.ui.style.css.attribute.FlexPositionBottom
import app.ui.style.css.attribute.FlexPositionLeft
import app.ui.style.css.attribute.FlexPositionRight
import app.ui.style.css.attribute.FlexPositionTop
import app.ui.style.css.attribute.FlexPositionType
import app.ui.style.css.attribute.FlexShrinkStyle
import app.ui.style.css.attribute.FlexWrapStyle
import app.ui.style.css.attribute.FontColor
import app.ui.style.css.attribute.FontFamily
import app.ui.style.css.attribute.FontSize
import app.ui.style.css.attribute.FontStyle
import app.ui.style.css.attribute.FontWeight
import app.ui.style.css.attribute.GradientAngle
import app.ui.style.css.attribute.GradientCenterX
import app.ui.style.css.attribute.GradientCenterY
import app.ui.style.css.attribute.Height
import app.ui.style.css.attribute.ImageScaleType
import app.ui.style.css.attribute.IncludeFontPadding
import app.ui.style.css.attribute.InnerAlign
import app.ui.style.css.attribute.LineBreak
import app.ui.style.css.attribute.Margin
import app.ui.style.css.attribute.MaxWidth
import app.ui.style.css.attribute.MinWidth
import app.ui.style.css.attribute.Padding
import app.ui.style.css.attribute.PressAlpha
import app.ui.style.css.attribute.PressBorderColor
import app.ui.style.css.attribute.PressBorderRadius
import app.ui.style.css.attribute.PressBorderWidth
import app.ui.style.css.attribute.PressedColor
import app.ui.style.css.attribute.SelectedColor
import app.ui.style.css.attribute.ShadowPadding
import app.ui.style.css.attribute.StartColor
import app.ui.style.css.attribute.TextAlign
import app.ui.style.css.attribute.TextDecoration
import app.ui.style.css.attribute.TextGradient
import app.ui.style.css.attribute.TextLineSpace
import app.ui.style.css.attribute.TextLines
import app.ui.style.css.attribute.TextMaxLines
import app.ui.style.css.attribute.TextShadow
import app.ui.style.css.attribute.TouchPadding
import app.ui.style.css.attribute.VideoScaleType
import app.ui.style.css.attribute.Width
import theme.style.StyleProvider
import font.level.FontSizeLevel
import app.theme.model.ThemeStub
import java.io.Serializable

@Keep
open class StyleSet: Serializable, Cloneable {

    /**
     * Holds the uptime in milliseconds of the last onChange call, and 0 until then. Only onChange
     * writes it because the setter is private; clone copies whatever value is current.
     */
    var changeId:Long = 0
        private set

    /**
     * The getter runs checkContextInit and then returns the stored value. The default setter
     * leaves hasBackground alone.
     */
    var align: Align? = null
        get() {
            checkContextInit()
            return field
        }

    /**
     * Any write flags hasBackground, even a write of null, so assigning null never clears the
     * flag. A read runs checkContextInit and yields null rather than the stored field.
     */
    var backgroundColor: BackgroundColor? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var backgroundGradient: BackgroundGradient? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var backgroundPressedColor: BackgroundPressedColor? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var backgroundPressedRippleColor: BackgroundPressedRippleColor? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var backgroundSelectedColor: BackgroundSelectedColor? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    /**
     * Unlike the neighbouring background attributes, a read here returns the stored shadow. A
     * write still flags hasBackground.
     */
    var backgroundShadow: BackgroundShadow? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderColor: BorderColor? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderEndColor: BorderEndColor? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }
    /**
     * This property keeps the default setter, so writing it does not flag hasBackground, although
     * the border colour, radius and width setters do.
     */
    var borderGradientAngle: BorderGradientAngle? = null
        get() {
            checkContextInit()
            return null
        }

    /**
     * The private setter means only code inside StyleSet can assign it. A read runs
     * checkContextInit and yields null.
     */
    var borderLine: BorderLine? = null
        get() {
            checkContextInit()
            return null
        }
        private set

    var borderRadius: BorderRadius? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderStartColor: BorderStartColor? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderWidth: BorderWidth? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    /**
     * A read returns the stored value after checkContextInit, the same as align and padding.
     */
    var color: Color? = null
        get() {
            checkContextInit()
            return field
        }

    /**
     * The property is open so subclasses can override it. The base getter yields null and skips
     * checkContextInit.
     */
    open var cssText: String? = null
        get() {
            return null
        }

    /**
     * The getter skips checkContextInit, unlike startColor, but the setter still flags
     * hasBackground.
     */
    var endColor: EndColor? = null
        get() {
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    /**
     * This property and the flex, font, gradient, size, image, margin and text attributes that
     * follow use the default setter. Their getters run checkContextInit and then yield null.
     */
    var flexAlignContent: FlexAlignContent? = null
        get() {
            checkContextInit()
            return null
        }

    var flexAlignItem: FlexAlignItem? = null
        get() {
            checkContextInit()
            return null
        }

    var flexAlignSelf: FlexAlignSelf? = null
        get() {
            checkContextInit()
            return null
        }

    var flexAspectRatioStyle: FlexAspectRatioStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var flexBasisStyle: FlexBasisStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var flexDirectionStyle: FlexDirectionStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var flexDisplayStyle: FlexDisplayStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var flexGrowStyle: FlexGrowStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var flexJustifyContentStyle: FlexJustifyContentStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var flexMaxHeight: FlexMaxHeight? = null
        get() {
            checkContextInit()
            return null
        }

    var flexMinHeight: FlexMinHeight? = null
        get() {
            checkContextInit()
            return null
        }

    var flexOrderStyle: FlexOrderStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var flexOverFlowStyle: FlexOverFlowStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var flexPositionBottom: FlexPositionBottom? = null
        get() {
            checkContextInit()
            return null
        }

    var flexPositionLeft: FlexPositionLeft? = null
        get() {
            checkContextInit()
            return null
        }

    var flexPositionRight: FlexPositionRight? = null
        get() {
            checkContextInit()
            return null
        }

    var flexPositionTop: FlexPositionTop? = null
        get() {
            checkContextInit()
            return null
        }

    var flexPositionType: FlexPositionType? = null
        get() {
            checkContextInit()
            return null
        }

    var flexShrinkStyle: FlexShrinkStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var flexWrapStyle: FlexWrapStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var fontColor: FontColor? = null
        get() {
            checkContextInit()
            return null
        }

    var fontFamily: FontFamily? = null
        get() {
            checkContextInit()
            return null
        }

    var fontSize: FontSize? = null
        get() {
            checkContextInit()
            return null
        }

    var fontStyle: FontStyle? = null
        get() {
            checkContextInit()
            return null
        }

    var fontWeight: FontWeight? = null
        get() {
            checkContextInit()
            return null
        }

    var gradientAngle: GradientAngle? = null
        get() {
            checkContextInit()
            return null
        }

    var gradientCenterX: GradientCenterX? = null
        get() {
            checkContextInit()
            return null
        }

    var gradientCenterY: GradientCenterY? = null
        get() {
            checkContextInit()
            return null
        }

    /**
     * Starts false, and every write in this class sets it to true. Once any background-related
     * setter runs, it stays true for this instance and for clones taken afterwards.
     */
    private var hasBackground: Boolean = false
    /**
     * Stays false until the first checkContextInit call, and returns to false whenever
     * styleSetContext is assigned.
     */
    private var hasInitVisitContext: Boolean = false

    var height: Height? = null
        get() {
            checkContextInit()
            return null
        }

    /**
     * A read returns the stored value, 0 by default, after checkContextInit. The same pattern
     * holds for version.
     */
    var id: Int = 0
        get() {
            checkContextInit()
            return field
        }

    var imageScaleType: ImageScaleType? = null
        get() {
            checkContextInit()
            return null
        }

    var includeFontPadding: IncludeFontPadding? = null
        get() {
            checkContextInit()
            return null
        }

    var innerAlign: InnerAlign? = null
        get() {
            checkContextInit()
            return null
        }

    var lineBreak: LineBreak? = null
        get() {
            checkContextInit()
            return null
        }

    var margin: Margin? = null
        get() {
            checkContextInit()
            return null
        }

    var maxWidth: MaxWidth? = null
        get() {
            checkContextInit()
            return null
        }

    var minWidth: MinWidth? = null
        get() {
            checkContextInit()
            return null
        }

    /**
     * Written only by the constructors and by clone(cssName) on the copy. The no-arg constructor
     * sets it to "".
     */
    var name: String = ""
        private set

    var padding: Padding? = null
        get() {
            checkContextInit()
            return field
        }

    var pressAlpha: PressAlpha? = null
        get() {
            checkContextInit()
            return null
        }

    /**
     * This press-border setter and the two after it flag hasBackground. pressAlpha and
     * pressedColor keep the default setter and do not.
     */
    var pressBorderColor: PressBorderColor? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var pressBorderRadius: PressBorderRadius? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var pressBorderWidth: PressBorderWidth? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var pressedColor: PressedColor? = null
        get() {
            checkContextInit()
            return null
        }

    var selectedColor: SelectedColor? = null
        get() {
            checkContextInit()
            return null
        }

    var shadowPadding: ShadowPadding? = null
        get() {
            checkContextInit()
            return null
        }

    var startColor: StartColor? = null
        get() {
            checkContextInit()
            return null
        }
        set(value) {
            hasBackground = true
            field = value
        }

    /**
     * A plain stored property. Reads and writes skip checkContextInit and leave hasBackground
     * unchanged.
     */
    var styleParseInfo: ThemeStub? = null

    /**
     * Visible only within the module. The getter yields null whatever was assigned.
     */
    internal var styleSetContext: StyleConstants? = null
        get() {
            return null
        }
        set(value) {
            // Clears the init mark so that the next attribute read goes through checkContextInit's
            // marking step again.
            hasInitVisitContext = false
            field = value
        }

    var textAlign: TextAlign? = null
        get() {
            checkContextInit()
            return null
        }

    var textDecoration: TextDecoration? = null
        get() {
            checkContextInit()
            return null
        }

    var textGradient: TextGradient? = null
        get() {
            checkContextInit()
            return null
        }

    var textLineSpace: TextLineSpace? = null
        get() {
            checkContextInit()
            return null
        }

    var textLines: TextLines? = null
        get() {
            checkContextInit()
            return null
        }

    var textMaxLines: TextMaxLines? = null
        get() {
            checkContextInit()
            return null
        }

    var textShadow: TextShadow? = null
        get() {
            checkContextInit()
            return null
        }

    var touchPadding: TouchPadding? = null
        get() {
            checkContextInit()
            return null
        }

    var version: Int = 0
        get() {
            checkContextInit()
            return field
        }

    var videoScaleType: VideoScaleType? = null
        get() {
            checkContextInit()
            return null
        }

    var width: Width? = null
        get() {
            checkContextInit()
            return null
        }


    // Marks the visit context as initialized on first access after it was (re)set
    private fun checkContextInit() {
        // The early return leaves the flag as it is on repeat calls. Only the first call after
        // construction or after a styleSetContext assignment writes it.
        if (hasInitVisitContext) {
            return
        }
        hasInitVisitContext = true
    }

    /**
     * A public entry point with the same effect as reading any attribute: it marks the visit
     * context initialized without fetching a value.
     */
    fun checkInit() {
        checkContextInit()
    }

    /**
     * Reports whether any flagging setter has run on this instance or on the instance it was
     * cloned from.
     */
    fun hasBackground(): Boolean {
        return hasBackground
    }


    /**
     * LEVEL_0 unless the three-argument constructor supplies another level. The private setter
     * keeps outside code from changing it later.
     */
    var fontLevel = FontSizeLevel.LEVEL_0
        private set

    /**
     * styleCount is always 0 here, so the result depends on the name alone. For example,
     * StyleSet() gives true and StyleSet("title") gives false.
     */
    fun isEmpty(): Boolean {
        return name.isEmpty() && styleCount == 0;
    }

    /**
     * A plain mutable flag that defaults to true. Nothing else in this class reads or writes it.
     */
    var isOpenAttributeCache: Boolean = true

    /**
     * Every other constructor delegates here. Property initializers run first, then this body
     * resets name to "" and fontLevel to LEVEL_0.
     */
    constructor() {
        name = "";
        fontLevel = FontSizeLevel.LEVEL_0;
    }
    /**
     * Set only by the two- and three-argument constructors and left null otherwise. isFixedTheme
     * tests it.
     */
    var themeName: String? = null
        private set

    fun isFixedTheme(): Boolean {
        // TextUtils.isEmpty treats both null and "" as empty. A null or "" theme name gives false,
        // and "dark" gives true.
        return !TextUtils.isEmpty(themeName)
    }

    /**
     * The event argument is not read. SystemClock.uptimeMillis counts milliseconds since boot,
     * excluding deep sleep, so a later call never stores a smaller stamp within one boot.
     */
    open fun onChange(event: StyleProvider) {
        changeId = SystemClock.uptimeMillis()
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): StyleSet {
        return super.clone() as StyleSet;
    }

    @Throws(CloneNotSupportedException::class)
    fun clone(cssName: String): StyleSet {
        var set = clone();
        set.name = cssName;
        return set;
    }

    /**
     * Runs the no-arg constructor first, which sets name to "", then overwrites it.
     * StyleSet("title") ends with name "title" and fontLevel LEVEL_0.
     */
    constructor(name: String) : this() {
        this.name = name;
    }

    /**
     * StyleSet("title", "dark") ends with name "title", themeName "dark" and fontLevel LEVEL_0, so
     * isFixedTheme returns true.
     */
    constructor(name: String, themeName: String?) : this(name) {
        this.themeName = themeName;
        this.name = name;
    }

    /**
     * This is the only constructor that sets fontLevel away from LEVEL_0. It delegates to the
     * one-argument constructor for the name.
     */
    constructor(name: String, themeName: String?, fontLevel: FontSizeLevel) : this(name) {
        this.themeName = themeName;
        this.name = name;
        this.fontLevel = fontLevel;
    }

    /**
     * Open so subclasses can report a different CSS name. The base version returns name.
     */
    open fun getCssName(): String {
        return name;
    }

    /**
     * Always yields null in this class.
     */
    val styleSetMap: Map<String, Any>? get() = null

    /**
     * Always 0 in this class, which is why isEmpty reduces to the name check.
     */
    val styleCount: Int get() = 0;
    /**
     * Always returns 0 and is independent of changeId, which onChange updates.
     */
    fun getTimeStamp(): Long {
        return 0;
    }

    companion object {
        /**
         * A const in the companion object compiles to a static final field on StyleSet. Java
         * serialization looks up that field by name to check that a stream matches the class.
         */
        const val serialVersionUID: Long = 1L
    }
}
