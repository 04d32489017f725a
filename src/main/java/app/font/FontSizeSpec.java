/*
 * Holds one position's size for each font level. The four-value constructor reuses extraLarge as
 * the elder size, so (13, 13, 15, 15) gives elder 15.
 */
package app.font;

/**
 * 字号信息，保存各字号级别对应的大小。
 */
public class FontSizeSpec {
    public float extraLarge;
    public float large;
    public float standard;
    public float elder;

    public FontSizeSpec(float simple, float standard, float large, float extraLarge) {
        this(simple, standard, large, extraLarge, extraLarge);
    }

    public FontSizeSpec(float simple, float standard, float large, float extraLarge, float elder) {
        this.extraLarge = extraLarge;
        this.large = large;
        this.standard = standard;
        this.elder = elder;
    }
}
