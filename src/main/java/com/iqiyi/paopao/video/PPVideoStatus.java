/*
 * Declares a player-status getter and setter and a UI-status getter; PLAYER_STATUS marks the
 * setter's int, and both annotations are discarded after compilation.
 */
package com.iqiyi.paopao.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PPVideoStatus {

    @Retention(RetentionPolicy.SOURCE)
    public @interface UI_STATUS
    {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PLAYER_STATUS
    {
    }

    public int getPlayerStatus() {
        throw null;
    }


    public void setStatus(@PLAYER_STATUS int status, boolean isFirstTime){
        throw null;
    }

    public int getUiStatus() {
        throw null;
    }

}
