/*
 * Displays a list of 20 identical rows, each holding a four-cell grid of hard-coded label/value
 * pairs with an icon. The outer MKAdapter reuses row views through an MKHolder stored in the view
 * tag. For every row it binds, it builds a fresh list of four AdapterBean entries and a new
 * MKAdaper1 for that row's grid. MKAdaper1 inflates each cell anew and colours the fourth value
 * differently from the rest.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKSections.base.MKFragment;
import investment.mk.com.mkinvestment.MKTool.MKInConstract;
import investment.mk.com.mkinvestment.R;

import java.util.ArrayList;

public class MKInSearchFragment extends MKFragment {

    private ListView signListView;

    private ArrayList<String> adapter1Titles = new ArrayList<>();
    private ArrayList<String> adapter1Datas = new ArrayList<>();

    private ArrayList<String> adapter2Titles = new ArrayList<>();
    private ArrayList<String> adapter2Datas = new ArrayList<>();

    @Override
    protected void initView() {

        signListView = bindViewByID(R.id.signListView);

    }

    @Override
    protected void initData() {

        MKAdapter mkAdapter = new MKAdapter();
        signListView.setAdapter(mkAdapter);

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_all_sing;
    }

    private class MKAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is fixed at 20 and does not depend on any data, so every row shows the
            // same content.
            return 20;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; nothing in this adapter looks items up by
            // position or id.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // ListView hands back a recycled convertView when it has one; the holder kept in its
            // tag saves looking up the grid again.
            MKHolder mkHolder = null;

            if (convertView == null) {

                mkHolder = new MKHolder();
                convertView = getLayoutInflater().inflate(R.layout.mk_adapter_insearch, null);

                mkHolder.grid1 = convertView.findViewById(R.id.grid1);

                convertView.setTag(mkHolder);

            } else {
                mkHolder = (MKHolder) convertView.getTag();
            }

            // A new bean list and grid adapter are built on each bind, whether the row view was
            // just inflated or recycled.
            ArrayList<AdapterBean> adapterBeans = new ArrayList<>();
            adapterBeans.add(new AdapterBean(R.drawable.mkin_my_user_pic, "生产规模", "中小型"));
            adapterBeans.add(new AdapterBean(R.drawable.mkin_my_user_pic, "业内排名", "Top1"));
            adapterBeans.add(new AdapterBean(R.drawable.mkin_my_user_pic, "关联地块", "3号、3号"));
            adapterBeans.add(new AdapterBean(R.drawable.mkin_my_user_pic, "行业类型", "医疗器械"));

            mkHolder.grid1.setAdapter(new MKAdaper1(adapterBeans));

            return convertView;
        }

        private class MKHolder{
            GridView grid1;
        }

    }

    private class MKAdaper1 extends BaseAdapter{

        private ArrayList<AdapterBean> adapterBeans;

        public MKAdaper1(ArrayList<AdapterBean> adapterBeans) {
            this.adapterBeans = adapterBeans;
        }

        @Override
        public int getCount() {
            // Fixed at 4 to match the four beans added per row; a shorter list would make
            // adapterBeans.get throw IndexOutOfBoundsException.
            return 4;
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

            AdapterBean adapterBean = adapterBeans.get(position);

            // No recycling here: a fresh cell view is inflated for each position.
            convertView = getLayoutInflater().inflate(R.layout.mk_adapter_insearch_sub, null);

            TextView title = convertView.findViewById(R.id.title);
            TextView info = convertView.findViewById(R.id.info);
            ImageView img = convertView.findViewById(R.id.img);

            title.setText(adapterBean.getTitle());
            info.setText(adapterBean.getInfo());
            img.setImageResource(adapterBean.getImgRes());

            // Position 3 is the fourth cell, the industry-type entry, whose value takes the
            // toolbar colour; every other cell uses dark gray.
            if (position == 3) {
                info.setTextColor(MKInConstract.color_train_toolbar);
            } else {
                info.setTextColor(MKInConstract.color_dark_gray);
            }

            return convertView;
        }
    }

    /**
     * Holds one grid cell: a drawable resource id for the icon, a label and the value text.
     */
    private class AdapterBean{
        private int imgRes;
        private String title;
        private String info;

        public AdapterBean(int imgRes, String title, String info) {
            this.imgRes = imgRes;
            this.title = title;
            this.info = info;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
