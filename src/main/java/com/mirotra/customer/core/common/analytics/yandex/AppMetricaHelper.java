/*
 * Asks the shared YandexAnalytics.tracker, which counts as started once start has received a
 * non-empty key.
 */
package com.mirotra.customer.core.common.analytics.yandex;

/**
 * Whether Yandex Metrica is already running.
 */
public final class AppMetricaHelper {

    public static final AppMetricaHelper INSTANCE = new AppMetricaHelper();

    private AppMetricaHelper() {
    }

    public boolean isActivated() {
        return YandexAnalytics.tracker.isStarted();
    }
}
