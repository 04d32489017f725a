/*
 * Declares one method that returns a resource ID; AudioEffectInfo implements it.
 */
package com.iqiyi.muses.model;

public interface MusesResource {
    public abstract String getResId();
}
