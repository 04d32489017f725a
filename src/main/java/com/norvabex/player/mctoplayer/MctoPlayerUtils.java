/*
 * Probes the device's decoding and audio-effect capabilities through MediaCodecList, AudioEffect
 * and DisplayManager. The five codec checks (IsDolbySupported and the IsMediacodec* methods) each
 * cache their answer in a public static int used as a tri-state (-1 not yet probed, 0 no, 1 yes),
 * so each scan of the codec list runs once per process unless a caller writes -1 back.
 * IsDolbyAudioPostprocessingSupported and GetMediacodecList keep no state and query the platform
 * on every call. The video checks and the codec dump skip encoders and any codec whose name
 * contains "OMX.google"; the E-AC-3 check skips only encoders.
 */
package com.norvabex.player.mctoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import java.util.Vector;

public class MctoPlayerUtils {

    /**
     * Cache flag for IsMediacodecSupported, like the four below: -1 means not probed, 0
     * unsupported, 1 supported; it becomes 1 once a decoder whose name lacks "OMX.google" lists
     * "video/avc".
     */
    public static int mc_supported = -1;
    /**
     * Set by IsMediacodec1080PSupported; 1 once a qualifying AVC decoder lists any level at or
     * above AVCLevel4.
     */
    public static int mc_1080p_supported = -1;
    /**
     * Set by IsMediacodec4kSupported; same test as the 1080p flag with AVCLevel51 as the
     * threshold.
     */
    public static int mc_4k_supported = -1;
    /**
     * Set by IsMediacodecHEVCSupported; 1 once a decoder whose name lacks "OMX.google" lists
     * "video/hevc".
     */
    public static int mc_hevc_supported = -1;
    /**
     * Set by IsDolbySupported; unlike the video flags, any decoder counts here, whatever its name.
     */
    public static int ddp_supported = -1;

    /**
     * Turns an HEVC profile constant into a readable name for logging; any value outside the four
     * listed, e.g. 99, yields "other profile 99".
     */
    public static String HEVCProfileToString(int profile) {
        switch (profile) {
            case MediaCodecInfo.CodecProfileLevel.HEVCProfileMain :
                return "HEVCProfileMain";
            case MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10 :
                return "HEVCProfileMain10";
            case MediaCodecInfo.CodecProfileLevel.HEVCProfileMainStill :
                return "HEVCProfileMainStill";
            case MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10 :
                return "HEVCProfileMain10HDR10";
            default:
                return "other profile " + profile;
        }
    }

    /**
     * Names the HDR type codes that GetMediacodecList reads from getSupportedHdrTypes; codes
     * outside 1 to 4, e.g. 0, yield "other display!0".
     */
    public static String HDRCapabilityToString(int type) {
        switch (type) {
            case 1 :
                return "HDR_TYPE_DOLBY_VISION";
            case 2 :
                return "HDR_TYPE_HDR10";
            case 3 :
                return "HDR_TYPE_HLG";
            case 4 :
                return "HDR_TYPE_HDR10_PLUS";
            default:
                return "other display!" + type;
        }
    }

    /**
     * Builds a fresh list of descriptive strings, one per decoder type, each shaped name[type
     * levels:<Profile:hex Level:hex>...]; a decoder "X" for video/avc with a single entry of
     * profile 8 and level 0x800 gives "X[video/avc levels:<Profile:8 Level:800>]". After each HEVC
     * type entry it adds one describing the default display's HDR support, and the context is only
     * used to reach DisplayManager for that case.
     */
    @TargetApi(17)
    public static Vector<String> GetMediacodecList(Context context) {
        Vector<String> list = new Vector<String>();
        try {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                String[] types = codecInfo.getSupportedTypes();
                // Only decoders count, and names containing "OMX.google" are left out.
                if (!codecInfo.isEncoder() && !codecInfo.getName().contains("OMX.google")) {

                    for (String type : types) {
                        Log.i("TAG", "decoder name: " +
                                codecInfo.getName() + ", type: " + type);
                        String s = codecInfo.getName() + "[" + type + " levels:";
                        MediaCodecInfo.CodecCapabilities cap = codecInfo.getCapabilitiesForType(type);
                        for (MediaCodecInfo.CodecProfileLevel level : cap.profileLevels) {
                            // Profile and level are written as Integer.toHexString gives them, in
                            // hex with no 0x prefix.
                            s = s + "<Profile:" + Integer.toHexString(level.profile) + " Level:" + Integer.toHexString(level.level) + ">";
                            if (type.equalsIgnoreCase("video/hevc")) {
                                Log.i("TAG", HEVCProfileToString(level.profile)
                                        + ", " + level.level);
                            }
                        }
                        s += "]";
                        list.add(s);
                        // The display entry is added once per HEVC type of every qualifying
                        // decoder, so two HEVC decoders produce two hdrdisplay entries.
                        if (type.equalsIgnoreCase("video/hevc")) {
                            DisplayManager mDisplayManager =
                                    (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                            // Display.getHdrCapabilities needs API 24; on older releases HEVC
                            // decoders get no display entry.
                            if (Build.VERSION.SDK_INT >= 24) {
                                Display display = mDisplayManager.getDisplay(Display.DEFAULT_DISPLAY);
                                Display.HdrCapabilities cap1 = display.getHdrCapabilities();
                                int[] types1 = cap1.getSupportedHdrTypes();
                                // s is reused: the codec entry has already been added, so
                                // overwriting it here loses nothing.
                                s = "hdrdisplay:[";
                                s += "maxavg:" + String.valueOf(cap1.getDesiredMaxAverageLuminance());
                                s += ", max:" + String.valueOf(cap1.getDesiredMaxLuminance());
                                s += ", min:" + String.valueOf(cap1.getDesiredMinLuminance());
                                s += ", hdrtypes:";
                                // Every type name is followed by a comma, so HDR10 and HLG give
                                // "hdrtypes:HDR_TYPE_HDR10,HDR_TYPE_HLG,]".
                                for (int j =0; j < types1.length; j++) {
                                    s += HDRCapabilityToString(types1[j]);
                                    s += ",";
                                }
                                s += "]";
                                Log.i("TAG", "video/hevc: " + s);
                                list.add(s);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the scan early, but the entries gathered up to that point are still
            // returned.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Scans the installed audio effects on every call, with no caching, and reports true once any
     * implementor string, lower-cased, contains one of four markers. The check is a substring
     * test, so "ds" matches any implementor text containing those two letters in a row.
     */
    public static boolean IsDolbyAudioPostprocessingSupported() {
        boolean enabled = false;
        try {
            AudioEffect.Descriptor [] effects = AudioEffect.queryEffects();
            // A null effect array, like any Throwable raised before a match, leaves the result
            // false.
            if (effects == null) return enabled;
            for (AudioEffect.Descriptor effect: effects) {
                // Null descriptors or implementors are skipped rather than failing the whole scan.
                if (effect == null) continue;
                if (effect.implementor == null) continue;
                if (effect.implementor.toLowerCase().contains("dolby laboratories")
                        || effect.implementor.toLowerCase().contains("dap full")
                        || effect.implementor.toLowerCase().contains("ds")
                        || effect.implementor.toLowerCase().contains("dolby mobile")) {
                    enabled = true;
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Answers from ddp_supported when already probed; otherwise looks for any decoder advertising
     * exactly "audio/eac3" or "audio/ec3" (case-sensitive) and caches 1 or 0.
     */
    public static boolean IsDolbySupported() {
        if (ddp_supported == -1) {
            // The flag is set to 0 before scanning, so an exception part way leaves false cached
            // for good, and the loop condition below ends the outer scan as soon as a match sets
            // it to 1.
            ddp_supported = 0;
            try {
                int numCodecs = MediaCodecList.getCodecCount();
                for (int i = 0; i < numCodecs  && ddp_supported == 0; i++) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                    String[] types = codecInfo.getSupportedTypes();
                    if (codecInfo.isEncoder()) {
                        continue;
                    }
                    for (String type: types) {
                        if (type.equals("audio/eac3") || type.equals("audio/ec3")) {
                            ddp_supported = 1;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ddp_supported == 1;
    }

    /**
     * Cached check for a "video/avc" decoder whose name lacks "OMX.google"; it follows the same
     * set-0-then-scan pattern as IsDolbySupported, so a thrown exception caches false.
     */
    public static boolean IsMediacodecSupported() {
        if (mc_supported == -1) {
            mc_supported = 0;
            try {
                int numCodecs = MediaCodecList.getCodecCount();
                for (int i = 0; i < numCodecs  && mc_supported == 0; i++) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                    String[] types = codecInfo.getSupportedTypes();
                    if (codecInfo.isEncoder()) {
                        continue;
                    }
                    for (String type: types) {
                        if (type.equals("video/avc") && !codecInfo.getName().contains("OMX.google")) {
                            mc_supported = 1;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mc_supported == 1;
    }

    /**
     * Same scan as IsMediacodecSupported with "video/hevc" in place of "video/avc".
     */
    public static boolean IsMediacodecHEVCSupported() {
        if (mc_hevc_supported == -1) {
            mc_hevc_supported = 0;
            try {
                int numCodecs = MediaCodecList.getCodecCount();
                for (int i = 0; i < numCodecs  && mc_hevc_supported == 0; i++) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                    String[] types = codecInfo.getSupportedTypes();
                    if (codecInfo.isEncoder()) {
                        continue;
                    }
                    for (String type: types) {
                        if (type.equals("video/hevc") && !codecInfo.getName().contains("OMX.google")) {
                            mc_hevc_supported = 1;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mc_hevc_supported == 1;
    }

    /**
     * Cached check for a qualifying AVC decoder that lists some level at or above AVCLevel4,
     * whatever the profile. The level constants are power-of-two flags rising with the level, so
     * >= works as an ordering: a decoder topping out at AVCLevel42 (0x2000) passes against
     * AVCLevel4 (0x800).
     */
    public static boolean IsMediacodec1080PSupported() {
        if (mc_1080p_supported == -1) {
            mc_1080p_supported = 0;
            try {
                int numCodecs = MediaCodecList.getCodecCount();
                for (int i = 0; i < numCodecs  && mc_1080p_supported == 0; i++) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                    String[] types = codecInfo.getSupportedTypes();
                    if (codecInfo.isEncoder()) {
                        continue;
                    }
                    for (String type: types) {
                        if (type.equals("video/avc") && !codecInfo.getName().contains("OMX.google")) {
                            MediaCodecInfo.CodecCapabilities cap = codecInfo.getCapabilitiesForType(type);
                            for (MediaCodecInfo.CodecProfileLevel pl:
                                    cap.profileLevels) {
                                if (pl.level >= MediaCodecInfo.CodecProfileLevel.AVCLevel4) {
                                    mc_1080p_supported = 1;
                                    break;
                                }
                            }
                        }
                        // The inner break only leaves the profile loop; this one leaves the type
                        // loop, and the outer loop condition then ends the scan.
                        if (mc_1080p_supported != 0)
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mc_1080p_supported == 1;
    }

    /**
     * Same scan as IsMediacodec1080PSupported with AVCLevel51 (0x8000) as the bar, so a decoder
     * topping out at AVCLevel42 fails here; only AVC levels are checked, so HEVC decoders never
     * make this true.
     */
    public static boolean IsMediacodec4kSupported() {
        if (mc_4k_supported == -1) {
            mc_4k_supported = 0;
            try {
                int numCodecs = MediaCodecList.getCodecCount();
                for (int i = 0; i < numCodecs  && mc_4k_supported == 0; i++) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                    String[] types = codecInfo.getSupportedTypes();
                    if (codecInfo.isEncoder()) {
                        continue;
                    }
                    for (String type: types) {
                        if (type.equals("video/avc") && !codecInfo.getName().contains("OMX.google")) {
                            MediaCodecInfo.CodecCapabilities cap = codecInfo.getCapabilitiesForType(type);
                            for (MediaCodecInfo.CodecProfileLevel pl: cap.profileLevels) {
                                if (pl.level >= MediaCodecInfo.CodecProfileLevel.AVCLevel51) {
                                    mc_4k_supported = 1;
                                    break;
                                }
                            }
                        }
                        if (mc_4k_supported != 0)
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mc_4k_supported == 1;
    }
}
