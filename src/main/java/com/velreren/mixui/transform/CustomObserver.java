package com.velreren.mixui.transform;

import o.o.l;
import o.o.r_2;
import o.o.t_2;

public class CustomObserver implements r_2 {
    /**
     * Every event is ignored; there is no state to update.
     */
    @Override
    public void onStateChanged(t_2 source, l.a event) {

    }
}
