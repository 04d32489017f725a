/*
 * Collects per-image timing, size and viewport records in a bounded static map keyed by image
 * name, and hands each record to the listener once it holds enough data. Setters and updateFromMap
 * fill records through getOrCreateData. onImageLoaded, setDrawable and setError call
 * reportIfComplete, which removes the record, notifies the listener and, while enabled, adds its
 * stream size to the cache or network totals. setEnabled starts a main-looper Handler that runs
 * PerfReportTask every reportIntervalSeconds to pass those totals on. All state is static and
 * shared by every caller.
 */
package imagepipeline.perf;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import view.perf.ImagePerfTagDefault;

public class ImagePerfMonitor {
    /**
     * Open records keyed by image name. getOrCreateData clears the whole map once it holds 100
     * entries, and reportIfComplete removes each record it reports.
     */
    public static Map<String, ImagePerfData> requestDataMap = new ConcurrentHashMap();
    /**
     * Extra maps keyed by their "url" entry rather than by image name; the whole map is cleared
     * when it exceeds 300 entries.
     */
    public static Map<String, Map<String, String>> extraDataMap = new ConcurrentHashMap();
    /**
     * Receives completed records and periodic totals; while null, no callbacks are made.
     */
    public static ImagePerfDataListener listener = null;
    /**
     * Stream-size totals and counts since the last periodic report, split by the record's
     * fromNetwork flag; PerfReportTask zeroes all four after reporting them.
     */
    public static long cacheSizeSum = 0;
    public static long cacheCount = 0;
    public static long networkSizeSum = 0;
    public static long networkCount = 0;
    /**
     * Gates both the accumulation of totals in reportIfComplete and the periodic report task.
     */
    public static boolean enabled = false;
    /**
     * Set together with reportRunnable while reporting is enabled, and cleared together with it on
     * disable.
     */
    public static Handler handler = null;
    public static Runnable reportRunnable = null;
    /**
     * Report period in seconds, multiplied by 1000 when posting, so 300 gives a 300000 ms delay.
     */
    public static long reportIntervalSeconds = 300;
    /**
     * Request ids that setError has already handled, so each name is handled once until the map is
     * cleared at 200 entries.
     */
    public static Map<String, String> errorMap = new ConcurrentHashMap();

    public static void setEnabled(boolean enabled) {
        ImagePerfMonitor.enabled = enabled;
        // Enabling while a handler already exists does nothing, so repeated calls never schedule a
        // second task.
        if (enabled) {
            if (handler == null && reportRunnable == null) {
                handler = new Handler(Looper.getMainLooper());
                Runnable runnable = new PerfReportTask();
                reportRunnable = runnable;
                handler.postDelayed(runnable, reportIntervalSeconds * 1000);
                return;
            }
            return;
        }
        // Disabling cancels the pending task and clears both fields, so a later enable starts a
        // fresh cycle.
        Handler handler2 = handler;
        if (handler2 != null && reportRunnable != null) {
            handler2.removeCallbacks(reportRunnable);
            handler = null;
            reportRunnable = null;
        }
    }

    /**
     * The four time setters below each write a field named differently from the setter: this one
     * fills fetchDuration, setFetchTime fills drawDuration, setQueueTime fills decodeDuration and
     * setDrawTime fills cacheDuration. A null name is ignored.
     */
    public static void setDecodeTime(String imageName, long timeMs) {
        if (imageName != null) {
            getOrCreateData(imageName).fetchDuration = timeMs;
        }
    }

    public static void setFetchTime(String imageName, long timeMs) {
        if (imageName != null) {
            getOrCreateData(imageName).drawDuration = timeMs;
        }
    }

    public static void setQueueTime(String imageName, long timeMs) {
        if (imageName != null) {
            getOrCreateData(imageName).decodeDuration = timeMs;
        }
    }

    public static void setDrawTime(String imageName, long timeMs) {
        if (imageName != null) {
            getOrCreateData(imageName).cacheDuration = timeMs;
        }
    }

    /**
     * Looks up by the key setExtraData stored under, which is the extra map's "url" value rather
     * than the image name passed there.
     */
    public static Map<String, String> getExtraData(String imageName) {
        if (imageName != null) {
            return extraDataMap.get(imageName);
        }
        return null;
    }

    /**
     * Only updates a record that already exists; unlike onImageLoaded it never creates one and
     * never triggers reporting.
     */
    public static void onImageShown(String imageName) {
        if (imageName == null) {
            return;
        }
        ImagePerfData data = requestDataMap.get(imageName);
        if (data == null) {
            return;
        }
        // visibleTime is stamped only while it does not exceed shownTime: with shownTime 1000 and
        // visibleTime 0 it gets the current time, and later calls leave it alone until a newer
        // load raises shownTime past it.
        if (data.visibleTime <= data.shownTime) {
            data.visibleTime = System.currentTimeMillis();
        }
        // Notifies only ImagePerfListenerBase listeners, and only while the record is still open,
        // that is, not yet removed by reportIfComplete.
        if (listener != null && (listener instanceof ImagePerfListenerBase) && requestDataMap.containsKey(data.requestId)) {
            data.checkCardVisibility();
            ((ImagePerfListenerBase) listener).onUpdate();
        }
    }

    /**
     * Creates the record if needed, stamps shownTime and then tries to report; a card record
     * cannot report before one of these timestamps is set.
     */
    public static void onImageLoaded(String imageName) {
        if (imageName == null) {
            return;
        }
        ImagePerfData data = getOrCreateData(imageName);
        if (data == null) {
            return;
        }
        data.shownTime = System.currentTimeMillis();
        data.checkCardVisibility();
        reportIfComplete(data);
    }

    /**
     * Stores the value in queueDuration.
     */
    public static void setStartTime(String imageName, long startTimeMs) {
        if (imageName != null) {
            getOrCreateData(imageName).queueDuration = startTimeMs;
        }
    }

    /**
     * Fills the record keyed by the map's "request_url" value from string fields; unrecognised
     * keys are ignored, and this method does not try to report the record.
     */
    public static void updateFromMap(Map<String, String> map) {
        ImagePerfData data;
        if (map != null && map.get("request_url") != null && (data = getOrCreateData(map.get("request_url"))) != null) {
            String[] bitmapSizes = null;
            // "encodedImageSize", for example "640x480", is the value split on 'x' that supplies
            // width and height below.
            String[] encodedSizes = map.get("bitmapSize") != null ? map.get("bitmapSize").split("x") : null;
            if (map.get("encodedImageSize") != null) {
                bitmapSizes = map.get("encodedImageSize").split("x");
            }
            if (map.get("total_time") != null) {
                // total_time is parsed without a catch, so a non-numeric value throws
                // NumberFormatException out of this method.
                data.totalTime = Long.parseLong(map.get("total_time"));
            }
            if (map.get("fetch_time") != null) {
                long fetchTime = Long.parseLong(map.get("fetch_time"));
            }
            if (map.get("queue_time") != null) {
                long queueTime = Long.parseLong(map.get("queue_time"));
            }
            if (map.get("sampleSize") != null) {
                try {
                    int sampleSize = Integer.parseInt(map.get("sampleSize"));
                } catch (Exception e) {
                }
            }
            if (map.get("bitmapMemorySize") != null) {
                try {
                    int memorySize = Integer.parseInt(map.get("bitmapMemorySize"));
                } catch (Exception e) {
                }
            }
            // Any non-null "fromNetwork" value, even "false", marks the record as network-loaded,
            // which routes its size into the network totals.
            if (map.get("fromNetwork") != null) {
                data.fromNetwork = true;
            }
            // Only a two-part split is used: "640x480" sets width 640 and height 480, while an
            // unparsable part sets both to -1, which fails the size test in reportIfComplete.
            if (bitmapSizes != null && bitmapSizes.length == 2) {
                try {
                    data.width = Integer.parseInt(bitmapSizes[0]);
                    data.height = Integer.parseInt(bitmapSizes[1]);
                } catch (Exception e) {
                    data.width = -1;
                    data.height = -1;
                }
            }

            if (encodedSizes != null && encodedSizes.length == 2) {
                try {
                    int displayWidth = Integer.parseInt(encodedSizes[0]);
                    int displayHeight = Integer.parseInt(encodedSizes[1]);
                } catch (Exception e) {
                }
            }
            if (map.get("streamSize") != null) {
                try {
                    data.streamSize = Long.parseLong(map.get("streamSize"));
                } catch (Exception e) {
                }
            }
            // image_size is applied after streamSize, so it wins when both are present and parse.
            if (map.get("image_size") != null) {
                try {
                    data.streamSize = Long.parseLong(map.get("image_size"));
                } catch (Exception e) {
                }
            }
            // uri is overwritten on every call with the request_url value.
            data.uri = map.get("request_url");
            if (map.get("imageFormat") != null) {
                data.imageType = map.get("imageFormat");
            }
        }
    }

    /**
     * Non-positive dimensions are stored as -1 so they fail the positive-size test in
     * reportIfComplete; loadStartTime is set only on the first call for a record.
     */
    public static void setViewport(String imageName, Activity activity, int viewportWidth, int viewportHeight) {
        if (imageName == null) {
            return;
        }
        ImagePerfData data = getOrCreateData(imageName);
        if (data == null) {
            return;
        }
        if (viewportWidth <= 0) {
            viewportWidth = -1;
        }
        data.viewportWidth = viewportWidth;
        if (viewportHeight <= 0) {
            viewportHeight = -1;
        }
        data.viewportHeight = viewportHeight;
        // activity must be non-null; only its simple class name is kept.
        data.activityName = activity.getClass().getSimpleName();
        if (data.loadStartTime == 0) {
            data.loadStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Two independent steps: the extra map is cached under its "url" value even when imageName is
     * null, then the record's bsource is copied from it.
     */
    public static void setExtraData(String imageName, Map<String, String> extra) {
        if (extra != null && extra.get("url") != null) {
            // Exceeding 300 entries clears the whole cache before the new entry goes in, so it
            // holds at most 301 entries.
            if (extraDataMap.size() > 300) {
                extraDataMap.clear();
            }
            extraDataMap.put(extra.get("url"), extra);
        }
        if (imageName == null) {
            return;
        }
        ImagePerfData data = getOrCreateData(imageName);
        if (data == null) {
            return;
        }
        if (extra != null && extra.get("bsource") != null) {
            data.bsource = extra.get("bsource");
        }
    }

    /**
     * Does what setViewport does for the viewport and activity, also takes bsource, stamps
     * startTime, pushes uri and image type to the tag, and then tries to report.
     */
    public static void setDrawable(String imageName, Activity activity, int viewportWidth, int viewportHeight, Map extra, Animatable drawable, ImagePerfTag tag) {
        long frameCount;
        long animatedDuration;
        if (imageName == null) {
            return;
        }
        ImagePerfData data = getOrCreateData(imageName);
        if (data == null) {
            return;
        }
        int i = -1;
        if (viewportWidth <= 0) {
            viewportWidth = -1;
        }
        data.viewportWidth = viewportWidth;
        if (viewportHeight > 0) {
            i = viewportHeight;
        }
        data.viewportHeight = i;
        data.activityName = activity.getClass().getSimpleName();
        if (extra != null && extra.get("bsource") != null) {
            data.bsource = (String) extra.get("bsource");
        }
        if (drawable != null && listener != null) {
            Map<String, String> animationInfo = listener.getAnimationInfo(drawable);
            if (animationInfo == null) {
                frameCount = 0;
            } else if (animationInfo.get("frameCount") == null) {
                frameCount = 0;
            } else {
                frameCount = Long.parseLong(animationInfo.get("frameCount"));
            }
            if (animationInfo == null) {
                animatedDuration = 0;
            } else if (animationInfo.get("animatedDuration") == null) {
                animatedDuration = 0;
            } else {
                animatedDuration = Long.parseLong(animationInfo.get("animatedDuration"));
            }
        }
        // startTime is the moment the drawable was set; setError overwrites it with the moment of
        // failure.
        data.startTime = System.currentTimeMillis();
        data.checkCardVisibility();
        // A non-null tag must be an ImagePerfTagDefault, otherwise the cast throws
        // ClassCastException.
        if (tag != null) {
            String uri = data.uri;
            String type = data.imageType;
            ImagePerfTagDefault imagePerfTagDefault = (ImagePerfTagDefault) tag;
            if (type != null) {
                imagePerfTagDefault.callback.owner.setImageType(type);
            }
            if (uri != null) {
                imagePerfTagDefault.callback.owner.setUriString(uri);
            }
        }
        reportIfComplete(data);
    }

    /**
     * Never returns null; a null name maps to one fixed placeholder key. Inserting a new name when
     * 100 records are open clears them all first, so the 101st distinct name starts from an empty
     * map and unreported data is dropped.
     */
    public static ImagePerfData getOrCreateData(String imageName) {
        ImagePerfData data;
        if (imageName == null) {
            imageName = "unkown";
        }
        if (requestDataMap.containsKey(imageName)) {
            data = requestDataMap.get(imageName);
        } else {
            if (requestDataMap.size() >= 100) {
                requestDataMap.clear();
            }
            data = new ImagePerfData();
            data.requestId = imageName;
            requestDataMap.put(imageName, data);
        }
        return data;
    }

    /**
     * A record reports at most once: it must still be open, and it is removed from the map before
     * the listener is called.
     */
    public static void reportIfComplete(ImagePerfData data) {
        if (requestDataMap.containsKey(data.requestId)) {
            boolean canReport = false;
            // hasCardInfo needs positive image and viewport sizes; onFinishExisted needs an error,
            // an activity name and a uri, which setError supplies once setViewport or setDrawable
            // has recorded the activity.
            boolean hasCardInfo = data.width > 0 && data.height > 0 && data.viewportHeight > 0 && data.viewportWidth > 0;
            boolean onFinishExisted = data.throwable != null && data.activityName != null && data.uri != null;
            // Card records also need a shown or visible timestamp: a card with full sizes but
            // shownTime 0 and visibleTime 0 stays open until onImageLoaded or onImageShown stamps
            // one.
            if (data.bsource != null && data.bsource.equals("card")) {
                if ((data.shownTime > 0 || data.visibleTime > 0) && (hasCardInfo || onFinishExisted)) {
                    canReport = true;
                }
            } else if (hasCardInfo || onFinishExisted) {
                canReport = true;
            }
            if (canReport) {
                requestDataMap.remove(data.requestId);
                if (listener != null) {
                    listener.onRequestComplete(data);
                }
                // Records without a positive stream size are still reported but are not counted in
                // the totals.
                if (enabled && data.streamSize > 0) {
                    if (data.fromNetwork) {
                        networkSizeSum += data.streamSize;
                        networkCount++;
                    } else {
                        cacheSizeSum += data.streamSize;
                        cacheCount++;
                    }
                }
                if (listener != null && (listener instanceof ImagePerfListenerBase)) {
                    ((ImagePerfListenerBase) listener).onUpdate();
                }
            }
        }
    }

    /**
     * Acts only on an open record and only once per request id, tracked in errorMap; it sets uri
     * to the image name and then tries to report.
     */
    public static void setError(String imageName, Throwable throwable) {
        ImagePerfData data = null;
        if (imageName != null && requestDataMap.containsKey(imageName)) {
            data = requestDataMap.get(imageName);
        }
        if (data != null && !errorMap.containsKey(data.requestId)) {
            data.throwable = throwable;
            data.uri = imageName;
            data.startTime = System.currentTimeMillis();
            reportIfComplete(data);
            // The id is recorded whether or not the record reported, and the set is cleared at 200
            // ids, after which a name can be handled again.
            if (errorMap.size() >= 200) {
                errorMap.clear();
            }
            errorMap.put(data.requestId, data.uri);
        }
    }

    /**
     * Mutable per-request record; the timestamps the monitor stamps come from
     * System.currentTimeMillis and stay 0 until set, and the sizes stay 0 until filled.
     */
    public static class ImagePerfData {
        public String uri;
        public String activityName;
        public long shownTime;
        public boolean fromNetwork;
        public long fetchDuration;
        public long drawDuration;
        public long decodeDuration;
        public long cacheDuration;
        public long queueDuration;
        public long totalTime;
        public long extraDuration;
        public long visibleTime;
        public String requestId;
        public String bsource;
        public long loadStartTime;

        public final void checkCardVisibility() {
            if (this.bsource != null && this.bsource.equals("card")) {
                if (this.shownTime > 0 && this.shownTime < this.startTime) {
                }
                if (this.visibleTime > 0 && this.visibleTime < this.startTime) {
                }
            }
        }

        public String imageType;
        public Throwable throwable;
        public int width;
        public int height;
        public int viewportWidth;
        public int viewportHeight;
        public long startTime;
        public long streamSize;
    }
}
