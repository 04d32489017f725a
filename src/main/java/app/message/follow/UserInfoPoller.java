package app.message.follow;

import android.view.View;

import app.message.model.MessageDataInfo;
import app.editor.menu.BindingViewHolder;
import app.ui.binding.CommentItemBinding;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Click callback for a comment item. It forwards the captured item and holder to
 * CommentAdapter.onListClick and returns Unit. ListClickListener and ListClickHandler do the same.
 */
public final class UserInfoPoller extends Lambda implements Function1 {
    public final CommentAdapter adapter;
    public final MessageDataInfo item;
    public final BindingViewHolder<CommentItemBinding> holder;

    @Override
    public Object invoke(Object object) {
        Intrinsics.c((View) object, "it");
        CommentAdapter.onListClick(adapter, item, holder);
        return Unit.a;
    }

    public UserInfoPoller(CommentAdapter adapter, MessageDataInfo item, BindingViewHolder<CommentItemBinding> holder) {
        super(1);
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
