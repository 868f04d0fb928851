/*
 * Moves the touched view and the handle together by adding to their FrameLayout margins. It reads
 * raw screen coordinates, so moving the view itself does not shift the reference point. Each move
 * shifts both views by the change since the last applied position.
 */
package org.welneto.fotoarte;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

// Drags the image; the push handle is moved by the same distance so it stays on the corner.
public class ViewOnTouchListener implements View.OnTouchListener {
	private final View pushView;
	private float lastX, lastY;

	public ViewOnTouchListener(View pushView) {
		this.pushView = pushView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int dx = (int) (event.getRawX() - lastX);
			int dy = (int) (event.getRawY() - lastY);
			moveBy(view, dx, dy);
			moveBy(pushView, dx, dy);
			// The last position is advanced by the truncated whole-pixel step, not set to the raw
			// point. Any fraction left over therefore carries into the next move and is not lost.
			lastX += dx;
			lastY += dy;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getRawX();
			lastY = event.getRawY();
		}
		return true;
	}

	private static void moveBy(View view, int dx, int dy) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		lp.leftMargin += dx;
		lp.topMargin += dy;
		view.setLayoutParams(lp);
	}
}
