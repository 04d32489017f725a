/*
 * Builds the pages of a ViewPager2 and remembers the newest fragment created for each of its two
 * positions. Every page it creates gets the uid in its arguments and is added as an offset
 * listener on the binding's app bar. The previous fragment for that position is removed first, so
 * the adapter keeps at most one registered per position. TabSelectionListener reads feedFragment
 * and userFragment to reach a page's player.
 */
package app.feed.action2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.iqiyi.fry.ui.BaseRVFeedFragment;

import app.ui.binding.ProfilePageBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * A two-page pager: page 0 is MyFeedsFragment and page 1 is UserLikeFragment, both for the same
 * uid. It keeps the last instance it created of each so tab listeners can reach their players.
 */
public final class FeedPagerAdapter extends FragmentStateAdapter {
    /**
     * Gives access to the app bar that created pages listen to.
     */
    public final ProfilePageBinding binding;
    /**
     * Null until position 0 is first created; replaced each time ViewPager2 asks for that page
     * again.
     */
    public MyFeedsFragment feedFragment;
    /**
     * May be null; pages then get an empty Bundle with no "uid" key.
     */
    public final Long uid;
    public UserLikeFragment userFragment;

    public FeedPagerAdapter(Fragment fragment, ProfilePageBinding binding, Long uid) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        this.uid = uid;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        BaseRVFeedFragment fragment;
        if (position == 0) {
            Long uid = this.uid;
            Bundle bundle = new Bundle();
            if (uid != null) {
                // putLong unboxes the Long, so the null check above is what keeps this from
                // throwing.
                bundle.putLong("uid", uid);
            }
            MyFeedsFragment myFeedsFragment = new MyFeedsFragment();
            fragment = myFeedsFragment;
            fragment.setArguments(bundle);
            // Each new page also follows the app bar's offset, so it can start playback as it scrolls.
            if (this.feedFragment != null) {
                // Without this removal a discarded page would still get offset callbacks and stay
                // referenced by the app bar.
                this.binding.appbarLayout.removeOnOffsetChangedListener(this.feedFragment);
            }
            this.binding.appbarLayout.addOnOffsetChangedListener(fragment);
            this.feedFragment = myFeedsFragment;
        } else if (position != 1) {
            // getItemCount keeps ViewPager2 within 0 and 1, so only a direct call with another
            // value reaches this.
            throw new UnsupportedOperationException(Intrinsics.stringPlus("unsupported position ", Integer.valueOf(position)));
        } else {
            Long uid = this.uid;
            Bundle bundle = new Bundle();
            if (uid != null) {
                bundle.putLong("uid", uid);
            }
            UserLikeFragment userFeedsFragment = new UserLikeFragment();
            fragment = userFeedsFragment;
            fragment.setArguments(bundle);
            if (this.userFragment != null) {
                this.binding.appbarLayout.removeOnOffsetChangedListener(this.userFragment);
            }
            this.binding.appbarLayout.addOnOffsetChangedListener(fragment);
            this.userFragment = userFeedsFragment;
        }
        return fragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Must match the branches in createFragment, which handles only positions 0 and 1.
        return 2;
    }
}
