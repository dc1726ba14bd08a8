package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Kakao SDK's LinkObject: where a tap on the message leads.
 */
public class LinkObject {

    private final Builder builder;

    private LinkObject(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("web_url", builder.webUrl)
                .put("mobile_web_url", builder.mobileWebUrl)
                .put("android_execution_params", builder.androidExecutionParams)
                .put("ios_execution_params", builder.iosExecutionParams);
    }

    public static class Builder {
        private String webUrl;
        private String mobileWebUrl;
        private String androidExecutionParams;
        private String iosExecutionParams;

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder setMobileWebUrl(String mobileWebUrl) {
            this.mobileWebUrl = mobileWebUrl;
            return this;
        }

        public Builder setAndroidExecutionParams(String androidExecutionParams) {
            this.androidExecutionParams = androidExecutionParams;
            return this;
        }

        public Builder setIosExecutionParams(String iosExecutionParams) {
            this.iosExecutionParams = iosExecutionParams;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(this);
        }
    }
}
