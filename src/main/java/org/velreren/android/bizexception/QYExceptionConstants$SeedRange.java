/*
 * Source-only int annotation that limits annotated values to 1 through Integer.MAX_VALUE, so zero
 * and negatives are flagged.
 */
package org.velreren.android.bizexception;

import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntRange(from = 1, to = Integer.MAX_VALUE)
@Retention(RetentionPolicy.SOURCE)
public
@interface QYExceptionConstants$SeedRange {
}
