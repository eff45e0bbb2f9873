// Stand-in for superslim's LayoutManager (com.tonicartos:superslim, not served): a vertical list in which section headers scroll inline.
package com.tonicartos.superslim;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context);
    }

    /**
     * Section data set by the adapter on each bind: the section's first position, its section
     * layout id, and whether the row is the header and how the header shows.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {

        public boolean isHeader;
        public int headerDisplay;
        private int firstPosition;
        private int slm;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }

        public void setSlm(int slm) {
            this.slm = slm;
        }
    }
}
