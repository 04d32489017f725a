package com.iqiyi.fry.user.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.repository.message.vo.PushMessageData;

/**
 * Opened by a tapped push notification (PushMessageReceiver): hands the push's notice kind and
 * title to MainActivity as a "sub_message" jump, which opens that notice list once the home screen
 * is up, and closes itself.
 */
public final class MessageTempActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        PushMessageData data = getIntent().getParcelableExtra("PushMessageData");
        if (data != null) {
            intent.putExtra("jump", true);
            intent.putExtra("jumpType", "sub_message");
            intent.putExtra("type", data.messageType);
            intent.putExtra("title", data.title == null ? "" : data.title);
        }
        startActivity(intent);
        finish();
    }
}
