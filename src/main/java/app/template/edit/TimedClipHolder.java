/*
 * Throttled click listener holding a TemplateEditView2 host; the click interval goes to the
 * superclass.
 */
package app.template.edit;

import app.editor.ThrottledClickListener;

public class TimedClipHolder extends ThrottledClickListener {

    public final TemplateEditView2 host;

    public TimedClipHolder(TemplateEditView2 host, long intervalMS) {
        super(intervalMS);
        this.host = host;
    }
}
