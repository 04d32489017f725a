package app.message.comment2.item;

/**
 * Marker types with no members. CommentItem.Marker is the type under which the graph hands out
 * the search component (AppComponent.getFilterComponent).
 */
public interface CommentItem {
    interface Marker {
    }
}
