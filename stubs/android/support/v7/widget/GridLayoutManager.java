// Stand-in for the Android support library's GridLayoutManager: a GridView of spanCount columns.
package android.support.v7.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.GridView;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    AbsListView createListView(Context context) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(spanCount);
        return gridView;
    }
}
