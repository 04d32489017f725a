/*
 * Two singleton markers telling SeriesWrapper whether a row holds a series description or a clip.
 */
package app.search.advanced.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * No equals override, so kinds compare by identity and each INSTANCE must be reused.
 */
public abstract class ItemType {
    public ItemType(DefaultConstructorMarker defaultConstructorMarker) {}

    public static final class DescriptionType extends ItemType {
        public static final DescriptionType INSTANCE = new DescriptionType();

        public DescriptionType() {
            super(null);
        }
    }

    public static final class ClipType extends ItemType {
        public static final ClipType INSTANCE = new ClipType();

        public ClipType() {
            super(null);
        }
    }
}
