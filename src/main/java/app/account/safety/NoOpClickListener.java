package app.account.safety;

import android.view.View;

/**
 * Setting this listener makes a view clickable, so taps stop there without doing anything. The
 * fragment argument is ignored.
 */
public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(PhoneSecurityFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        // Consumes the click without acting on it
    }
}
