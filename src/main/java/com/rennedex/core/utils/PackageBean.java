package com.rennedex.core.utils;

/**
 * SDK 配置
 */
public class PackageBean {
    /** 日志上报配置：前台/后台上报间隔(秒)、上报的事件、上报地址 */
    public static class LogBean {
        private Integer timeDur;
        private Integer backGroundTimeDur;
        private String[] uploadEvents;
        private String uploadUrl;
        private Integer batchSize;

        public Integer getTimeDur() {
            return timeDur;
        }

        public Integer getBackGroundTimeDur() {
            return backGroundTimeDur;
        }

        public String[] getUploadEvents() {
            return uploadEvents;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public Integer getBatchSize() {
            return batchSize;
        }
    }
}
