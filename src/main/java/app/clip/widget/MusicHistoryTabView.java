/*
 * Shows the music history tab, inflated into itself at construction, while selectTab and
 * deselectTab swap its icon and text color.
 */
package app.clip.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.jiandan.R;

import app.ui.binding.ImageTextPairBinding;


import kotlin.Lazy;
import kotlin.LazyKt;

public final class MusicHistoryTabView extends RelativeLayout {
    public final Lazy binding;

    public MusicHistoryTabView(Context context) {
        super(context, null, 0);
        // The binding is only resolved on the first getBinding call, which can only come after the
        // inflate below has filled this layout.
        this.binding = LazyKt.lazy(new HistoryTabBindingLazy(this));

        Context ctx = context;
        View.inflate(ctx, R.layout.musci_view_history_tab_view, this);
    }

    private ImageTextPairBinding getBinding() {
        return (ImageTextPairBinding) this.binding.getValue();
    }

    public void selectTab(){
        getBinding().imageView.setBackgroundResource(R.drawable.music_icon_history2);
        getBinding().textView.setTextColor(-14625902);
    }

    public void deselectTab(){
        getBinding().imageView.setBackgroundResource(R.drawable.music_icon_history);
        getBinding().textView.setTextColor(-1711276033);
    }
}
