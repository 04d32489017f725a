/*
 * Shared stateless click listener whose onClick does nothing; the single INSTANCE serves wherever
 * a no-op listener is needed.
 */
package app.clip.music.adapter;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    private EmptyClickListener() {
    }

    @Override
    public final void onClick(View v) {
    }
}
