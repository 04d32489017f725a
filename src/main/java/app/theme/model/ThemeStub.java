package app.theme.model;

/**
 * Declares no members and carries no state.
 */
public final class ThemeStub {
}
