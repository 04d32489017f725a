/*
 * Row binding asks this whether an item is selected or playing.
 */
package app.soundeffect.editor;

public interface ItemStateProvider {

    boolean isSelected(SoundEffectVO item);

    boolean isPlaying(SoundEffectVO item);
}
