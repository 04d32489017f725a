package account.lite.ui2;

import androidx.viewpager.widget.ViewPager;

import com.iqiyi.pui.lite.LiteOwvView;

/**
 * Moves the lite sign-in row's page dot to the page the user settled on.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final LiteOwvView view;

    public PageChangeListener(LiteOwvView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        view.selectPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
