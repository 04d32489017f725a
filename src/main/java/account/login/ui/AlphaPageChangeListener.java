/*
 * Dims every view in the list to 30% opacity and sets the view whose index equals the newly
 * selected page to full opacity, so the list must be in the same order as the pager's pages.
 */
package account.login.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class AlphaPageChangeListener implements ViewPager.OnPageChangeListener {
    public List<View> views;

    public AlphaPageChangeListener(List<View> views) {
        this.views = views;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        for(int j = 0; j < views.size(); j++){
            if(i == j){
                views.get(j).setAlpha(1);
            }else{
                views.get(j).setAlpha(0.3f);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
