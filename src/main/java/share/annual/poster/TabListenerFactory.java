package share.annual.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.annual.model.AnnualMeetInfo;
import app.helper.AppHelperKt;

/**
 * The annual summary poster that the web page's share sheet saves to the album (SaveAlbumAction,
 * SaveAlbumPermissionListener): the summary laid out in annual_meet_poster at the screen's width,
 * drawn to a PNG at the given path, which is then handed to the media scanner so that the album
 * shows it.
 */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    public static void createAnnualMeetImage(LayoutInflater inflater, AnnualMeetInfo info, String path) {
        Context context = inflater.getContext();
        View poster = inflater.inflate(R.layout.annual_meet_poster, null, false);
        ((TextView) poster.findViewById(R.id.annual_nickname)).setText(info.nickname);
        // createTime is in milliseconds, as the server sends create_time.
        String createDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(info.createTime));
        ((TextView) poster.findViewById(R.id.annual_create_time)).setText(context.getString(R.string.annual_create_time, createDate));
        ((TextView) poster.findViewById(R.id.annual_personality)).setText(context.getString(R.string.annual_personality, info.creativePersonality));
        ((TextView) poster.findViewById(R.id.annual_publish_count)).setText(context.getString(R.string.annual_publish_count, info.totalPublishCount));
        ((TextView) poster.findViewById(R.id.annual_activity_count)).setText(context.getString(R.string.annual_activity_count, info.totalActivityCount));
        ((TextView) poster.findViewById(R.id.annual_a_level_count)).setText(context.getString(R.string.annual_a_level_count, info.totalALevelOrAboveCount));
        ((TextView) poster.findViewById(R.id.annual_milk_tea_count)).setText(context.getString(R.string.annual_milk_tea_count, info.totalCupOfMilkTea));

        int width = context.getResources().getDisplayMetrics().widthPixels;
        poster.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        poster.layout(0, 0, poster.getMeasuredWidth(), poster.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(poster.getMeasuredWidth(), poster.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(bitmap));
        if (AppHelperKt.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG)) {
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/png"}, null);
        }
        bitmap.recycle();
    }
}
