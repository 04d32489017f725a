/*
 * Compares PartInfo elements by passing their part numbers, boxed as Integer, to
 * FingerPrintUtils.randomRangeEmptyMessage. Other element types fail the cast.
 */
package bos.upload;

import com.velreren.qyuploader.net.model.PartInfo;

import java.util.Comparator;

import fingerprint.core.FingerPrintUtils;

public final class PartNumberComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        return FingerPrintUtils.randomRangeEmptyMessage(Integer.valueOf(((PartInfo) a).getPartNumber()), Integer.valueOf(((PartInfo) b).getPartNumber()));
    }
}
