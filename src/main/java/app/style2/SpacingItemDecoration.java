package app.style2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps around the cells of the album grid: half the gap on each side of every cell, so
 * neighbouring cells are one full gap apart.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfGap = Theme.paddingSmall / 2;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
