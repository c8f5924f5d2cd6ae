/*
 * Builds and toggles a full-width list popup of type choices. createTypeSelectPop makes the window
 * once. popAction then opens it at the top of the parent's window, or closes it if it is already
 * open, passing 0.5 or 1.0 to MKUI.backgroundAlpha around the change.
 */
package investment.mk.com.mkinvestment.MKSections.UI.mkpoptypesele;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import investment.mk.com.mkinvestment.MKSections.MKCommon.MKUI;
import investment.mk.com.mkinvestment.R;

import java.util.List;

public class MKPopTypeSelect {

    // 列表Pop，分类选存。
    public static PopupWindow createTypeSelectPop(final Activity context, List<String> types) {
        View popupView = context.getLayoutInflater().inflate(R.layout.mk_pop_type_sele, null);
        ListView listView = popupView.findViewById(R.id.pop_listView);
        MKAdapter adapter = new MKAdapter(types, context);
        listView.setAdapter(adapter);
        // The last argument makes the window focusable, so the back key and taps outside reach it
        // and dismiss it.
        PopupWindow menuPop = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        menuPop.setAnimationStyle(R.style.popSele);
        menuPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 点外面或按返回关闭时也恢复背景
        menuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MKUI.backgroundAlpha(context, 1.0f);
            }
        });
        return menuPop;
    }

    // 点击事件。
    public static void popAction(Activity context, View parent, PopupWindow window) {
        // A null window does nothing. When popAction closes the window, the dismiss listener also
        // runs, so backgroundAlpha is called with 1.0 twice, passing the same value again.
        if (null != window && !window.isShowing()) {
            MKUI.backgroundAlpha(context, 0.5f);
            window.showAtLocation(parent, Gravity.TOP, 0, 0);
        } else if (null != window && window.isShowing()) {
            MKUI.backgroundAlpha(context, 1.0f);
            window.dismiss();
        }
    }

    // adapter

    private static class MKAdapter extends BaseAdapter {
        List<String> data;
        Activity context;

        public MKAdapter(List<String> data, Activity context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return context.getLayoutInflater().inflate(R.layout.pop_sele_item, null);
        }
    }
}
