package com.mirotra.customer.core;

import backend.Backend;

import com.mirotra.customer.core.common.network.ServerConfig;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in on a free port of 127.0.0.1 and points the app's ServerConfig at it
 * for the test; stops it afterwards.
 */
public class BackendRule extends ExternalResource {
    private Backend backend;

    public Backend backend() {
        return backend;
    }

    @Override
    protected void before() {
        backend = Backend.start();
        ServerConfig.setBaseUrl(backend.url());
    }

    @Override
    protected void after() {
        ServerConfig.setBaseUrl(null);
        backend.stop();
    }
}
