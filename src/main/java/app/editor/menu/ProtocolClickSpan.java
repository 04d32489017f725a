/*
 * Clickable span that opens the privacy policy page in WebActivity, passing a page title and an
 * address as extras. The activity is started through the PrivacyCheckDialog that owns the span.
 */
package app.editor.menu;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iqiyi.fry.main.WebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProtocolClickSpan extends ClickableSpan {
   public final PrivacyCheckDialog fragment;

   @Override
   public void onClick(View widget) {
      Intrinsics.checkNotNullParameter(widget, "widget");
      Intent intent = new Intent(fragment.getView() == null ? null : fragment.getView().getContext(), WebActivity.class);
      intent.putExtra("webTitle", "随刻创作隐私政策");
      intent.putExtra("url", "http://static.example/lequ/20220303/zenvaro-privacy.html");
      // Launching through the fragment ties the new activity to the fragment's host activity.
      fragment.startActivity(intent);
   }

   public ProtocolClickSpan(PrivacyCheckDialog fragment) {
      super();
      this.fragment = fragment;
   }

}
