/*
 * Starts the verification application flow from a user header. With a network connection and an
 * applyVerifyState of 1, it opens a Flutter screen whose route picks apply_type 1 for official
 * accounts and 2 for others. With any other state it shows a fixed toast and opens nothing, and
 * without a network it shows a different fixed toast.
 */
package app.profile.header;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.flutter.JDFlutterActivity;
import com.iqiyi.fry.main.widget.UserHeaderView;

import app.helper.AppHelperKt;
import common.view.ViewUtils2;
import app.user.model.UserInfoVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HeaderApplyClickHandler extends Lambda implements Function1 {
    public final UserHeaderView headerView;
    /**
     * The user data is captured when the handler is created, so the checks below use that object
     * instead of reading the header again.
     */
    public final UserInfoVO userInfo;

    public HeaderApplyClickHandler(UserInfoVO userInfoVO, UserHeaderView userHeaderView) {
        super(1);
        this.userInfo = userInfoVO;
        this.headerView = userHeaderView;
    }

    @Override
    public Object invoke(Object obj) {
        String str;
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        if (AppHelperKt.isNetworkConnected()) {
            UserInfoVO userInfoVO = this.userInfo;
            if (userInfoVO.applyVerifyState == 1) {
                if (userInfoVO.iqiyiOfficialAccount) {
                    str = "/apply?apply_type=1";
                } else {
                    str = "/apply?apply_type=2";
                }
                String str2 = io.flutter.embedding.android.FlutterActivityLaunchConfigs.DEFAULT_BACKGROUND_MODE;
                Context context = this.headerView.getContext();
                // The Flutter screen receives the route, the default background mode and a request
                // to destroy its engine with the activity, so the engine ends when the activity
                // does.
                Intent putExtra = new Intent(context, JDFlutterActivity.class).putExtra("route", str).putExtra("background_mode", str2).putExtra("destroy_engine_with_activity", true);
                Intrinsics.checkNotNullExpressionValue(putExtra, "NewEngineIntentBuilder(J…parameter).build(context)");
                view.getContext().startActivity(putExtra);
                return Unit.INSTANCE;
            }
            ViewUtils2.showToast(this.headerView, "当前不支持示例机构号进行申请认证，请更换账号后再进行申请。", 0, 2);
        } else {
            ViewUtils2.showToast(this.headerView, "网络异常", 0, 2);
        }
        return Unit.INSTANCE;
    }
}
