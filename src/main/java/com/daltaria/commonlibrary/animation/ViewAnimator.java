/*
 * Builds property animations on one view and plays them together as one AnimatorSet. Each
 * translationY or scale call adds its ObjectAnimators to a list right away. Duration, start delay
 * and interpolator are only stored, and start() applies them to the whole set. The dp flag is read
 * when a translation is added, so dp() must be called before the translationY calls it should
 * convert.
 */
package com.daltaria.commonlibrary.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A small builder of view animations played together:
 * {@code ViewAnimator.animate(view).dp().translationY(0, -140).duration(200).start();}
 */
public class ViewAnimator {

    private final View view;
    /**
     * Filled in call order by translationY and scale; start() plays every entry at the same
     * moment.
     */
    private final List<Animator> animators = new ArrayList<>();
    /**
     * Once set it stays on, so it affects every later translationY call on this builder but none
     * made before it.
     */
    private boolean dp;
    /**
     * In milliseconds; start() sets it on the AnimatorSet, which gives every animator in the set
     * this same length.
     */
    private long duration = 300;
    private long startDelay;
    /**
     * Stays null unless interpolator() or accelerate() is called; start() then leaves the set's
     * interpolator unset.
     */
    private Interpolator interpolator;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /**
     * The distances given after this call are in dp rather than pixels.
     */
    public ViewAnimator dp() {
        dp = true;
        return this;
    }

    public ViewAnimator translationY(float... y) {
        // Conversion happens now, not in start(), using the flag as it stands at this call.
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, dp ? toPixels(y) : y));
        return this;
    }

    /**
     * Scales the view in both directions through the values.
     */
    public ViewAnimator scale(float... scale) {
        // The same values drive X and Y, so the view keeps its proportions; the dp flag does not
        // apply to these scale factors.
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, scale));
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, scale));
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimator accelerate() {
        // A new AccelerateInterpolator with no factor starts slowly and speeds up toward the end.
        return interpolator(new AccelerateInterpolator());
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /**
     * Plays all the animations together.
     */
    public AnimatorSet start() {
        AnimatorSet set = new AnimatorSet();
        // Every animator starts together; none waits for another to finish.
        set.playTogether(animators);
        // Applied to the set, so the set's duration replaces the length of each child animator.
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        // Only an interpolator the caller chose is set on the set.
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.start();
        // The set is returned so the caller can cancel it or add listeners.
        return set;
    }

    private float[] toPixels(float[] values) {
        // Density is pixels per dp, e.g. translationY(0, -140) with density 3 gives 0 and -420
        // pixels.
        float density = view.getResources().getDisplayMetrics().density;
        float[] pixels = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            pixels[i] = values[i] * density;
        }
        return pixels;
    }
}
