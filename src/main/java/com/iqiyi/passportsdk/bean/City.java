/*
 * Keeps the cities of each province in shared static state and tracks which one is checked.
 * prepare builds one list per province code from JSON, walking Province.sProvinces, so
 * Province.prepare has to run first. Province.setCheckProvince copies the chosen province's list
 * into sCurrentCitys. check and resetCheckState set isChecked across every list and record the
 * match in sCheckedCity, and getCheckedPositon finds that city inside sCurrentCitys.
 */
package com.iqiyi.passportsdk.bean;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;

public class City {
    public static final String TAG = "City";

    /**
     * Maps a province code to its cities, each list in the JSON key order of that province's
     * object.
     */
    public static Map<String, List<City>> sCityMap = new HashMap<>();
    /**
     * The city list shown for the checked province; it is refilled only by
     * Province.setCheckProvince.
     */
    public static List<City> sCurrentCitys = new ArrayList<>();
    /**
     * The last city marked checked, or null after resetCheckState clears it.
     */
    public static City sCheckedCity;
    public String parentCode;
    public String code;
    public String name;
    public boolean isChecked;

    /**
     * Matching on parentCode as well as code tells apart the same city code under two provinces;
     * setCheckCity only sets and never clears, so if nothing matches, sCheckedCity keeps its old
     * value.
     */
    public static void check(City city) {
        Iterator<Map.Entry<String, List<City>>> iterator = City.sCityMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<City>> next = iterator.next();
            List<City> cityList = next.getValue();
            for (City cIt : cityList) {
                cIt.isChecked = TextUtils.equals(cIt.code, city.code) && TextUtils.equals(cIt.parentCode, city.parentCode);
                setCheckCity(cIt);
            }
        }
    }

    /**
     * Compares codes only, against sCurrentCitys; with cities [A, B, C] and B checked it returns
     * 1, and with none checked or no match it falls back to 0.
     */
    public static int getCheckedPositon() {
        if (City.sCheckedCity != null) {
            for (int i = 0; i < City.sCurrentCitys.size(); i++) {
                if (TextUtils.equals(City.sCurrentCitys.get(i).code, City.sCheckedCity.code)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * A null input or a missing "city" object leaves the map unchanged.
     */
    public static void prepare(JSONObject jsonObj) {
        if (jsonObj == null)
            return;
        JSONObject cityJson = jsonObj.optJSONObject("city");
        if (cityJson == null) return;
        for (Province province : Province.sProvinces) {
            JSONObject cityObj = null;
            try {
                // A province with no entry in the city object throws here; the error is logged and
                // that province gets no new list.
                cityObj = cityJson.getJSONObject(province.code);
            } catch (JSONException e) {
                LoginStatistics.logMessage(TAG, e.getMessage());
            }
            if (cityObj != null) {
                Iterator<String> it = cityObj.keys();
                City city;
                List<City> citys = new ArrayList<>();
                while (it.hasNext()) {
                    city = new City();
                    city.parentCode = province.code;
                    city.code = it.next();
                    try {
                        // If the value can't be read as a string, name stays null and the filter
                        // below drops the city.
                        city.name = cityObj.getString(city.code);
                    } catch (JSONException e) {
                        LoginStatistics.logMessage(TAG, e.getMessage());
                    }
                    if (!StringUtils.isEmpty(city.code) &&
                            !StringUtils.isEmpty(city.name)) {
                        citys.add(city);
                    }
                }
                // put replaces any earlier list for this province, even with an empty one.
                sCityMap.put(province.code, citys);
            }
        }
    }

    /**
     * Without a logged-in province and city, every city is unchecked and sCheckedCity is cleared;
     * otherwise only the city matching both codes is marked.
     */
    public static void resetCheckState() {
        UserInfo.LoginResponse userlogin = PassportApi.getCurrentUser().getLoginResponse();
        if (userlogin == null || StringUtils.isEmpty(userlogin.province) || StringUtils.isEmpty(userlogin.city)) {
            Iterator iterator = sCityMap.entrySet().iterator();
            City city;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                List<City> cityList = (List<City>) entry.getValue();
                for (Iterator iteratorCities = cityList.iterator(); iteratorCities.hasNext(); ) {
                    city = (City) iteratorCities.next();
                    city.isChecked = false;
                }
            }
            sCheckedCity = null;
        } else {
            Iterator iterator = sCityMap.entrySet().iterator();
            City city;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                List<City> cityList = (List<City>) entry.getValue();
                for (Iterator iteratorCities = cityList.iterator(); iteratorCities.hasNext(); ) {
                    city = (City) iteratorCities.next();
                    // sCheckedCity is not cleared on this path, so when no city matches it keeps
                    // its previous value.
                    city.isChecked = userlogin.city.equals(city.code) && userlogin.province.equals(city.parentCode);
                    setCheckCity(city);
                }
            }
        }
    }

    /**
     * Sets sCheckedCity only for a checked city, so unchecked calls leave it as it was.
     */
    public static void setCheckCity(City city) {
        if (city.isChecked) {
            sCheckedCity = city;
        }
    }
}
