/*
 * Supplies the panel's ViewPager2 with one sound effect list fragment per category. The page count
 * comes from categories, while createFragment returns the prebuilt fragment at the same index.
 * Both lists must therefore be filled together, and fragments must hold at least as many entries
 * as categories.
 */
package app.soundeffect.editor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.iqiyi.fry.edit.soundeffect.SoundEffectListFragment;
import com.iqiyi.muses.resource.data.entity.MusesResCategory;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SoundEffectPagerAdapter extends FragmentStateAdapter {

    /**
     * 音效 item 点击监听
     */
    public Function2<? super SoundEffectVO, ? super Integer, Unit> itemSelectListener;

    public ArrayList<MusesResCategory> categories = new ArrayList<>();

    /**
     * fragments = [SoundEffectListFragment1, SoundEffectListFragment2, ...]
     */
    public ArrayList<SoundEffectListFragment> fragments = new ArrayList<>();

    public SoundEffectPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than creating a new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
