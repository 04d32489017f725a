/*
 * Source-only marker annotation, restricted to the library group, that declares no members or
 * value set.
 */
package org.velreren.android.pingback;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Retention(RetentionPolicy.SOURCE)
public
@interface PbTrigger$Trigger {
}
