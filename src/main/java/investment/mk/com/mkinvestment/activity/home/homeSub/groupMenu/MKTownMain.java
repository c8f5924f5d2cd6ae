/*
 * Presents a fixed menu of area titles in a grid under a header image, plus one separate text
 * link, and each tap opens MKWebPage with that entry's title and a page address built on
 * MKINApi.NET_H5. initView binds the views, and initData then fills the menus list and attaches
 * the grid adapter and click listener, so initData depends on menuGridView already being bound.
 * The adapter and the click handler both read the same menus list by position. Every route to a
 * page goes through loadH5.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.groupMenu;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKSections.MKCommon.MKUI;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.common.protocol.MKWebPage;
import investment.mk.com.mkinvestment.factory.MKINApi;

import java.util.ArrayList;
import java.util.List;

// 小城镇
public class MKTownMain extends MKActivity {

    /**
     * Views bound in initView: topImgView is resized there, and town13Tv opens a page that is not
     * among the grid entries.
     */
    private ImageView topImgView;
    private GridView menuGridView;
    private TextView town13Tv;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_town_main;
    }

    @Override
    protected void initView() {
        menuGridView = bindViewByID(R.id.menuGridView);
        topImgView = bindViewByID(R.id.topImgView);
        town13Tv = bindViewByID(R.id.town13Tv);
        // Adjusts the header image's height using a scale factor of 0.5.
        MKUI.modifyViewHeightWithScale(this,topImgView,0.5);
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        town13Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index-13 is not in the menus list, so this link needs its own listener rather
                // than going through the grid.
                loadH5("练湖度假区", MKINApi.NET_H5+"/index-13.html");
            }
        });
    }



    @Override
    protected void initData() {
        // Clearing first keeps the list at exactly twelve entries if initData runs again, instead
        // of appending duplicates.
        menus.clear();
        // Insertion order is display order, and the page numbers do not follow it: the first tile
        // opens index-12 and the fourth opens index-1.
        menus.add(new MKBean("开发区", MKINApi.NET_H5+"/index-12.html"));
        menus.add(new MKBean("高新区", MKINApi.NET_H5+"/index-11.html"));
        menus.add(new MKBean("丹北镇", MKINApi.NET_H5+"/index-10.html"));
        menus.add(new MKBean("司徒镇", MKINApi.NET_H5+"/index-1.html"));
        menus.add(new MKBean("延陵镇", MKINApi.NET_H5+"/index-2.html"));
        menus.add(new MKBean("皇塘镇", MKINApi.NET_H5+"/index-5.html"));
        menus.add(new MKBean("吕城镇", MKINApi.NET_H5+"/index-6.html"));
        menus.add(new MKBean("界牌镇", MKINApi.NET_H5+"/index-9.html"));
        menus.add(new MKBean("导墅镇", MKINApi.NET_H5+"/index-4.html"));
        menus.add(new MKBean("访仙镇", MKINApi.NET_H5+"/index-8.html"));
        menus.add(new MKBean("陵口镇", MKINApi.NET_H5+"/index-7.html"));
        menus.add(new MKBean("珥陵镇", MKINApi.NET_H5+"/index-3.html"));


        // The adapter counts menus at bind time, so the list must be filled before this call for
        // all entries to appear.
        menuGridView.setAdapter(new MKAdapter());
        MKUI.modifyGridViewHeight(menuGridView,2);
        menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // position indexes menus directly; for example, tapping the third tile passes the
                // third bean's title and its index-10 URL.
                loadH5(menus.get(position).getTitle(),menus.get(position).getUrl());
            }
        });
    }

    /**
     * The one backing list shared by initData, MKAdapter and the item click listener. It is
     * initialised when the activity is constructed, so it is non-null when initData runs.
     */
    private List<MKBean> menus = new ArrayList<>();

    /**
     * Pairs a display title with the page URL that tapping it opens.
     */
    private class MKBean{
        String title;
        String url;

        public MKBean(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Draws each menus entry as a title cell. The click listener reads menus itself instead of
     * going through getItem or getItemId.
     */
    private class MKAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return menus.size();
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call, and the recycled view argument is ignored.
            View itemView = getLayoutInflater().inflate(R.layout.adapter_town_menu,null);

            TextView titleTv = itemView.findViewById(R.id.titleTv);

            titleTv.setText(menus.get(position).getTitle());
            return itemView;
        }
    }

    /**
     * Sends the URL under "URL", the title under "title" and "flag" set to "show". The keys must
     * match what the receiving page reads, so renaming one breaks the link.
     */
    private void loadH5(String title,String url){
        Intent intent = new Intent(this, MKWebPage.class);
        intent.putExtra("URL",url);
        intent.putExtra("title",title);
        intent.putExtra("flag","show");
        startActivity(intent);
    }

}
