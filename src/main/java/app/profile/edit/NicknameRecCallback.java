/*
 * Fills NicknameEditFragment's recommendation list from the server's nickname recommendation
 * reply. On "A00000" the "data" array becomes NicknameRecInfo items, shown through NicknameAdapter
 * in a wrapping row layout, and EditInfoListener handles a picked name. Other codes and failures
 * are only logged.
 */
package app.profile.edit;

import android.view.View;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iqiyi.passportsdk.bean.NicknameRecInfo;

import java.util.List;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

public class NicknameRecCallback implements ResultCallback {
    public final NicknameEditFragment page;

    public NicknameRecCallback(NicknameEditFragment fragment) {
        page = fragment;
    }

    @Override
    public void onFailed(Object error) {
        // A failure only logs; the list keeps whatever it showed before.
        LoginStatistics.logMessage("PhoneEditRealInfoPage-->", "nickRecommend onFailed");
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        List<NicknameRecInfo> nicknameRecs = null;
        // Returns before any view is touched when the fragment is no longer attached.
        if (!page.isAdded()) {
            return;
        }
        String jsonString = PassportHelper.getJsonString(jSONObject, "code");
        if ("A00000".equals(jsonString)) {
            nicknameRecs = NicknameRecInfo.getNicknameRecInfoList(PassportHelper.getJsonArray(jSONObject, "data"));
            // An empty list leaves nickRecList untouched and sends no pingback.
            if (nicknameRecs.size() > 0) {
                NicknameEditFragment fragment = page;
                fragment.nickRecList.setVisibility(View.VISIBLE);
                NicknameAdapter adapter = new NicknameAdapter(nicknameRecs, fragment.activity);
                // EditInfoListener receives the name the user picks from the list.
                adapter.selectCallback = new EditInfoListener(fragment);
                // 推荐昵称以流式布局展示
                FlexboxLayoutManager manager = new FlexboxLayoutManager(fragment.activity);
                // Items flow left to right, wrap onto new rows, start at the left edge and stretch
                // to the row height.
                manager.setFlexWrap(FlexWrap.WRAP);
                manager.setFlexDirection(FlexDirection.ROW);
                manager.setAlignItems(AlignItems.STRETCH);
                manager.setJustifyContent(JustifyContent.FLEX_START);
                fragment.recyclerView.setLayoutManager(manager);
                fragment.recyclerView.setAdapter(adapter);
                // The pingback is sent only after the list is actually shown.
                LoginStatistics.sendPingbackWithBtype(null, "nick_recommend", fragment.pageKey, "");
            }
        } else {
            LoginStatistics.logMessage("PhoneEditRealInfoPage-->", "nickRecommend code is " + jsonString);
        }
    }
}
