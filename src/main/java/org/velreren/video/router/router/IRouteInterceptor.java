package org.velreren.video.router.router;

import android.content.Context;

import androidx.annotation.Keep;

import f0.e.f.h.listener.RouterListener;

/**
 * 路由拦截器
 */
@Keep
public interface IRouteInterceptor {
    /**
     * 执行路由拦截
     * @param context
     * @param routerListener
     * @return True的时候路由拦截
     *          False的时候路由继续
     */
    boolean interceptor(Context context,RouterListener routerListener);
}
