/*
 * Holds the state of one app download started from a web page, and turns download status beans
 * into JSON replies for the page's JavaScript callback. Callers fill the public fields, mainly
 * jsCallback, activity and packageName, before any status arrives. Both the query callback and the
 * progress listener pass beans to sendStatus. Every reply is wrapped as {"data": ..., "result":
 * n}.
 */
package app.brivatia.dialog;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Arrays;

import app.modules.download.AdAppDownloadCallback;
import app.web.util.WebUtils;
import app.webcontainer.timing.JsCallback;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.icommunication.Callback;
import webview.util.WebViewHelper;

public class AdDownloadHandler {
  public JsCallback jsCallback;
  public Activity activity;
  public String title;
  public String adTag;
  public String appName;
  public String iconUrl;
  public String packageName;
  public String adUrl;
  public AdAppDownloadExBean exBean;
  public String extraInfo = "";
  public AdAppDownloadCallback.AdAppDownloadStub listener;
  public Callback<AdAppDownloadBean> callback;


  /**
   * Builds the envelope from two parallel lists, so the key and value orders must match: "data"
   * pairs with res, and "result" pairs with the code.
   */
  public final JSONObject wrapResult(JSONObject res, int result) {
    return WebUtils.listsToJson(
        Arrays.asList(new String[]{"data", "result"}),
        Arrays.asList(new Object[]{res, Integer.valueOf(result)})
    );
  }

  public final void sendStatus(AdAppDownloadBean mAdAppDownloadBean) {
    // Nothing is sent until jsCallback and activity are set, and a null bean is dropped without a
    // reply.
    if (mAdAppDownloadBean == null || jsCallback == null || activity == null) {
      return;
    }
    JSONObject resultObject = new JSONObject();
    WebViewHelper.logDebug("QYWebDownloadBussinessUtilHYL", mAdAppDownloadBean.getStatus() + "progress:" + mAdAppDownloadBean.getProgress());

    int status = mAdAppDownloadBean.getStatus();
    WebViewHelper.logDebug("QYWebDownloadBussinessUtil", new StringBuilder("current status")
        .append(mAdAppDownloadBean.getStatus()).append(" ,current progress:")
        .append(mAdAppDownloadBean.getProgress()).append(" ,current downloadurl: ")
        .append(TextUtils.isEmpty(mAdAppDownloadBean.getDownloadUrl()) ? "" : mAdAppDownloadBean.getDownloadUrl())
        .toString()
    );
    // An empty or null package name or URL is sent as "", so the page still gets both keys as
    // strings.
    try {
      resultObject.put("status", mAdAppDownloadBean.getStatus());
      resultObject.put("mPackageName", TextUtils.isEmpty(mAdAppDownloadBean.getPackageName()) ? "" : mAdAppDownloadBean.getPackageName());
      resultObject.put("mAppDownloadUrl", TextUtils.isEmpty(mAdAppDownloadBean.getDownloadUrl()) ? "" : mAdAppDownloadBean.getDownloadUrl());
    } catch (JSONException e) {
      WebViewHelper.logException("QYWebDownloadBussinessUtil", e);
    }
    // Progress is attached only for statuses 1 and 0; replies for any other status carry no
    // progress key.
    if (status == 1 || status == 0) {
      try {
        int process = mAdAppDownloadBean.getProgress();
        resultObject.put("progress", process);
      } catch (JSONException e) {
        WebViewHelper.logException("QYWebDownloadBussinessUtil", e);
      }
    }
    // The install check uses this handler's packageName field, not the bean's package, and
    // overrides whatever status the bean reported. For example, a bean with status 2 is sent as
    // status 6 once that package is installed.
    if (WebViewHelper.isAppInstalled(activity, packageName)) {
      try {
        resultObject.put("status", 6);
      } catch (JSONException e) {
        WebViewHelper.logException("QYWebDownloadBussinessUtil", e);
      }
    }
    jsCallback.respond(wrapResult(resultObject, 1), true);
  }

}
