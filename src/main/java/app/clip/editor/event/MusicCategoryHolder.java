package app.clip.editor.event;

import com.iqiyi.fry.repository.dorvavik.vo.MusicCategoryVO;

import z.v.c.Intrinsics;

/**
 * Immutable holder for one music category.
 */
public final class MusicCategoryHolder {
    public final MusicCategoryVO category;

    public MusicCategoryHolder(MusicCategoryVO categoryVO) {
        Intrinsics.c(categoryVO, "categoryVO");
        this.category = categoryVO;
    }
}
