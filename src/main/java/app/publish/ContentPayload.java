package app.publish;

import r.i.b.v.c;

import z.v.c.Intrinsics;

public final class ContentPayload {
    @c("content")
    public final String[] content;

    /**
     * Keeps the array it is given, so a caller passing an array sees later changes reflected in
     * content.
     */
    public ContentPayload(String... strArr) {
        super();
        Intrinsics.c(strArr, "content");
        this.content = strArr;
    }
}
