package app.feed.share;

/**
 * The base of the editing screens, under the name they extend: a JDBaseEditorFragment, which
 * closes the screen when the editing engine is not ready.
 */
public class EditorBaseFragment extends JDBaseEditorFragment {
}
