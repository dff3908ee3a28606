/*
 * Card-flip animation that swaps two child views of a container by rotating around the vertical
 * axis. flip() picks the direction from which view is currently visible and starts the animation
 * on the container. applyTransformation then turns the container through 180 degrees over 300 ms,
 * swaps visibility at the midpoint and pushes the container back along z during the turn.
 * initialize, which the framework calls when the animation starts, creates the Camera and pivot
 * that applyTransformation needs.
 */
package za.co.cyvivik.loyalty.classes;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
  private final ViewGroup container;
  private View firstView;
  private View secondView;
  private Camera camera;
  private View flipFrom;
  private View flipTo;
  private float centerX;
  private float centerY;

  public FlipAnimation(ViewGroup container, int contentFrontId, int contentBackId) {
    this.container = container;
    firstView = container.findViewById(contentFrontId);
    secondView = container.findViewById(contentBackId);

    setDuration(300);
    // With fillAfter false the container returns to its untransformed state when the animation
    // ends, while the visibility swap made at the midpoint stays in effect.
    setFillAfter(false);
    setInterpolator(new AccelerateDecelerateInterpolator());
  }

  public void flip() {
    if (isShowingFront()) {
      flipFrom = firstView;
      flipTo = secondView;
    } else {
      flipFrom = secondView;
      flipTo = firstView;
    }

    container.startAnimation(this);
  }

  /**
   * The front is judged by the first view's visibility alone; the second view's state is not
   * checked.
   */
  public boolean isShowingFront() {
    return firstView.getVisibility() == View.VISIBLE;
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    // This is integer division, so an odd width such as 101 gives a centre of 50.
    centerX = width / 2;
    centerY = height / 2;
    camera = new Camera();
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // Over the run, radians goes from 0 to π and degrees from 0 to 180. From halfway, 180 is
    // subtracted, so the incoming view starts edge-on at -90 and ends flat at 0 rather than turned
    // through 180 and mirrored.
    final double radians = Math.PI * interpolatedTime;
    float degrees = (float) (180.0 * radians / Math.PI);

    // Visibility is set again on every frame past the halfway point, not just once.
    if (interpolatedTime >= 0.5f) {
      degrees -= 180.f;
      flipFrom.setVisibility(View.GONE);
      flipTo.setVisibility(View.VISIBLE);
    }

    // Forward flips negate the angle, so front-to-back and back-to-front flips rotate in opposite
    // directions.
    if (isFlippingForward())
      degrees = -degrees;

    final Matrix matrix = t.getMatrix();

    camera.save();
    // sin(radians) peaks at 1 at the midpoint, moving the container 300 units away from the viewer
    // and bringing it back to 0 by the end.
    camera.translate(0.0f, 0.0f, (float) (300.0 * Math.sin(radians)));
    camera.rotateY(degrees);
    camera.getMatrix(matrix);
    camera.restore();

    // Shifting by the centre before the camera matrix and back after it makes the rotation pivot
    // on the container's centre instead of its top-left corner.
    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);
  }

  private boolean isFlippingForward() {
    return flipTo == secondView;
  }
}
