/*
 * A JUnit rule: before each test it starts the Backend and sets ServerConfig's base URL to
 * backend.url(). After the test it clears that URL and stops the Backend. startBackend does the
 * start step alone, for callers that do not use the rule.
 */
package com.mirotra.customer.core;

import backend.Backend;

import com.mirotra.customer.core.common.network.ServerConfig;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in on a free port of 127.0.0.1 and points the app's ServerConfig at it
 * for the test; stops it afterwards. The start command uses startBackend() the same way.
 */
public class BackendRule extends ExternalResource {
    private Backend backend;

    public static Backend startBackend() {
        Backend backend = Backend.start();
        ServerConfig.setBaseUrl(backend.url());
        return backend;
    }

    /**
     * Null until before() has run.
     */
    public Backend backend() {
        return backend;
    }

    @Override
    protected void before() {
        backend = startBackend();
    }

    @Override
    protected void after() {
        // Clearing the static URL keeps the next test in this JVM from inheriting this test's
        // server address.
        ServerConfig.setBaseUrl(null);
        backend.stop();
    }
}
