package app.brivatia.dialog;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

/**
 * The ad download side of a web panel (its bottom download button, popups and download state),
 * which {@link TemplateEditView} implements.
 */
public class AdDownloadDependent extends TemplateEditView {

    public AdDownloadDependent(QYWebviewCorePanel corePanel) {
        super(corePanel);
    }

    /** A download progress listener of a panel's ad download; owner shows the progress. */
    public static class DownloadListener2 {
        public final TemplateEditView owner;

        public DownloadListener2(TemplateEditView owner) {
            this.owner = owner;
        }
    }
}
