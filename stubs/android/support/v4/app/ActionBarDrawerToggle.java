// Stand-in for the Android support library's ActionBarDrawerToggle: the action bar's home button
// opens and closes the left drawer.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;

public class ActionBarDrawerToggle {

    private final DrawerLayout drawerLayout;

    /**
     * Ignores the icon and description resources that the support toggle uses.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null || item.getItemId() != android.R.id.home) {
            return false;
        }
        if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        return true;
    }

    /** The drawer has no indicator image here, so a new configuration needs nothing redrawn. */
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
