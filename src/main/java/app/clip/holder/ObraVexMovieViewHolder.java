/*
 * Grid cell for movie items, built on SelectableClipHolder. After the base class binds, it loads
 * the poster with center-crop scaling. For ObraVexMovieBean items it also fills a star tag and a
 * "new" badge from the bean. The star tag shows a fixed "together" string in a warm color when the
 * movie is marked together; otherwise it shows the star's name in white, or nothing if the name is
 * empty. onRecycled hides the tags and shows the more layout. onDetached sizes the card to a
 * 90:121 portrait shape taken from the screen width.
 */
package app.clip.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.clip.music.adapter.ObraVexSelectionAdapter;
import app.ui.binding.ObraVexMovieItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.iqiyi.fry.quick.bean.ObraVexBaseBean;
import com.iqiyi.fry.quick.bean.ObraVexMovieBean;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.velreren.context.QyContext;

public final class ObraVexMovieViewHolder extends SelectableClipHolder {

    public final ObraVexMovieItemBinding binding;

    public ObraVexMovieViewHolder(ObraVexMovieItemBinding viewBinding) {
        super(viewBinding);
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        binding = viewBinding;
    }

    /**
     * Hides starTag and itemGroups and shows moreLayout, so a reused holder starts from default
     * visibility. bind turns starTag back on only when the bean calls for it.
     */
    @Override
    public void onRecycled() {
        ObraVexMovieItemBinding binding = this.binding;
        Intrinsics.checkExpressionValueIsNotNull(binding.starTag, "viewBinding.starTag");
        binding.starTag.setVisibility(View.GONE);
        binding = this.binding;
        Intrinsics.checkExpressionValueIsNotNull(binding.itemGroups, "viewBinding.itemGroups");
        binding.itemGroups.setVisibility(View.GONE);
        binding = this.binding;
        Intrinsics.checkExpressionValueIsNotNull(binding.moreLayout, "viewBinding.moreLayout");
        binding.moreLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(@NotNull ObraVexSelectionAdapter bindingAdapter, int position, @NotNull ObraVexBaseBean item) {
        Intrinsics.checkParameterIsNotNull(bindingAdapter, "adapter");
        Intrinsics.checkParameterIsNotNull(item, "bean");
        super.bind(bindingAdapter, position, item);
        ObraVexMovieItemBinding binding = this.binding;
        ImageView imgIcon = binding.imgIcon;
        // Set on every bind because the holder is reused; CENTER_CROP fills the card and crops the
        // overflow.
        imgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Falls back to zhanwei_logo2 if the URL fails to load. Unlike the effect holder, no
        // shared request options are applied here.
        RequestBuilder<?> request = (RequestBuilder<?>) Glide.with(imgIcon).load(item.getImgUrl()).error(R.drawable.zhanwei_logo2);
        request.into(imgIcon);
        // Only movie beans carry star and tag data. Other bean types get just the cover image and
        // whatever the base class binds.
        if (item instanceof ObraVexMovieBean) {
            ObraVexMovieBean it = (ObraVexMovieBean) item;
            if (it.isTogether()) {
                binding = this.binding;
                binding.starTag.setVisibility(View.VISIBLE);
                TextView starNameTv = binding.starNameTv;
                // The string is resolved through the application context from QyContext rather
                // than the item view. 0xFFF8BB74 is a fully opaque ARGB color.
                starNameTv.setText(QyContext.getAppContext().getString(R.string.movie_together));
                starNameTv.setTextColor(0xFFF8BB74);


            } else {
                TextView starNameTv = this.binding.starNameTv;
                View starTag = this.binding.starTag;
                // TextUtils.isEmpty treats null and "" alike, so a missing star name hides the tag
                // instead of showing a blank label.
                if (!TextUtils.isEmpty(it.getStarName())) {
                    starTag.setVisibility(View.VISIBLE);
                    starNameTv.setText(it.getStarName());
                    starNameTv.setTextColor(0xFFFFFFFF);
                } else {
                    starTag.setVisibility(View.GONE);
                }
            }
            RelationProductions movieVO = it.getMovieVO();
            // When movieVO or its tag is null, newTag stays hidden.
            this.binding.newTag.setVisibility(View.GONE);
            if (movieVO != null) {
                Number tag = movieVO.tag;
                if (tag != null) {
                    // intValue truncates whatever Number type is stored, so a tag of 1.0 or 1.7 is
                    // also treated as 1.
                    int tagValue = tag.intValue();
                    binding = this.binding;
                    Intrinsics.checkExpressionValueIsNotNull(binding.newTag, "viewBinding.newTag");
                    View newTag = binding.newTag;
                    // the "new" badge is shown only for tag value 1
                    int visibility = tagValue == 1 ? View.VISIBLE : View.GONE;
                    newTag.setVisibility(visibility);
                }
            }
        }

    }

    @Override
    public View getSelectedIndicator() {
        ObraVexMovieItemBinding binding = this.binding;
        Intrinsics.checkExpressionValueIsNotNull(binding.gradient, "viewBinding.gradient");

        return binding.gradient;
    }

    @Override
    public ImageView getCoverImage() {
        ImageView imageView = this.binding.imgIcon;
        Intrinsics.checkExpressionValueIsNotNull(imageView, "viewBinding.imgIcon");
        return imageView;
    }

    @Override
    public View getHintView() {
        ObraVexMovieItemBinding binding = this.binding;
        Intrinsics.checkExpressionValueIsNotNull(binding.selectMask, "viewBinding.selectMask");
        return binding.selectMask;
    }

    @Override
    public TextView getTitleView() {
        TextView textView = this.binding.nameTv;
        Intrinsics.checkExpressionValueIsNotNull(textView, "viewBinding.nameTv");
        return textView;
    }

    @Override
    public ImageView getCheckIcon() {
        ImageView imageView = this.binding.stateIcon;
        Intrinsics.checkExpressionValueIsNotNull(imageView, "viewBinding.stateIcon");
        return imageView;
    }

    /**
     * Gives cardLayout and moreLayout identical sizes, each through its own LayoutParams instance,
     * so the more placeholder matches the card.
     */
    @Override
    public void onDetached() {
        float screenWidth = ((float) ActivityUtilsKt.getScreenWidth());
        int width = (int) (screenWidth * 0.24f);
        // Width is 24% of the screen and height keeps a 121:90 ratio. On a 1080 px screen, width =
        // (int) 259.2 = 259 and height = (int) (121 * 259 / 90) = (int) 348.21 = 348.
        int height = (int) ((((float) 121)) * ((float) width) / ((float) 90));
        ObraVexMovieItemBinding binding = this.binding;
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, height);
        binding.cardLayout.setLayoutParams(((ViewGroup.LayoutParams) lp));
        lp = new ConstraintLayout.LayoutParams(width, height);
        binding.moreLayout.setLayoutParams(((ViewGroup.LayoutParams) lp));
    }


}
