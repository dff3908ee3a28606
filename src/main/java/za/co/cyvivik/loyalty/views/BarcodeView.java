package za.co.cyvivik.loyalty.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import za.co.cyvivik.loyalty.BuildConfig;
import za.co.cyvivik.loyalty.R;

/**
 * Barcode area with three states: a spinner while the code is fetched, an error text, or the code
 * drawn in the build's barcode format.
 */
public class BarcodeView extends FrameLayout {

    /**
     * Used while the view has no size yet, e.g. before its first layout.
     */
    private static final int FALLBACK_SIZE = 400;

    private ProgressBar progressBar;
    private TextView errorView;
    private ImageView imageView;

    public BarcodeView(Context context) {
        super(context);
        init();
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarcodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Children are built in code, so the view needs no layout of its own. It starts empty: none of
     * them is shown until a show call.
     */
    private void init() {
        LayoutParams centered = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        addView(progressBar, centered);

        errorView = new TextView(getContext());
        errorView.setGravity(Gravity.CENTER);
        errorView.setText(R.string.error_try_again);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        show(null);
    }

    public void showLoader() {
        show(progressBar);
    }

    public void showError() {
        show(errorView);
    }

    /**
     * A null or empty code, or one the format can't encode (e.g. letters for EAN_13), shows the
     * error instead.
     */
    public void showCode(String code) {
        if (code == null || code.isEmpty()) {
            showError();
            return;
        }
        // Laid out views get a code of their own size; otherwise a square fallback is drawn and
        // the image view scales it.
        int width = getWidth() > 0 ? getWidth() : FALLBACK_SIZE;
        int height = getHeight() > 0 ? getHeight() : FALLBACK_SIZE;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(code, getFormat(), width, height);
            imageView.setImageBitmap(toBitmap(matrix));
            show(imageView);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            imageView.setImageDrawable(null);
            showError();
        }
    }

    /**
     * "QR" means QR_CODE. Any other name is taken as a ZXing format name ("CODE_128", "PDF_417",
     * "EAN_13", ...); an unknown one falls back to QR_CODE.
     */
    static BarcodeFormat getFormat() {
        String name = BuildConfig.DEFAULT_BARCODE_FORMAT;
        if (name == null || name.equalsIgnoreCase("QR")) {
            return BarcodeFormat.QR_CODE;
        }
        try {
            return BarcodeFormat.valueOf(name.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            return BarcodeFormat.QR_CODE;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Shows only the given child; null hides all three.
     */
    private void show(android.view.View visible) {
        progressBar.setVisibility(progressBar == visible ? VISIBLE : GONE);
        errorView.setVisibility(errorView == visible ? VISIBLE : GONE);
        imageView.setVisibility(imageView == visible ? VISIBLE : GONE);
    }
}
