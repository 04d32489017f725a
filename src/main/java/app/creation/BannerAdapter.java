/*
 * Feeds a looping banner carousel. Whenever BaseListAdapter reports a change, the listener copies
 * its items into bannerList. With two or more banners getItemCount reports Integer.MAX_VALUE, and
 * every position is folded back with a modulo, so scrolling seems endless. Each holder binds its
 * image view lazily and gets one click listener when it is created. Binding tags the item view
 * with the BannerData and loads the image with a placeholder and a crop transform.
 */
package app.creation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.activity.vo.BannerData;
import com.iqiyi.jiandan.R;

import java.util.LinkedList;

import app.editor.menu.BaseListAdapter;
import app.editor.menu.ItemViewHolder;
import app.helper.AppHelperKt;
import app.profile.header.FocalCropTransformation;
import app.ui.binding.ImageFrameBinding;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import common.view.ViewUtils2;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BannerAdapter extends BaseListAdapter {
    /**
     * get(index) on a LinkedList walks the nodes, but the modulo keeps each index below size.
     */
    public final LinkedList<BannerData> bannerList = new LinkedList<>();
    /**
     * On a data change bannerList is cleared first, then refilled from items, so no old banners
     * remain.
     */
    public BaseListAdapter.ChangeListener refreshListener = new BaseListAdapter.ChangeListener() {
        @Override
        public void onChanged() {
            BannerAdapter.this.bannerList.clear();
            BannerAdapter adapter = BannerAdapter.this;
            // getItem and onBindViewHolder cast elements to BannerData, so items must hold only
            // BannerData.
            adapter.bannerList.addAll(adapter.items);
        }
    };

    public final class BannerViewHolder extends ItemViewHolder {
        /**
         * Lookup is deferred until first use; a missing banner_image view throws there, which is
         * already in onCreateViewHolder.
         */
        public final Lazy binding;

        public BannerViewHolder(final View itemView) {
            super(itemView);
            binding = LazyKt.lazy(new Function0() {
                @Override
                public Object invoke() {
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.banner_image);
                    if (imageView == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat("bannerImage"));
                    }
                    // The cast requires the inflated layout's root to be a LinearLayout.
                    return new ImageFrameBinding((LinearLayout) itemView, imageView);
                }
            });
        }
    }

    @Override
    public Object getItem(int position) {
        LinkedList bannerList = this.bannerList;
        // Three banners at position 7 give index 7 % 3 = 1. This needs a non-empty list, which
        // holds because getItemCount returns 0 when it is empty.
        Object obj = bannerList.get(position % bannerList.size());
        Intrinsics.checkNotNullExpressionValue(obj, "bannerList[position % bannerList.size]");
        return (BannerData) obj;
    }

    @Override
    public BaseListAdapter.ChangeListener getChangeListener() {
        return this.refreshListener;
    }

    // With two or more banners the list is endless so that it can loop
    @Override
    public int getItemCount() {
        LinkedList bannerList = this.bannerList;
        // A single banner yields 1 so it does not loop; an empty list yields 0.
        return (bannerList == null || bannerList.isEmpty()) ? 0 : this.bannerList.size() < 2 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        LinkedList bannerList = this.bannerList;
        Object obj = bannerList.get(position % bannerList.size());
        Intrinsics.checkNotNullExpressionValue(obj, "bannerList[position % bannerList.size]");
        final BannerData item = (BannerData) obj;
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        Intrinsics.checkNotNullParameter(item, "item");
        // Stores the bound item on the view under bind_item, so code that holds only the view can
        // find the current banner.
        viewHolder.itemView.setTag(R.id.bind_item, item);
        ImageView imageView = ((ImageFrameBinding) viewHolder.binding.getValue()).imageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.bannerImage");
        String imageUrl = item.bannerImage;
        final BannerViewHolder bannerViewHolder = viewHolder;
        AppHelperKt.loadImageUrl(imageView, imageUrl, new Function1() {
            @Override
            public Object invoke(Object obj) {
                return invoke((RequestBuilder) obj);
            }

            public final RequestBuilder invoke(RequestBuilder loadImageUrl) {
                Intrinsics.checkNotNullParameter(loadImageUrl, "$this$load");
                // A dark background colour shows while the image loads.
                loadImageUrl.placeholder(bannerViewHolder.itemView.getContext().getDrawable(R.color.background_dark_2));
                BaseRequestOptions transformed = loadImageUrl.transform(new FocalCropTransformation(0.5f, 1.0f));
                Intrinsics.checkNotNullExpressionValue(transformed, "transform(PositionedCrop\u2026ansformation(0.5f, 1.0f))");
                // The transformed builder is handed back, so the crop becomes part of the request
                // loadImageUrl runs.
                return (RequestBuilder) transformed;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = ViewUtils2.inflate(parent, R.layout.layout_activity_banner, false);
        BannerViewHolder holder = new BannerViewHolder(itemView);
        ImageView imageView = ((ImageFrameBinding) holder.binding.getValue()).imageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.bannerImage");
        // Set up once per holder rather than on every bind. It is given the item view, this
        // adapter and the holder, so it can look up the banner at click time.
        ViewUtils2.setOnSingleClickListener(imageView, 1000L, new BannerClickListener(itemView, this, holder));
        return holder;
    }
}
