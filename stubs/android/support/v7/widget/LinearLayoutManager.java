// Stand-in for the Android support library's LinearLayoutManager: a vertical ListView.
package android.support.v7.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    @Override
    AbsListView createListView(Context context) {
        return new ListView(context);
    }
}
