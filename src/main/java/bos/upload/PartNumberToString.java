/*
 * Maps a PartSummary to its part number as text, so part 7 becomes "7". It holds no state, so the
 * single shared INSTANCE serves every caller.
 */
package bos.upload;

import com.velreren.qyuploader.net.model.PartSummary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PartNumberToString extends Lambda<String> implements Function1<PartSummary, String> {

    public static final PartNumberToString INSTANCE = new PartNumberToString();

    public PartNumberToString() {
        super(1);
    }

    @Override
    public String invoke(PartSummary summary) {
        Intrinsics.checkParameterIsNotNull(summary, "it");
        return String.valueOf(summary.getPartNumber());
    }
}
