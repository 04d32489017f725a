package core.state;

/** Something that owns a piece of shared state, such as a player, under its own id. */
public interface StateOwner {
}
