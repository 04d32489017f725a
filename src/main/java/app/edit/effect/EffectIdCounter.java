/*
 * Static counter that callers read and then increment to hand out effect ids.
 */
package app.edit.effect;

public final class EffectIdCounter {
    public static int nextId;
}
