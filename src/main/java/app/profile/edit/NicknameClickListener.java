/*
 * Click handler for one nickname row. When the adapter has a select callback, it copies the chosen
 * nickname into the edit field of that callback's fragment and moves the cursor to the end. It
 * also sends a statistics pingback with the nickname's type; null entries and empty names do
 * nothing.
 */
package app.profile.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.iqiyi.passportsdk.bean.NicknameRecInfo;

import passport.statistics.LoginStatistics;

public class NicknameClickListener implements View.OnClickListener {

    public final NicknameAdapter adapter;

    /**
     * Captured when the row is bound, and used at click time to look the nickname up in the
     * adapter's list.
     */
    public final int position;

    public NicknameClickListener(NicknameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectCallback != null) {
            final NicknameRecInfo nickname = adapter.nicknames.get(position);
            // selectCallback must be an EditInfoListener. Any other implementation throws
            // ClassCastException here.
            EditInfoListener selectListener = (EditInfoListener) adapter.selectCallback;
            if (nickname == null) {
                return;
            }

            final String name = nickname.nickName;
            if (TextUtils.isEmpty(name)) {
                return;
            }

            selectListener.fragment.inputEdit.setText(name);
            EditText nicknameEdit = selectListener.fragment.inputEdit;
            // Puts the cursor after the last character, so typing continues at the end of the
            // name.
            nicknameEdit.setSelection(nicknameEdit.getText().length());
            LoginStatistics.sendPingbackWithBtype(nickname.type, "nick_recommend", selectListener.fragment.pageKey, "");
        }
    }
}
