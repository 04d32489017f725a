/*
 * Throwable carrying an upload category, an integer code and the message. The message is stored as
 * a field and also passed to Throwable.
 */
package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;

/**
 * 发布过程中出错的异常
 */
public final class PublishException3 extends Throwable
{
    public final String message;

    /**
     * May be null, as when PublishUploadCallback builds this for a verification request.
     */
    public final MusesPublishManager.UploadCategory category;

    public final int code;

    public PublishException3(MusesPublishManager.UploadCategory category, int code, String msg)
    {
        super(msg);
        this.message = msg;
        this.category = category;
        this.code = code;
    }
}
