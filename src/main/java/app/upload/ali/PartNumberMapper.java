/*
 * Maps a PartSummary to its part number as a decimal string, through one shared stateless
 * instance.
 */
package app.upload.ali;

import com.velreren.qyuploader.net.model.PartSummary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PartNumberMapper extends Lambda<String> implements Function1<PartSummary, String> {

    public static final PartNumberMapper INSTANCE = new PartNumberMapper();

    @Override
    public String invoke(PartSummary partSummary) {
        Intrinsics.checkNotNullParameter(partSummary, "it");
        // A null summary is rejected just above; for part number 12 the result is "12".
        return String.valueOf(partSummary.getPartNumber());
    }

    /**
     * The arity of 1 passed to the Lambda base matches the single-argument invoke.
     */
    public PartNumberMapper() {
        super(1);
    }
}
