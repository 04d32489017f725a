/*
 * Each font size level carries a name suffix and a link to the next lower level, forming a chain
 * that walks downward.
 */
package font.level;

/**
 * 字体大小等级
 */
public enum FontSizeLevel {
    /**
     * Following lowFontSizeLevel from LEVEL_3 visits LEVEL_2, LEVEL_1, then LEVEL_0, whose lower
     * level is null and ends the walk.
     */
    LEVEL_0("", null), LEVEL_1("_l", LEVEL_0), LEVEL_2("_xl",LEVEL_1), LEVEL_3("_xxl",LEVEL_2);

    public final String suffixName;
    public final FontSizeLevel lowFontSizeLevel;

    FontSizeLevel(String suffixName, FontSizeLevel lowFontSizeLevel) {
        this.suffixName = suffixName;
        this.lowFontSizeLevel = lowFontSizeLevel;
    }

    public final FontSizeLevel getLowFontSizeLevel() {
        return lowFontSizeLevel;
    }

    public final String getSuffixName() {
        return suffixName;
    }

}
