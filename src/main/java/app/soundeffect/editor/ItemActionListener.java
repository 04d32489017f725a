/*
 * Callbacks the list adapter invokes when a row's choose or play control is tapped.
 */
package app.soundeffect.editor;

public interface ItemActionListener {

    /**
     * 点击选择按钮
     */
    void onItemChoose(SoundEffectVO item, int position);

    /**
     * 点击播放按钮
     */
    void onItemPlay(SoundEffectVO item, int position);
}
