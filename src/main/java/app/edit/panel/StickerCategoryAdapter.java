/*
 * ViewPager2 adapter that creates one StickerFragment page per MusesResCategory. It passes the
 * category id and name as fragment arguments and hands each fragment the current sticker-click and
 * can-select callbacks.
 */
package app.edit.panel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.iqiyi.muses.resource.data.entity.MusesResCategory;
import com.iqiyi.muses.resource.sticker.entity.MusesSticker;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class StickerCategoryAdapter extends FragmentStateAdapter {
    /**
     * The page count equals this list's size. The list is public, so callers that change it must
     * notify the adapter.
     */
    public ArrayList<MusesResCategory> stickerCategoryList = new ArrayList<MusesResCategory>();

    public Function2<? super MusesSticker, ? super Integer, Unit> onStickerClick;
    public Function0<Boolean> shouldShowProvider;

    public StickerCategoryAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
    }

    @Override
    public int getItemCount() {
        return this.stickerCategoryList.size();
    }

    @Override
    public Fragment createFragment(int position) {
        MusesResCategory bundle = this.stickerCategoryList.get(position);
        Intrinsics.checkNotNullExpressionValue(bundle, "stickerCategoryList[position]");
        MusesResCategory category = bundle;
        Function2<? super MusesSticker, ? super Integer, Unit> onStickerClick = this.onStickerClick;
        Function0<Boolean> shouldShowProvider = this.shouldShowProvider;
        Intrinsics.checkNotNullParameter(category, "bundle");
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        Long id = category.getId();
        // A category with a null id yields categoryId 0 in the arguments.
        args.putLong("categoryId", id == null ? 0L : id.longValue());
        args.putString("categoryName", category.getName());
        fragment.setArguments(args);
        // Callbacks are assigned as fields when the fragment is created, so later changes to
        // onStickerClick or shouldShowProvider do not reach pages that already exist.
        fragment.onStickerSelected = onStickerClick;
        fragment.canSelectCallback = shouldShowProvider;
        return fragment;
    }
}
