/*
 * Compares PsdkLoginInfoBean records by add time with the arguments swapped, so times 200 and 100
 * give a negative result and 200 sorts first.
 */
package app.login.finger;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;


import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class AddTimeDescComparator<T> implements Comparator<T> {
    // Newest add time first.
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(Long.valueOf(((PsdkLoginInfoBean) t2).getAddTime()), Long.valueOf(((PsdkLoginInfoBean) t).getAddTime()));
    }
}
