/*
 * Adds a fixed gap before every item except the first in a RecyclerView that uses a
 * LinearLayoutManager. Vertical lists get the gap as a top offset and horizontal lists get it as a
 * left offset. The gap size is read once from a dimension resource, and the orientation is read
 * from the layout manager on first use and then cached.
 */
package za.co.cyvivik.loyalty.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    /**
     * -1 means the orientation has not been read yet; once set it is never refreshed, so a later
     * change of orientation is not picked up.
     */
    private int mOrientation = -1;

    public SpaceItemDecoration(Context ctx, int resId) {
        this.mSpace = ctx.getResources().getDimensionPixelSize(resId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A zero gap skips all work, so the orientation is never read and no layout manager check
        // is made.
        if (mSpace != 0) {
            if (mOrientation == -1) {
                getOrientation(parent);
            }

            int position = parent.getChildAdapterPosition(view);
            // No adapter position and position 0 get no offset.
            if (position != RecyclerView.NO_POSITION && position != 0) {
                if (mOrientation == LinearLayoutManager.VERTICAL) {
                    outRect.top = mSpace;
                } else {
                    outRect.left = mSpace;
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
                // Any layout manager that is not a LinearLayoutManager is rejected the first time
                // offsets are requested.
                throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
            }
        }
        return mOrientation;
    }
}
