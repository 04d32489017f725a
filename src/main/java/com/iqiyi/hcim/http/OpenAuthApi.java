package com.iqiyi.hcim.http;

import app.helpers.Helpers;

import com.iqiyi.hcim.entity.HttpResult;

/**
 * Signs an open-app account in to the IM service and returns its token.
 */
public interface OpenAuthApi {
    /** The sign-in service's address; "@path(domain)" is the IM service name. */
    String BASE_URL = Helpers.newBuilderOf("https://")
            .append(EnvironmentHelper.getOpenApiHost())
            .append("/apis/@path(domain)/")
            .toString();

    HttpResult<String> token(String account, long timeStamp, String name, String pwd);
}
