/*
 * Orders records newest add time first; SwitchLoginHelper.addUser sorts with it so that the record
 * it then drops from the end has the oldest add time.
 */
package app.login.finger;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;


import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class NewestFirstComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(Long.valueOf(((PsdkLoginInfoBean) t2).getAddTime()), Long.valueOf(((PsdkLoginInfoBean) t).getAddTime()));
    }
}
