/*
 * Models the events of one publish task as immutable types: OnProgress with a percent, OnSuccess
 * with an optional JSON response, OnFailure with an error code and message, and OnNeedVerification
 * with optional fallback and token values. The abstract base declares no members, so a receiver
 * tells the events apart by their type. Every event carries the taskId, and all but
 * OnNeedVerification also carry the MusesPublishEntity being published. Values are set once in the
 * constructor and read through public fields or getters.
 */
package com.iqiyi.muses.publish.data.entity;

import com.iqiyi.muses.publish.data.MusesPublishEnum;

import org.json.JSONObject;

public abstract class PublishState {
    public PublishState() {
    }

    final public static class OnProgress extends PublishState {

        final public String taskId;
        final public MusesPublishEntity publishEntity;
        final public float percent;

        public OnProgress(String taskId, MusesPublishEntity publishEntity, float percent) {
            this.taskId = taskId;
            this.publishEntity = publishEntity;
            this.percent = percent;
        }

        public final String getTaskId() {
            return taskId;
        }

        public final MusesPublishEntity getPublishEntity() {
            return publishEntity;
        }

        public final float getPercent() {
            return percent;
        }
    }

    final public static class OnSuccess extends PublishState {

        final public String taskId;
        final public MusesPublishEntity publishEntity;
        final public JSONObject response; // nullable

        public OnSuccess(String taskId, MusesPublishEntity publishEntity, JSONObject response) {
            this.taskId = taskId;
            this.publishEntity = publishEntity;
            this.response = response;
        }

        public final String getTaskId() {
            return taskId;
        }

        public final MusesPublishEntity getPublishEntity() {
            return publishEntity;
        }

        public final JSONObject getResponse() {
            return response;
        }
    }

    final public static class OnFailure extends PublishState {

        final public int errorCode;
        final public String errorMsg;

        final public String taskId;
        final public MusesPublishEntity publishEntity;

        /**
         * The PublishErrorCode mark has class retention and nothing here checks the value, so any
         * int is accepted; the expected codes are listed in MusesPublishEnum.PublishErrorCode.
         */
        public OnFailure(String taskId, MusesPublishEntity publishEntity, @MusesPublishEnum.PublishErrorCode int errorCode, String errorMsg) {
            this.taskId = taskId;
            this.publishEntity = publishEntity;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public final String getTaskId() {
            return taskId;
        }

        public final MusesPublishEntity getPublishEntity() {
            return publishEntity;
        }

        public final int getErrorCode() {
            return errorCode;
        }

        public final String getErrorMsg() {
            return errorMsg;
        }
    }

    /**
     * Unlike the other events, this one holds no MusesPublishEntity, so only taskId links it to
     * its task.
     */
    final public static class OnNeedVerification extends PublishState {

        final public String taskId;
        final public String fallback; // nullable
        final public String token; // nullable

        public OnNeedVerification(String taskId, String fallback, String token) {
            this.taskId = taskId;
            this.fallback = fallback;
            this.token = token;
        }

        public final String getTaskId() {
            return taskId;
        }

        public final String getFallback() {
            return fallback;
        }

        // token
        public final String getToken() {
            return token;
        }
    }
}
