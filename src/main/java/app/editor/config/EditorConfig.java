/*
 * Value object of three feature flags with field-wise equals, hashCode and toString. The
 * no-argument constructor keeps the field defaults.
 */
package app.editor.config;

/**
 * Flags controlling which editor features are shown.
 */
public final class EditorConfig {

    /** Show subtitle editing? Off by default. */
    public boolean showSubtitle = false;

    /** Show undo/redo buttons? On by default. */
    public boolean showUndoAndRedo = true;

    /** Show audio fade in/out controls? Off by default. */
    public boolean showAudioFadeEffect = false;

    public EditorConfig() {}

    public EditorConfig(boolean showSubtitle, boolean showUndoAndRedo, boolean showAudioFadeEffect) {
        this.showSubtitle = showSubtitle;
        this.showUndoAndRedo = showUndoAndRedo;
        this.showAudioFadeEffect = showAudioFadeEffect;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null.
        if (!(o instanceof EditorConfig)) return false;
        EditorConfig that = (EditorConfig) o;
        return showSubtitle == that.showSubtitle
            && showUndoAndRedo == that.showUndoAndRedo
            && showAudioFadeEffect == that.showAudioFadeEffect;
    }

    /**
     * Each flag counts as 0 or 1 and is folded in with the multiplier 31. The defaults (false,
     * true, false) give 0, then 1, then 31, which stays consistent with equals comparing the same
     * three fields.
     */
    @Override public int hashCode() {
        int result = showSubtitle ? 1 : 0;
        result = 31 * result + (showUndoAndRedo ? 1 : 0);
        result = 31 * result + (showAudioFadeEffect ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "EditorConfig(showSubtitle=" + showSubtitle
            + ", showUndoAndRedo=" + showUndoAndRedo
            + ", showAudioFadeEffect=" + showAudioFadeEffect + ")";
    }
}
