// Stand-in for China Telecom's one-tap sign-in SDK (not served by a registry): its result listener.
package cn.com.chinatelecom.gateway.lib;

public interface PreCodeListener {
    void onGetPreCodeComplete(String result);
}
