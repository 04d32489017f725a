/*
 * Two-value gender enumeration, carried by IDetectData.GenderData as a face-detection result.
 */
package com.iqiyi.muses.camera.data.entity;

public enum Gender {
    FEMALE, MALE
}
