/*
 * Extends the base item with one Star value, which stays null until setStarVO is called.
 */
package com.iqiyi.fry.quick.bean;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

public final class ObraVexStarBean extends ObraVexBaseBean {
    public Star starVO;

    public final Star getStarVO() {
        return this.starVO;
    }

    public final void setStarVO(Star starVO) {
        this.starVO = starVO;
    }
}
