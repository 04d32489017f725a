package qimo;

/**
 * The cast data a CastActionEvent carries to the cast module with its action.
 */
public class QimoData {
}
