package com.velreren.security.fingerprint.network;

import java.util.List;

/**
 * The fingerprint code's cloud configuration as the config server sends it (JSON, field names as
 * sent): one block for the main servers and one for the international ones.
 */
public class CloudConfigBean {
    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        public DfpConfigBean dfp_config;
        public DfpConfigBean i18_dfp_config;

        public DfpConfigBean getDfp_config() {
            return dfp_config;
        }

        public DfpConfigBean getI18_dfp_config() {
            return i18_dfp_config;
        }

        public static class DfpConfigBean {
            /** The signing servers' addresses; ipsList holds them as a list. */
            public String sign_ips;
            public transient List<String> ipsList;
            /** The encrypted Android configuration (Base64). */
            public String real_cloud_config_android;
            /** Percent of starts that install the activity hook (0 to 100). */
            public int dynamic_switch;
            /** Percent of days that send the daily report (0 to 100). */
            public int daily_report_switch;
            /** Seconds between two fingerprint requests after a failure. */
            public long request_retry_interval;
            public int request_retry_limit;

            public String getSign_ips() {
                return sign_ips;
            }

            public List<String> getIpsList() {
                return ipsList;
            }

            public void setIpsList(List<String> ipsList) {
                this.ipsList = ipsList;
            }

            public String getRealCloudConfigAndroid() {
                return real_cloud_config_android;
            }

            public int getDynamic_switch() {
                return dynamic_switch;
            }

            public int getDaily_report_switch() {
                return daily_report_switch;
            }

            public long getRequest_retry_interval() {
                return request_retry_interval;
            }

            public int getRequest_retry_limit() {
                return request_retry_limit;
            }
        }
    }
}
