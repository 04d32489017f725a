/*
 * Handles a tap on the data-center entry of a user header. It logs a pingback first, then opens
 * the in-app web page with a fixed title, a fixed address and cookies requested. The header view
 * supplies both the context and the page name.
 */
package app.profile.header;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.fry.main.widget.UserHeaderView;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DataCenterClickHandler extends Lambda implements Function1 {
    public final UserHeaderView headerView;

    public DataCenterClickHandler(UserHeaderView userHeaderView) {
        super(1);
        this.headerView = userHeaderView;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The page name is "homepage" when followEnabled is set on the header and "center"
        // otherwise, and the pingback is sent before the page opens.
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.headerView.followEnabled ? "homepage" : "center", "data", "0", "userdatacenter", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 1008);
        Intent intent = new Intent(this.headerView.getContext(), WebActivity.class);
        intent.putExtra("webTitle", "数据中心");
        intent.putExtra("needCookies", true);
        intent.putExtra("url", "https://cocreation.example/data-summary/#/");
        this.headerView.getContext().startActivity(intent);
        return Unit.INSTANCE;
    }
}
