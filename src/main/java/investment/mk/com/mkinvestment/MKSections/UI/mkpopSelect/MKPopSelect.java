/*
 * Shows MKPopBean rows in a drop-down popup where the user picks one. The constructor checks the
 * row at lastIndex, inflates the layout, adds a header row and sizes the window. A click moves the
 * checked flag from the previous bean to the tapped one, redraws the list, reports the model index
 * through CallBack, and closes the window 100 ms later. The flags are set on the caller's own
 * beans, so the list passed in is changed in place.
 */
package investment.mk.com.mkinvestment.MKSections.UI.mkpopSelect;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.R;

import java.util.ArrayList;

/**
 * @desc: 选择窗
 */
public class MKPopSelect extends PopupWindow {

    ListView pop_listView;
    ArrayList<MKPopBean> models = new ArrayList<>();// 页面所展示的数据
    Activity context;
    int lastIndex;// 上次或者默认选中的数组角标
    CallBack callBack;

    /**
     * A width or height of zero or below falls back to full width or content height; for example
     * width 0 gives MATCH_PARENT.
     */
    public MKPopSelect(Activity context, ArrayList<MKPopBean> models, int lastIndex, int width, int height, CallBack callBack) {
        this.models = models;
        this.context = context;
        this.lastIndex = lastIndex;
        this.callBack = callBack;

        // One bean ends up checked when lastIndex is in range; for -1, or any value at or above
        // the list size, every bean is cleared and last stays null, so the first click has nothing
        // to uncheck.
        for (int i = 0; i < this.models.size(); i++) {
            if (lastIndex == i) {
                this.models.get(i).setMk_checked(true);
                last = this.models.get(i);
            } else {
                this.models.get(i).setMk_checked(false);
            }
        }
        popContainer = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.mk_pop_sele_layout, null);
        setContentView(popContainer);
        pop_listView = popContainer.findViewById(R.id.pop_listView);
        pop_listView.setDivider(null);
        View headView = context.getLayoutInflater().inflate(R.layout.mk_card_head_line, null);
        // The header takes list position 0, which is why the click handler subtracts one from each
        // position.
        pop_listView.addHeaderView(headView);

        // 加载列表
        initPopList();

        if (width > 0) {
            setWidth(width);
        } else {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        }
        if (height > 0) {
            setHeight(height);
        } else {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // popupWindow(参数一控制其和窗体是否可以交互)
        setTouchable(true);
        // 设置获取焦点
        setFocusable(true);
        // 设置点击窗口外边窗口消失
        setOutsideTouchable(true);
        // 设置默认或者透明背景色(如果不设置这一句,点击外部,窗口不消失)
        setBackgroundDrawable(new BitmapDrawable());
        update();
    }

    /**
     * Holds the currently checked bean so a click can clear it without scanning the list. Its null
     * initializer runs before the constructor body, so the value set in the constructor loop is
     * kept.
     */
    MKPopBean last = null;

    private void initPopList() {
        final MKPopCommonAdapter adapter = new MKPopCommonAdapter();
        pop_listView.setAdapter(adapter);
        pop_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有一个头部视图，位置需减一
                final int index = position - 1;
                // A tap on the header gives -1 and is ignored; a tap on position 3 maps to models
                // index 2.
                if (index < 0) {
                    return;
                }
                if (last != null) {
                    last.setMk_checked(false);
                }
                last = models.get(index);
                models.get(index).setMk_checked(true);
                adapter.notifyDataSetChanged();
                // The callback receives the index into models, not the ListView position, and runs
                // before the window closes.
                if (callBack != null) {
                    callBack.select(index);
                }
                // Dismissal is posted 100 ms later on the handler of the thread handling the
                // click, rather than called at once, so the refreshed list stays on screen for
                // that moment; the log line below runs first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
                MKLog.e("MKPopCommon 选中的index：", "" + index);
            }
        });
    }

    View popContainer;

    /***
     * 显示popupWindow
     */
    public void show(View v) {
        showAsDropDown(v, 0, 0);
    }

    /***
     * 隐藏popupWindow
     */
    public void hide() {
        dismiss();
    }

    public interface CallBack {
        void select(int index);
    }

    /**
     * Each row's text, check mark image and separator visibility come from the bean at that
     * position in models.
     */
    private class MKPopCommonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MKPopCommonHolder holder;
            // A new row is inflated and its views are cached in a holder tag only when no recycled
            // view is given.
            if (convertView == null) {
                holder = new MKPopCommonHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.mkadapter_pop_sele, null);
                holder.checkedTextView = convertView.findViewById(R.id.pop_checkText);
                holder.imageView = convertView.findViewById(R.id.pop_mark);
                holder.pop_window_sp = convertView.findViewById(R.id.pop_window_sp);
                convertView.setTag(holder);
            } else {
                holder = (MKPopCommonHolder) convertView.getTag();
            }

            MKPopBean popBean = (MKPopBean) getItem(position);
            // 显示数据
            holder.checkedTextView.setText(popBean.getMk_name());
            // Each visual state is set on both branches, because a recycled row still carries the
            // state of whichever bean it showed before.
            holder.checkedTextView.setChecked(popBean.isMk_checked());
            if (popBean.isMk_checked()) {
                holder.imageView.setImageResource(R.drawable.mkin_checked);
            } else {
                holder.imageView.setImageResource(R.drawable.circle_white);
            }
            if (popBean.isMk_isLast()) {
                holder.pop_window_sp.setVisibility(View.GONE);
            } else {
                holder.pop_window_sp.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private class MKPopCommonHolder {
            CheckedTextView checkedTextView;
            ImageView imageView;
            View pop_window_sp;
        }
    }
}
