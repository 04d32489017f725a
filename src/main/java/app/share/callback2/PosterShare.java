/*
 * Opens SharePosterActivity with the whole bean once canShare has confirmed a poster image entry.
 * doShare needs an Activity context; with any other context nothing starts and no result is
 * reported.
 */
package app.share.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velreren.share.model.SharePosterActivity;

import org.velreren.android.corejar.deliver.share.ShareBean;
import app.video.share.utils.ShareUtils;

public class PosterShare extends HttpResponse2 {
    @Override
    public boolean canShare(Context context, ShareBean bean) {
        // Requires bean.extraBundle with a non-blank "post_img" entry.
        return bean.extraBundle != null && !ShareUtils.isBlank(bean.extraBundle.getString("post_img"));
    }

    @Override
    public void doShare(Context context, ShareBean bean) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The bean travels as a Parcelable under "bean", nested inside the "bundle" extra.
            Intent intent = new Intent(activity, SharePosterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", bean);
            intent.putExtra("bundle", bundle);
            activity.startActivity(intent);
        }
    }
}
