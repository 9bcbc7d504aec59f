// Stand-in for the Android support library's RecyclerView: its adapter's items are shown in the
// platform's ListView or GridView, as the layout manager chooses.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {

    private AbsListView listView;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        removeAllViews();
        listView = layout.createListView(getContext());
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** A ListView moves its rows without animation, so the animator is not used. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setAdapter(final Adapter adapter) {
        // This needs setLayoutManager first, unlike the library, which accepts an adapter earlier.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every row gets a new holder of view type 0, whereas the library recycles holders
                // and asks the adapter for view types.
                ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        });
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {

        abstract AbsListView createListView(Context context);
    }

    public abstract static class ItemAnimator {
    }
}
