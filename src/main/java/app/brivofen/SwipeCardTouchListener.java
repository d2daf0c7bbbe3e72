/*
 * Turns a horizontal drag on the top card into a like or dislike swipe. Until a drag is
 * recognised, events go to the ScrollView; during it the card rotates, the bottom card scales up
 * and the matching icon grows. On release the card's transformed corner picks dislike, like or an
 * animated return to zero rotation. Icon flags reset at ACTION_DOWN; isDragging and touchActive
 * clear at ACTION_UP and ACTION_CANCEL.
 */
package app.brivofen;

import analytics.AnalyticsLogger;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import anim.ViewAction;

import com.dalralin.android.CuApplication;

import touch.TouchAction;

public final class SwipeCardTouchListener implements View.OnTouchListener {

	public final ScrollView scrollView;

	/**
	 * Set at ACTION_DOWN and passed to angleDelta for each later event of the gesture.
	 */
	public double startAngle;

	/**
	 * Left position of the card
	 */
	public final int cardLeft;

	/**
	 * right card margin
	 */
	public final int cardRightMargin;

	/**
	 * Raw position of the first touch
	 */
	public final PointF touchOrigin;

	/**
	 * touchStart is the pivot in raw screen coordinates; last is the previous raw point each move
	 * step is measured from.
	 */
	public final PointF touchStart, last;

	public final View card;

	public float currentRotation;

	/**
	 * isDragging chooses between forwarding to the ScrollView and rotating the card, and is
	 * onTouch's result; touchActive makes the layer switch happen once per drag.
	 */
	public boolean isDragging, touchActive;
	public final BrivoFenFragment owner;

	public boolean likeIconShown, dislikeIconShown;

	public SwipeCardTouchListener(BrivoFenFragment owner, View card, ScrollView scrollView) {
		super();

		this.owner = owner;
		this.card = card;
		this.scrollView = scrollView;
		cardLeft = card.getLeft();
		cardRightMargin = card.getRootView().getRight() - card.getRight();

		touchStart = new PointF();
		touchOrigin = new PointF(0, 0);
		last = new PointF(0, 0);

		isDragging = false;
		touchActive = false;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (!isDragging) {
			scrollView.dispatchTouchEvent(event);
		} else {
			if (!touchActive) {
				touchActive = true;
				owner.topCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				owner.bottomCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pressed gesture has started, the motion contains the initial starting location.
				touchStart.x = v.getPivotX() + event.getRawX() - event.getX();
				touchStart.y = v.getPivotY() + event.getRawY() - event.getY();

				last.x = touchOrigin.x = event.getRawX();
				last.y = touchOrigin.y = event.getRawY();

				likeIconShown = false;
				dislikeIconShown = false;

				owner.getClass();
				startAngle = Math.atan2(touchOrigin.y - touchStart.y, touchOrigin.x - touchStart.x);
				break;

			case MotionEvent.ACTION_MOVE:
				// A change has happened during a press gesture (between ACTION_DOWN and ACTION_UP).
				float rawY = event.getRawY();
				float rawX = event.getRawX();
				float deltaY = Math.abs(last.y - rawY);
				float deltaX = Math.abs(last.x - rawX);
				// A step starts a drag only if more horizontal than vertical with dx over 3 and dy
				// over 2: dx 5, dy 3 starts one, dx 5, dy 1 does not.
				if (isDragging || (deltaY < deltaX && deltaX > 3.0F && deltaY > 2.0F)) {
					isDragging = true;
					owner.getClass();
					currentRotation = (float) BrivoFenFragment.angleDelta(startAngle, touchStart, event);
					// Past minSwipeDistance either way the card holds its pose and last stays put,
					// while rejected small steps below still move last.
					if (currentRotation > owner.minSwipeDistance || currentRotation < -owner.minSwipeDistance) {
						break;
					}
					float bottomScale = (float) Math.abs(currentRotation) / 20.0F;
					if (!(bottomScale < 1.0F)) {
						bottomScale = 1.0F;
					}
					owner.bottomCard.setScaleX(bottomScale);
					owner.bottomCard.setScaleY(bottomScale);

					v.setRotation(currentRotation);

					// Grows by 0.0225 per unit of rotation from 1, capped at 3: 40 gives 1.9, 100
					// gives 3.
					float iconScale = Math.abs(currentRotation) * 0.0225F + 1.0F;
					if (iconScale > 3F) {
						iconScale = 3F;
					}

					// Zero rotation falls on the nope side; the icon images swap only when the
					// side changes.
					if (currentRotation > 0) {
						if (!likeIconShown) {
							owner.nopeButton.setImageResource(2131231379);
							owner.likeButton.setImageResource(2131231406);
							likeIconShown = true;
							dislikeIconShown = false;
						}
						BrivoFenFragment.setUniformScale(owner.likeButton, iconScale);
					} else {
						if (!dislikeIconShown) {
							dislikeIconShown = true;
							likeIconShown = false;
							owner.nopeButton.setImageResource(2131231378);
							owner.likeButton.setImageResource(2131231407);
						}
						BrivoFenFragment.setUniformScale(owner.nopeButton, iconScale);
					}

					last.y = rawY;
					last.x = rawX;
				} else {
					last.y = rawY;
					last.x = rawX;
				}
				break;

			case MotionEvent.ACTION_UP:
				// The pressed gesture has finished.
				BrivoFenFragment.setUniformScale(owner.likeButton, owner.cardScale);
				BrivoFenFragment.setUniformScale(owner.nopeButton, owner.cardScale);
				currentRotation = (float) BrivoFenFragment.angleDelta(startAngle, touchStart, event);
				RectF rect = new RectF();
				// Mapping an empty rect through the card's matrix gives where its local origin
				// lands after rotation.
				v.getMatrix().mapRect(rect);

				// That point, shifted by cardLeft and cardPivotX, below 0 is a dislike; past
				// cardRightMargin plus cardPivotX it is a like.
				if (cardLeft + rect.left + owner.cardPivotX < 0) {
					// dislike
					AnalyticsLogger.logEvent(null, "brivoFen_dislike_swiped");
					owner.finishSwipe(currentRotation, false);
					CuApplication.get().registerUserAction();
				} else if (cardRightMargin + owner.cardPivotX < rect.right) {
					// like
					AnalyticsLogger.logEvent(null, "brivoFen_like_swiped");
					owner.finishSwipe(currentRotation, true);
					CuApplication.get().registerUserAction();
				} else {
					if (isDragging) {
						// Duration is travel over cardPivotX, capped at 1, times 500 ms: 100
						// pixels with pivot 200 give 250 ms.
						float delta = event.getRawX() - touchOrigin.x;
						float duration = Math.abs(delta) / owner.cardPivotX;
						duration = Math.min(duration, 1.0f) * 500.0F;
						v.animate().withStartAction(new ViewAction(1, v)).withEndAction(new TouchAction(10, this, v))
								.setDuration((int) duration)
								.rotation(0)
								.start();
						owner.likeButton.setImageResource(2131231407);
						owner.nopeButton.setImageResource(2131231379);
					}
				}
				isDragging = false;
				owner.topCard.setLayerType(View.LAYER_TYPE_NONE, null);
				owner.bottomCard.setLayerType(View.LAYER_TYPE_NONE, null);
				touchActive = false;
				break;

			case MotionEvent.ACTION_CANCEL:
				// The gesture was cancelled: restore the card without deciding like or dislike.
				BrivoFenFragment.setUniformScale(owner.likeButton, owner.cardScale);
				BrivoFenFragment.setUniformScale(owner.nopeButton, owner.cardScale);
				if (isDragging) {
					v.setRotation(0);
					// Cancel snaps the card back without animation and sets the bottom card's
					// scale to 0.
					BrivoFenFragment.setUniformScale(owner.bottomCard, 0f);
					owner.likeButton.setImageResource(2131231407);
					owner.nopeButton.setImageResource(2131231379);
				}
				isDragging = false;
				owner.topCard.setLayerType(View.LAYER_TYPE_NONE, null);
				owner.bottomCard.setLayerType(View.LAYER_TYPE_NONE, null);
				touchActive = false;
				break;

			default:
				break;
		}

		// True only while dragging, so ACTION_UP and ACTION_CANCEL return false.
		return isDragging;
	}

}
