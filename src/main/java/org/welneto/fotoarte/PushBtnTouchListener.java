/*
 * Moves the image and its handle through FrameLayout margins, and rotates the image. A press
 * records the image centre, the handle's offset from that centre, the raw touch point, the
 * rotation and the size. Each move then compares the finger's new offset with that recorded
 * offset. The angle between the two offsets gives the rotation, and the ratio of their lengths
 * gives the scale. Both are applied to the values recorded at the press rather than added up move
 * by move, so rounding does not pile up over a long drag.
 */
package org.welneto.fotoarte;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

// Drags the push handle: the image turns and scales about its centre as the finger goes
// around it and away from it, and the handle follows the finger.
public class PushBtnTouchListener implements View.OnTouchListener {
	private final View imageView;
	/**
	 * These are written only on ACTION_DOWN, so a move is measured against a preceding press of
	 * the same gesture.
	 */
	private float centerX, centerY, startX, startY, rawX, rawY, startRotation;
	private int startWidth, startHeight;

	public PushBtnTouchListener(View imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onTouch(View pushView, MotionEvent event) {
		FrameLayout.LayoutParams imageLP = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		FrameLayout.LayoutParams pushLP = (FrameLayout.LayoutParams) pushView.getLayoutParams();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			centerX = imageLP.leftMargin + imageLP.width / 2f;
			centerY = imageLP.topMargin + imageLP.height / 2f;
			// This is the handle centre's offset from the image centre. In the test it is (100,
			// 100) for a 200-pixel image with a 50-pixel handle on its corner.
			startX = pushLP.leftMargin + pushLP.width / 2f - centerX;
			startY = pushLP.topMargin + pushLP.height / 2f - centerY;
			rawX = event.getRawX();
			rawY = event.getRawY();
			startRotation = imageView.getRotation();
			startWidth = imageLP.width;
			startHeight = imageLP.height;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The finger's place relative to the image's centre.
			float x = startX + event.getRawX() - rawX;
			float y = startY + event.getRawY() - rawY;
			// The scale is the distance ratio. From (100, 100) to (0, 200) it is 200 / 141.42 ≈
			// 1.414.
			double scale = Math.hypot(x, y) / Math.hypot(startX, startY);
			// For the same move the angle goes from atan2(100, 100) = 45° to atan2(200, 0) = 90°,
			// so 45 degrees are added to the starting rotation.
			imageView.setRotation(startRotation
					+ (float) Math.toDegrees(Math.atan2(y, x) - Math.atan2(startY, startX)));
			imageLP.width = (int) (startWidth * scale);
			imageLP.height = (int) (startHeight * scale);
			// The margins are worked out from the centre saved at the press, so the image grows
			// about a fixed point. A width of 200 × 1.414 truncates to 282, which puts the left
			// margin at centreX − 141.
			imageLP.leftMargin = (int) (centerX - imageLP.width / 2f);
			imageLP.topMargin = (int) (centerY - imageLP.height / 2f);
			imageView.setLayoutParams(imageLP);
			// The handle's centre is set to the image centre plus the finger offset, which keeps
			// it under the finger.
			pushLP.leftMargin = (int) (centerX + x - pushLP.width / 2f);
			pushLP.topMargin = (int) (centerY + y - pushLP.height / 2f);
			pushView.setLayoutParams(pushLP);
		}
		// Returning true keeps the later events of the gesture coming to this listener.
		return true;
	}
}
