package app.util;

import app.edit.action.ActionType;

/** Fills an action's history label (its desc) with the action's values. */
public final class Formats {
    private Formats() {
    }

    public static String format(ActionType type, Object... args) {
        return String.format(type.desc, args);
    }
}
