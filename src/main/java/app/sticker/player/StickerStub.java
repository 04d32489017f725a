/*
 * An empty final class with only a public no-argument constructor; it holds no state.
 */
package app.sticker.player;

public final class StickerStub {
    public StickerStub() {
    }
}
