package app.download2;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import z.n_2;
import z.s.d;
import z.v.c.k_2;

/**
 * Hands the given object's downloadPath to $continuation.resumeWith; an argument that is not a
 * FileDownloadObject throws ClassCastException.
 */
public final class DownloadPathResumer extends z.v.c.l implements z.v.b.l {
    public final d<String> $continuation;

    public DownloadPathResumer(d<? super String> continuation) {
        super(1);
        this.$continuation = (d<String>) continuation;
    }

    @Override
    public Object invoke(Object fileDownloadObject) {
        FileDownloadObject fileDownloadObject2 = (FileDownloadObject) fileDownloadObject;
        k_2.c(fileDownloadObject2, "it");
        this.$continuation.resumeWith(fileDownloadObject2.downloadPath);
        return n_2.a;
    }
}
