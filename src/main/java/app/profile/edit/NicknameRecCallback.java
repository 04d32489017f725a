package app.profile.edit;

import android.view.View;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.iqiyi.passportsdk.bean.NicknameRecInfo;

import java.util.List;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

/**
 * Fills the nickname recommendation list only when the code is A00000 and at least one entry comes
 * back. Failures and other codes are only logged.
 */
public class NicknameRecCallback implements ResultCallback {
    public final NicknameEditFragment page;

    public NicknameRecCallback(NicknameEditFragment fragment) {
        page = fragment;
    }

    @Override
    public void onFailed(Object obj) {
        LoginStatistics.log("PhoneEditRealInfoPage-->", "nickRecommend onFailed");
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        List<NicknameRecInfo> nicknameRecs = null;
        // Views of a detached fragment must not be touched, so a late reply is dropped.
        if (!page.isAdded()) {
            return;
        }
        String jsonString = PassportHelper.getJsonString(jSONObject, "code");
        if ("A00000".equals(jsonString)) {
            nicknameRecs = NicknameRecInfo.getNicknameRecInfoList(PassportHelper.getJsonArray(jSONObject, "data"));
            // An empty list leaves nickRecLayout untouched and sends no pingback.
            if (nicknameRecs.size() > 0) {
                NicknameEditFragment fragment = page;
                fragment.nickRecLayout.setVisibility(View.VISIBLE);
                NickRecAdapter adapter = new NickRecAdapter(nicknameRecs, fragment.activity);
                adapter.clickListener = new NickRecClickListener(fragment);
                // 推荐昵称以流式布局展示
                FlexboxLayoutManager manager = new FlexboxLayoutManager(fragment.activity);
                manager.o(1);
                manager.n(0);
                manager.m(4);
                if (manager.u != 0) {
                    manager.u = 0;
                    manager.m();
                }
                fragment.nickRecList.setLayoutManager(manager);
                fragment.nickRecList.setAdapter(adapter);
                LoginStatistics.sendPagePingback(null, "nick_recommend", fragment.pageKey, "");
            }
        } else {
            LoginStatistics.log("PhoneEditRealInfoPage-->", "nickRecommend code is " + jsonString);
        }
    }
}
