/*
 * Resolves font sizes for named positions according to the current font level. getProvider lazily
 * creates one shared FontSizeTable, which computes the level from settings when it is built.
 * getFontSize and getFontLevel cast the provider to FontSizeTable, so the provider field must hold
 * that type. If the table's level is still null, they recompute it once and otherwise fall back to
 * STANDARD.
 */
package app.font;

/**
 * 字体适配管理类
 */
public class FontManager {

    /**
     * Levels in rising size; ELDER comes from the elder-mode setting rather than from the font
     * scale.
     */
    public static enum FontLevel {
        STANDARD, LARGE, EXTRALARGE, ELDER
    }

    public static volatile FontSizeProvider provider = null;

    /**
     * 按当前字号级别获取指定位置的字号.
     *
     * @return 对应级别的字号，未配置该位置时为0
     */
    public static float getFontSize(String position) {
        float value;
        FontSizeTable table = (FontSizeTable)getProvider();
        // Lookup is by exact key, so case matters; an unknown position gives 0 without touching
        // the level.
        FontSizeSpec spec = table.sizeTable.get(position);
        if(spec == null) {
            value = 0;
        } else {
            FontLevel fontLevel = table.level;
            if(fontLevel == null) {
                table.computeLevel();
                fontLevel = table.level;
                if(fontLevel == null) {
                    fontLevel = FontLevel.STANDARD;
                }
            }
            switch(fontLevel) {
                case EXTRALARGE:
                    value = spec.extraLarge;
                    break;
                case LARGE:
                    value = spec.large;
                    break;
                case STANDARD:
                    value = spec.standard;
                    break;
                case ELDER:
                    value = spec.elder;
                    break;
                default:
                    value = spec.standard;
                    break;
            }
        }
        return value;
    }

    public static FontSizeProvider getProvider() {
        if(provider == null) {
            synchronized (FontManager.class) {
                if(provider == null) {
                    provider = new FontSizeTable();
                }
            }
        }
        return provider;
    }

    public static FontLevel getFontLevel() {
        FontLevel fontLevel = ((FontSizeTable) getProvider()).level;
        if (fontLevel == null) {
            ((FontSizeTable) getProvider()).computeLevel();
            fontLevel = ((FontSizeTable) getProvider()).level;
            if (fontLevel == null) {
                fontLevel = FontLevel.STANDARD;
            }
        }
        return fontLevel;
    }

    /*
     * 按当前字号级别在三个字号中选择
    * */
    public static float selectByLevel(float simple, float middle, float large) {
        float textSize;
        // Only three buckets exist here: EXTRALARGE takes large, LARGE takes middle, and STANDARD
        // and ELDER both take simple.
        switch (FontManager.getFontLevel()) {
            case EXTRALARGE: {
                textSize = large;
                break;
            }
            case LARGE: {
                textSize = middle;
                break;
            }
            default: {
                textSize = simple;
                break;
            }
        }
        return textSize;
    }
}
