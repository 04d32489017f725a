/*
 * Carries the suspended state of MediaEncoder's encodeImageItem between suspension and resumption:
 * the output and item in progress, the last resumed result, and the label marking where to
 * continue.
 */
package app.editor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.iqiyi.fry.util.JDMediaEncoder", f = "JDMediaEncoder.kt", l = {215}, m = "encodeImageItem")
public final class EncodeImageContinuation extends ContinuationImpl {
    public Object output;
    public Object item;
    public Object result;
    public int label;
    public final MediaEncoder encoder;

    public EncodeImageContinuation(MediaEncoder encoder, Continuation<? super EncodeImageContinuation> continuation) {
        super((Continuation) continuation);
        this.encoder = encoder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label flags this object as a resumption, so encodeImageItem
        // continues from the saved fields rather than starting over; the null item is a
        // placeholder.
        this.label |= Integer.MIN_VALUE;
        return MediaEncoder.access$encodeImageItem(this.encoder, null, this);
    }
}
