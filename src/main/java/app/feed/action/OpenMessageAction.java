package app.feed.action;

import android.content.Intent;

import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.message.SubMessageActivity;

/**
 * Opens the notice list a push named ("sub_message" jump, see MessageTempActivity), with the same
 * extras as a click on the notice in the messages tab (SubMessageClickListener).
 */
public final class OpenMessageAction implements Runnable {
    public final MainActivity activity;
    public final int type;
    public final String title;

    public OpenMessageAction(MainActivity activity, int type, String title) {
        this.activity = activity;
        this.type = type;
        this.title = title;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, SubMessageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
