/*
 * Enum with two constants, START and DONE, and no other members.
 */
package com.iqiyi.muses.ai.data.entity;

public enum ImageResult {
    START, DONE
}
