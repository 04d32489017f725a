/*
 * Effect group of video clips created with type code 5; clone returns a newly constructed item.
 */
package app.edit.effect;

public final class MultiEffectItem extends EffectGroup<VideoClip> {
    public MultiEffectItem() {
        super(5);
    }

    @Override
    public EffectElement clone() {
        return new MultiEffectItem();
    }
}
