// Stand-in for the Android support library's DefaultItemAnimator.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
