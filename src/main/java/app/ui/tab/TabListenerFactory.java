package app.ui.tab;

import app.edit.action.ActionType;

/** The undo list's label of an editor action: its type's description. */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    public static String nameOf(ActionType type) {
        return type.getDesc();
    }

    public static String describeType(ActionType type) {
        return type.getDesc();
    }
}
