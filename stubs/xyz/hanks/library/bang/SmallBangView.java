/*
 * Stand-in for the "small bang" favourite button library, which no registry serves: a FrameLayout
 * whose selected state its children show, and whose a(listener) plays a short pop animation of its
 * own and reports the animation's end to the listener.
 */
package xyz.hanks.library.bang;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SmallBangView extends FrameLayout {

    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f, 1.2f, 1f));
        animator.setDuration(300);
        animator.addListener(listener);
        animator.start();
    }
}
