/*
 * Two kinds of library file a LibFile can carry: BASIC_SO and BASIC_MODEL.
 */
package com.iqiyi.muses.manager.libfile;

public enum LibType {
    BASIC_SO,
    BASIC_MODEL
}
