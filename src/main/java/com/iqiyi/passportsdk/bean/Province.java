/*
 * Keeps the province list in shared static state, built from JSON by prepare, and tracks which
 * province is checked. Checking a province through setCheckProvince also copies its cities into
 * City.sCurrentCitys. check clears City.sCheckedCity when the checked province changes.
 * resetCheckState picks the logged-in user's province, or the first one when there is none.
 */
package com.iqiyi.passportsdk.bean;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;

public class Province {

    public static final String TAG = "Province";

    /**
     * Kept in the JSON key order; prepare only appends, so calling it twice lists each province
     * twice.
     */
    public static List<Province> sProvinces = new ArrayList<>();
    public static Province sCheckedProvince;

    public String code;
    public String name;
    public boolean isChecked;


    public static void check(Province province) {
        // The previous choice is saved first so a change of province can be detected after the
        // loop.
        Province temp = Province.sCheckedProvince;
        Iterator provinceIt = Province.sProvinces.iterator();
        while (provinceIt.hasNext()) {
            Province pIt = (Province) provinceIt.next();
            pIt.isChecked = TextUtils.equals(pIt.code, province.code);
            setCheckProvince(pIt);
        }
        // The city is cleared only when both old and new provinces exist and their codes differ;
        // if no province matches, sCheckedProvince stays as it was.
        if (temp != null && Province.sCheckedProvince != null) {
            if (!TextUtils.equals(temp.code, Province.sCheckedProvince.code)) {
                City.sCheckedCity = null;
            }
        }
    }

    /**
     * Returns the index of the checked province, or 0 when none is checked or its code is no
     * longer in the list.
     */
    public static int getCheckedPositon() {
        if (Province.sCheckedProvince != null) {
            for (int i = 0; i < Province.sProvinces.size(); i++) {
                if (TextUtils.equals(Province.sProvinces.get(i).code, sCheckedProvince.code)) {
                    return i;
                }
            }
        }

        return 0;
    }

    public static void prepare(JSONObject jsonObj) {
        if(jsonObj == null)
            return;
        JSONObject provinceJson = jsonObj.optJSONObject("province");
        if (provinceJson == null) return;
        Iterator<String> it = provinceJson.keys();
        while (it.hasNext()) {
            Province province = new Province();
            province.code = it.next();
            try {
                // If the value can't be read as a string, name stays null and the province is
                // dropped by the check below.
                province.name = provinceJson.getString(province.code);
            } catch (JSONException e) {
                LoginStatistics.logMessage(TAG, e.getMessage());
            }
            if (!StringUtils.isEmpty(province.code) &&
                    !StringUtils.isEmpty(province.name)) {
                Province.sProvinces.add(province);
            }
        }
    }

    public static void resetCheckState() {
        UserInfo.LoginResponse userlogin = PassportApi.getCurrentUser().getLoginResponse();
        // With no logged-in province, the first province is checked: for [P1, P2], P1 becomes
        // checked and its cities become current.
        if (userlogin == null || StringUtils.isEmpty(userlogin.province)) {
            for (int i = 0; i < Province.sProvinces.size(); i++) {
                Province pIt = Province.sProvinces.get(i);
                pIt.isChecked = i == 0;
                setCheckProvince(pIt);
            }
        } else {
            for (Province pIt : Province.sProvinces) {
                pIt.isChecked = userlogin.province.equals(pIt.code);
                setCheckProvince(pIt);
            }
        }
    }

    /**
     * Clearing and then adding copies the map's list, so edits to sCurrentCitys leave
     * City.sCityMap alone; a province with no map entry leaves the previous province's cities
     * current.
     */
    public static void setCheckProvince(Province province) {
        if (province.isChecked) {
            Province.sCheckedProvince = province;

            List<City> citys = City.sCityMap.get(province.code);
            if (citys != null) {
                City.sCurrentCitys.clear();
                City.sCurrentCitys.addAll(citys);
            }
        }
    }
}
