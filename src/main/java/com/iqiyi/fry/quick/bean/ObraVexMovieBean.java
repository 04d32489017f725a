/*
 * Extends the base item with a related production, a together flag and a star name that starts
 * empty.
 */
package com.iqiyi.fry.quick.bean;

import com.iqiyi.fry.quick.vo.RelationProductions;

import kotlin.jvm.internal.Intrinsics;

public final class ObraVexMovieBean extends ObraVexBaseBean {
    /**
     * Has no default and stays null until setMovieVO is called.
     */
    public RelationProductions movieVO;
    public boolean isTogether;
    public String starName = "";

    public final RelationProductions getMovieVO() {
        return this.movieVO;
    }

    public final String getStarName() {
        return this.starName;
    }

    public final boolean isTogether() {
        return this.isTogether;
    }

    public final void setMovieVO(RelationProductions movieVO) {
        this.movieVO = movieVO;
    }

    public final void setStarName(String starName) {
        // Null is rejected, so this setter cannot make getStarName return null.
        Intrinsics.checkNotNullParameter(starName, "<set-?>");
        this.starName = starName;
    }

    public final void setTogether(boolean isTogether) {
        this.isTogether = isTogether;
    }
}
