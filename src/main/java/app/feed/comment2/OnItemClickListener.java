/*
 * Callback run with the clicked view when a FeedMenuItem row is tapped.
 */
package app.feed.comment2;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface OnItemClickListener {
    void onClick(@NotNull View view);
}
