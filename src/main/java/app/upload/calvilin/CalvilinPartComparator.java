/*
 * Compares elements by handing their part numbers, boxed as Integer, to
 * FingerPrintUtils.randomRangeEmptyMessage.
 */
package app.upload.calvilin;

import com.velreren.qyuploader.net.model.PartInfo;

import java.util.Comparator;

import fingerprint.core.FingerPrintUtils;

public final class CalvilinPartComparator<T> implements Comparator<T> {

    public CalvilinPartComparator() {
    }

    @Override
    public final int compare(T a, T b) {
        // Both arguments are cast to PartInfo, so any other element type throws ClassCastException
        // despite the generic T.
        return FingerPrintUtils.randomRangeEmptyMessage(Integer.valueOf(((PartInfo) a).getPartNumber()), Integer.valueOf(((PartInfo) b).getPartNumber()));
    }
}
