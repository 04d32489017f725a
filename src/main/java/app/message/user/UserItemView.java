package app.message.user;

/**
 * Marker types with no members. UserItemView.Marker is the type under which the graph hands out
 * the follow and fan lists' component builder (AppComponent.getSearchComponent).
 */
public interface UserItemView {
    interface Marker {
    }
}
