/*
 * Kinds a LibFile's type can take; each LibFile holds one, fixed when it is built.
 */
package com.iqiyi.muses.corefile;

public enum LibType {
    BASIC_SO, BASIC_MODEL, OCR_MODEL
}
