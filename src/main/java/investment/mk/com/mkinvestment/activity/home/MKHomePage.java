/*
 * Runs the home screen fragment. It binds four menu tiles, a search icon, a title bar, a notice
 * ticker, an ad banner and a four-cell grid, then sends each tap to another screen. initView sets
 * up one shared click listener and one touch listener, refreshes the notices and requests ads.
 * initData requests enterprise data and fills the paired image and title lists that back the grid
 * adapter. Both requests answer through callbacks: ad picture paths feed the auto-playing banner,
 * and the enterprise list plus a name-to-industry map go into the MKSession singleton, while
 * failures in either request are ignored.
 */
package investment.mk.com.mkinvestment.activity.home;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.banner.RecyclerViewBannerBase;

import investment.mk.com.mkinvestment.MKSections.MKCommon.MKUI;
import investment.mk.com.mkinvestment.MKSections.UI.banners.MKBannerNormal;
import investment.mk.com.mkinvestment.MKSections.UI.scrollnotice.PublicNoticeView;
import investment.mk.com.mkinvestment.MKSections.base.MKFragment;
import investment.mk.com.mkinvestment.MKSections.mkgroupimgs.MKImageZoomActivity;
import investment.mk.com.mkinvestment.MKSections.mkimagelshow.MKImageShowActivity;
import investment.mk.com.mkinvestment.MKTool.MKAnim;
import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.MKTool.MKTool;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.imageSelector.MKConstant;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.common.protocol.MKWebPage;
import investment.mk.com.mkinvestment.activity.home.homeSub.MKPolicy.MKPolicyMainActivity;
import investment.mk.com.mkinvestment.activity.home.homeSub.groupMenu.MKTownMain;
import investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps.MKIndustryMap2Activity;
import investment.mk.com.mkinvestment.activity.home.homeSub.notification.MKNotificationActivity;
import investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.merchants.MKQueryMerchantsActivity_V2;
import investment.mk.com.mkinvestment.activity.home.homeSub.singingSbus.MKSigningIndex;
import investment.mk.com.mkinvestment.activity.login.MKIndustryLoginActivity;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.factory.MKINApi;
import investment.mk.com.mkinvestment.factory.MKSession;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKAD;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKEnterprise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MKHomePage extends MKFragment {

    /**
     * A single instance serves every clickable view, and MKClick tells them apart by view id, so a
     * new clickable view also needs a case there.
     */
    private MKClick mkClick;        //点击事件
    private MKTouch mkTouch;          //触摸事件
    private MKBannerNormal mkBanner;  //banner
    /**
     * Each of these four tiles gets both the click listener and the press-animation touch listener
     * in initView.
     */
    private RelativeLayout
            homeMenuMap,            //地图搜索
            homeMenuQuery,          //信息查询
            homeMenuSign,           //签约管家
            homeMenuPolicy;         //优惠政策
    private ImageView mkInSearch;  //首页搜索
    private View homePageTitleLine;
    private LinearLayout homePageTitle; //标题部分
    private TextView homePageTitleTv;

    private GridView menuGroupGrid; //首页内容
    /**
     * Paired with groupTitles by index: entry i of each list describes grid cell i, and the grid's
     * count is taken from this list alone, so both must stay the same length.
     */
    private List<Integer> groupImages =new ArrayList<>();//首页图片
    private List<String> groupTitles =new ArrayList<>();//首页标题
    private MKAdapter mkAdapter;  //内容适配器

    private PublicNoticeView noticeView;  //公告

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        // The listeners are created before the views are bound because the binding steps below
        // attach these same instances.
        mkClick = new MKClick();
        mkTouch = new MKTouch();

        mkBanner = bindViewByID(R.id.mkBanner);
        homeMenuMap = bindViewByID(R.id.homeMenuMap);
        homeMenuQuery = bindViewByID(R.id.homeMenuQuery);
        homeMenuSign = bindViewByID(R.id.homeMenuSign);
        homeMenuPolicy = bindViewByID(R.id.homeMenuPolicy);
        mkInSearch = bindViewByID(R.id.mkInSearch);
        homePageTitleLine = bindViewByID(R.id.homePageTitleLine);
        homePageTitle = bindViewByID(R.id.homePageTitle);
        homePageTitleTv = bindViewByID(R.id.homePageTitleTv);
        noticeView = bindViewByID(R.id.noticeView);
        menuGroupGrid = bindViewByID(R.id.menuGroupGrid);

        homeMenuMap.setOnClickListener(mkClick);
        homeMenuQuery.setOnClickListener(mkClick);
        homeMenuSign.setOnClickListener(mkClick);
        homeMenuPolicy.setOnClickListener(mkClick);
        mkInSearch.setOnClickListener(mkClick);
        homePageTitle.setOnClickListener(mkClick);

        // The touch listener returns false, so these tiles still receive the click handled by
        // MKClick after the press animation.
        homeMenuMap.setOnTouchListener(mkTouch);
        homeMenuQuery.setOnTouchListener(mkTouch);
        homeMenuSign.setOnTouchListener(mkTouch);
        homeMenuPolicy.setOnTouchListener(mkTouch);

        noticeView.refreshNotices(getActivity());
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),MKNotificationActivity.class);
                // Passes whichever notification the ticker is showing at the moment of the tap.
                intent.putExtra("bean",noticeView.getCurrentNotification());
                startActivity(intent);
            }
        });
        test();
        // Returns at once; the banner is filled later, when the ad request succeeds.
        loadAds(); //加载广告
    }

    @Override
    protected void initData() {
        // The enterprise request runs independently of the grid setup below; its result only
        // reaches the session.
        loadData();//加载企业数据
        // Clearing first keeps the grid at four cells if initData runs again, instead of growing
        // to eight.
        groupImages.clear();
        groupImages.add(R.drawable.mkin_group1);
        groupImages.add(R.drawable.mkin_group2);
        groupImages.add(R.drawable.mkin_group3);
        groupImages.add(R.drawable.mkin_group4);
        groupTitles.clear();
        groupTitles.add("城市宣传");
        groupTitles.add("魅力丹阳");
        groupTitles.add("招商指南");
        groupTitles.add("镇区指引");
        mkAdapter = new MKAdapter();
        menuGroupGrid.setAdapter(mkAdapter);
        menuGroupGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the additions above: 0 video, 1 web page, 2 image
                // gallery, 3 town screen; any other position does nothing.
                switch (position){
                    case 0:
                        // Hands the video to an external app by MIME type; with no app for
                        // video/mp4, the user is told so.
                        Uri uri = Uri.parse(MKINApi.NET_video);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri,"video/mp4");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            MKToast.tip(getContext(), "没有可播放视频的应用");
                        }
                        break;
                    case 1:
                        // The page address is the H5 base with the page path appended.
                        loadPprotocol("魅力丹阳", MKINApi.NET_H5 + "/index-0.html");
                        break;
                    case 2:
                        // Opens the gallery at the first picture of the constant list.
                        MKImageZoomActivity.show(getActivity(), 0, MKConstant.loadPics());
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), MKTownMain.class));
                        break;
                }
            }
        });

    }

    /**
     * Keeps the ad order, so banner slot i shows the picture path of ads[i]; an empty list gives a
     * banner with no images.
     */
    private void loadBanner(List<MKAD> imageUrls){
        List<String> images = new ArrayList<String>();
        for (int i = 0 ; i < imageUrls.size() ; i ++){
            images.add(imageUrls.get(i).getPicPath());
        }
        mkBanner.initBannerImageView(images, new RecyclerViewBannerBase.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A banner tap only logs its position; no screen is opened.
                MKLog.e(position+"");
            }
        });
        mkBanner.setAutoPlaying(true);
        // Resizes the banner container through MKUI with a factor of 0.45 after the images are
        // set.
        MKUI.modifyViewHeightWithScale(getActivity(), bindViewByID(R.id.bannerContainer), 0.45);

    }

    /**
     * Opens MKWebPage with three extras: the address under "URL", the title under "title", and the
     * flag "show".
     */
    private void loadPprotocol(String title, String url) {

        Intent intent = new Intent(getContext(), MKWebPage.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", title);
        intent.putExtra("flag", "show");
        startActivity(intent);

    }

    //加载广告
    private void loadAds(){
        MKHTTPFactory.query_ad(new MKHttpCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Unchecked cast: the callback is expected to deliver a list of MKAD, and any
                // other type throws ClassCastException here.
                List<MKAD> ads = (List<MKAD>) obj;
                loadBanner(ads);
            }

            @Override
            public void onFail(String hint) {

            }
        });
    }

    //加载企业数据
    private void loadData(){
        // All eight filter arguments are empty strings.
        MKHTTPFactory.query_enterprise("","","","","","","","",new MKHttpCallBack() {
            @Override
            public void onSuccess(Object obj) {

                List<MKEnterprise> datas = (List<MKEnterprise>) obj;
                // Keyed by enterprise name, so when two enterprises share a name the later one's
                // industry type overwrites the earlier one.
                Map<String,String> enterpriseTypeMap = new HashMap<>();//企业行业类型数据结构
                for (int i = 0 ; i < datas.size() ; i ++){
                    enterpriseTypeMap.put(datas.get(i).getEnterpriseName(),datas.get(i).getIndustryType());
                    // These session writes sit inside the loop, so an empty result list leaves the
                    // session's map and list unchanged.
                    MKSession.getInstance().setEnterpriseTypeMap(enterpriseTypeMap);//存储该数据
                    MKSession.getInstance().setEnterprises(datas); //存储企业列表
                }
            }

            @Override
            public void onFail(String hint) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
    };

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_v2;
    }

    //测试方法
    private void test(){}


    private class MKClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Ids without a case, such as the notice view with its own listener, are ignored here.
            switch (v.getId()){
                case R.id.homeMenuMap: //招商地图
                    startActivity(new Intent(getContext(), MKIndustryMap2Activity.class));
                    break;
                case R.id.homeMenuQuery: //招商信息查询
                    Intent intent = new Intent(getContext(), MKQueryMerchantsActivity_V2.class);
                    // The extra puts the query screen into its merchants query mode.
                    intent.putExtra(MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG,MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG_merchants);
                    startActivity(intent);
                    break;
                case R.id.homeMenuSign:
                    // Signing management needs a logged-in user; otherwise the login screen opens
                    // with ACTION_TAG set to the signing screen's name.
                    if (MKSession.getInstance().getUser().isLogin()) {
                        startActivity(new Intent(getActivity(), MKSigningIndex.class));
                    } else {
                        Intent intent1 = new Intent(getActivity(), MKIndustryLoginActivity.class);
                        intent1.putExtra(MKIndustryLoginActivity.ACTION_TAG, "MKSigningIndex");
                        startActivity(intent1);
                    }
                    break;
                case R.id.homeMenuPolicy:
                    startActivity(new Intent(getContext(), MKPolicyMainActivity.class));
                    break;
                case R.id.mkInSearch:
                    // The search icon plays its spin animation and then opens the image show
                    // screen.
                    MKAnim.roundAction(getContext(),mkInSearch);
                    startActivity(new Intent(getContext(), MKImageShowActivity.class));
                    break;
                case R.id.homePageTitle:
                    // A title tap only animates the line under the title and opens nothing.
                    MKAnim.roundAction(getContext(),homePageTitleLine);
                    break;
            }
        }
    }

    /**
     * Reads the fragment's groupImages and groupTitles directly, so filling those lists before
     * setAdapter is what gives the grid its content.
     */
    private class MKAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return groupImages.size();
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
            // A fresh row is inflated on every call rather than reusing convertView, which is
            // cheap enough for a four-cell grid.
            convertView = getLayoutInflater().inflate(R.layout.adapter_home_group, null);
            ImageView imgView = convertView.findViewById(R.id.imgView);
            TextView title = convertView.findViewById(R.id.titleTv);
            title.setText(groupTitles.get(position));          //标题
            // The image is loaded from the drawable resource id stored at the same position as the
            // title.
            MKTool.loadImg(getActivity(), groupImages.get(position), imgView);   //背景图片
            return convertView;
        }
    }

    private class MKTouch implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN plays the press animation and ACTION_UP plays the release animation;
            // other actions, such as moves, change nothing.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    MKAnim.buttonAnimDown(getActivity(),v);
                    break;
                case MotionEvent.ACTION_UP:
                    MKAnim.buttonAnimUp(getActivity(),v);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs and MKClick receives the tap.
            return false;
        }
    }
}
