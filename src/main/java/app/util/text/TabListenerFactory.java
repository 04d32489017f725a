package app.util.text;

import app.edit.action.ActionType;

/**
 * The undo list's label of an editor action whose description is a format: the type's
 * description filled with the action's values, e.g. "音量%d%%" with 80 gives "音量80%".
 */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    public static String describe(ActionType type, Object[] args) {
        return String.format(type.getDesc(), args);
    }

    public static String format(ActionType type, Object[] args) {
        return describe(type, args);
    }

    public static String format(ActionType type, int value) {
        return describe(type, new Object[]{value});
    }
}
