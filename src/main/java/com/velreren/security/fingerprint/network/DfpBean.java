package com.velreren.security.fingerprint.network;

/**
 * The fingerprint server's answer to a device fingerprint request (JSON, read with Gson): code 0
 * with a result that carries the fingerprint, its expiry and time to live, and the partner id.
 */
public class DfpBean {
    public int code;
    public String errorCode;
    public ResultBean result;

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        public String dfp;
        public long expireAt;
        public long ttl;
        public ExtendBean extend;

        public String getDfp() {
            return dfp;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public long getTtl() {
            return ttl;
        }

        public ExtendBean getExtend() {
            return extend;
        }
    }

    public static class ExtendBean {
        public String smid;

        public String getSmid() {
            return smid;
        }
    }
}
