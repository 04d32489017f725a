/*
 * Orders PartInfo objects using only their part numbers.
 */
package app.upload.aws;

import com.velreren.qyuploader.net.model.PartInfo;

import java.util.Comparator;

import fingerprint.core.FingerPrintUtils;

/**
 * 比较两个 PartInfo 的 PartNumber
 */
public final class PartNumberComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t1, T t2) {
        // Both arguments are cast to PartInfo, so any other element type fails with
        // ClassCastException; the order is whatever FingerPrintUtils.randomRangeEmptyMessage
        // returns for the two numbers.
        int first = ((PartInfo) t1).getPartNumber();
        int second = ((PartInfo) t2).getPartNumber();
        return FingerPrintUtils.randomRangeEmptyMessage(first, second);
    }

}
