/*
 * Holds the timing and error fields of one traced business flow and flattens them into a key-value
 * map for reporting. Callers fill the public fields and append performance maps to
 * mPerformanceDataList. applyErrorInfo turns a TraceInfo's last action into a numeric error code.
 * toReportMap combines the fields, an elapsed time measured up to the moment of the call, and the
 * newest performance map into one map.
 */
package app.trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.login.finger.TraceInfo;

public class TraceBean {
    public long mStartTime = 0;
    public String mBizId = "22";
    public String mSubBizId = "";
    public String loadType = "0";
    public String cacheType = "0";
    public String mBizType = "";
    public long mPrepareInterval = 0;
    public long mBizErrorCode = 0;
    public String bizCode;
    public String mBizErrorMsg = "";
    public long mParseInterval = 0;
    public long mViewModelCreateInterval = 0;
    public long mBizTraceTotalInterval = 0;
    public List<HashMap<String, Object>> mPerformanceDataList = new ArrayList();
    public String loginType;

    @Override
    public String toString() {
        return "PBTraceBean{" +
                "mStartTime=" + mStartTime +
                ", mBizId='" + mBizId + '\'' +
                ", mSubBizId='" + mSubBizId + '\'' +
                ", mBizType='" + mBizType + '\'' +
                ", mPrepareInterval=" + mPrepareInterval +
                ", mBizErrorCode=" + mBizErrorCode +
                ", mBizErrorMsg='" + mBizErrorMsg + '\'' +
                ", mParseInterval=" + mParseInterval +
                ", mViewModelCreateInterval=" + mViewModelCreateInterval +
                ", mBizTraceTotalInterval=" + mBizTraceTotalInterval +
                ", mPerformanceDataList=" + mPerformanceDataList +
                ", loginType='" + loginType + '\'' +
                '}';
    }

    public TraceBean() {
        // Replaces the plain ArrayList from the field initializer with a synchronized list, so
        // each single add, get or size call made from different threads is locked.
        mPerformanceDataList = Collections.synchronizedList(new ArrayList<HashMap<String, Object>>());
    }

    public void applyErrorInfo(TraceInfo traceInfo) {
        bizCode = traceInfo.lastAction;
        mBizErrorMsg = traceInfo.lastStep;
        // traceInfo.lastAction must not be null, since a switch on a null String throws
        // NullPointerException; an action not listed here leaves mBizErrorCode at its previous
        // value (0 for a fresh bean), while bizCode and mBizErrorMsg are still overwritten.
        switch (bizCode) {
            case "A00101" :
                mBizErrorCode = 80090001;
                break;
            case "A00102":
            case "P00100":
            case "P00416":
                mBizErrorCode = 80090002;
                break;
            case "P00412":
            case "P00413":
                mBizErrorCode = 80090003;
                break;
            case "A00006":
                mBizErrorCode = 80090004;
                break;
            case "P00307":
                mBizErrorCode = 80090005;
                break;
            case "DB_ERROR":
                mBizErrorCode = 80090006;
                break;
        }
    }


    public HashMap<String, Object> toReportMap() {
        HashMap<String, Object> statMap = new HashMap<String, Object>();
        statMap.put("tsttm", mStartTime);
        statMap.put("tbizid", mBizId);
        statMap.put("tsubizid", loginType);
        statMap.put("tldtp", loadType);
        statMap.put("tcache", cacheType);
        statMap.put("tbiztp", mBizType);
        statMap.put("tberrno", mBizErrorCode);
        statMap.put("tberrmsg", mBizErrorMsg);
        statMap.put("tpartv", mParseInterval);
        statMap.put("tmotv", mViewModelCreateInterval);
        // the total interval is capped at 20 seconds
        long totalTraceInterval = System.currentTimeMillis() - mStartTime;
        if (totalTraceInterval > 20000L) {
            totalTraceInterval = 20000L;
        }
        statMap.put("ttotv", totalTraceInterval);
        statMap.put("tprptv", mPrepareInterval);
        if (mPerformanceDataList != null) {
            int listSize = mPerformanceDataList.size();
            if (listSize > 0) {
                // Only the newest performance entry is merged, and putAll runs last, so any of its
                // keys that match the names above overwrite those values.
                HashMap<String, Object> performanceItem = mPerformanceDataList.get(listSize - 1);
                if (performanceItem != null) {
                    statMap.putAll(performanceItem);
                }
            }
        }
        return statMap;
    }
}
