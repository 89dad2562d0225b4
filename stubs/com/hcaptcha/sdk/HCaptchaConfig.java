/*
 * The builder starts at INVISIBLE size and LIGHT theme; build accepts a null site key, which
 * HCaptcha.w later answers with an ERROR failure.
 */
package com.hcaptcha.sdk;

/**
 * Stand-in for the hCaptcha SDK's HCaptchaConfig and its builder (not served here), under the
 * minified member name the code calls: builder's t(String) = siteKey.
 */
public class HCaptchaConfig {
    private final String siteKey;
    private final HCaptchaSize size;
    private final HCaptchaTheme theme;

    private HCaptchaConfig(String siteKey, HCaptchaSize size, HCaptchaTheme theme) {
        this.siteKey = siteKey;
        this.size = size;
        this.theme = theme;
    }

    public static HCaptchaConfigBuilder builder() {
        return new HCaptchaConfigBuilder();
    }

    public String getSiteKey() {
        return siteKey;
    }

    public HCaptchaSize getSize() {
        return size;
    }

    public HCaptchaTheme getTheme() {
        return theme;
    }

    public static class HCaptchaConfigBuilder {
        private String siteKey;
        private HCaptchaSize size = HCaptchaSize.INVISIBLE;
        private HCaptchaTheme theme = HCaptchaTheme.LIGHT;

        /** siteKey */
        public HCaptchaConfigBuilder t(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public HCaptchaConfigBuilder size(HCaptchaSize size) {
            this.size = size;
            return this;
        }

        public HCaptchaConfigBuilder theme(HCaptchaTheme theme) {
            this.theme = theme;
            return this;
        }

        public HCaptchaConfig build() {
            return new HCaptchaConfig(siteKey, size, theme);
        }
    }
}
