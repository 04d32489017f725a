package app.theme.spec;

/**
 * Marker interface with no methods; Theme implements it.
 */
public interface ThemeSpec {

}
