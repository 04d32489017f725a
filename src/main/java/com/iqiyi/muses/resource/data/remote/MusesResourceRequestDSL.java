/*
 * Holds the three callbacks of one resource request: success and failure receive a MusesResponse,
 * and error receives a Throwable. Each field starts as a shared no-op singleton, so a getter
 * returns a callable function even when nothing was registered. The onX and setX methods write the
 * same field, so the last write wins.
 */
package com.iqiyi.muses.resource.data.remote;

import com.iqiyi.muses.data.entity.MusesResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 网络请求回调使用 DSL 方式声明
 */
public final class MusesResourceRequestDSL<T> {
    /**
     * 成功回调，闭包
     */
    public Function1<? super MusesResponse<? extends T>, Unit> successBlock = DefaultSuccessBlock.INSTANCE;
    /**
     * 失败回调，闭包
     */
    public Function1<? super MusesResponse<? extends T>, Unit> failureBlock = DefaultFailureBlock.INSTANCE;
    /**
     * 错误回调，闭包
     */
    public Function1<? super Throwable, Unit> errorBlock = DefaultErrorBlock.INSTANCE;

    /**
     * This is the DSL form of setSuccessBlock, and calling it twice keeps only the second handler.
     */
    public final void onSuccess(Function1<? super MusesResponse<? extends T>, Unit> successBlock) {
        this.successBlock = successBlock;
    }

    public final void onFailure(Function1<? super MusesResponse<? extends T>, Unit> failureBlock) {
        this.failureBlock = failureBlock;
    }

    public final void onError(Function1<? super Throwable, Unit> errorBlock) {
        this.errorBlock = errorBlock;
    }

    /**
     * The raw cast only restates the wildcard type as the exact parameter type. Any function that
     * accepts a supertype of MusesResponse also accepts MusesResponse itself, and nothing is
     * checked at runtime.
     */
    public final Function1<MusesResponse<? extends T>, Unit> getSuccessBlock() {
        return (Function1)this.successBlock;
    }

    public final void setSuccessBlock(Function1<? super MusesResponse<? extends T>, Unit> successBlock) {
        this.successBlock = successBlock;
    }

    public final Function1<MusesResponse<? extends T>, Unit> getFailureBlock() {
        return (Function1)this.failureBlock;
    }

    public final void setFailureBlock(Function1<? super MusesResponse<? extends T>, Unit> failureBlock) {
        this.failureBlock = failureBlock;
    }

    public final Function1<Throwable, Unit> getErrorBlock() {
        return (Function1)this.errorBlock;
    }

    public final void setErrorBlock(Function1<? super Throwable, Unit> errorBlock) {
        this.errorBlock = errorBlock;
    }
}
