package s3;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * Stands in for androidx.dynamicanimation.animation.DynamicAnimation under the minified name s3.b_2
 * (package s3 = androidx.dynamicanimation.animation). The code reads one ViewProperty constant, n:
 * with final position 0 and a start velocity it jolts a view vertically, so TRANSLATION_Y.
 */
public final class b_2 {

    public static final DynamicAnimation.ViewProperty n = DynamicAnimation.TRANSLATION_Y;

    private b_2() {
    }
}
