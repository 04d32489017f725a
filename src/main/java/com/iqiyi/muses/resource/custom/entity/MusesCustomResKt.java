/*
 * Holds the file extensions that are treated as images.
 */
package com.iqiyi.muses.resource.custom.entity;

public final class MusesCustomResKt {
    public static final String[] imageExtArray = {"png", "jpg", "jpeg"};
}
