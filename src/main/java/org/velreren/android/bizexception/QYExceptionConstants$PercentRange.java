/*
 * Source-only int annotation that limits annotated values to the range 1 through 100 for lint
 * checks.
 */
package org.velreren.android.bizexception;

import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntRange(from = 1, to = 100)
@Retention(RetentionPolicy.SOURCE)
public
@interface QYExceptionConstants$PercentRange {
}
