/*
 * Adds a gap after every item except the last in a RecyclerView: below each item when orientation
 * is 0, and to its right when it is 1.
 */
package teltara.familyphotoframe.multiselect.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int unused = -1;

    private int spacing;

    private int orientation;

    public SpaceItemDecoration(int spacing, int orientation) {
        // Any other value leaves spacing and orientation at their default 0, so every offset added
        // is 0.
        if (orientation == 1 || orientation == 0) {
            this.spacing = spacing;
            this.orientation = orientation;
        } else {
            new RuntimeException("mode have to  TYPE_VERTICAL or TYPE_VERTICAL");
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with 3 items and spacing 8, positions 0 and 1 get an offset of 8 and position 2
        // gets none.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {//last
            ///nothing
        } else {
            if (orientation == 0) {//Grid或者List
                outRect.bottom = spacing;
            } else {//横向ScrollView
                outRect.right = spacing;
            }
        }
    }

}
