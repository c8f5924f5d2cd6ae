/*
 * Shows a list of news items fetched with an empty type filter, and opens a tapped item's detail
 * page in MKWebPage. refreshData calls MKHTTPFactory.query_news. On success it replaces the news
 * field and builds a fresh MKPolicyAdapter over that same list, which the item click handler then
 * indexes by position. Each click also reports the view through modify_newsViewNum. The list is
 * fetched from initData and again from every onResume.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.MKPolicy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKSections.UI.MKSearchLayout;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKInConstract;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKTool;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.common.protocol.MKWebPage;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.factory.MKINApi;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKNews;

import java.util.ArrayList;
import java.util.List;

public class MKPolicyActivity extends MKActivity {


    private ListView mkPolicyListView;
    private MKPolicyAdapter mkPolicyAdapter;
    /**
     * Holds the list last delivered by query_news and stays empty until the first success. The
     * click handler and the adapter must share this same list object so that a row position maps
     * to the same item.
     */
    private List<MKNews> news=new ArrayList<>();

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_in_policy;
    }

    @Override
    protected void initView() {
        mkPolicyListView = findViewById(R.id.mkPolicyListView);
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mkPolicyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The detail address is NET_URL plus /news/newdetails/ plus the news id, so id 42
                // gives NET_URL + "/news/newdetails/42". The type value, not the news title,
                // becomes the page title.
                String detailUrl= MKINApi.NET_URL+"/news/newdetails/"+news.get(position).getNewsId();
                loadH5(news.get(position).getNewsTypeValue(), detailUrl);
                MKHTTPFactory.modify_newsViewNum(news.get(position).getNewsId());
            }
        });

    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void loadH5(String title, String url) {
        Intent intent = new Intent(MKPolicyActivity.this, MKWebPage.class);
        // The extras go under the keys URL, title and flag; MKPolicyFragment.loadH5 sends the same
        // keys and the same "show" flag.
        intent.putExtra("URL", url);
        intent.putExtra("title", title);
        intent.putExtra("flag", "show");
        startActivity(intent);
    }

    private void refreshData() {
        MKHTTPFactory.query_news("", new MKHttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A new adapter is built rather than the old one being updated, so the rows and
                // the click handler keep reading one list object.
                news= (List<MKNews>) data;
                mkPolicyAdapter=new MKPolicyAdapter(news);
                mkPolicyListView.setAdapter(mkPolicyAdapter);
            }

            @Override
            public void onFail(String message) {
                MKToast.tip(MKPolicyActivity.this,message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, for example after the MKWebPage started by a
        // tap is closed.
        refreshData();
    }


    /**
     * Builds each row from the news item at its position. getItem and getItemId return null and 0,
     * so row data is read from the list directly.
     */
    private class MKPolicyAdapter extends BaseAdapter {
        List<MKNews> data;

        public MKPolicyAdapter(List<MKNews> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final MKNews news = data.get(i);
            // A new row is inflated on every call and the recycled view argument is ignored, so
            // each row's flow layout starts empty.
            View viewChild = getLayoutInflater().inflate(R.layout.mk_adapter_policy, null);
            TextView tvTime =viewChild.findViewById(R.id.timeTv);
            TextView tvTitle = viewChild.findViewById(R.id.title1);
            TextView subtitle = viewChild.findViewById(R.id.title2);
            TextView tvContent = viewChild.findViewById(R.id.contentTv);
            TextView hotNum = viewChild.findViewById(R.id.hotNumTv);
            ImageView iv=viewChild.findViewById(R.id.imgView);


            // The time line is a fixed prefix plus the creation time as formatted by
            // MKInConstract.formatTime. The heat line is a label, two spaces and the view count.
            tvTime.setText("青禾资讯•"+MKInConstract.formatTime(news.getCreateTime()));
            tvTitle.setText(news.getNewsTitle());
            tvContent.setText(news.getNewsContent());
            hotNum.setText("热度" + "  "+news.getNewsViews());
            subtitle.setText(news.getNewsTypeValue()+"『最新』");

            MKTool.loadImg(MKPolicyActivity.this, news.getNewsCoverImage(), iv, R.drawable.mkin_policy_holder, R.drawable.mkin_policy_holder);

            // mTexts is the activity's field and is overwritten for each row. It holds one entry,
            // the row's type value, so each row gets exactly one tag.
            mTexts = new String[]{
                    news.getNewsTypeValue()
            };

            MKSearchLayout flowLayout = viewChild.findViewById(R.id.flowlayout);
            for (int lp = 0; lp < mTexts.length; lp++) {
                final View v_tab = getLayoutInflater().inflate(R.layout.mkin_pliocy_tv, null);
                v_tab.setId(lp);
                TextView tv_tab = v_tab.findViewById(R.id.hisTv);
                tv_tab.setText(mTexts[lp]);
                v_tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                flowLayout.addView(v_tab);
                flowLayout.animate();


            }

            return viewChild;
        }


    }

    private String[] mTexts = new String[0];

}
