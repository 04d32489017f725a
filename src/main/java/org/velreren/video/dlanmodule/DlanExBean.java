/*
 * A ModuleBean subclass whose static block builds an unreferenced SimpleObjectPool with argument
 * 5, once at class load.
 */
package org.velreren.video.dlanmodule;

import common.util.pool.SimpleObjectPool;

import org.velreren.video.module.icommunication.ModuleBean;

public class DlanExBean extends ModuleBean {
    static {
        new SimpleObjectPool<>(5);
    }
}
