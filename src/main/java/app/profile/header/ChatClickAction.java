/*
 * Handles a tap on the chat control in UserHeaderView. When PassportManager reports that it is
 * initialized, it starts JDChatActivity for the header's relation user. Otherwise it calls
 * loginIfNeeded with no follow-up action, so no chat is started from that tap.
 */
package app.profile.header;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.user.model.UserInfo2;
import app.passport.bridge.PassportManager;

import com.iqiyi.fry.chat.JDChatActivity;
import com.iqiyi.fry.main.widget.UserHeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final UserHeaderView this$0;

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        if (PassportManager.INSTANCE.isInitialized()) {
            // The intent carries user_name, user_icon and user_id from relation. Missing values
            // become an empty string or 0, so a null relation gives an empty name, an empty icon
            // and id 0.
            Intent intent = new Intent(view.getContext(), JDChatActivity.class);
            UserInfo2 userInfo2 = this.this$0.relation;
            // str is reused: it first supplies the empty default for nickname, then is overwritten
            // with icon when icon is not null.
            String str = "";
            String nickname = userInfo2 != null ? userInfo2.nickname : null;
            if (nickname == null) {
                nickname = str;
            }
            intent.putExtra("user_name", nickname);
            UserInfo2 userInfo22 = this.this$0.relation;
            String icon = userInfo22 != null ? userInfo22.icon : null;
            if (icon != null) {
                str = icon;
            }
            intent.putExtra("user_icon", str);
            UserInfo2 userInfo23 = this.this$0.relation;
            Long uid = userInfo23 != null ? userInfo23.uid : null;
            intent.putExtra("user_id", uid != null ? uid.longValue() : 0);
            view.getContext().startActivity(intent);
        } else {
            PassportManager passportManager = PassportManager.INSTANCE;
            // This branch reads the header's own context, and checkNotNull fails if it is null.
            Context context = this.this$0.getContext();
            Intrinsics.checkNotNull(context);
            passportManager.loginIfNeeded(context, null);
        }
        return Unit.INSTANCE;
    }

    public ChatClickAction(UserHeaderView userHeaderView) {
        super(1);
        this.this$0 = userHeaderView;
    }
}
