/*
 * Checks that two FunctionObserver wrappers around the same function act as one LiveData observer.
 * The test registers both wrappers with observeForever, sets one value, and expects the recording
 * function to have received it exactly once. It runs under Robolectric with a plain Application,
 * so the test thread is the main thread that observeForever and setValue require.
 */
package com.mirotra.customer.core.homescreen.fragments;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FunctionObserverTest {

    /** A Kotlin one-argument lambda as the decompiled code writes them (bl.p_2 + al.l_2). */
    static final class Recorder extends bl.p_2 implements al.l_2 {
        /**
         * Every value invoke receives, in call order; the assertion compares the whole list, so a
         * second delivery of the same value would fail it.
         */
        final List<Object> seen = new ArrayList<>();

        Recorder() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            seen.add(value);
            return ok.t_2.a;
        }
    }

    @Test
    public void liveDataValuesReachTheFunctionOnceEvenIfObservedTwice() {
        Recorder function = new Recorder();
        MutableLiveData<String> data = new MutableLiveData<>();
        data.observeForever(new FunctionObserver(function));
        // A second wrapper of the same function equals the first, so LiveData keeps one observer.
        data.observeForever(new FunctionObserver(function));
        data.setValue("loaded");
        assertEquals(List.of("loaded"), function.seen);
    }
}
