package app.message.user;

/**
 * Marker types with no members. UserItemView.Marker is the type under which the graph hands out
 * the search component (AppComponent.getSearchComponent).
 */
public interface UserItemView {
    interface Marker {
    }
}
