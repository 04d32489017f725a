/*
 * Chooses a render rate factor between 0.5 and 1 from the GL renderer string, the manufacturer and
 * hardware name, and the Android SDK level. getSuitableRenderRate reads the renderer and sorts the
 * device into one of five levels. It hands Mali and Adreno GPUs to their own level methods and
 * handles PowerVR and unknown GPUs inline, then maps the level to the factor. generateDeviceId
 * builds an identifier from a hashed MAC string and a 13-digit millisecond timestamp.
 */
package com.iqiyi.iig.shai.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import app.image.LoadTimeTracker;

public class DeviceUtils {
    /**
     * Levels run from best to worst; getSuitableRenderRate maps 2, 1, 0, -1 and -2 to 1.0, 0.8,
     * 0.75, 0.6 and 0.5.
     */
    private static final int LEVEL_SUITABLE = 2;
    private static final int LEVEL_NORMAL = 1;
    private static final int LEVEL_NONE = 0;

    private static final int LEVEL_LOW = -1;
    private static final int LEVEL_UNAVAILABLE = -2;

    /**
     * Calls glGetString, so it must run on a thread with a current GL context. Example: an Adreno
     * (TM) 540 renderer on SDK 24 from a non-HUAWEI maker gives LEVEL_SUITABLE and a factor of
     * 1.0. An unrecognised renderer on SDK 22 gives LEVEL_LOW and 0.6.
     */
    public static float getSuitableRenderRate(GL10 gl) {
        String glRenderer = gl.glGetString(GL10.GL_RENDERER);

        int osver = 0;
        try {
            osver = Integer.valueOf(Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
            android.util.Log.e("DeviceUtils", e.toString());
            osver = 18;
        }

        int renderLevel = LEVEL_NONE;

        // On HUAWEI devices the SDK check sets a level below M, but any of the three matches that
        // follow replaces it. A HUAWEI device with another GPU on SDK M or newer keeps LEVEL_NONE.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            if (osver < Build.VERSION_CODES.M) {
                renderLevel = osver >= Build.VERSION_CODES.LOLLIPOP ? LEVEL_LOW : LEVEL_UNAVAILABLE;
            }

            // hi3650 hardware is judged on SDK level alone, ahead of any renderer check.
            if (Build.HARDWARE.startsWith("hi3650")) {
                renderLevel = osver >= Build.VERSION_CODES.LOLLIPOP ? LEVEL_LOW : LEVEL_UNAVAILABLE;
            }else if (glRenderer.contains("Mali-")) {
                renderLevel = getMaliRenderLevel(glRenderer, osver, true);
            } else if (glRenderer.contains("Adreno")) {
                renderLevel = getAdrenoRenderLevel(glRenderer, osver);
            }
        } else {
            if (glRenderer.contains("Mali-")) {
                renderLevel = getMaliRenderLevel(glRenderer, osver, false);
            } else if (glRenderer.contains("Adreno")) {
                renderLevel = getAdrenoRenderLevel(glRenderer, osver);
            }
            else if (glRenderer.contains("PowerVR")) {
                // PowerVR starts from an SDK-based level, then specific families override it. SGX
                // is always unavailable and Rogue G6 always low, while 7XT or GT7 are lowered to
                // LEVEL_LOW only below N.
                renderLevel = osver >= Build.VERSION_CODES.N ? LEVEL_NONE : (osver >= Build.VERSION_CODES.LOLLIPOP ? LEVEL_LOW : LEVEL_UNAVAILABLE);
                if (glRenderer.contains("PowerVR SGX")) {
                    renderLevel = LEVEL_UNAVAILABLE;
                } else if (glRenderer.contains("PowerVR Rogue G6")) {
                    renderLevel = LEVEL_LOW;
                } else if (glRenderer.contains("7XT") || glRenderer.contains("GT7")) {
                    renderLevel = osver < Build.VERSION_CODES.N ? LEVEL_LOW : renderLevel;
                }
            } else {
                // Unknown renderers from SDK N upward keep the initial LEVEL_NONE.
                boolean unknow = osver < Build.VERSION_CODES.N;
                if(unknow){
                    renderLevel =  osver >= Build.VERSION_CODES.LOLLIPOP ? LEVEL_LOW : LEVEL_UNAVAILABLE;
                }
            }
        }

        if (renderLevel == LEVEL_UNAVAILABLE) return  0.5F;
        else if (renderLevel == LEVEL_LOW) return 0.6F;
        else if (renderLevel == LEVEL_NORMAL) return 0.8F;
        else if (renderLevel == LEVEL_SUITABLE)return  1F;
        else return 0.75F;
    }

    /**
     * Substring checks run from specific to general, so order matters. "Adreno (TM) 30" and "32"
     * are tested before other 3xx parts, and within 5xx the 50, 54, 53 and 51 prefixes come before
     * the SDK fallback. Example: "Adreno (TM) 530" returns LEVEL_NONE on SDK 23 and LEVEL_LOW on
     * SDK 22.
     */
    public static int getAdrenoRenderLevel(String glRender, int osver) {
        if (glRender.contains("Adreno")) {
            if (glRender.contains("Adreno (TM) 2")) {
                return LEVEL_UNAVAILABLE;
            } else if (glRender.contains("Adreno (TM) 3")) {
                if (glRender.contains("Adreno (TM) 30") || glRender.contains("Adreno (TM) 32")) {
                    return LEVEL_UNAVAILABLE;
                } else {
                    return LEVEL_LOW;
                }
            } else if (glRender.contains("Adreno (TM) 4")) {
                return LEVEL_LOW;
            } else if (glRender.contains("Adreno (TM) 5")) {
                if (glRender.contains("Adreno (TM) 50")) {
                    return LEVEL_LOW;
                } else if (glRender.contains("Adreno (TM) 54")) {
                    return osver >= Build.VERSION_CODES.N ? LEVEL_SUITABLE : LEVEL_NORMAL;
                } else if (glRender.contains("Adreno (TM) 53")) {
                    return osver < Build.VERSION_CODES.M ? LEVEL_LOW : LEVEL_NONE;
                } else if (glRender.contains("Adreno (TM) 51")) {
                    if (glRender.contains("Adreno (TM) 510")) {
                        return LEVEL_LOW;
                    } else if (glRender.contains("Adreno (TM) 512")) {
                        return osver < Build.VERSION_CODES.M ? LEVEL_LOW : LEVEL_NONE;
                    } else {
                        return osver < Build.VERSION_CODES.M ? LEVEL_LOW : LEVEL_NONE;
                    }
                }
                return osver < Build.VERSION_CODES.N ? LEVEL_LOW : LEVEL_NONE;
            } else if (glRender.contains("Adreno (TM) 6")) {
                // Uses a strict comparison. 6xx parts get LEVEL_NORMAL only above N, so SDK 24
                // itself gives LEVEL_NONE and anything below M gives LEVEL_LOW.
                return osver > Build.VERSION_CODES.N ? LEVEL_NORMAL : osver < Build.VERSION_CODES.M ? LEVEL_LOW : LEVEL_NONE;
            }
        }
        // Reached for renderers that match none of the "Adreno (TM) 2" to "6" prefixes.
        return osver >= Build.VERSION_CODES.N ? LEVEL_NONE : (osver >= Build.VERSION_CODES.LOLLIPOP ? LEVEL_LOW : LEVEL_UNAVAILABLE);
    }

    public static int getMaliRenderLevel(String glRenderer, int osver,boolean isHuawei) {
        String HARDWARE = Build.HARDWARE;
        // Hardware names containing exynos or samsung get their own levels for several Mali
        // families.
        boolean isSamsung = HARDWARE.contains("exynos") || HARDWARE.contains("samsung");
        if (glRenderer.contains("Mali-")) {
            // "Mali-G72" is tested before the broader "Mali-G7", which also matches G71 and G72.
            // Mali-G renderers outside G51 and the G7 family, such as G52, fall through to the
            // SDK-only fallback at the end.
            if (glRenderer.contains("Mali-4") || glRenderer.contains("Mali-3")  || glRenderer.contains("Mali-2")) {
                return LEVEL_UNAVAILABLE;
            } else if (glRenderer.contains("Mali-T6") || glRenderer.contains("Mali-T7")) {
                return isSamsung ? (osver >= Build.VERSION_CODES.LOLLIPOP_MR1 ? LEVEL_LOW : LEVEL_UNAVAILABLE):LEVEL_UNAVAILABLE;
            } else if (glRenderer.contains("Mali-T8")) {
                if (glRenderer.contains("Mali-T82")) {
                    return isSamsung ? ( osver >= Build.VERSION_CODES.LOLLIPOP_MR1 ? LEVEL_LOW : LEVEL_UNAVAILABLE): LEVEL_UNAVAILABLE;
                } else if (glRenderer.contains("Mali-T88")) {
                    return isSamsung ? ( osver >= Build.VERSION_CODES.M ? LEVEL_NONE : LEVEL_LOW) : LEVEL_LOW;
                } else {
                    return LEVEL_LOW;
                }
            } else if (glRenderer.contains("Mali-G")) {
                if (glRenderer.contains("Mali-G51")) {
                    return LEVEL_LOW;
                } else if (glRenderer.contains("Mali-G71")) {
                    if (isSamsung) {
                        return osver >= Build.VERSION_CODES.N ? LEVEL_NORMAL : LEVEL_NONE;
                    } else {
                        // On HUAWEI hi3660 hardware, G71 reaches LEVEL_NORMAL from SDK M rather
                        // than the N that Samsung hardware needs.
                        if (isHuawei && HARDWARE.startsWith("hi3660")){

                            return osver >= Build.VERSION_CODES.M ? LEVEL_NORMAL : LEVEL_NONE;
                        }else if (osver < Build.VERSION_CODES.M) {
                            return LEVEL_LOW;
                        }
                        return LEVEL_NONE;
                    }
                } else if (glRenderer.contains("Mali-G72")) {
                    return isSamsung ? ( osver >= Build.VERSION_CODES.N ? LEVEL_NORMAL : LEVEL_NONE) : (osver >= Build.VERSION_CODES.N ? LEVEL_NORMAL : (osver >= Build.VERSION_CODES.M ? LEVEL_NONE : LEVEL_LOW));
                } else if (glRenderer.contains("Mali-G7")) {
                    return osver >= Build.VERSION_CODES.N ? LEVEL_NORMAL : (osver >= Build.VERSION_CODES.M ? LEVEL_NONE : LEVEL_LOW);
                }
            }
        }

        // Used for non-Mali strings and Mali families with no rule above. SDK M or newer gives
        // LEVEL_NONE, 21 to 22 give LEVEL_LOW, and older versions give LEVEL_UNAVAILABLE.
        if (osver >= Build.VERSION_CODES.M) return LEVEL_NONE;
        return osver >= Build.VERSION_CODES.LOLLIPOP ? LEVEL_LOW : LEVEL_UNAVAILABLE;
    }

    /**
     * 生成ARSDK业务的deviceId
     *
     * @return String ARSDK业务的deviceId
     */
    public static String generateDeviceId(Context context) {
        // Produces "arsdk_" + hash + "_" + 13-digit time. If anything throws, the fallback is
        // "arsdk_" plus the raw millisecond count with no hash part.
        try {
            String mac = getMacAddress(context);
            String time = String.valueOf(System.currentTimeMillis());
            if (time != null) {
                // Pads or cuts the millisecond string to exactly 13 characters. For example, a
                // 12-digit "123456789012" becomes "1234567890120", and a 14-digit value loses its
                // last digit.
                if (time.length() > 13) {
                    time = time.substring(0, 13);
                } else if (time.length() < 13) {
                    StringBuffer sb = new StringBuffer(time);
                    while (sb.length() < 13) {
                        sb.append("0");
                    }
                    time = sb.toString();
                }
            } else {
                time = "0000000000000";
            }
            // 生成 mac 的 md5, mac 为空时使用默认值
            String md5Mac = LoadTimeTracker.md5Hex((TextUtils.isEmpty(mac) ? "UU-00-00-00-00-00" : mac).toLowerCase());
            // 返回字符串:arsdk+md5-mac+13位时间戳
            return "arsdk_" + md5Mac + "_" + time;
        } catch (Exception e) {
            return "arsdk_" + System.currentTimeMillis();
        }
    }

    public static String getMacAddress(Context context) {
        String macSerial = "";
        return macSerial;
    }
}
