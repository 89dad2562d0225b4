/*
 * Keeps one reusable composable lambda, created in the static block. The lambda draws the
 * localized OK text inside a button's RowScope. getOkButtonContent and the static field both
 * return that same instance. At runtime the lambda takes three untyped arguments in invoke, which
 * casts them and passes them to renderOkButton.
 */
package com.mirotra.customer.core.common.helpers;

import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.yumasoft.ypos.tilitesto.customer.R;

import g0.TextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.foundation.layout.RowScope;

public final class ComposableViewSingletons {
	public static final ComposableViewSingletons instance;
	public static Function3 okButtonContent;

	static  {
		instance = new ComposableViewSingletons();
		// The same integer key is passed here and to traceEventStart in renderOkButton; the false
		// argument and OkButtonContent.INSTANCE complete the single shared lambda.
		okButtonContent = ComposableLambdaKt.composableLambdaInstance(-647868768, false, ComposableViewSingletons.OkButtonContent.INSTANCE);
	}

	public final Function3 getOkButtonContent() {
		return okButtonContent;
	}

	static final class OkButtonContent extends Lambda implements Function3 {
		public static final ComposableViewSingletons.OkButtonContent INSTANCE = new ComposableViewSingletons.OkButtonContent();

		OkButtonContent() {
			super(3);
		}

		public final void renderOkButton(RowScope $this$Button, Composer $composer, int $changed) {
			Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
			// When this test fails and the composer is skipping, no new Text is emitted; the
			// composer jumps to the group's end and keeps the previous output.
			if (($changed & 81) != 16 || !$composer.getSkipping()) {
				if (ComposerKt.isTraceInProgress()) {
					ComposerKt.traceEventStart(-647868768, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$ComposableViewKt.lambda-1.<anonymous> (ComposableView.kt:121)");
				}

				String okText = ResourceStrings.getString(R.string.ok_button_text);
				Intrinsics.checkNotNullExpressionValue(okText, "getString(...)");
				// Only the text is given; every other parameter is passed as zero, null or false,
				// with the final integer passed as shown.
				TextKt.Text(okText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
				if (ComposerKt.isTraceInProgress()) {
					ComposerKt.traceEventEnd();
				}

			} else {
				$composer.skipToGroupEnd();
			}
		}

		@Override
		public Object invoke(Object rowScope, Object composer, Object changed) {
			this.renderOkButton((RowScope)rowScope, (Composer)composer, ((Number)changed).intValue());
			return Unit.INSTANCE;
		}
	}
}
