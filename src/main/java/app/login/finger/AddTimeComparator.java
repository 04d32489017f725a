/*
 * Orders PsdkLoginInfoBean records by descending add time, since compare passes the second
 * argument's time first; each element is cast to PsdkLoginInfoBean.
 */
package app.login.finger;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;


import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class AddTimeComparator<T> implements Comparator<T> {
    // Newest add time first.
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(Long.valueOf(((PsdkLoginInfoBean) t2).getAddTime()), Long.valueOf(((PsdkLoginInfoBean) t).getAddTime()));
    }
}
