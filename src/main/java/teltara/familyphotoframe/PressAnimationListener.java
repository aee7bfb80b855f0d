/*
 * Touch listener that restarts the press animation on every touch event, moves included. It
 * returns false, so the view's own touch and click handling still runs.
 */
package teltara.familyphotoframe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

final class PressAnimationListener implements View.OnTouchListener {
	final Context context;
	
	PressAnimationListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.press));
		return false;
	}

}
