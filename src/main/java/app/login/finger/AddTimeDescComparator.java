package app.login.finger;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;

import fingerprint.core.FingerPrintUtils;

import java.util.Comparator;

/**
 * Casts both arguments to PsdkLoginInfoBean, so comparing any other element type throws
 * ClassCastException.
 */
public final class AddTimeDescComparator<T> implements Comparator<T> {
    // Newest add time first.
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        return FingerPrintUtils.compareValues(Long.valueOf(((PsdkLoginInfoBean) t2).getAddTime()), Long.valueOf(((PsdkLoginInfoBean) t).getAddTime()));
    }
}
