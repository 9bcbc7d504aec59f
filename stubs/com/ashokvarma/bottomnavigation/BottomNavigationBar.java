// Stand-in for com.ashokvarma.bottomnavigation's BottomNavigationBar: a row of tabs showing each
// item's icon and label, the selected one in its active colour, taps reported to the listener.
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private int firstSelectedPosition;
    private int selectedPosition = -1;
    private OnTabSelectedListener listener;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int position) {
        firstSelectedPosition = position;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialise() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, items.get(i).iconResource, 0, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // A listener set before this call is told of the first tab here, whereas the library's
        // initialise selects that tab without calling the listener.
        selectTab(firstSelectedPosition);
    }

    public void selectTab(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position
                    ? getResources().getColor(items.get(i).activeColorResource) : Color.GRAY);
        }
        if (listener == null) {
            return;
        }
        if (position == oldPosition) {
            listener.onTabReselected(position);
        } else {
            if (oldPosition >= 0) {
                listener.onTabUnselected(oldPosition);
            }
            listener.onTabSelected(position);
        }
    }
}
