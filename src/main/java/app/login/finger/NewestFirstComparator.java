package app.login.finger;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;

import fingerprint.core.FingerPrintUtils;

import java.util.Comparator;

/**
 * Orders beans by add time, largest first; addUser uses it so the last element is the oldest.
 */
public final class NewestFirstComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        return FingerPrintUtils.compareValues(Long.valueOf(((PsdkLoginInfoBean) t2).getAddTime()), Long.valueOf(((PsdkLoginInfoBean) t).getAddTime()));
    }
}
