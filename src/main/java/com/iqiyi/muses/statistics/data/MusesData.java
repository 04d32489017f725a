/*
 * Empty abstract base for statistics data records; it declares no fields or behavior.
 */
package com.iqiyi.muses.statistics.data;

public abstract class MusesData {
    public MusesData() {
    }
}
