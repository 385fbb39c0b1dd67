/*
 * Turns raw touches into the view's translation, scale and rotation. Each event is copied and
 * mapped into the parent's frame. Down and pointer-up set the drag anchor, and pointer-down
 * records a pinch baseline. Move drags or pinches according to the pointer count, and it always
 * measures a pinch against its baseline.
 */
package calnozo.halloween.photoeditor.fashion.party.collage.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Places the view it is attached to. One finger drags it; with two fingers, the change of their
 * distance scales it and the change of the angle between them turns it.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Where the dragging finger was last.
     */
    float lastX, lastY;
    /**
     * Distance and angle of the two fingers, and the view's scale and rotation, when the second
     * finger came down.
     */
    float startSpan, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event arrives in the view's own frame, which moves, scales and turns with the view.
        // Taken back through the view's matrix, the points are in its parent's frame, which stays.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        switch (e.getActionMasked()) {
            // Anchors the drag; without it, the first move would jump by the distance from the
            // previous gesture's last point.
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(e);
                startAngle = angle(e);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            // The finger that stays goes on dragging from where it is.
            case MotionEvent.ACTION_POINTER_UP:
                // The finger being lifted is at getActionIndex. The other of indices 0 and 1
                // becomes the anchor, so the next one-finger move doesn't jump.
                int stays = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(stays);
                lastY = e.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                } else {
                    // With the fingers 40 apart at the baseline and 80 apart now, the scale is
                    // startScale times 2. With the angle going from 0 to 90 degrees, the rotation
                    // grows by 90.
                    float scale = startScale * span(e) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // atan2 gives angles in (-180, 180], so crossing that boundary changes the
                    // difference by 360, which leaves the view looking the same.
                    view.setRotation(startRotation + angle(e) - startAngle);
                }
                break;
            default:
                break;
        }
        e.recycle();
        return true;
    }

    private static float span(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
