/*
 * Draws the loading state of the card web view as a Compose function taking an
 * AnimatedVisibilityScope, a Composer and a change mask. It builds a column tinted with the window
 * background colour, centring a progress bar labelled with a loading string.
 * ComposableSingletonsKt wraps the single shared instance in a composable lambda. The body follows
 * the Compose column sequence: open groups, create or reuse the layout node, and push the measure
 * policy, composition locals and key hash. It then applies the modifier, emits the child, and
 * closes the groups in reverse order.
 */
package com.mirotra.customer.core.payment.fragments;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.q_2;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.mirotra.customer.core.common.helpers.ComposableView;
import com.yumasoft.ypos.tilitesto.customer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import n0.p2_2;
import n0.t3_2;

import t1.v_2;

// Full-size column with a progress indicator, shown while the card web view is loading.
final class WebViewLoadingContent extends Lambda implements Function3 {
   /**
    * Holds no state, so one shared instance serves every composition.
    */
   public static final WebViewLoadingContent instance = new WebViewLoadingContent();

   /**
    * Arity 3 matches the three parameters that invoke receives.
    */
   WebViewLoadingContent() {
      super(3);
   }

   public final void renderLoading(AnimatedVisibilityScope $this$AnimatedVisibility, Composer $composer, int $changed) {
      // Tracing start and end are each guarded by the same check, so no trace event is opened
      // without being closed.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1814504979, $changed, -1, "com.mirotra.customer.core.payment.fragments.ComposableSingletons$WebViewAddCardFragmentKt.lambda-1.<anonymous> (WebViewAddCardFragment.kt:110)");
      }

      Modifier modifier = q_2.f(androidx.compose.foundation.c_2.b(Modifier.Companion, ColorResources_androidKt.colorResource(R.color.window_background, $composer, 6), null, 2, null), 0.0F, 1, null);
      Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getCenter();
      Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
      // Three replaceable groups are opened in this body and closed by the three
      // endReplaceableGroup calls at its end; their nesting must stay balanced.
      $composer.startReplaceableGroup(-483455358);
      MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, $composer, 54);
      $composer.startReplaceableGroup(-1323940314);
      // The key hash read here is pushed to the node below, but only when it changed.
      int compoundKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
      CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
      ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
      Function0 factory = nodeCompanion.getConstructor();
      Function3 materializer = v_2.a(modifier);
      if (!($composer.getApplier() instanceof Applier)) {
         ComposablesKt.invalidApplier();
      }

      $composer.startReusableNode();
      // On first composition the node is built from factory; on recomposition the existing node is
      // reused in place.
      if ($composer.getInserting()) {
         $composer.createNode(factory);
      } else {
         $composer.useNode();
      }

      Composer updater = t3_2.a($composer);
      t3_2.b(updater, columnMeasurePolicy, nodeCompanion.getSetMeasurePolicy());
      t3_2.b(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
      Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
      // Writing only on insert or when the remembered hash differs skips a redundant node update
      // on every recomposition.
      if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
         updater.updateRememberedValue(compoundKeyHash);
         updater.apply(compoundKeyHash, setCompositeKeyHash);
      }

      // The modifier is applied to the node before the child content is emitted inside it.
      materializer.invoke(p2_2.a(p2_2.b($composer)), $composer, 0);
      $composer.startReplaceableGroup(2058660585);
      ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
      // Read through the composer, so the label follows the current configuration's resources.
      String loadingText = StringResources_androidKt.stringResource(R.string.loading_webview_process, $composer, 6);
      ComposableView composableView = ComposableView.INSTANCE;
      composableView.progressBar(loadingText, false, n0.k_2.of($composer), 432);
      $composer.endReplaceableGroup();
      // Closes the node opened by startReusableNode, after the inner group ends and before the
      // outer groups end.
      $composer.endNode();
      $composer.endReplaceableGroup();
      $composer.endReplaceableGroup();
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

   }

   /**
    * Bridges the erased Function3 signature: casts each argument, unboxes the change mask and
    * returns Unit, as a Kotlin lambda must.
    */
   @Override
   public Object invoke(Object p1, Object p2, Object p3) {
      this.renderLoading((AnimatedVisibilityScope)p1, (Composer)p2, ((Number)p3).intValue());
      return Unit.INSTANCE;
   }
}
