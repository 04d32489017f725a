/*
 * Carries one MusicCategoryVO in a final field; the constructor throws on null, so the held
 * category is never null.
 */
package app.clip.editor.event;

import com.iqiyi.fry.repository.dorvavik.vo.MusicCategoryVO;

import kotlin.jvm.internal.Intrinsics;

public final class MusicCategoryHolder {
    public final MusicCategoryVO category;

    public MusicCategoryHolder(MusicCategoryVO categoryVO) {
        Intrinsics.checkNotNullParameter(categoryVO, "categoryVO");
        this.category = categoryVO;
    }
}
