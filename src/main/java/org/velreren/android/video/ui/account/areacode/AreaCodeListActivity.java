/*
 * Shows a list of phone area codes with an alphabet index bar, in one of three layouts chosen by
 * the KEY_STYLE extra. onCreate builds the views and a fallback region list from a string resource
 * and the static code tables, then calls loadAreaCodes. loadAreaCodes uses the JSON cached in
 * shared preferences if it was recorded within the hour; otherwise it sends a network request,
 * which is parsed by RegionParser and answered through AreaCodeCallback. bindAreaCodes is a static
 * entry into setAreaCodeData, which joins local, hot and letter-sorted area regions into dataList.
 * The adapter, item decoration and index bar all share that one list. With no network a retry
 * layout is shown, and clicking it or the error layout runs loadAreaCodes again.
 */
package org.velreren.android.video.ui.account.areacode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;

import app.video.passport.ui.account.page.ArrayRes;
import app.video.passport.ui.account.page.LayoutRes;
import app.video.passport.ui.account.page.StringRes;
import app.video.passport.ui.account.page.StyleRes;
import app.login.page.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import psdk.view.IndexBar;
import psdk.v.PTB;

import app.login.areacode.CloseClickListener;
import app.login.areacode.RegionLetterComparator;
import app.login.ui.BaseLoginActivity;
import app.display.OrientationCompat;
import account.callback.ResultMarker;
import net.rentarex.proxy.HttpProxy;
import app.passport.parser.RegionParser;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.account.status.AreaCodeCallback;
import app.login.finger.StringUtils;
import app.passport.login.region.RegionAdapter;
import app.passport.login.region.RegionDecoration;

public class AreaCodeListActivity extends BaseLoginActivity implements View.OnClickListener{
    /**
     * Parallel to areaPinyins: the entries at index i in both arrays describe the same default
     * region.
     */
    public static final String[] areaCodes;
    public static final String[] areaPinyins;
    public int areaType;
    /**
     * Sorted, de-duplicated first letters of the area regions, handed to the index bar.
     */
    public TreeSet<String> firstLetters;
    public RelativeLayout errorLayout;
    public RelativeLayout notNetworkLayout;
    public List<Region> localRegions;
    public List<Region> hotRegions;
    public List<Region> areaRegions;
    public List<Region> defaultRegions;
    /**
     * The flat list the adapter shows: local regions, then hot regions, then sorted areas. This
     * same list object is also given to the decoration and the index bar.
     */
    public List<Region> dataList;
    /**
     * True for KEY_STYLE 1 or 2; it picks the lite colors and is passed to the index bar and the
     * decoration.
     */
    public boolean isLite;

    public RecyclerView areaRecyclerView;
    public RegionAdapter adapter;
    public IndexBar indexBar;

    public static void bindAreaCodes(AreaCodeListActivity areaCodeListActivity, Map<String, List<Region>> map) {
        areaCodeListActivity.setAreaCodeData(map);
    }

    public final void loadAreaCodes() {
        // Returns 0 when no time was ever stored, which makes the cache look far older than an
        // hour.
        long recordTime = PassportUtils.getLongValue("KEY_AREA_CODE_MSG_RECORD_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        // The cached area codes are used only within one hour of being recorded
        if (System.currentTimeMillis() - recordTime <= 3600000L
                && !StringUtils.isEmpty(PassportUtils.getStringValue("KEY_AREA_CODE_MSG", "", "com.iqiyi.passportsdk.SharedPreferences"))) {
            // For example, a record made 2,400,000 ms ago passes the age check, while one made
            // 3,700,000 ms ago goes to the network. A JSONException here falls through to the
            // network path instead of returning.
            try {
                setAreaCodeData(new RegionParser(true).parse(new JSONObject(PassportUtils.getStringValue("KEY_AREA_CODE_MSG", "", "com.iqiyi.passportsdk.SharedPreferences"))));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Without a network, only the no-network layout stays visible, and its click listener
        // retries through onClick.
        if (!share.util.ShareUtils.isNetworkAvailable(PassportApi.getAppContext())) {
            this.areaRecyclerView.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.GONE);
            this.notNetworkLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The loading indicator shown here is dismissed in setAreaCodeData.
        showLoading(getString(StringRes.psdk_loading_wait), true);
        // An anonymous ResultMarker whose getActivity returns this activity; it is wrapped in the
        // AreaCodeCallback set as the request's callback.
        ResultMarker resultCallback = new ResultMarker() {
            @Override
            public AreaCodeListActivity getActivity() {
                return AreaCodeListActivity.this;
            }
        };
        // Uses the area type from KEY_AREA_TYPE (default 1). The response is parsed with
        // RegionParser(false), while the cache path uses RegionParser(true).
        PassportRequest areaCodeRequest = PassportApi.getPassportApi().getAreaCode(1, 1, this.areaType);
        areaCodeRequest.parser = new RegionParser(false);
        areaCodeRequest.callback = new AreaCodeCallback(resultCallback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(areaCodeRequest, null);
    }

    @Override
    public void finish() {
        super.overridePendingTransitionCompat(0, 0);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the error layout and the no-network layout act as retry buttons.
        if (id == ViewIds.phone_overseas_register_error_layout
                || id == ViewIds.phone_overseas_register_not_network_layout) {
            loadAreaCodes();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Values 1 and 2 select the two lite layouts and set isLite; any other value, including
        // the default 0, selects the full overseas register layout.
        int screenStyle = StringUtils.getIntExtraSafe(intent, "KEY_STYLE", 0);
        if (screenStyle == 1) {
            OrientationCompat.setOrientationCompat(this, 1);
            PassportHelper.showLoading(this);
            setContentView(LayoutRes.psdk_lite_areacode);
            this.isLite = true;
        } else if (screenStyle == 2) {
            setTheme(StyleRes.psdk_lite_fullscreen);
            OrientationCompat.setOrientationCompat(this, 6);
            setContentView(LayoutRes.psdk_lite_areacode_landscape);
            this.isLite = true;
        } else {
            OrientationCompat.setOrientationCompat(this, 1);
            setContentView(LayoutRes.psdk_overseas_register);
            this.isLite = false;
            PassportHelper.showLoadingWithState(this, ViewIds.status_bar_mask);
        }
        this.areaType = StringUtils.getIntExtraSafe(getIntent(), "KEY_AREA_TYPE", 1);
        this.areaRecyclerView = this.findViewById(ViewIds.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        this.areaRecyclerView.setLayoutManager(layoutManager);
        TextView textView = this.findViewById(ViewIds.tvSideBarHint);
        this.indexBar = this.findViewById(ViewIds.indexBar);
        ThemeColors themeColors = ConfigHolder.DeviceColors.current;
        this.indexBar.setBackgroundColor(StringUtils.getColor(this.isLite ? themeColors.liteColor : themeColors.normalColor));
        indexBar.setIsLite(isLite);
        indexBar.setmPressedShowTextView(textView).setmLayoutManager(layoutManager);
        this.errorLayout = findViewById(ViewIds.phone_overseas_register_error_layout);
        errorLayout.setOnClickListener(this);
        ((PTB) this.findViewById(ViewIds.phoneTitleLayout)).getLeftBackImgView().setOnClickListener(new CloseClickListener(this));
        this.notNetworkLayout = this.findViewById(ViewIds.phone_overseas_register_not_network_layout);
        this.notNetworkLayout.setOnClickListener(this);
        this.defaultRegions = new ArrayList();
        this.dataList = new ArrayList();
        this.hotRegions = new ArrayList();
        // These collections must exist before loadAreaCodes runs, because setAreaCodeData appends
        // to dataList and firstLetters without creating them.
        this.firstLetters = new TreeSet();
        this.adapter = new RegionAdapter(this);
        int parseColor = StringUtils.getColor(isLite ? themeColors.liteColor : themeColors.normalColor);
        this.areaRecyclerView.setBackgroundColor(parseColor);
        this.indexBar.setBackgroundColor(parseColor);
        String[] stringArray = getResources().getStringArray(ArrayRes.psdk_phone_register_region_name);
        // Each resource name is paired with areaCodes[i] and the upper-cased areaPinyins[i]. The
        // loop is bounded by the resource array, so that array must not be longer than the four
        // static entries.
        for (int i = 0; i < stringArray.length; i++) {
            defaultRegions.add(new Region(stringArray[i], areaCodes[i], areaPinyins[i].toUpperCase(Locale.getDefault())));
        }
        loadAreaCodes();
    }

    public void onDestroy() {
        super.onDestroy();
        // Style 1 hides loading through the KEY_STYLE check and the full style through the isLite
        // check; style 2 hides nothing here.
        if (StringUtils.getIntExtraSafe(getIntent(), "KEY_STYLE", 0) == 1) {
            PassportHelper.hideLoading(this);
        } else if (!isLite) {
            PassportHelper.hideLoading(this);
        }
    }

    /**
     * For a null or empty map, the first default region becomes the only local entry and all
     * default regions become the hot ones, while areaRegions keeps its previous value. Otherwise
     * the three lists come from the keys local, areas and hotareas.
     */
    public final void setAreaCodeData(Map<String, List<Region>> map) {
        String localKey = "local";
        if (map == null || map.size() < 1) {
            this.localRegions = new ArrayList();
            if (this.defaultRegions == null) {
                this.defaultRegions = new ArrayList();
            }
            if (this.defaultRegions.size() > 0) {
                this.localRegions.add(this.defaultRegions.get(0));
            }
            this.hotRegions = this.defaultRegions;
        } else {
            this.localRegions = map.get(localKey);
            this.areaRegions = map.get("areas");
            this.hotRegions = map.get("hotareas");
        }
        // View updates happen only once onCreate has found the RecyclerView.
        if (this.areaRecyclerView != null) {
            this.areaRecyclerView.setVisibility(View.VISIBLE);
            this.errorLayout.setVisibility(View.GONE);
            this.notNetworkLayout.setVisibility(View.GONE);
            if (this.areaRegions != null) {
                for (Region regionFirstLetters : this.areaRegions) {
                    this.firstLetters.add(regionFirstLetters.regionFirstLetters);
                }
            }
            dismissLoading();
            // For example, one local, three hot and twenty area regions are appended in that
            // order, adding 24 items to dataList.
            this.dataList.addAll(this.localRegions);
            this.dataList.addAll(this.hotRegions);
            if (this.areaRegions != null) {
                // Sorts the map's own area list in place before it is appended.
                Collections.sort(this.areaRegions, new RegionLetterComparator(this));
                this.dataList.addAll(this.areaRegions);
            }
            // The decoration receives hotRegions separately, in addition to the combined dataList.
            RegionDecoration mDecoration = new RegionDecoration(this, this.dataList, this.hotRegions, this.isLite);
            this.areaRecyclerView.addItemDecoration(mDecoration);
            this.areaRecyclerView.setAdapter(adapter);
            this.adapter.regions = this.dataList;
            // Iterating a TreeSet yields the letters in ascending order.
            indexBar.setmSourceDatas(this.dataList, this.hotRegions, new ArrayList<>(this.firstLetters));
            indexBar.invalidate();
        }
    }

    static {
        // Four default codes; index i matches areaPinyins[i] and the i-th entry of
        // psdk_phone_register_region_name.
        String[] strArr = {"86", "886", "852", "853"};
        areaCodes = strArr;
        String[] strArr2 = new String[4];
        strArr2[0] = "zhongguodalu";
        strArr2[1] = "taiwan";
        strArr2[2] = "xianggang";
        strArr2[3] = "aomen";
        areaPinyins = strArr2;
    }
}
