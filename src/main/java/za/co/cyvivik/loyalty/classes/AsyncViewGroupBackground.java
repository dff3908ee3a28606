package za.co.cyvivik.loyalty.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Loads the image whose url is the group's tag off the main thread and sets it as the group's
 * background.
 */
public class AsyncViewGroupBackground extends AsyncTask<Void, Void, Bitmap> {

    private final WeakReference<ViewGroup> groupRef;
    private final String url;
    private final BaseImageDownloader downloader;

    /**
     * The url is read from the tag here, so a later tag change is noticed in onPostExecute.
     */
    public AsyncViewGroupBackground(ViewGroup viewGroup) {
        groupRef = new WeakReference<>(viewGroup);
        Object tag = viewGroup.getTag();
        url = tag == null ? null : tag.toString();
        // The same downloader the image loader uses, with its connect and read timeouts.
        downloader = new BaseImageDownloader(viewGroup.getContext().getApplicationContext());
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        InputStream in = null;
        try {
            in = downloader.getStream(url, null);
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // A failed load leaves the current background in place.
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ViewGroup viewGroup = groupRef.get();
        if (bitmap == null || viewGroup == null) {
            return;
        }
        // A newer load for the same group changed the tag; its result wins.
        if (!url.equals(viewGroup.getTag())) {
            return;
        }
        viewGroup.setBackground(new BitmapDrawable(viewGroup.getResources(), bitmap));
    }
}
