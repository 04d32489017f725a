// Stand-in for China Telecom's one-tap sign-in SDK (not served by a registry): its log sink.
package cn.com.chinatelecom.gateway.lib;

public interface TraceLogger {
    void logd(String tag, String msg);

    void loge(String tag, String msg);

    void logi(String tag, String msg);

    void logw(String tag, String msg);
}
