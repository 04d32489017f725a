/*
 * Shows cartoon items as image-plus-title rows: onCreateViewHolder inflates the image-title layout
 * without attaching it, and onBindViewHolder loads the cover URL into the image with Glide, sets
 * the name, and routes row clicks to the callback passed to the constructor.
 */
package app.clip.music.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import app.clip.holder.ObraVexBindingViewHolder;
import app.content.model.CartoonItem;
import app.editor.menu.BaseListAdapter;
import app.ui.binding.ImageTitleBinding;
import common.view.ViewUtils2;

public final class CartoonAdapter extends BaseListAdapter<CartoonItem, ObraVexBindingViewHolder> {
	@NonNull
	public final kotlin.jvm.functions.Function1<CartoonItem, kotlin.Unit> itemClickListener;
	
	@SuppressWarnings("unchecked")
	public CartoonAdapter(@NonNull kotlin.jvm.functions.Function1<? super CartoonItem, kotlin.Unit> itemClick) {
		super();
		// The unchecked cast only narrows the wildcard type; the callback is only ever invoked
		// with CartoonItem values taken from items.
		this.itemClickListener = (kotlin.jvm.functions.Function1<CartoonItem, kotlin.Unit>) itemClick;
	}

	@Override
	public void onBindViewHolder(@NonNull ObraVexBindingViewHolder bindingViewHolder, int position) {
		CartoonItem data = items.get(position);
		Glide.with(bindingViewHolder.binding.imageView).load(data.coverUrl).into(bindingViewHolder.binding.imageView);
		bindingViewHolder.binding.titleText.setText(data.name);
		// The listener is replaced on every bind, so a recycled row reports the item it currently
		// shows.
		bindingViewHolder.itemView.setOnClickListener((view) -> {
			this.itemClickListener.invoke(data);
		});
	}

	@NonNull
	@Override
	public ObraVexBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		ImageTitleBinding binding = ImageTitleBinding.inflate(ViewUtils2.inflater(parent), parent, false);

		return new ObraVexBindingViewHolder(binding);
	}
	
	
}
