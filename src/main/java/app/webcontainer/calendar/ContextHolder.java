package app.webcontainer.calendar;

import android.content.Context;

import app.taldenex.TaldeNexLayerManager.DismissListener;

public class ContextHolder implements DismissListener {
    public String defaultUrl = "";
    public String defaultTitle = "";

    public Context appContext;

    public ContextHolder(Context context) {
        // Keeps the application context, so holding this object does not keep an Activity alive.
        this.appContext = context.getApplicationContext();
    }


}
