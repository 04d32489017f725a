package app.core.ui.feed.action;

import android.content.Context;

/** What a feed action runs in: it hands the action the Context to show its toasts in. */
public interface ActionHost {
    Context getContext();
}
