package app.feed.comment;

import z.v.b.Function3;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class CommentErrorMapper extends Lambda implements Function3<String, String, Throwable, CommentService.CommentServiceError> {
    public static final CommentErrorMapper INSTANCE = new CommentErrorMapper();

    public CommentErrorMapper() {
        super(3);
    }

    @Override // z.v.b.Function3
    public CommentService.CommentServiceError invoke(String code, String message, Throwable error) {
        Intrinsics.c(code, "$noName_0");
        if (message == null) {
            message = "";
        }
        return new CommentService.CommentServiceError(message, error);
    }
}
