/*
 * Both switches arrive as strings, so callers compare text. A field missing from the response
 * stays null, and getData is null if data is absent.
 */
package com.nordavex.toys.bean;

/**
 * 隐私设置：评论、推荐各一个开关（"0"/"1"）。
 */
public class PrivacySettingsBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String comment;
        private String recommend;

        public String getComment() {
            return comment;
        }

        public String getRecommend() {
            return recommend;
        }
    }
}
