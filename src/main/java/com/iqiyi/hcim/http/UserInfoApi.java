package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.BaseUser;
import com.iqiyi.hcim.entity.HttpResult;

/**
 * Description: 用户展示信息接口
 */
public interface UserInfoApi {

    /**
     * Built once at interface initialization, so the host read from EnvironmentHelper stays fixed
     * after that.
     */
    String BASE_URL = "https://" + EnvironmentHelper.getOpenApiHost() + "/api/public/userinfo/";

    /**
     * 获取用户展示信息
     * @param token    用户token
     */
    HttpResult<BaseUser> get(String token, String app, int modeName, String meedType, String platform);

    /**
     * 更新用户展示信息
     * @param token    用户token
     * @param baseUser 用户展示信息
     */
    HttpResult update(String token, String app, int modeName, String meedType, String platform, BaseUser baseUser);

}
