// Stand-in for BlurView: a plain FrameLayout that takes the blur settings and draws no blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControllerSettings setupWith(ViewGroup rootView) {
        return new ControllerSettings();
    }

    /**
     * The chained settings of setupWith; accepted, nothing is drawn from them.
     */
    public static class ControllerSettings {
        public ControllerSettings windowBackground(Drawable windowBackground) {
            return this;
        }

        public ControllerSettings blurAlgorithm(BlurAlgorithm algorithm) {
            return this;
        }

        public ControllerSettings blurRadius(float radius) {
            return this;
        }
    }
}
