/*
 * Click handler for a template card: it reports the click, copies the adapter's current paged
 * list, and opens the template detail screen with that list as JSON and the clicked position.
 * Nothing opens when the adapter has no current list or the fragment has no context, but the click
 * is reported regardless.
 */
package app.home.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.iqiyi.fry.templatedetail.TemplateDetailActivity;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import java.io.Serializable;
import java.util.ArrayList;

import app.analytics.PingbackReporter;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TemplateClickHandler extends Lambda implements Function2 {
   public final IntellectCreationFragment host;

   public final Object invoke(Object clickedTemplate, Object clickedPosition) {
      MusesTemplate template = (MusesTemplate)clickedTemplate;
      int position = ((Number)clickedPosition).intValue();
      Intrinsics.checkNotNullParameter(template, "template");
      PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "aiedithome", "cutsame", "0", "click", null, null, null, null, null, null, 1008);
      ArrayList items = new ArrayList();
      IntellectCreationFragment fragment = this.host;
      PagedListAdapter adapter = fragment.mAdapter;
      Activity activity = null;
      if (adapter == null) {
         // mAdapter must be set before any click arrives; otherwise this throws.
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      PagedList list = adapter.getCurrentList();
      if (list != null) {
         // snapshot gives a fixed copy of the loaded items, so the detail screen gets the list as
         // it stood at click time.
         items.addAll(list.snapshot());
         Context context = this.host.getContext();
         if (context != null) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, TemplateDetailActivity.class);
            intent.putExtra("key_index", (Serializable)null);
            // The position indexes into the serialized list; e.g. position 3 selects the fourth
            // template in key_template_list.
            intent.putExtra("key_position", (Serializable)position);
            intent.putExtra("key_template_list", (new Gson()).toJson(items));
            context.startActivity(intent);
            // Only an Activity can override the transition, so other contexts open the screen with
            // the default animation.
            if (context instanceof Activity) {
               activity = (Activity)context;
            }

            if (activity != null) {
               activity.overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_right);
            }
         }
      }

      return Unit.INSTANCE;
   }

   public TemplateClickHandler(IntellectCreationFragment host) {
      super(2);
      this.host = host;
   }
}
