/*
 * Drives the appeal screen in one of three modes chosen by the youth_page_type value in the
 * activity's pending Bundle. Modes 0 and 1 show a photo-and-phone section, mode 2 shows an
 * identity-tail section whose expected length comes from the JSON, and any other value backs out.
 * Pictures come through EditNameIconHolder, which reports the uploaded URL through onError and so
 * sets picUrl and hasPic. The two submit buttons validate their input locally, show loading, and
 * send a request whose result goes to RealNameCallback or TailVerifyCallback. Text and focus
 * listeners keep the clear icons and submit buttons in step with the fields.
 */
package youth.appeal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import psdk.view.PDV;
import psdk.view.PLL;

import app.profile.edit.EditNameIconHolder;
import app.profile.edit.NickSignView;
import app.ui.page.BasePage;
import app.login.ui.NavActivity;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.passport.helper.PassportHelper;
import app.login.finger.StringUtils;
import app.helper.AppHelperKt;
import app.passport.response.YouthMessageCallback;
import app.passport.response.YouthStringDataCallback;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import passport.ui.account.AvatarUploader;
import passport.ui.account.KeyboardHelper;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import net.rentarex.proxy.HttpProxy;
import fingerprint.core.FingerPrintUtils;

public class YouthAppealPage extends BasePage
        implements View.OnClickListener, NickSignView
{
    /**
     * Read from the pending JSON and sent with both the real-name and the tail requests; stays
     * null when no JSON arrives.
     */
    public String processId;
    public String realName;
    public PLL identityLayout;
    public PLL tailLayout;
    public PLL fullPicLayout;
    public TextView realNameText;
    public TextView tailRealNameText;
    public EditText tailIdentityEdit;
    public TextView tailSubmitButton;
    public EditText phoneEdit;
    public TextView uploadButton;
    public PDV identityPic;
    public PDV fullPic;
    public TextView submitButton;
    public EditNameIconHolder iconHolder;
    /**
     * URL of the uploaded picture, set only by onError and sent with the real-name request.
     */
    public String picUrl;
    public TextView tailTipsText;
    public TextView tailTopTipsText;
    /**
     * Expected tail length, set only in mode 2 from id_no_suffix_len; in other modes it stays 0
     * while its section is hidden.
     */
    public int tailLength;
    public ImageView phoneClear;
    public ImageView tailIdentityClear;
    /**
     * Stays null when the Bundle lacks youth_json_data or the string fails to parse, in which case
     * the mode setup skips name and process id.
     */
    public JSONObject jsonData;
    public int pageType;
    /**
     * Becomes true once a picture URL arrives; it gates the submit button, the submit click and
     * the full-size preview.
     */
    public boolean hasPic = false;
    /**
     * Tracks whether the full-size picture overlay is open, so the back key can close it before
     * anything else.
     */
    public boolean fullPicShown = false;

    /**
     * Lets the phone text watcher re-run the submit-button rule from outside the instance.
     */
    public static void refreshSubmitState(YouthAppealPage page)
    {
        page.updateSubmitButton();
    }

    /**
     * These accessors each return the page's activity, so the callback classes can dismiss loading
     * or run back handling.
     */
    public static NavActivity hostOfTailFailure(YouthAppealPage page)
    {
        return page.activity;
    }

    public static NavActivity hostOfTailError(YouthAppealPage page)
    {
        return page.activity;
    }

    public static NavActivity hostOfCheckSuccess(YouthAppealPage page)
    {
        return page.activity;
    }

    public static NavActivity hostOfDismiss(YouthAppealPage page)
    {
        return page.activity;
    }

    public static NavActivity hostOfCheckFailure(YouthAppealPage page)
    {
        return page.activity;
    }

    public static NavActivity hostOfCheckError(YouthAppealPage page)
    {
        return page.activity;
    }

    public static NavActivity hostOfTailSuccess(YouthAppealPage page)
    {
        return page.activity;
    }

    @Override
    public int getLayoutId()
    {
        return LayoutRes.psdk_layout_youth_appeal;
    }

    /**
     * Without a picture the button is always disabled. With a picture it is enabled once
     * isNotValidPhone returns false for the phone text; otherwise the button keeps its current
     * state.
     */
    public final void updateSubmitButton()
    {
        if (!hasPic)
        {
            submitButton.setEnabled(false);
            return;
        }
        if (!StringUtils.isNotValidPhone(phoneEdit.getText().toString()))
            submitButton.setEnabled(true);
    }

    /**
     * Writes the same name into the labels of both sections, so whichever mode is shown displays
     * it; a null or empty name leaves the labels unchanged.
     */
    public final void fillRealName()
    {
        if (!StringUtils.isEmpty(realName))
        {
            realNameText.setText(realName);
            tailRealNameText.setText(realName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to the icon holder after the base handling, so a picked or captured
        // picture reaches it.
        iconHolder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == IdRes.psdk_phone_clear)
            phoneEdit.setText(null);
        else if (id == IdRes.psdk_click_upload_tv)
            iconHolder.showPopupMenu();
        else if (id == IdRes.psdk_tv_submit_check)
        {
            String phone = phoneEdit.getText().toString();
            // The phone is checked before the picture, so when both are missing only the phone
            // toast appears.
            if (!StringUtils.isValidPhone("86", phone))
            {
                ToastUtils2.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_phone_num);
                return;
            }
            if (!hasPic)
            {
                ToastUtils2.showToast(activity.getApplicationContext(), StringRes.psdk_please_upload_pic);
                return;
            }
            KeyboardHelper.hideSoftKeyboard(phoneEdit);
            // Loading is shown before the cookie check; the early-return path below calls
            // onProgress, which dismisses it again.
            activity.showLoading(null, true);
            String currentProcessId = processId;
            String currentPicUrl = picUrl;
            RealNameCallback realNameCallback = new RealNameCallback(this);
            String cookie = PassportUtils.getCookieQencry();
            // With no cookie the request is never built, and onProgress reports a network error
            // through the usual callback path.
            if (StringUtils.isEmpty(cookie))
            {
                realNameCallback.onProgress(null);
                LoginStatistics.logMessage("PsdkYouthApi----->", "authcookie or secret is null ,so return");
                return;
            }
            long time = System.currentTimeMillis();
            PassportRequest request = AppHelperKt.getApi().checkRealName(cookie, currentProcessId, phone, "86", currentPicUrl, time);
            // The response handling is wrapped around realNameCallback, so the callback's onFailed
            // or onSuccess ends the loading state.
            request.callback = new YouthMessageCallback(realNameCallback);
            ((HttpProxy)PassportApi.getTaskRunner()).executeWithIp(request, null);
            return;
        }
        if (id == IdRes.psdk_tail_identity_clear)
        {
            tailIdentityEdit.setText(null);
            return;
        }
        if (id == IdRes.psdk_tv_tail_submit)
        {
            String tail = tailIdentityEdit.getText().toString();
            // The length check runs first, so the substring bounds below always fall inside the
            // text; an empty tail, and any tail while tailLength is 0, returns here.
            if ((StringUtils.isEmpty(tail)) || (tail.length() != tailLength))
            {
                ToastUtils2.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_tail_identity);
                return;
            }
            // all but the last character must pass the check
            String part = tail.substring(0, tailLength - 1);
            if (!StringUtils.isNumeric(part))
            {
                ToastUtils2.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_tail_identity);
                return;
            }
            // the last character may also be an "x"
            part = tail.substring(tailLength - 1, tailLength);
            // Example with tailLength 4 and "123x": "123" passes the first check and the final
            // "x" passes here.
            if ((StringUtils.isNumeric(part)) || ("x".equalsIgnoreCase(part)))
            {
                KeyboardHelper.hideSoftKeyboard(tailIdentityEdit);
                // Same order as the real-name path: loading first, then a cookie check that
                // reports through onProgress when the cookie is empty.
                activity.showLoading(null, true);
                String currentProcessId = processId;
                TailVerifyCallback tailVerifyCallback = new TailVerifyCallback(this);
                String cookie = PassportUtils.getCookieQencry();
                if (StringUtils.isEmpty(cookie))
                {
                    tailVerifyCallback.onProgress(null);
                    LoginStatistics.logMessage("PsdkYouthApi----->", "authcookie or secret is null ,so return");
                    return;
                }
                long time = System.currentTimeMillis();
                PassportRequest request = AppHelperKt.getApi().verifyIdentityTailNum(cookie, currentProcessId, tail, time);
                // The tail result arrives at tailVerifyCallback, which on success routes onward
                // with the returned token.
                request.callback = new YouthStringDataCallback(tailVerifyCallback);
                ((HttpProxy)PassportApi.getTaskRunner()).executeWithIp(request, null);
                return;
            }
            // Reached when the final character is neither a digit nor an x, as in "1234" followed
            // by "a" with tailLength 5.
            ToastUtils2.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_tail_identity);
            return;
        }
        if (id == IdRes.psdk_iv_identity_pic)
        {
            // Tapping the preview opens the overlay only after a picture exists; before that the
            // tap does nothing.
            if (hasPic)
            {
                fullPicShown = true;
                fullPicLayout.setVisibility(0);
                fullPic.setImageURI(picUrl);
            }
        }
        else if (id == IdRes.psdk_iv_full_pic)
        {
            fullPicShown = false;
            // 8 is View.GONE, so the closed overlay takes no layout space.
            fullPicLayout.setVisibility(8);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Deletes the holder's temporary picture file once the view is torn down.
        iconHolder.clearTempFile();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A missing or non-Bundle value leaves pageType at 0 and jsonData null, so the page opens
        // in mode 0 with no name shown.
        Object pendingData = activity.pendingData;
        if ((pendingData instanceof Bundle))
        {
            Bundle args = (Bundle)pendingData;
            pageType = args.getInt("youth_page_type");
            String json = args.getString("youth_json_data");
            if (!StringUtils.isEmpty(json))
            {
                try
                {
                    jsonData = new JSONObject(json);
                }
                catch (JSONException e)
                {
                    // A parse failure is only logged, and jsonData stays null.
                    FingerPrintUtils.logException(e);
                }
            }
        }
        identityLayout = ((PLL)view.findViewById(IdRes.psdk_ll_identity_layout));
        // All three sections start hidden (View.GONE); the mode switch below reveals exactly one
        // of them.
        identityLayout.setVisibility(8);
        tailLayout = ((PLL)view.findViewById(IdRes.psdk_ll_identity_tail_layout));
        tailLayout.setVisibility(8);
        fullPicLayout = ((PLL)view.findViewById(IdRes.psdk_ll_full_pic));
        fullPicLayout.setVisibility(8);
        realNameText = ((TextView)view.findViewById(IdRes.psdk_tv_realname));
        phoneEdit = ((EditText)view.findViewById(IdRes.psdk_et_phone_num));
        phoneClear = ((ImageView)view.findViewById(IdRes.psdk_phone_clear));
        phoneClear.setOnClickListener(this);
        uploadButton = ((TextView)view.findViewById(IdRes.psdk_click_upload_tv));
        uploadButton.setOnClickListener(this);
        identityPic = ((PDV)view.findViewById(IdRes.psdk_iv_identity_pic));
        identityPic.setOnClickListener(this);
        fullPic = ((PDV)view.findViewById(IdRes.psdk_iv_full_pic));
        fullPic.setOnClickListener(this);
        // The holder gets this page twice, once as each listener-style parameter it expects, and
        // its avatarView is pointed at the identity preview.
        iconHolder = new EditNameIconHolder(activity, this, this, view, null);
        iconHolder.avatarView = identityPic;
        iconHolder.setYouthMode(true);
        submitButton = ((TextView)view.findViewById(IdRes.psdk_tv_submit_check));
        submitButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
        tailRealNameText = ((TextView)view.findViewById(IdRes.psdk_tv_tail_real_name));
        tailIdentityEdit = ((EditText)view.findViewById(IdRes.psdk_et_tail_identity_card));
        tailIdentityClear = ((ImageView)view.findViewById(IdRes.psdk_tail_identity_clear));
        tailIdentityClear.setOnClickListener(this);
        tailTipsText = ((TextView)view.findViewById(IdRes.psdk_tv_tail_identity_tips));
        tailTopTipsText = ((TextView)view.findViewById(IdRes.psdk_tv_tail_top_tips));
        tailSubmitButton = ((TextView)view.findViewById(IdRes.psdk_tv_tail_submit));
        tailSubmitButton.setOnClickListener(this);
        tailIdentityEdit.addTextChangedListener(new TailIdTextWatcher(this));
        tailIdentityEdit.setOnFocusChangeListener(new TailIdFocusListener(this));
        // Modes 0 and 1 differ only in that mode 1 relabels the upload button as upload-again from
        // the start.
        switch (pageType)
        {
        case 0:
            if (jsonData != null)
            {
                realName = PassportHelper.getJsonString(jsonData, "real_name");
                processId = PassportHelper.getJsonString(jsonData, "process_id");
                fillRealName();
            }
            tailLayout.setVisibility(8);
            identityLayout.setVisibility(0);
            break;
        case 1:
            if (jsonData != null)
            {
                realName = PassportHelper.getJsonString(jsonData, "real_name");
                processId = PassportHelper.getJsonString(jsonData, "process_id");
                fillRealName();
                uploadButton.setText(StringRes.psdk_upload_again);
            }
            tailLayout.setVisibility(8);
            identityLayout.setVisibility(0);
            break;
        case 2:
            if (jsonData != null)
            {
                realName = PassportHelper.getJsonString(jsonData, "real_name");
                processId = PassportHelper.getJsonString(jsonData, "process_id");
                String msg = PassportHelper.getJsonString(jsonData, "msg");
                // Sets the required tail length: with id_no_suffix_len 4, the tips read with 4,
                // and the tail button enables only at exactly four characters.
                tailLength = PassportHelper.getJsonInt(jsonData, "id_no_suffix_len");
                tailTipsText.setText(getString(StringRes.psdk_youth_identity_card_id_tail8, new Object[] { Integer.valueOf(tailLength) }));
                // The server message replaces the top tip only when non-empty; otherwise the
                // layout's default text stays.
                if (!StringUtils.isEmpty(msg))
                    tailTopTipsText.setText(msg);
                fillRealName();
            }
            tailLayout.setVisibility(0);
            identityLayout.setVisibility(8);
            break;
        default:
            LoginStatistics.logMessage("PsdkYouthAppealPage--->", "none of useful pageType");
            // Any pageType outside 0 to 2 is logged and the activity's back handling leaves the
            // page.
            activity.handleBack();
        }
    }

    public static void setPhoneClearVisible(YouthAppealPage page, boolean visible)
    {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden icon still keeps its space and
        // the field does not shift.
        page.phoneClear.setVisibility(visible ? 0 : 4);
    }

    public static void setTailClearVisible(YouthAppealPage page, boolean visible)
    {
        page.tailIdentityClear.setVisibility(visible ? 0 : 4);
    }

    /**
     * Receives the uploaded picture URL from the icon holder. An empty URL is ignored; otherwise
     * the picture is stored and shown, the submit state is re-checked, and the upload button
     * changes to upload-again.
     */
    @Override
    public void onError(String url)
    {
        if (!StringUtils.isEmpty(url))
        {
            picUrl = url;
            hasPic = true;
            identityPic.setImageURI(url);
            updateSubmitButton();
            uploadButton.setText(StringRes.psdk_upload_again);
        }
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event)
    {
        // keyCode 4 is KeyEvent.KEYCODE_BACK. An open overlay is closed and the key consumed, so
        // back never leaves the page while the overlay is showing.
        if ((fullPicShown) && (keyCode == 4))
        {
            fullPicShown = false;
            fullPicLayout.setVisibility(8);
            return true;
        }
        if (keyCode == 4)
            return iconHolder.onBackPressed();
        return false;
    }

    @Override
    public void onSaveFinished()
    {
        // Ends the loading state that showSaving started around the holder's save.
        activity.dismissLoading();
    }

    @Override
    public void showSaving()
    {
        activity.showLoading(null, false);
    }

    /**
     * The remaining NickSignView callbacks have no effect on this page.
     */
    @Override
    public void onClear()
    {
    }

    @Override
    public void refreshSaveButton()
    {
    }

    @Override
    public void onSaved(String text)
    {
    }

    @Override
    public void onTextUpdated(String text)
    {
    }
}
