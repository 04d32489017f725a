package app.helpers;

/** Helpers under the name that some of its callers use. */
public final class NewBuilder extends Helpers {
    private NewBuilder() {
    }
}
