package za.co.cyvivik.loyalty.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Background image that always fills its bounds, cropping what does not fit (CENTER_CROP).
 */
public class CroppedImageView extends ImageView {

    public CroppedImageView(Context context) {
        super(context);
        init();
    }

    public CroppedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CroppedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Set after the attributes are read, so a scaleType given in XML can't change it.
     */
    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
    }
}
