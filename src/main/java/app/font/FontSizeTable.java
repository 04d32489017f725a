/*
 * Holds the built-in size table keyed by position name and decides which font level applies. The
 * constructor fills the table and then calls computeLevel, which sets the level field that
 * FontManager reads. computeLevel checks three sources in order: the elder-mode setting, a
 * user-chosen size type from the "font" preference file, and finally the system font scale
 * compared against two thresholds.
 */
package app.font;

import java.util.HashMap;

import org.velreren.context.QyContext;

import app.device.RomUtils;
import app.flags.ElderModeFlags;
import android.text.TextUtils;
import fingerprint.core.FingerPrintUtils;

/**
 * Font Size information maintainer
 */

public class FontSizeTable implements FontSizeProvider {
    /**
     * Each entry maps a position to a FontSizeSpec; keys are matched exactly, including case.
     */
    public HashMap<String, FontSizeSpec> sizeTable = new HashMap<>();
    public FontManager.FontLevel level = null;

    public FontSizeTable() {
        sizeTable.put("base_font_size_1",     new FontSizeSpec(12, 12, 12, 12));
        sizeTable.put("base_font_size_1-1",   new FontSizeSpec(12, 12, 14, 14, 18));
        sizeTable.put("BASE_FONT_SIZE_1-2",   new FontSizeSpec(12, 12, 14, 16, 18));
        sizeTable.put("base_font_size_2",     new FontSizeSpec(12, 13, 13, 13, 19));
        sizeTable.put("base_font_size_2-1",   new FontSizeSpec(13, 13, 15, 15));
        sizeTable.put("base_font_size_2-2",   new FontSizeSpec(12, 13, 15, 17, 19));
        sizeTable.put("base_font_size_3",     new FontSizeSpec(14, 15, 15, 15, 21));
        sizeTable.put("base_font_size_3-1",   new FontSizeSpec(15, 15, 17, 17, 21));
        sizeTable.put("base_font_size_3-2",   new FontSizeSpec(14, 15, 17, 19, 21));
        sizeTable.put("base_font_size_4",     new FontSizeSpec(17, 17, 17, 17, 25));
        sizeTable.put("base_font_size_4-1",   new FontSizeSpec(17, 17, 19, 19));
        sizeTable.put("base_font_size_4-2",   new FontSizeSpec(16, 17, 19, 21, 30));
        sizeTable.put("base_font_size_4-3",   new FontSizeSpec(17, 17, 17, 17, 25));
        sizeTable.put("base_font_size_5",     new FontSizeSpec(11, 11, 11, 11, 15));
        sizeTable.put("base_font_size_6",     new FontSizeSpec(19, 19, 19, 19));
        sizeTable.put("base_font_size_6-1",   new FontSizeSpec(19, 19, 21, 21));
        sizeTable.put("base_font_size_6-2",   new FontSizeSpec(19, 19, 21, 23, 27));
        sizeTable.put("base_font_size_7-2",   new FontSizeSpec(21, 21, 23, 25, 31));
        sizeTable.put("base_font_size_8",     new FontSizeSpec(22, 22, 22, 22));
        computeLevel();
    }

    public final void computeLevel() {
        // The elder setting is read only on the first call in the process and cached in
        // ElderModeFlags, so later changes to it are not seen here until initialized is cleared.
        if (!ElderModeFlags.initialized) {
            ElderModeFlags.initialized = true;
            String elderString = FingerPrintUtils.getStringPrefWithFile(QyContext.getAppContext(), "SP_KEY_SETTING_ELDER_MODE", "", "font");
            ElderModeFlags.elderMode = ("1".equals(elderString));
        }
        if (ElderModeFlags.elderMode) {
            level = FontManager.FontLevel.ELDER;
            return;
        }
        // A value of -1 means no user choice and sends control to the system-scale comparison
        // below; 0, 1 and 2 map directly to a level.
        int sizeType = FingerPrintUtils.getIntPrefWithFile(QyContext.getAppContext(), "PHONE_SETTING_TYPE_BY_USER", -1, "font"); //custom text size level

        // Without an application context, sizeType stays -1 and the switch falls to STANDARD.
        if (sizeType == -1 && QyContext.getAppContext() != null) {

            float systemScale = QyContext.getAppContext().getResources().getConfiguration().fontScale;

            // The thresholds default to 1.25 for large and 1.5 for extra large, and stored float
            // preferences may replace them.
            float mSystemScale = FingerPrintUtils.getFloatPref(QyContext.getAppContext(), "font_scale_m", 1.25f);
            float lSystemScale = FingerPrintUtils.getFloatPref(QyContext.getAppContext(), "font_scale_l", 1.5f);

            String value = "";
            // A ROM-specific preference, picked by the RomUtils checks, can override both
            // thresholds as "medium,large", for example "1.1,1.4".
            if (RomUtils.isMiui()) {
                value = FingerPrintUtils.getStringPref(QyContext.getAppContext(), "xiaomi_font_scale", "");
            } else if (RomUtils.isOppo()) {
                value = FingerPrintUtils.getStringPref(QyContext.getAppContext(), "oppo_font_scale", "");
            } else if (RomUtils.isVivo()) {
                value = FingerPrintUtils.getStringPref(QyContext.getAppContext(), "vivo_font_scale", "");
            } else if (RomUtils.isEmui()) {
                value = FingerPrintUtils.getStringPref(QyContext.getAppContext(), "huawei_font_scale", "");
            }

            if(!TextUtils.isEmpty(value)) {
                String[] values = value.split(",");
                // Fewer than two comma-separated parts leave both thresholds as they were; an
                // unparsable part keeps only its own threshold.
                if (values != null && values.length >= 2) {
                    String mValue = values[0];
                    String lValue = values[1];

                    if (!TextUtils.isEmpty(mValue)) {
                        try {
                            mSystemScale = Float.parseFloat(mValue);
                        } catch (NumberFormatException e) {
                            //ignore
                        }
                    }
                    if (!TextUtils.isEmpty(lValue)) {
                        try {
                            lSystemScale = Float.parseFloat(lValue);
                        } catch (NumberFormatException e) {
                            //ignore
                        }
                    }
                }
            }

            // A non-positive medium threshold would put every positive scale above it, so it is
            // reset to the default.
            if(mSystemScale <= 0) {
                mSystemScale = 1.25f;
            }

            // A scale up to and including the medium threshold is standard, one below the large
            // threshold is large, and the large threshold and above is extra large. With the
            // defaults, 1.0 gives STANDARD, 1.3 gives LARGE and 1.5 gives EXTRALARGE.
            if (systemScale <= mSystemScale) {
                sizeType = 0;
            } else {
                if (systemScale < lSystemScale) {
                    sizeType = 1;
                } else {
                    sizeType = 2;
                }
            }
        }

        // Any value other than 0, 1 or 2, including a leftover -1, yields STANDARD.
        switch (sizeType) {
            case 0:
                level = FontManager.FontLevel.STANDARD;
                break;
            case 1:
                level = FontManager.FontLevel.LARGE;
                break;
            case 2:
                level = FontManager.FontLevel.EXTRALARGE;
                break;
            default:
                level = FontManager.FontLevel.STANDARD;
        }
    }

}
