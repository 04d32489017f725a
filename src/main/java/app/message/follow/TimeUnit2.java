/*
 * Click callback for a comment row's head view that forwards the item and its view holder to
 * CommentAdapter.onHeadClick.
 */
package app.message.follow;

import android.view.View;

import app.message.model.MessageDataInfo;
import app.editor.menu.BindingViewHolder;
import com.iqiyi.jiandan.databinding.ItemCommentBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Captures one bound row's adapter, item and holder; the adapter decides what a head click does.
 */
public final class TimeUnit2 extends Lambda implements Function1 {
    public final CommentAdapter adapter;
    public final MessageDataInfo item;
    public final BindingViewHolder<ItemCommentBinding> holder;

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        adapter.onHeadClick(item, holder);
        return Unit.INSTANCE;
    }

    public TimeUnit2(CommentAdapter adapter, MessageDataInfo item, BindingViewHolder<ItemCommentBinding> holder) {
        super(1);
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
