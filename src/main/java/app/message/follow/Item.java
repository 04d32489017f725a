package app.message.follow;

/**
 * Marker types with no members. Item.Marker is the type under which the graph hands out
 * the message filters' component (AppComponent.getPlayerComponent).
 */
public interface Item {
    interface Marker {
    }
}
