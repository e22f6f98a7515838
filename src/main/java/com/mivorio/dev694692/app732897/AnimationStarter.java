/*
 * Wraps startAnimation as a Runnable, so a view's animation can be posted to start later.
 */
package com.mivorio.dev694692.app732897;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationStarter implements Runnable {
    private final View view;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.startAnimation(animation);
    }
}
