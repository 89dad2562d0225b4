package s3;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * Stands in for androidx.dynamicanimation.animation.SpringAnimation (a final class) under the
 * minified name s3.e_2. It holds the real animation: m is setStartVelocity, t() is getSpring(),
 * p() is start().
 */
public class e_2 {

    private final SpringAnimation animation;

    public <K> e_2(K target, FloatPropertyCompat<K> property, float finalPosition) {
        this.animation = new SpringAnimation(target, property, finalPosition);
    }

    /** setStartVelocity */
    public e_2 m(float startVelocity) {
        animation.setStartVelocity(startVelocity);
        return this;
    }

    /** getSpring */
    public SpringForce t() {
        return animation.getSpring();
    }

    /** start */
    public void p() {
        animation.start();
    }
}
