/*
 * Holds a TextureView and an error text view for a player, with the root typed as plain View so a
 * caller's container can serve as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class TextureBinding implements ViewBinding {
    public final View rootView;

    public final TextView textView;

    public final TextureView textureView;

    public TextureBinding(View rootView, TextView textView, TextureView textureView) {
        this.rootView = rootView;
        this.textView = textView;
        this.textureView = textureView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the full-screen feed player's layout straight into parent, which becomes the root.
     */
    public static TextureBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches the layout to parent, which is why parent, not the
        // inflated view, becomes the root below and why the lookups search parent.
        inflater.inflate(R.layout.view_full_screen_feed_player, parent);
        // Neither lookup is checked, so a missing ID leaves the matching field null rather than
        // throwing as the checked bind and inflate methods do.
        TextureView playerSurface = parent.findViewById(R.id.playerSurface);
        TextView playerErr = parent.findViewById(R.id.playerErr);
        return new TextureBinding(parent, playerErr, playerSurface);
    }
}
