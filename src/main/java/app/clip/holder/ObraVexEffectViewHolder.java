package app.clip.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fry.FriedRequestOptions;
import app.clip.music.adapter.ObraVexSelectionAdapter;
import app.ui.binding.ObraVexStarItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.iqiyi.fry.quick.bean.ObraVexBaseBean;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Effect item in the clip selection list, built on the star item binding. It has no badge or
 * download state.
 */
public final class ObraVexEffectViewHolder extends SelectableClipHolder {

    public final ObraVexStarItemBinding binding;

    public ObraVexEffectViewHolder(@NotNull ObraVexStarItemBinding viewBinding) {
        super(viewBinding);
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        this.binding = viewBinding;
    }

    @Override
    public void onRecycled() {
        View itemGroups = this.binding.itemGroups;
        Intrinsics.checkExpressionValueIsNotNull(itemGroups, "viewBinding.itemGroups");
        itemGroups.setVisibility(View.GONE);
        View moreLayout = this.binding.moreLayout;
        Intrinsics.checkExpressionValueIsNotNull(moreLayout, "viewBinding.moreLayout");
        moreLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void bind(@NotNull ObraVexSelectionAdapter adapter, int position, @NotNull ObraVexBaseBean item) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(item, "bean");
        super.bind(adapter, position, item);
        ImageView imgIcon = binding.imgIcon;
        ((RequestBuilder<?>) Glide.with(imgIcon).load(item.getImgUrl()).into(R.drawable.zhanwei_logo3)).a_5(FriedRequestOptions.getInstance()).into(imgIcon);

    }
    @Override
    public View getSelectedIndicator() {
        View view = this.binding.gradient;
        Intrinsics.checkExpressionValueIsNotNull(view, "viewBinding.gradient");
        return view;
    }

    @Override
    public ImageView getCoverImage() {
        ImageView imgIcon = this.binding.imgIcon;
        Intrinsics.checkExpressionValueIsNotNull(imgIcon, "viewBinding.imgIcon");
        return imgIcon;
    }

    @Override
    public View getHintView() {
        View view = this.binding.selectMask;
        Intrinsics.checkExpressionValueIsNotNull(view, "viewBinding.selectMask");
        return view;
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

    @Override
    public void onDetached() {
        float screenWidth = ((float) ActivityUtilsKt.getScreenWidth());
        int size = (int) (screenWidth * 0.18133333f);
        this.binding.starLayout.setLayoutParams(new ConstraintLayout.LayoutParams(size, size));
        this.binding.moreLayout.setLayoutParams(new ConstraintLayout.LayoutParams(size, size));
    }

}
