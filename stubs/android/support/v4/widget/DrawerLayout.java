// Stand-in for the Android support library's DrawerLayout: the child with a horizontal
// layout_gravity is the drawer, hidden until it is opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeDrawer(findDrawer(Gravity.LEFT));
    }

    private View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (childGravity != LayoutParams.UNSPECIFIED_GRAVITY && (Gravity.getAbsoluteGravity(childGravity,
                    getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == gravity) {
                return child;
            }
        }
        return null;
    }

    public void openDrawer(int gravity) {
        findDrawer(gravity).setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        // A missing drawer is silently ignored here, whereas the library throws
        // IllegalArgumentException.
        closeDrawer(findDrawer(gravity));
    }

    public void closeDrawer(View drawerView) {
        if (drawerView != null) {
            drawerView.setVisibility(GONE);
        }
    }

    public boolean isDrawerVisible(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }
}
