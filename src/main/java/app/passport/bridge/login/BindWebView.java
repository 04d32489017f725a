/*
 * Shows a web page in a WebView and takes binding results from its JavaScript through two bridge
 * objects, named "newDevice" and "bindPhone" on the page. Each bridge's bindResult moves its work
 * onto the view's thread with post, updates login state, and then reports to the one registered
 * BindResultListener through notifyBindResult. The device bridge parses the page's JSON into a
 * login response and gives it to the login manager along with the area code and phone number kept
 * in LoginState. The phone bridge sets the current user's bind type and requests a login with the
 * stored cookie. A result that arrives while no listener is set is dropped.
 */
package app.passport.bridge.login;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.EzWebView;

import org.json.JSONException;
import org.json.JSONObject;

import account.login.flow.LoginManager;
import account.login.flow.LoginState;
import app.passport.parser.LoginResponseParser;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import kotlin.ResultKt;

/**
 * WebView-based binding panel supporting device linking and phone verification.
 */
public class BindWebView extends EzWebView {

    /**
     * The only receiver of results; while it is null, notifyBindResult does nothing.
     */
    public BindResultListener bindListener;

    public interface BindResultListener {
        void onResult(boolean success);
    }

    public BindWebView(Context context) {
        super(context);
        
        // After this call, page script reaches the bridge as newDevice.bindResult(success, json).
        DeviceBridge deviceBridge = new DeviceBridge();
        addJavascriptInterface(deviceBridge, "newDevice");
        
        PhoneBindBridge phoneBridge = new PhoneBindBridge();
        addJavascriptInterface(phoneBridge, "bindPhone");
    }

    public class DeviceBridge {

        public DeviceBridge() {
        }

        @JavascriptInterface
        public void bindResult(final boolean success, final String json) {
            // JavascriptInterface methods run on a WebView background thread, so post moves the
            // login update and the listener call onto the view's thread.
            post(new Runnable(){
                public void run(){
                    if(success){
                        try {
                            JSONObject data = new JSONObject(json);
                            LoginResponseParser parser = new LoginResponseParser(1);
                            UserInfo.LoginResponse respose = parser.parse(data);
                            // A null parse result counts as a failed bind, and the method returns
                            // so the listener hears false only once.
                            if(respose == null){
                                notifyBindResult(BindWebView.this, false);
                                return;
                            }
                            LoginManager manager = LoginManager.getInstance();
                            String areaCode = LoginState.SingletonHolder.instance.areaCode;
                            String phone = LoginState.SingletonHolder.instance.phoneNumber;
                            if (manager == null) {
                                throw new NullPointerException();
                            }
                            // Gives the parsed response, with the area code and phone number kept
                            // in LoginState, to the login2 LoginManager.
                            app.passport.login2.LoginManager.getInstance().onGetUserInfo(false, respose, areaCode, phone, "", false, null);
                        } catch (JSONException jsonException){
                            ResultKt.createFailure(jsonException);
                            notifyBindResult(BindWebView.this, false);
                            return;
                        } 
                    }
                    // Reached after a successful login update, or straight away when the page
                    // reported failure, in which case the JSON is never read.
                    notifyBindResult(BindWebView.this, success);
                }
            });
        }
    }

    public class PhoneBindBridge {
        public PhoneBindBridge(){
            
        }
        
        @JavascriptInterface
        public void bindResult(boolean success, String token){
            post(new Runnable(){
                public void run() {
                    if(success){
                        // Sets bind_type to "3" on the current user's response before the login
                        // request, so the request runs with the updated value.
                        PassportApi.getCurrentUser().getLoginResponse().bind_type = "3";
                        PassportApi.requestLogin(PassportUtils.getCookieQencry(), null);
                    }
                    notifyBindResult(BindWebView.this, success);
                }
            });
        }
    }

    public void setBindResultListener(BindResultListener listener){
        bindListener = listener;
    }

    /**
     * Static so the anonymous runnables can pass the outer view in explicitly.
     */
    public static void notifyBindResult(BindWebView bindWebView, boolean success) {
        BindResultListener listener = bindWebView.bindListener;
        if (listener != null) {
            listener.onResult(success);
        }
    }

}
