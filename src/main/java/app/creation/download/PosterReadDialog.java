/*
 * Shows a fixed-size popup for one FeedInfo: its static cover image loaded with Glide, its text, a
 * close icon and a button that opens the feed in FeedPlayActivity. The caller must assign feedInfo
 * before the first show. Dialog runs onCreate on that first show, and onCreate reads feedInfo and
 * throws an uninitialized-property exception when it is null. show and dismiss keep the static
 * isShowing flag in step, so other code can check whether a popup is up.
 */
package app.creation.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.fry.main.FeedPlayActivity;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.jiandan.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import common.view.ViewUtils2;
import app.android.ActivityUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PosterReadDialog extends Dialog {
    /**
     * Class-wide rather than per dialog; set by show and cleared by dismiss, including the dismiss
     * that follows the feed button.
     */
    public static boolean isShowing;
    public FeedInfo feedInfo;

    public PosterReadDialog(Context context) {
        super(context);
    }

    /**
     * Target of the close icon's listener; going through dismiss also clears isShowing.
     */
    public static final void onCloseClicked(PosterReadDialog posterReadDialog, View view) {
        Intrinsics.checkNotNullParameter(posterReadDialog, "this$0");
        posterReadDialog.dismiss();
    }

    public final void show() {
        isShowing = true;
        super.show();
    }

    public final void dismiss() {
        isShowing = false;
        super.dismiss();
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's own layout params are not applied; the window
        // size is set explicitly below instead.
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_poster_read_dialog, (ViewGroup)null);
        contentView.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onCloseClicked(PosterReadDialog.this, it);
            }
        });
        ImageView coverImage = (ImageView) contentView.findViewById(R.id.imgCover);
        RequestManager requestManager = Glide.with(coverImage);
        FeedInfo feedInfo = this.feedInfo;
        if (feedInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedInfo");
        }

        String coverUrl = feedInfo.feedContent.staticCoverUrl;
        requestManager.load(coverUrl).into(coverImage);

        TextView desc = (TextView)contentView.findViewById(R.id.textDetail);
        FeedInfo detailInfo = this.feedInfo;
        if (detailInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedInfo");
        }

        desc.setText(detailInfo.text);
        View btn = contentView.findViewById(R.id.btnFeed);
        Intrinsics.checkNotNullExpressionValue(btn, "contentView.findViewById<View>(R.id.btnFeed)");
        ViewUtils2.setDebouncedClickListener(btn, 0L, new FeedPlayActivityResultHandler(), 1);
        this.setContentView(contentView);
        Window window = this.getWindow();
        if (window != null) {
            // Sizes the window to 279 by 398 dp converted to pixels; getWindow can return null,
            // hence the check.
            window.setLayout(ActivityUtilsKt.dipToPx(279), ActivityUtilsKt.dipToPx(398));
        }

        window = this.getWindow();
        if (window != null) {
            // Replaces the default window background with a transparent one, so only the inflated
            // layout is visible.
            window.setBackgroundDrawableResource(R.color.transparent);
        }

    }

    // Opens the feed in FeedPlayActivity and closes the dialog.
    final class FeedPlayActivityResultHandler extends Lambda implements Function1 {
        public Object invoke(Object it) {
            Intrinsics.checkNotNullParameter((View)it, "it");
            FeedPlayActivity.Companion companion = FeedPlayActivity.Companion;
            Context context = PosterReadDialog.this.getContext();
            FeedInfo info = PosterReadDialog.this.feedInfo;
            if (info == null) {
                Intrinsics.throwUninitializedPropertyAccessException("feedInfo");
            }

            // The numeric feed id is passed on in its decimal string form.
            String feedId = String.valueOf(info.feedId);
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Arguments are positional; keep their order and the trailing int in step with the
            // parameters of start$default when editing this call.
            FeedPlayActivity.Companion.start$default(companion, context, null, null, true, 2, "videoreco", "block", "open", feedId, "FRAGMENT_TYPE_ListFeedPlayFragment", "STYLE_NOTHING", null, 2054);
            // Dismissing after the launch closes the popup and resets isShowing.
            PosterReadDialog.this.dismiss();
            return Unit.INSTANCE;
        }

        FeedPlayActivityResultHandler() {
            super(1);
        }
    }
}
