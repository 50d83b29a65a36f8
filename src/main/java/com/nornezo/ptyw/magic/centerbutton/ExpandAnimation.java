/*
 * Animates the items of a floating menu out of a spawn point and back into it. Each run starts one
 * ObjectAnimator per item that moves, spins, scales and fades the item's view. Start times are
 * staggered so that later items in the list start first. A per-item listener hands each finished
 * or cancelled animation to finishItemAnimation with the run's state. An AnimationEndListener is
 * attached to the first item's animator, which has the longest delay. Both runs set the animating
 * flag to true when they begin.
 */
package com.nornezo.ptyw.magic.centerbutton;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class ExpandAnimation extends AnimationBase {


    /**
     * Delay step in milliseconds between neighbouring items' start times.
     */
    protected static final int STAGGER_DELAY = 20;
    /**
     * Length of each item's animation in milliseconds; all items share it, so the item with the
     * longest delay ends last.
     */
    protected static final int ANIMATION_DURATION = 500;

    private boolean animating;

    public ExpandAnimation() {
    	setAnimating(false);
    }

    @Override
    public void animateOpening(Point spawnPoint) {
        super.animateOpening(spawnPoint);
        setAnimating(true);

        Animator last = null;

        for (int i = 0; i < menu.getItems().size(); i++) {
            // Items start invisible and at zero size, so opening grows them from nothing up to
            // full scale and alpha.
            menu.getItems().get(i).view.setScaleX(0f);
            menu.getItems().get(i).view.setScaleY(0f);
            menu.getItems().get(i).view.setAlpha(0f);

            // The target offset is the item's left edge minus the spawn x plus half the item
            // width, with integer division. For example, left 300, width 61 and spawn x 200 give
            // 300 - 200 + 30 = 130.
            PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                    menu.getItems().get(i).left - spawnPoint.x + menu.getItems().get(i).width / 2);
            PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    menu.getItems().get(i).top - spawnPoint.y + menu.getItems().get(i).height / 2);

            // A single value animates from the view's current rotation to 720 degrees, two full
            // turns.
            PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 720f);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f);

            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(menu.getItems().get(i).view, translateX, translateY, rotation, scaleX, scaleY, alpha);
            anim.setDuration(ANIMATION_DURATION);
            // Overshoot tension 0.9 carries items slightly past their target before they settle.
            anim.setInterpolator(new OvershootInterpolator(0.9f));
            anim.addListener(new ExpandListener(menu.getItems().get(i), AnimationState.OPENING));

            // Item 0 gets the largest start delay, so with equal durations its animator ends last.
            // That is why it is the one given the end listener.
            if(i==0){
            	last=anim;
            }

            // With 4 items, the delays for items 0 to 3 are 80, 60, 40 and 20 ms, so the last item
            // in the list moves first.
            anim.setStartDelay((menu.getItems().size() - i) * STAGGER_DELAY);
            anim.start();

        }

        if(last != null) {
            last.addListener(new AnimationEndListener());
        }
    }

    @Override
    public void animateClosing(Point spawnPoint) {
        super.animateOpening(spawnPoint);

        setAnimating(true);

        Animator last = null;

        for (int i = 0; i < menu.getItems().size(); i++) {

            PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                    -(menu.getItems().get(i).left - spawnPoint.x + menu.getItems().get(i).width / 2));
            PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    -(menu.getItems().get(i).top - spawnPoint.y + menu.getItems().get(i).height / 2));
            PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, -720);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f);

            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(menu.getItems().get(i).view, translateX, translateY, rotation, scaleX, scaleY, alpha);
            anim.setDuration(ANIMATION_DURATION);
            // Closing has no overshoot; items ease in and out while shrinking to scale 0 and alpha
            // 0.
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addListener(new ExpandListener(menu.getItems().get(i), AnimationState.CLOSING));

            if(i==0){
            	last=anim;
            }

            anim.setStartDelay((menu.getItems().size() - i) * STAGGER_DELAY);
            anim.start();

        }

        if(last != null)
        {
            last.addListener(new AnimationEndListener());
        }
    }



    /**
     * Carries the item and the run's state so each item's end can be handled on its own.
     */
    protected class ExpandListener implements Animator.AnimatorListener {

        private FloatingMenu.MenuItem button;
        private AnimationState state;

        public ExpandListener(FloatingMenu.MenuItem button, AnimationState state)
        {
            this.button = button;
            this.state = state;
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        	finishItemAnimation(button, state);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        	// A cancelled animation goes through the same finishing step as a completed one, so an
        	// interrupted run still reaches finishItemAnimation for that item.
        	finishItemAnimation(button, state);

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    @Override
    public boolean isAnimating() {
        // Within this class, only the constructor sets the flag to false; both runs set it to
        // true.
        return animating;
    }

    @Override
    protected void setAnimating(boolean state) {
        animating = state;
    }
}
