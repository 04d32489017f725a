/*
 * Integer codes for the kind of request body: none, multipart, form or application/json, inside a
 * runtime-retained annotation.
 */
package com.iqiyi.muses.data.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MusesRequestBodyType {

    int REQUEST_BODY_EMPTY = 0;

    int REQUEST_BODY_TYPE_MULTIPART = 1;

    int REQUEST_BODY_TYPE_FORM = 2;

    int REQUEST_BODY_TYPE_APPLICATION_JSON = 3;
}
