/*
 * Adds nothing to Android's DownloadListener; it only gives it a local type.
 */
package app.web.request;

import android.webkit.DownloadListener;

public interface DownloadCallback extends DownloadListener {

}
