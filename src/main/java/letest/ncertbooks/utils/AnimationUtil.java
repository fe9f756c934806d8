/*
 * Slides a view vertically by its own height over 250 ms and leaves it at the end position; the
 * returned Animation lets callers attach listeners.
 */
package letest.ncertbooks.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view in from below or out below, keeping the end state.
 */
public class AnimationUtil {

    public static Animation slideUp(View view) {
        return slide(view, 1f, 0f);
    }

    public static Animation slideDown(View view) {
        return slide(view, 0f, 1f);
    }

    private static Animation slide(View view, float fromY, float toY) {
        // The offsets are fractions of the view's own height: slideDown moves from 0 to one full
        // height below, and slideUp moves back.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(250);
        // fillAfter keeps the view drawn at the end offset, but its layout bounds do not move.
        animation.setFillAfter(true);
        view.startAnimation(animation);
        return animation;
    }
}
