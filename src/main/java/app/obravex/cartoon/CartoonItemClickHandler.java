/*
 * Handles a tap on a cartoon in the list. It records the cartoon's id in the one-click view model,
 * marks the request as cartoon content and pushes a new ObraVexFragment onto the hosting activity.
 * It returns Unit so it can serve as the adapter's item callback.
 */
package app.obravex.cartoon;

import androidx.fragment.app.FragmentActivity;

import app.content.model.CartoonItem;
import app.oneclick.edit.ObraVexFragment;
import app.obravex.viewmodel.ObraVexOneClickViewModel;

import com.iqiyi.fry.quick.ObraVexActivity;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CartoonItemClickHandler extends Lambda<Unit> implements Function1<CartoonItem, Unit> {
    public final /* synthetic */ CartoonListFragment fragment;

    public CartoonItemClickHandler(CartoonListFragment cartoonListFragment) {
        super(1);
        this.fragment = cartoonListFragment;
    }

    @Override // z.v.b.Function1
    public Unit invoke(CartoonItem cartoonItem) {
        CartoonItem cartoonItem2 = cartoonItem;
        Intrinsics.checkNotNullParameter(cartoonItem2, "it");
        // The view model comes from the owning list fragment, so the id and content type are
        // written into the state that fragment holds.
        ObraVexOneClickViewModel viewModel = CartoonListFragment.access$getViewModel(this.fragment);
        long id = cartoonItem2.id;
        String name = cartoonItem2.name;
        Intrinsics.checkNotNullParameter(name, "title");
        // The same id is kept both as the view model's selected cartoon (collectionId) and as the
        // cartoon IP id of the one-click request, whose content type is the cartoon one (1).
        Long selectedId = viewModel.collectionId = id;
        OneClickVO oneClickVO = viewModel.oneClick;
        oneClickVO.setCartoonIpId(selectedId);
        viewModel.contentType = 1;
        // No fragment is pushed when the list fragment is detached; otherwise the host must be an
        // ObraVexActivity or the cast throws.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            ObraVexFragment fragmentObraVexFragment = new ObraVexFragment();
            ((ObraVexActivity) activity).addFragment(fragmentObraVexFragment);
        }
        return Unit.INSTANCE;
    }
}
