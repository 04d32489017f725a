/*
 * Throwable built from an upload category, code and message, of which only the message reaches
 * Throwable.
 */
package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;

public final class UploadException extends Throwable
{
    public UploadException(MusesPublishManager.UploadCategory category, int code, String message) {
        super(message);
    }
}
