package com.mirotra.customer.core.common.misc;

/** Marks what a fragment's host provides to it. */
public interface FragmentCallbacks {
}
