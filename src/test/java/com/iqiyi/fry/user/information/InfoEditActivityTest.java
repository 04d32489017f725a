package com.iqiyi.fry.user.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import app.repository.user.UserSession;
import app.user.model.UserInfoVO;
import com.iqiyi.fry.user.information.widget.EditInfoView;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// Profile editing as the profile header opens it (no extras), under the app itself: the signed-in
// user's profile comes from UserSession.
@RunWith(RobolectricTestRunner.class)
public class InfoEditActivityTest {

    private static InfoEditActivity open(String nickName) {
        UserInfoVO user = new UserInfoVO(1002L);
        user.nickName = nickName;
        user.gender = 0;
        user.birthday = "946728000"; // 2000-01-01 12:00 UTC, in seconds
        UserSession.feedInfoLiveData.setValue(user);
        InfoEditActivity activity = Robolectric.buildActivity(InfoEditActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static EditInfoView field(InfoEditActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsTheProfileAndCutsALongNicknameTo20() {
        InfoEditActivity activity = open("Lan");
        assertEquals("Lan", field(activity, R.id.nikeName).getEditValue());
        assertEquals("1002", field(activity, R.id.id).getEditValue());
        assertEquals("女", field(activity, R.id.sex).getEditValue());
        assertEquals("2000-01-01", field(activity, R.id.birthDay).getEditValue());
        assertEquals("0/100", ((TextView) activity.findViewById(R.id.textNum)).getText().toString());

        field(activity, R.id.nikeName).setEditValue("abcdefghijklmnopqrstuvwxy");
        assertEquals("abcdefghijklmnopqrst", field(activity, R.id.nikeName).getEditValue());
        field(activity, R.id.intro).setEditValue("hello");
        assertEquals("5/100", ((TextView) activity.findViewById(R.id.textNum)).getText().toString());
    }

    @Test
    public void editedProfileAsksBeforeLeavingAndWillNotSaveAnEmptyNickname() {
        InfoEditActivity activity = open("Lan");
        field(activity, R.id.nikeName).setEditValue("");

        activity.findViewById(R.id.txtSave).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());

        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Dialog"));
        assertFalse(activity.isFinishing());
    }
}
