/*
 * Carries one SubstituteSecondTab in a final field; no null check is made, so the tab may be null.
 */
package app.clip.editor.event;

import com.iqiyi.fry.repository.dorvavik.vo.SubstituteSecondTab;

public final class SubstituteTabHolder {
    public final SubstituteSecondTab tab;

    public SubstituteTabHolder(SubstituteSecondTab tab) {
        this.tab = tab;
    }
}
