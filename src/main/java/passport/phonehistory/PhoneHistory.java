/*
 * Stores recently used phone numbers encrypted in two preference slots and mirrors them in an
 * in-memory list. savePhone moves the current first slot into the second, writes the new number
 * encrypted into the first, and then reloads. loadPhones decrypts both slots and keeps only
 * non-empty values that start with 86, so the list holds between zero and two entries.
 */
package passport.phonehistory;

import java.util.ArrayList;
import java.util.List;

import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import fingerprint.core.FingerPrintUtils;

/**
 * 保存登陆过的手机号 目前最多显示2个 本地保存最多2个
 */
public class PhoneHistory {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed
     * instance.
     */
    public static volatile PhoneHistory instance;
    public final List<String> phoneNumbers = new ArrayList<>();

    public PhoneHistory() {
        loadPhones();
    }

    public static PhoneHistory getInstance() {
        if (instance == null) {
            synchronized (PhoneHistory.class) {
                if (instance == null) {
                    instance = new PhoneHistory();
                }
            }
        }
        return instance;
    }

    public void loadPhones() {
        phoneNumbers.clear();
        String phoneNumberOne = PassportUtils.decrypt(FingerPrintUtils.getStringPref(PassportApi.getAppContext(),
                "psdk_phone_has_login_one", ""));
        if (!StringUtils.isEmpty(phoneNumberOne) && phoneNumberOne.startsWith("86")) {
            phoneNumbers.add(phoneNumberOne);
        }
        String phoneNumberTwo = PassportUtils.decrypt(FingerPrintUtils.getStringPref(PassportApi.getAppContext(),
                "psdk_phone_has_login_two", ""));
        if (!StringUtils.isEmpty(phoneNumberTwo) && phoneNumberTwo.startsWith("86")) {
            phoneNumbers.add(phoneNumberTwo);
        }
    }

    public void savePhone(String phoneNumber) {
        if (!StringUtils.isNumeric(phoneNumber)) {
            return;
        }
        if (!PassportHelper.isAutoSavePhoneFillUserName()) {
            return;
        }
        String phoneNumberOne = FingerPrintUtils.getStringPref(PassportApi.getAppContext(),
                "psdk_phone_has_login_one", "");
        // The first slot is copied still encrypted, so it needs no re-encryption; the old second
        // number is discarded.
        FingerPrintUtils.putStringPref(PassportApi.getAppContext(),
                "psdk_phone_has_login_two", phoneNumberOne, false);
        FingerPrintUtils.putStringPref(PassportApi.getAppContext(),
                "psdk_phone_has_login_one", PassportUtils.encrypt(phoneNumber), false);
        // Reloading applies the 86 filter again, so a saved number without that prefix is stored
        // but never appears in phoneNumbers.
        loadPhones();
    }
}
