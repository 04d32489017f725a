package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;

/**
 * Signs an open-app account in to the IM service and returns its token.
 */
public interface OpenAuthApi {

    HttpResult<String> token(String account, long timeStamp, String name, String pwd);
}
