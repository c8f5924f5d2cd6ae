/*
 * Static helpers that size views from code. They set a height proportional to the screen width,
 * dim the window through its alpha attribute, and stretch list or grid views to their full content
 * height by measuring every adapter item. The list and grid helpers share widthSpec for each
 * item's width limit and setHeight for writing the result into the layout params.
 */
package investment.mk.com.mkinvestment.MKSections.MKCommon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 界面尺寸调整
 */
public class MKUI {

    /**
     * 控件高度 = 屏幕宽度 × scale
     */
    public static void modifyViewHeightWithScale(Context context, View view, double scale) {
        // A 1080-pixel-wide screen with scale 0.5 gives a height of 540; any fraction is
        // truncated.
        int height = (int) (context.getResources().getDisplayMetrics().widthPixels * scale);
        setHeight(view, height);
    }

    /**
     * 设置窗口透明度（弹窗时变暗，1.0 恢复）
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 按内容撑开 GridView 高度（嵌套在滚动布局中时用），numColumns 为列数，须在 setAdapter 之后调用
     */
    public static void modifyGridViewHeight(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = widthSpec(gridView, numColumns);
        int count = adapter.getCount();
        int rows = 0;
        int total = 0;
        // 每行取最高的一项
        for (int i = 0; i < count; i += numColumns) {
            int rowHeight = 0;
            // Rows advance by numColumns, and the j < count bound handles a partial last row: 7
            // items in 3 columns give rows of 3, 3 and 1.
            for (int j = i; j < i + numColumns && j < count; j++) {
                // No recycled view is passed, so each item is created anew just to be measured.
                View item = adapter.getView(j, null, gridView);
                // An UNSPECIFIED height lets each item report its full natural height.
                item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            total += rowHeight;
            rows++;
        }
        if (rows > 1) {
            // Spacing goes only between rows, so 3 rows add 2 spacings.
            total += gridView.getVerticalSpacing() * (rows - 1);
        }
        setHeight(gridView, total + gridView.getPaddingTop() + gridView.getPaddingBottom());
    }

    /**
     * 按内容撑开 ListView 高度（嵌套在滚动布局中时用），须在 setAdapter 之后调用
     */
    public static void modifyListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = widthSpec(listView, 1);
        int count = adapter.getCount();
        int total = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        if (count > 1) {
            // Dividers sit only between items, so 4 items add 3 divider heights.
            total += listView.getDividerHeight() * (count - 1);
        }
        setHeight(listView, total + listView.getPaddingTop() + listView.getPaddingBottom());
    }

    // 每项可用宽度：控件未布局时按屏幕宽度估算
    private static int widthSpec(View view, int columns) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        width = (width - view.getPaddingLeft() - view.getPaddingRight()) / columns;
        // AT_MOST caps each item at its column width but lets it be narrower. A negative width,
        // caused by padding wider than the view, is clamped to 0.
        return View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.AT_MOST);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view that is not yet attached may have no layout params. The new params use
        // MATCH_PARENT width.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
