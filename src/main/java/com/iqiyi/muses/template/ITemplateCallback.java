/*
 * Reports errors to the host as a code string and a message.
 */
package com.iqiyi.muses.template;

/**
 * 相册模板回调
 */
public interface ITemplateCallback {

    void onError(String code, String message);

}
