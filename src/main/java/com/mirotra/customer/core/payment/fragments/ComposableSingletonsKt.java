/*
 * Holds one shared composable lambda wrapping WebViewLoadingContent, under the same key
 * -1814504979 that the renderer passes to tracing.
 */
package com.mirotra.customer.core.payment.fragments;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class ComposableSingletonsKt {
   public static final ComposableSingletonsKt instance = new ComposableSingletonsKt();
   public static Function3 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1814504979, false, WebViewLoadingContent.instance);

   public final Function3 getLambda_1() {
      return lambda_1;
   }
}
