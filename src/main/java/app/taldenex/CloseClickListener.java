/*
 * Click handler that passes its stored manager and context to TaldeNexLayerManager.closeAndNotify,
 * so a tap on any view using it follows the same closing path as a left fling.
 */
package app.taldenex;

import android.content.Context;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final TaldeNexLayerManager layerManager;
    public final Context context;

    public CloseClickListener(TaldeNexLayerManager layerManager, Context context) {
        this.layerManager = layerManager;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        TaldeNexLayerManager.closeAndNotify(layerManager, context);
    }
}
