/*
 * Spaces the cells of a stamp grid: every item gets a left gap, and items from the second row on
 * also get a top gap. Rows are counted with the column number set through setColumns. The gap is
 * read once from a dimension resource, and the layout manager must be a LinearLayoutManager;
 * GridLayoutManager qualifies because it extends that class.
 */
package za.co.cyvivik.loyalty.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StampsItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private int mOrientation = -1;
    /**
     * Until setColumns is called, each item after the first gets a top gap, as in a single-column
     * list.
     */
    private int columns = 1;

    public StampsItemDecoration(Context ctx, int resId) {
        this.mSpace = ctx.getResources().getDimensionPixelSize(resId);
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mSpace != 0) {
            if (mOrientation == -1) {
                // Throws IllegalStateException on first use unless the layout manager is a
                // LinearLayoutManager.
                getOrientation(parent);
            }

            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION) {
                // Items in the first column get a left gap too. With 4 columns, positions 0 to 3
                // get only the left gap, and positions 4 and up also get a top gap.
                outRect.left = mSpace;

                // every row after the first gets top spacing
                if (position >= columns) {
                    outRect.top = mSpace;
                }
            }
        }
    }

    private int getOrientation(RecyclerView parent) {
        if (mOrientation == -1) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                mOrientation = layoutManager.getOrientation();
            } else {
                throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
            }
        }
        return mOrientation;
    }
}
