/*
 * Orders Region objects by the natural String order of their regionFirstLetters; the activity
 * argument is ignored, and other element types or a null field throw in compare.
 */
package app.login.areacode;

import com.iqiyi.passportsdk.bean.Region;

import java.util.Comparator;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public class RegionLetterComparator implements Comparator {
    public RegionLetterComparator(AreaCodeListActivity activity) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Region lh = (Region) lhs;
        Region rh = (Region) rhs;
        return lh.regionFirstLetters.compareTo(rh.regionFirstLetters);
    }
}
