/*
 * A GridView that shows a number of identical stamp cells, each loading one shared image URL
 * through ImageMenager with the stamp drawable resource. The adapter is attached in
 * onFinishInflate, which runs only when the view is inflated from a layout. drawStamps sets how
 * many cells exist and setStampUrl sets which image they load; each then refreshes the grid.
 */
package za.co.cyvivik.loyalty.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.classes.ImageMenager;
import za.co.cyvivik.loyalty.dagger.Injector;

public class StampsContainer extends GridView {

    /**
     * The adapter is created with the view, so setStampUrl and drawStamps can be called before
     * inflation finishes and take effect once the adapter is attached.
     */
    private StampsAdapter stampsAdapter = new StampsAdapter();

    public StampsContainer(Context context) {
        super(context);
    }

    public StampsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StampsContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStampUrl(String url) {
        stampsAdapter.setStampUrl(url);
        stampsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setAdapter(stampsAdapter);
    }

    public int getStampsCount() {
        return stampsAdapter.getCount();
    }

    /**
     * The count is truncated toward zero: 3.9 draws three cells and 0.5 draws none.
     */
    public void drawStamps(float stamps) {
        stampsAdapter.setStampsCount(stamps);
        stampsAdapter.notifyDataSetChanged();
    }

    private static class StampsAdapter extends BaseAdapter {

        private int stampsCount = 0;
        private String stampUrl;

        @Override
        public int getCount() {
            return stampsCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given, but the image is loaded again every time
            // because all cells show the same stamp.
            LinearLayout v = (LinearLayout) convertView;
            if (v == null) {
                v = (LinearLayout) Injector.get().getLayoutInflater().inflate(R.layout.view_stamp, parent, false);
            }

            ImageView iv = (ImageView) v.findViewById(R.id.stamp);
            ImageMenager.loadImage(stampUrl, iv, R.drawable.stamp);

            // Visibility is set on every bind, so a reused row is always shown.
            v.setVisibility(VISIBLE);

            return v;
        }

        void setStampsCount(float stampsCount) {
            this.stampsCount = (int) stampsCount;
        }

        void setStampUrl(String stampUrl) {
            this.stampUrl = stampUrl;
        }
    }
}
