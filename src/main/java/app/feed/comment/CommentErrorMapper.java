/*
 * Stateless three-argument Kotlin function, shared through INSTANCE, that turns a code, a message
 * and a cause into a CommentServiceError.
 */
package app.feed.comment;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentErrorMapper extends Lambda<CommentService.CommentServiceError> implements Function3<String, String, Throwable, CommentService.CommentServiceError> {
    public static final CommentErrorMapper INSTANCE = new CommentErrorMapper();

    public CommentErrorMapper() {
        super(3);
    }

    @Override // z.v.b.Function3
    public CommentService.CommentServiceError invoke(String code, String message, Throwable error) {
        Intrinsics.checkNotNullParameter(code, "$noName_0");
        if (message == null) {
            message = "";
        }
        return new CommentService.CommentServiceError(message, error);
    }
}
