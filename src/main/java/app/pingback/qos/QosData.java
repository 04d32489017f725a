/*
 * Mutable counters, compression statistics and send-duration statistics for one pingback category
 * over one reporting window, plus a JSON reader for stored records. QosHandler adds to the fields
 * on its looper thread, computeAverages turns running sums into averages, and isEmpty decides
 * whether a window is worth saving.
 */
package app.pingback.qos;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QosData {
    /**
     * fromJson reads this from the "_id" key and gives 0 when that key is absent.
     */
    public long rowId = -1; // 数据库 id，默认为 -1

    public String category = "";
    public int total = 0;
    public int delay = 0;
    public int instant = 0;
    public int success = 0;
    public int handled = 0;
    public int send = 0;
    public int request = 0;
    public int fail = 0;
    public int discard = 0;
    public int retry = 0;
    public int reqSuccess = 0;
    public int reqFail = 0;
    public int initCnt;
    public long startTime;
    public long endTime;

    public long cmTime = 0;
    public long cTime = 0;
    public long oSize = 0;
    public long cSize = 0;
    /**
     * Integer.MAX_VALUE is a sentinel meaning no compression ratio was recorded yet, so the
     * handler's minimum check takes the first real ratio.
     */
    public int cmRatio = Integer.MAX_VALUE;

    /**
     * Running sum and count; cTime is derived from them in computeAverages.
     */
    public int compressTimeTotal = 0;
    public int compressCount = 0;

    /**
     * Duration sums and counts, with the R fields for the retry part; the Avg fields are filled
     * only by computeAverages.
     */
    public long asTime;
    public long asCount;
    public long asTimeR;
    public long asCountR;
    public long asTimeAvg;
    public long asTimeRAvg;

    /**
     * startTime defaults to now, but QosBuckets.getOrCreate overwrites it with the window start;
     * endTime -1 means the window is still open.
     */
    public QosData() {
        this.startTime = System.currentTimeMillis();
        endTime = -1L;
    }

    /**
     * Integer division: compressTimeTotal 250 over compressCount 3 gives cTime 83. Zero counts
     * leave the averages untouched instead of dividing by zero.
     */
    public void computeAverages() {
        if (compressCount != 0) {
            cTime = compressTimeTotal / compressCount;
        }
        // 压缩率一开始赋值做了一个 Integer.MAX_VALUE 的赋值，没有压缩任何数据
        if (cmRatio == Integer.MAX_VALUE) {
            cmRatio = 0;
        }
        if (asCount > 0) {
            asTimeAvg = asTime / asCount;
        }
        if (asCountR > 0) {
            asTimeRAvg = asTimeR / asCountR;
        }
    }

    /**
     * Every counter must be zero and cmRatio exactly 0, so a fresh instance, whose cmRatio is
     * still the Integer.MAX_VALUE sentinel, counts as non-empty until computeAverages or fromJson
     * sets it to 0. rowId, category, the times and the Avg fields are not checked.
     */
    public boolean isEmpty() {
        return total == 0
                && delay == 0
                && instant == 0
                && success == 0
                && handled == 0
                && send == 0
                && request == 0
                && fail == 0
                && discard == 0
                && retry == 0
                && reqSuccess == 0
                && reqFail == 0
                && initCnt == 0
                && cmTime == 0
                && cTime == 0
                && oSize == 0
                && cSize == 0
                && cmRatio == 0
                && compressCount == 0
                && compressTimeTotal == 0
                && asTime == 0
                && asCount == 0
                && asTimeR == 0
                && asCountR == 0;
    }


    @Override
    public String toString() {
        // Leaves out rowId, the start and end times and the Avg fields.
        return "QosData{" +
                "category=" + category +
                ", total=" + total +
                ", delay=" + delay +
                ", instant=" + instant +
                ", success=" + success +
                ", handled=" + handled +
                ", send=" + send +
                ", request=" + request +
                ", fail=" + fail +
                ", discard=" + discard +
                ", retry=" + retry +
                ", reqSuccess=" + reqSuccess +
                ", reqFail=" + reqFail +
                ", initCnt=" + initCnt +
                ", cmTime: " + cmTime +
                ", cTime: " + cTime +
                ", oSize: " + oSize +
                ", cSize: " + cSize +
                ", cmRatio: " + cmRatio +
                ", compressCount: " + compressCount +
                ", compressTimeTotal: " + compressTimeTotal +
                ", asTime: " + asTime +
                ", asCount: " + asCount +
                ", asTimeR: " + asTimeR +
                ", asCountR: " + asCountR +
                '}';
    }

    public static QosData fromJson(String json) {
        // Null or empty input gives null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            QosData qosData = new QosData();
            // Missing keys fall back to the opt defaults, 0 for numbers and an empty string for
            // category, so an absent cmRatio reads as 0, not the sentinel.
            qosData.rowId = jsonObject.optLong("_id");
            qosData.startTime = jsonObject.optLong("startTime");
            qosData.endTime = jsonObject.optLong("endTime");
            qosData.total = jsonObject.optInt("total");
            qosData.delay = jsonObject.optInt("delay");
            qosData.instant = jsonObject.optInt("instant");
            qosData.success = jsonObject.optInt("success");
            qosData.handled = jsonObject.optInt("handled");
            qosData.send = jsonObject.optInt("send");
            qosData.request = jsonObject.optInt("request");
            qosData.fail = jsonObject.optInt("fail");
            qosData.discard = jsonObject.optInt("discard");
            qosData.retry = jsonObject.optInt("retry");
            qosData.reqSuccess = jsonObject.optInt("reqSuccess");
            qosData.reqFail = jsonObject.optInt("reqFail");
            qosData.initCnt = jsonObject.optInt("initCnt");
            qosData.category = jsonObject.optString("category");
            qosData.cmTime = jsonObject.optInt("cmTime");
            qosData.cTime = jsonObject.optInt("cTime");
            qosData.oSize = jsonObject.optInt("oSize");
            qosData.cSize = jsonObject.optInt("cSize");
            qosData.cmRatio = jsonObject.optInt("cmRatio");
            qosData.compressCount = jsonObject.optInt("compressCount");
            qosData.compressTimeTotal = jsonObject.optInt("compressTimeTotal");
            qosData.asTime = jsonObject.optLong("asTime");
            qosData.asCount = jsonObject.optLong("asCount");
            qosData.asTimeR = jsonObject.optLong("asTimeR");
            qosData.asCountR = jsonObject.optLong("asCountR");
            return qosData;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
