/*
 * Collects a real name and an identity number. The next button is enabled while both fields are
 * non-empty, and their format is checked only on click. A valid click hides the keyboard, shows
 * loading and calls verifyRealName with the process id taken from the activity's pending Bundle.
 * The result goes to YouthInfoCallback, which moves on to the appeal page. Each field has a clear
 * icon that follows its text and focus.
 */
package youth.appeal;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import share.util.ShareUtils;
import app.ui.page.BasePage;
import app.login.ui.NavActivity;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.passport.helper.PassportHelper;
import app.login.finger.StringUtils;
import account.common.ToastUtils2;
import passport.ui.account.KeyboardHelper;
import fingerprint.core.FingerPrintUtils;
import text.watcher.SimpleTextWatcher;

public class YouthInfoPage extends BasePage
        implements View.OnClickListener
{
    /**
     * Parsed from the pending Bundle's youth_json_data; stays null when that data is absent or
     * fails to parse, and is passed to verifyRealName unchanged.
     */
    public String processId;
    public EditText realNameEdit;
    public ImageView realNameClear;
    public EditText identityEdit;
    public ImageView identityClear;
    public TextView nextButton;

    public static void setRealNameClearVisible(YouthInfoPage page, boolean visible)
    {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the icon keeps its space when hidden.
        page.realNameClear.setVisibility(visible ? 0 : 4);
    }

    /**
     * These accessors return the page's activity so YouthInfoCallback can dismiss loading.
     */
    public static NavActivity hostOfNameSuccess(YouthInfoPage page)
    {
        return page.activity;
    }

    public static NavActivity hostOfNameFailure(YouthInfoPage page)
    {
        return page.activity;
    }

    public static NavActivity hostOfNameError(YouthInfoPage page)
    {
        return page.activity;
    }

    @Override
    public int getLayoutId()
    {
        return LayoutRes.psdk_layout_youth_indetity_info;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == IdRes.psdk_iv_real_name_clear)
        {
            // Clearing triggers the text watcher, which hides the clear icon and disables the next
            // button through refreshNextButton.
            realNameEdit.setText(null);
        }
        else if (id == IdRes.psdk_identity_clear)
        {
            identityEdit.setText(null);
        }
        else if (id == IdRes.psdk_tv_next)
        {
            String name = realNameEdit.getText().toString();
            try
            {
                // The name is measured in GBK bytes: "ab" is 2 bytes and one CJK character is also
                // 2, so both are rejected, while two CJK characters (4 bytes) pass.
                if (name.getBytes("GBK").length <= 2)
                {
                    ToastUtils2.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_name);
                }
                else
                {
                    String idNumber = identityEdit.getText().toString();
                    boolean empty = StringUtils.isEmpty(idNumber);
                    boolean valid = false;
                    if (!empty)
                    {
                        // 15- and 18-digit identity card formats
                        if (idNumber.length() == 15)
                            valid = java.util.regex.Pattern.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$", idNumber);
                        else if (idNumber.length() == 18)
                            valid = java.util.regex.Pattern.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$", idNumber);
                    }
                    // Lengths other than 15 or 18 never reach a pattern and land here; for
                    // example, a 17-character entry shows the toast.
                    if (!valid)
                    {
                        ToastUtils2.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_tail_identity);
                    }
                    else
                    {
                        KeyboardHelper.hideSoftKeyboard(realNameEdit);
                        activity.showLoading(null, true);
                        // The page's processId travels with the name and number, and the outcome
                        // reaches YouthInfoCallback.
                        ToastUtils2.verifyRealName(processId, name, idNumber, new YouthInfoCallback(this));
                    }
                }
            }
            catch (UnsupportedEncodingException e)
            {
                // If GBK is unavailable the click only logs the exception, with no toast and no
                // request.
                FingerPrintUtils.logException(e);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Object pendingData = activity.pendingData;
        if ((pendingData instanceof Bundle))
        {
            String json = ((Bundle)pendingData).getString("youth_json_data");
            try
            {
                // A parse failure is only logged, and processId stays null.
                processId = PassportHelper.getJsonString(new JSONObject(json), "process_id");
            }
            catch (JSONException e)
            {
                FingerPrintUtils.logException(e);
            }
        }
        realNameClear = ((ImageView)view.findViewById(IdRes.psdk_iv_real_name_clear));
        realNameClear.setOnClickListener(this);
        realNameEdit = ((EditText)view.findViewById(IdRes.psdk_et_realname));
        identityClear = ((ImageView)view.findViewById(IdRes.psdk_identity_clear));
        identityClear.setOnClickListener(this);
        nextButton = ((TextView)view.findViewById(IdRes.psdk_tv_next));
        nextButton.setOnClickListener(this);
        identityEdit = ((EditText)view.findViewById(IdRes.psdk_et_phone_num));
        // Each edit updates the clear icon and recomputes the next button from both fields.
        realNameEdit.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                YouthInfoPage.setRealNameClearVisible(YouthInfoPage.this, editable.length() > 0);
                YouthInfoPage.refreshNextButton(YouthInfoPage.this);
            }
        });
        // Gaining focus shows the clear icon only when the field has text, and losing focus always
        // hides it.
        realNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (hasFocus)
                {
                    YouthInfoPage youthInfoPage = YouthInfoPage.this;
                    YouthInfoPage.setRealNameClearVisible(youthInfoPage, !StringUtils.isEmpty(youthInfoPage.realNameEdit.getText().toString()));
                    return;
                }
                YouthInfoPage.setRealNameClearVisible(YouthInfoPage.this, false);
            }
        });
        // Same handling as the name field, applied to the identity field and its clear icon.
        identityEdit.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                YouthInfoPage.setIdentityClearVisible(YouthInfoPage.this, editable.length() > 0);
                YouthInfoPage.refreshNextButton(YouthInfoPage.this);
            }
        });
        identityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (hasFocus)
                {
                    YouthInfoPage youthInfoPage = YouthInfoPage.this;
                    YouthInfoPage.setIdentityClearVisible(youthInfoPage, !StringUtils.isEmpty(youthInfoPage.identityEdit.getText().toString()));
                    return;
                }
                YouthInfoPage.setIdentityClearVisible(YouthInfoPage.this, false);
            }
        });
    }

    /**
     * The button needs only two non-empty fields: a name "Li" with an empty number stays disabled,
     * and any non-empty number enables it even before format checks.
     */
    public static void refreshNextButton(YouthInfoPage page)
    {
        String name = page.realNameEdit.getText().toString();
        String idNumber = page.identityEdit.getText().toString();
        page.nextButton.setEnabled(!StringUtils.isEmpty(name) && !StringUtils.isEmpty(idNumber));
    }

    public static void setIdentityClearVisible(YouthInfoPage page, boolean visible)
    {
        page.identityClear.setVisibility(visible ? 0 : 4);
    }
}
