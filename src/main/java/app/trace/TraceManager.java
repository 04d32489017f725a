/*
 * Keeps one shared trace state for login flows: a lazily created singleton holds the on/off switch
 * read from preferences, a status value and the current TraceBean. logLoginTrace writes a readable
 * multi-line summary of a TraceInfo to the statistics log. reportBean checks the switch, the
 * status and the collected performance entries, and then prepares the report data. It then marks
 * the trace finished by setting status to 3 and dropping currentBean.
 */
package app.trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ReportDispatcher;
import app.login.finger.TraceInfo;
import account.login.flow.LoginState;
import app.thread.ThreadPoolManager;
import app.thread.group.ExecutorGroups;
import fingerprint.core.FingerPrintUtils;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

public class TraceManager {
    public volatile static TraceManager instance;
    public TraceBean currentBean;
    public int status;
    public static boolean traceSwitch = true;


    public TraceManager() {
        // Overwrites the static default of true with the stored preference, whose default is
        // false, so once the singleton exists tracing stays off unless that preference was set.
        traceSwitch = PassportUtils.getBooleanValue("psdk_trace_switch", false, "default_sharePreference");
        LoginStatistics.logMessage("PBTraceManager--> ", " traceSwitch is " + traceSwitch);
        status = 0;
    }

    public static TraceManager getInstance() {
        // The field is volatile, so the unsynchronized first check sees a fully built instance;
        // the second check inside the lock stops two threads that both saw null from each creating
        // one.
        if (instance == null) {
            synchronized (TraceManager.class) {
                if (instance == null) {
                    instance = new TraceManager();
                }
            }
        }
        return instance;
    }

    public void logLoginTrace(String rpage, String via, String logType, TraceInfo traceInfo, String logStatus) {
        // Only the via value "plogin" is logged; any other via, or a null traceInfo, returns
        // before any text is built.
        if (!"plogin".equals(via) || traceInfo == null) return;
        StringBuilder sb = new StringBuilder();
        sb.append("***********************").append("\n");
        sb.append("login result : ").append(logStatus).append("\n");
        sb.append("login username : ").append(traceInfo.ext).append("\n");
        sb.append("login from page : ").append(LoginState.SingletonHolder.instance.getLoginFrom()).append("\n");
        sb.append("last page : ").append(rpage).append("\n");
        sb.append("login type : ").append(logType).append("\n");
        sb.append("rpage list : ").append(traceInfo.getTrail()).append("\n");
        sb.append("url list : ").append(traceInfo.getDetailChain()).append("\n");
        sb.append("code list : ").append(traceInfo.getEventChain()).append("\n");
        sb.append("error message : ").append(traceInfo.getStepChain()).append("\n");
        sb.append("last code : ").append(traceInfo.lastAction).append("\n");
        sb.append("last error info : ").append(traceInfo.lastStep).append("\n");
        LoginStatistics.logTrace(sb.toString());
    }

    public final void reportBean(TraceBean bean) {
        if (bean == null || bean.mPerformanceDataList == null || !traceSwitch) {
            LoginStatistics.logMessage("PBTraceManager--> ", " currentBean is null");
            return;
        }
        // Status 0 is the initial value and 3 is set at the end of this method, so a bean is
        // processed at most once until status is changed to some other value.
        if (status == 0 || status == 3) {
            LoginStatistics.logMessage("PBTraceManager--> ", " status is invalid");
            return;
        }
        int size = bean.mPerformanceDataList.size();

        if (size == 0) {
            LoginStatistics.logMessage("PBTraceManager--> ", " performance size is 0");
            return;
        }

        try {
            // the collected report data is built but not handed to the dispatcher
            if (size == 1) {
                ThreadPoolManager manager = ThreadPoolManager.getInstance();
                bean.toReportMap();
                ExecutorGroups groups = manager.executorGroups;
                if (groups != null) {
                    ReportDispatcher.dispatch();
                }
            } else {
                List<HashMap<String, Object>> performanceDataList = new ArrayList<>();
                // All entries but the last are copied as they are, and the last slot gets
                // toReportMap(), which itself merges that last entry; with 3 entries, indexes 0
                // and 1 are copied and index 2 becomes the full report map.
                for (int i = 0; i < size; i++) {
                    if (i < size - 1) {
                        performanceDataList.add(bean.mPerformanceDataList.get(i));
                    } else {
                        performanceDataList.add(bean.toReportMap());
                    }
                }
                ExecutorGroups groups = ThreadPoolManager.getInstance().executorGroups;
                if (groups != null) {
                    ReportDispatcher.dispatch();
                }
            }
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }
        // Also reached after an exception is caught above, so a failed attempt ends the trace too.
        status = 3;
        currentBean = null;
    }
}
