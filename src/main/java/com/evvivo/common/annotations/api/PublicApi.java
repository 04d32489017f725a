package com.evvivo.common.annotations.api;

/**
 * Marks a class, constructor or method as part of the SDK's public API.
 */
public @interface PublicApi {
}
