/*
 * Click handler that opens the media picker for a logged-in user, or otherwise shows a toast and
 * starts login. Either way it then reports the click, with whether the picker branch was taken,
 * and applies a slide-in transition.
 */
package app.home.editor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.jiandan.R;

import media.picker.data.MediaPickerReqData;

import app.editor.LoginManager;

import app.analytics.PingbackReporter;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaPickerClickHandler extends Lambda implements Function1 {
   public final IntellectCreationFragment host;

   public final Object invoke(Object clicked) {
      // A null View argument throws before anything else runs.
      Intrinsics.checkNotNullParameter((View)clicked, "it");
      Fragment fragment = this.host;
      boolean loggedIn = LoginManager.INSTANCE.isLoggedIn();
      boolean notLaunched = false;
      boolean launched;
      if (!loggedIn) {
         ViewUtils2.showToast(fragment, R.string.not_initialized_yet, 0);
         LoginManager.login$default(LoginManager.INSTANCE, fragment.getContext(), null, 2);
         launched = notLaunched;
      } else {
         Context context = fragment.getContext();
         if (context != null) {
            Intent intent = new Intent(context, MediaPickerSelectActivity.class);
            intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", new MediaPickerReqData(4, false, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131070));
            fragment.startActivity(intent);
         }

         // Set to true for every logged-in click, even when getContext returned null and no
         // activity was started.
         launched = true;
      }

      // The "1" or "0" argument records whether the logged-in launch branch was taken.
      PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "aiedithome", "wechat", "0", "wechatvideo", null, null, null, launched ? "1" : "0", null, null, 880);
      // Runs in both branches; requireActivity throws IllegalStateException if the fragment is no
      // longer attached.
      this.host.requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold);
      return Unit.INSTANCE;
   }

   public MediaPickerClickHandler(IntellectCreationFragment host) {
      super(1);
      this.host = host;
   }
}
