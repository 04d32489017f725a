/*
 * Singleton holder with no members beyond its shared instance.
 */
package com.iqiyi.muses.scrap;

public final class SharedPreferencesFactory {
    public static final SharedPreferencesFactory INSTANCE = new SharedPreferencesFactory();
}
