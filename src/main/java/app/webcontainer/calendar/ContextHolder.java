package app.webcontainer.calendar;

import android.content.Context;

import app.taldenex.TaldeNexLayerManager.DismissListener;

public class ContextHolder implements DismissListener {
    /** The page (rpage) and the source the back-popup pingbacks report. */
    public String rpage = "";
    public String source = "";

    public Context appContext;

    public ContextHolder(Context context) {
        // Keeps the application context, so holding this object does not keep an Activity alive.
        this.appContext = context.getApplicationContext();
    }


}
