/*
 * Shows land parcels and townships on a Baidu map inside a fragment, together with a
 * place-suggestion search box, a side menu of preset locations, and zoom and map-type buttons.
 * Each time the fragment starts, onStart fetches all parcels and townships over HTTP. Parcels are
 * split into free lands (nature code "3") and the rest; each group is drawn as polygons with name
 * labels at the averaged vertex position, and townships are drawn as circle markers. The stored
 * zoom currentMapScalLvl picks the layers: above 14 the free-land polygons and labels show and
 * townships are removed, otherwise the reverse, and labels are cleared below 14. The polygon,
 * label and township layers each keep an overlay list and a loaded flag, so their load methods
 * return early until the matching clear method removes the overlays and resets the flag; tapping
 * inside a parcel opens a dialog whose callbacks start other activities or jump to a company.
 */
package investment.mk.com.mkinvestment.activity.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.SpatialRelationUtil;

import investment.mk.com.mkinvestment.MKSections.UI.mkdialog.MKInMapDialog2;
import investment.mk.com.mkinvestment.MKSections.base.MKFragment;
import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKTool;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps.MKSignAddActivity_with_area;
import investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps.bean.MKLandLL_ListLL;
import investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.merchants.MKQueryMerchantsActivity_V2;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKAreaBindCompay;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKBaiduLL;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKDicAllDataBean;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKDicBean;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKLandLL;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKTown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the suggestion-search listener in mkBaiduMapListener, so search results
 * arrive in onGetSuggestionResult; the map-loaded callback does nothing.
 */
public class MKHomeMapFragment extends MKFragment implements OnGetSuggestionResultListener, BaiduMap.OnMapLoadedCallback {

    //region =====控件====
    private MapView areaMap;
    private EditText mkSearchInput;
    private BaiduMap baiduMap;
    private ListView searchListView;
    private ImageView mkInClear;
    private ListView slidMenuListView;
    private CardView slideMenuContainer;
    private CardView slideScaleContainer;
    private ImageView mkinPlus;
    private ImageView mkinMinus;
    private LinearLayout mapTypeButton;
    private TextView mapTypeTv;
    private ImageView mapTypeImgeView;
    //endregion

    /**
     * 是否隐藏侧边菜单
     */
    private boolean hideSlide = false;
    /**
     * Shared by reference with mkAdapter, so the text watcher, map click and suggestion callback
     * change this list and then call notifyDataSetChanged for the list view to follow.
     */
    private ArrayList<SuggestionResult.SuggestionInfo> searchData = new ArrayList<>();
    private MKAdapter mkAdapter;
    private MKClick mkClick;

    /**
     * True means the normal map type; MKClick flips it and derives the button text, text color,
     * icon and map type from the new value.
     */
    private boolean normalMap = true;

    /**
     * Button captions for the two map types, chosen by normalMap in MKClick.
     */
    private String map_SATELLITE = "卫星";
    private String map_normal = "平面";

    private int mStrokeWidth = 5;
    private int mColor = 90;
    private int mFillAlpha = 50;

    //地图放大层次
    private final float mapScalLvl_12_3 = 12.3f;
    /**
     * Layer threshold: a stored zoom above 14 shows free lands and hides townships, and any zoom
     * below 14 clears the name labels.
     */
    private final float mapScalLvl_14 = 14f;
    private final float mapScalLvl_18_5 = 18.5f;
    /**
     * The stored zoom that drives layer choice. setMapLvl, the side menu, township clicks,
     * onCompanyClick, the first load and onMapStatusChange write it; locateToPoit and
     * scaleMapToCurrentLvl zoom the map to it.
     */
    private float currentMapScalLvl = mapScalLvl_12_3;
    /**
     * Only setMapLvl clamps to these bounds; zoom changes from gestures or other callers are not
     * checked against them.
     */
    private final float MapScalMAX = 21f;
    private final float MapScalMIN = 11f;
    /**
     * Whichever of loadNotFreeLands or loadFreeLands runs first while this is true centers the map
     * once on the default point at zoom 12.3.
     */
    private boolean isFirstLoad = true;

    /**
     * Full parcel list from the last response, kept so loadFreeLandBigTipIcons can scan it for
     * free lands.
     */
    private List<MKLandLL> landLLS = new ArrayList<>();

    /**
     * 非净地  land
     */
    private List<MKLandLL> notFreeLands = new ArrayList<>();
    /**
     * Pairs each not-free land with its vertex list for hit testing in areaClick; lands with fewer
     * than three vertices are kept here even though they get no polygon.
     */
    private List<MKLandLL_ListLL> mkNotFreeLand_listLL = new ArrayList<>();
    private List<Overlay> notFreelandOverlays = new ArrayList<>();
    /**
     * Set by loadNotFreeLands and reset only by clearNotFreeLands, so repeated load calls do not
     * stack duplicate polygons.
     */
    private boolean isNotFreeLandOverlaysLoaded = false;

    /**
     * 非净地名字
     */
    private List<Overlay> notFreelandBuildingNameOverlays = new ArrayList<>();
    private boolean isNotFreeLandBuildingNameOverlaysLoaded = false;

    /**
     * 净地
     */
    private List<MKLandLL> freeLands = new ArrayList<>();
    private List<MKLandLL_ListLL> mkFreeLand_listLL = new ArrayList<>();
    private List<Overlay> freelandOverlays = new ArrayList<>();
    private boolean isFreeLandOverlaysLoaded = false;

    /**
     * 净地名字
     */
    private List<Overlay> freelandBuildingNameOverlays = new ArrayList<>();
    private boolean isFreeLandBuildingNameOverlaysLoaded = false;

    /**
     * Toggled at the end of each loadFreeLandBigTipIcons call; false means the next call draws the
     * icons, true means it only clears them.
     */
    private boolean mapTipIconShowFlag = false;
    private List<Overlay> freeBigTipOverlays = new ArrayList<>();
    /**
     * Holds the two markers (image and text) that loadCompanyBigTipIcon adds for the chosen
     * company.
     */
    private List<Overlay> companyBigTipOverlays = new ArrayList<>();

    /**
     * 乡镇
     */
    private List<MKTown> towns = new ArrayList<>();
    private boolean isTownshipOverlaysLoaded = false;
    private List<Marker> townshipMarkerList = new ArrayList<>();
    /**
     * Keyed by the string form of each township marker's hashCode, so the marker click listener
     * can find the town behind a tapped marker.
     */
    private Map<String, MKTown> townshipMarkerMap = new HashMap<>();

    /**
     * Created in mkBaiduMapListener (reached from initData) and destroyed in onDestroy; the text
     * watcher sends requests through it.
     */
    private SuggestionSearch mSuggestionSearch = null;
    private Polygon mPolygonTwo;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
    };

    public MKHomeMapFragment() {
    }

    @SuppressLint("ValidFragment")
    public MKHomeMapFragment(boolean hideSlide) {
        this.hideSlide = hideSlide;
    }

    @Override
    protected int setLayout() {

        // Sets a full-window layout with dark status-bar icons before the layout resource is
        // handed back for inflation.
        MKWindowManager.fullWindow(getActivity());
        MKWindowManager.setAndroidNativeLightStatusBar(getActivity(), true);
        return R.layout.fragment_home_map;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        areaMap = bindViewByID(R.id.areaMap);
        mkSearchInput = bindViewByID(R.id.mkSearchInput);
        searchListView = bindViewByID(R.id.searchListView);
        mkInClear = bindViewByID(R.id.mkInClear);
        slidMenuListView = bindViewByID(R.id.slidMenuListView);
        slideMenuContainer = bindViewByID(R.id.slideMenuContainer);
        slideScaleContainer = bindViewByID(R.id.slideScaleContainer);
        mkinPlus = bindViewByID(R.id.mkinPlus);
        mkinMinus = bindViewByID(R.id.mkinMinus);
        mapTypeButton = bindViewByID(R.id.mapTypeButton);
        mapTypeTv = bindViewByID(R.id.mapTypeTv);
        mapTypeImgeView = bindViewByID(R.id.mapTypeImgeView);


        // Must come after slideMenuContainer is bound, because hideSlideMenus sets that view's
        // visibility.
        if (hideSlide)
            hideSlideMenus();

        areaMap.showZoomControls(false);

        baiduMap = areaMap.getMap();
        mkInClear.setOnClickListener(mkClick);
        mapTypeButton.setOnClickListener(mkClick);
        mkinPlus.setOnClickListener(mkClick);
        mkinMinus.setOnClickListener(mkClick);

        // Loads a custom style file by name and enables it, giving the normal map type the custom
        // look; satellite mode switches away from it via setMapType.
        areaMap.setMapCustomStylePath(MKTool.getCustomStyleFilePath(getActivity(), CUSTOM_FILE_NAME_GRAY));//设置个性化地图
        areaMap.setMapCustomStyleEnable(true);//选中个性化地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mkSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any non-empty text sends an async suggestion request limited to one fixed city;
                // onGetSuggestionResult fills the list later.
                if (s.length() > 0) {
                    mkInClear.setVisibility(View.VISIBLE);
                    /**
                     * 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                     */
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString())
                            .city("丹阳"));
                } else {
                    // Emptied text clears the old suggestions and hides both the list and the
                    // clear button.
                    searchData.clear();
                    mkAdapter.notifyDataSetChanged();
                    searchListView.setVisibility(View.GONE);
                    mkInClear.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mkAdapter = new MKAdapter(searchData);
        searchListView.setAdapter(mkAdapter);
        // Every entry reaching searchData has a non-null point because onGetSuggestionResult
        // filters on it, so the tapped entry can be centered on directly at the current stored
        // zoom.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuggestionResult.SuggestionInfo suggestionInfo = searchData.get(position);
                LatLng ll = new LatLng(suggestionInfo.pt.latitude, suggestionInfo.pt.longitude);
                locateToPoit(ll);
                searchListView.setVisibility(View.GONE);
            }
        });


    }

    @Override
    protected void initData() {
        // The side menu gets its adapter only when the dictionary answer arrives; on failure the
        // menu list stays without an adapter and shows nothing.
        MKHTTPFactory.query_dictionary(new MKHttpCallBack() {
            @Override
            public void onSuccess(Object bean) {
                MKDicAllDataBean dicAllDataBean = (MKDicAllDataBean) bean;
                final List<MKDicBean> sys_three_parks = dicAllDataBean.getSys_three_parks();
                MKSlideAdapter slideAdapter = new MKSlideAdapter(sys_three_parks);
                slidMenuListView.setAdapter(slideAdapter);
                slidMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Rows below the preset count are presets; the one extra row added by
                        // MKSlideAdapter resets the view.
                        if (position < sys_three_parks.size()) {
                            MKDicBean mkDicBean = sys_three_parks.get(position);
                            try {
                                // The value is read as "lng,lat" with an optional third zoom
                                // field; for "119.5,32.0,15" the map centers on latitude 32.0,
                                // longitude 119.5 at zoom 15. A malformed value throws and is
                                // swallowed, so the tap does nothing.
                                String[] posStr = mkDicBean.getDictValue().split(",");
                                LatLng latLng = new LatLng(Double.valueOf(posStr[1]), Double.valueOf(posStr[0]));
                                if (posStr.length == 3)
                                    currentMapScalLvl = Float.valueOf(posStr[2]);
                                locateToPoit(latLng);
                                // This redraws only if clearNotFreeLands has run since the last
                                // load, since the loaded flag makes it return early otherwise.
                                loadNotFreeLands();
                            } catch (Exception e) {
                            }
                        } else {
                            // The extra row returns to the default center at zoom 12.3, draws the
                            // not-free layers, forces the free-land tip icons on by resetting
                            // their toggle first, draws the free-land polygons without labels, and
                            // removes the townships.
                            LatLng center = new LatLng(32.01592, 119.608481);
                            currentMapScalLvl = mapScalLvl_12_3;
                            locateToPoit(center);
                            loadNotFreeLandsBudingNameInfo();
                            loadNotFreeLands();
                            mapTipIconShowFlag = false;
                            loadFreeLandBigTipIcons();
                            loadFreeLands();
                            clearFreeLandBuildingNameOverlays();
                            clearTownships();
                        }

                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {

            }
        });

        // Map listeners and the suggestion search are set up here, after the dictionary request
        // has been sent but without waiting for its answer.
        mkBaiduMapListener();
    }


    private void mkBaiduMapListener() {
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng ll) {
                // A map tap hit-tests the parcels first and then dismisses any open suggestion
                // list.
                areaClick(ll);

                searchData.clear();
                mkAdapter.notifyDataSetChanged();
                searchListView.setVisibility(View.GONE);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }

        });


        BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             * @param status 地图状态改变开始时的地图状态
             */
            public void onMapStatusChangeStart(MapStatus status) {
            }

            /**
             * 地图状态变化中
             * @param status 当前地图状态
             */
            public void onMapStatusChange(MapStatus status) {
                MKLog.e("当前经纬度", baiduMap.getMapStatus().zoom + "");
                // Layers are reloaded only when the map's zoom differs from the stored one; calls
                // that set the stored level before moving the map make this test fail and do their
                // own reload.
                if (baiduMap.getMapStatus().zoom != currentMapScalLvl) {
                    MKLog.e("当前经纬度变动");
                    currentMapScalLvl = baiduMap.getMapStatus().zoom;
                    loadNotFreeLands();
                    loadNotFreeLandsBudingNameInfo();
                    if (currentMapScalLvl > mapScalLvl_14) {
                        loadFreeLands();
                        loadFreeLandsBudingNameInfo();
                        clearTownships();
                    } else {
                        clearFreeLands();
                        clearFreeLandBuildingNameOverlays();
                        loadTownships();
                    }
                }
                // The free-land tip icons stay only while the stored zoom is exactly 12.3, which
                // the reset menu row sets; the first zoom change removes them.
                if (currentMapScalLvl != mapScalLvl_12_3)
                    clearFreeLandBigTipIcons();
                // The company tip markers stay only while the stored level is mapScalLvl_18_5, set
                // in onCompanyClick; any other level removes them.
                if (currentMapScalLvl != mapScalLvl_18_5)
                    clearCompanyBigTipIcon();

            }

            /**
             * 地图状态改变结束
             * @param status 地图状态改变结束后的地图状态
             */
            public void onMapStatusChangeFinish(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        };
        baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);

        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        // Suggestion answers for this instance go to onGetSuggestionResult.
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only township markers react; returning true consumes the click for every marker,
                // including labels and tip icons.
                if (townshipMarkerList.contains(marker)) {
                    locateToPoit(marker.getPosition());
                    MKTown town = townshipMarkerMap.get("" + marker.hashCode());
                    if (town != null) {
                        // The town's own level is stored before the map is zoomed, so the status
                        // callback sees no change and the free-land load and township clear here
                        // do the layer switch themselves.
                        currentMapScalLvl = town.getMapLevel();
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(currentMapScalLvl).build()));
                        loadFreeLands();
                        loadFreeLandsBudingNameInfo();
                        clearTownships();
                    }
                }
                return true;
            }
        });

    }

    /**
     * 隐藏侧边栏选项按钮
     */
    public void hideSlideMenus() {
        // Hides only the preset menu card; the zoom and map-type controls stay visible.
        slideMenuContainer.setVisibility(View.GONE);
    }

    private void queryAreas() {
        MKHTTPFactory.query_landLLAll(new MKHttpCallBack() {
            @Override
            public void onSuccess(Object bean) {
                // Replaces the full list and rebuilds both groups from it, so repeated onStart
                // calls do not duplicate entries.
                landLLS = (List<MKLandLL>) bean;
                freeLands.clear();
                notFreeLands.clear();
                for (int i = 0; i < landLLS.size(); i++) {
                    MKLandLL mkLandLL = landLLS.get(i);
                    if ("3".equals(mkLandLL.getLandNature()))
                        freeLands.add(mkLandLL);
                    else
                        notFreeLands.add(mkLandLL);
                }
                // A zoom before this answer may have set the loaded flag with no lands; clear it so
                // the polygons and hit-test list are built from these lands.
                clearNotFreeLands();
                loadNotFreeLands();
            }

            @Override
            public void onFail(String errorInfo) {
                MKToast.tip(getActivity(), errorInfo);
            }
        });
    }

    /**
     * The response replaces the town list; the markers are then rebuilt from it.
     */
    private void queryTownships() {
        MKHTTPFactory.query_town(new MKHttpCallBack() {
            @Override
            public void onSuccess(Object bean) {
                towns = (List<MKTown>) bean;
                // As in queryAreas, a zoom before this answer may have set the flag with no towns.
                clearTownships();
                loadTownships();
            }

            @Override
            public void onFail(String errorInfo) {
                MKToast.tip(getActivity(), errorInfo);
            }
        });
    }


    /**
     * 定位到指定经纬度
     *
     * @param base
     */
    private void locateToPoit(LatLng base) {
        // Jumps to the point at the stored zoom first, then animates the target to the same point,
        // so the zoom is already set when the animation runs.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(base, currentMapScalLvl));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(base);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 地图缩放到当前设定的层级
     */
    private void scaleMapToCurrentLvl() {
        // Animates only the zoom, leaving the center unchanged.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(currentMapScalLvl);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 随fragment的onDestroy销毁地图，实现地图生命周期管理
        areaMap.onDestroy();
        mSuggestionSearch.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        areaMap.onPause();
    }

    @Override
    public void onResume() {
        // The map view must resume with the fragment; the menu slide-in also replays on every
        // resume.
        super.onResume();
        // 随fragment的onResume恢复地图，实现地图生命周期管理
        areaMap.onResume();
        slideMenuAnimIn();


    }

    /**
     * One animation object drives both the menu card and the map-type button, so they move
     * together; the zoom card gets its own instance of the same resource.
     */
    public void slideMenuAnimIn() {

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.mk_slide_menu_ani);
        anim.setInterpolator(new OvershootInterpolator());
        anim.setFillAfter(true);

        slideMenuContainer.startAnimation(anim);
        mapTypeButton.startAnimation(anim);


        Animation scaleAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.mk_slide_menu_ani);
        scaleAnim.setInterpolator(new OvershootInterpolator());
        scaleAnim.setFillAfter(true);
        slideScaleContainer.startAnimation(scaleAnim);

    }

    /**
     * Plays a short overshoot animation on a tapped zoom button as feedback.
     */
    private void showAnim(View view) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.mkin_indicator_show);
        anim.setInterpolator(new OvershootInterpolator());
        view.startAnimation(anim);
    }

    /**
     * Shows each suggestion's key text in a newly inflated row, reading straight from the shared
     * searchData list.
     */
    private class MKAdapter extends BaseAdapter {
        private List<SuggestionResult.SuggestionInfo> data;

        public MKAdapter(List<SuggestionResult.SuggestionInfo> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = getLayoutInflater().inflate(R.layout.mk_map_area_item, null);
            TextView itemTv = itemView.findViewById(R.id.areaItemTv);
            itemTv.setText(data.get(position).getKey());
            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Dispatches clicks by view id for the clear button, the map-type toggle and the two zoom
     * buttons.
     */
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.mkInClear:
                    mkSearchInput.setText("");
                    break;
                case R.id.mapTypeButton:
                    // Example: starting from the normal map, one tap sets normalMap false, shows
                    // the satellite caption in the toolbar color with the "on" icon, and switches
                    // to the satellite map type.
                    normalMap = !normalMap;
                    mapTypeTv.setTextColor(normalMap ? getResources().getColor(R.color.bg_dark_gray) : getResources().getColor(R.color.toolbar_blue));
                    mapTypeTv.setText(normalMap ? map_normal : map_SATELLITE);
                    mapTypeImgeView.setImageResource(normalMap ? R.drawable.mkin_satoff : R.drawable.mkin_saton);
                    baiduMap.setMapType(normalMap ? BaiduMap.MAP_TYPE_NORMAL : BaiduMap.MAP_TYPE_SATELLITE);
                    break;
                case R.id.mkinPlus:
                    showAnim(mkinPlus);
                    // Each tap moves the stored zoom by half a level and redraws the layers for
                    // the new level.
                    setMapLvl(0.5f);
                    break;
                case R.id.mkinMinus:
                    showAnim(mkinMinus);
                    setMapLvl(-0.5f);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the side menu from the dictionary presets plus one trailing fixed row for idle land.
     */
    private class MKSlideAdapter extends BaseAdapter {

        List<MKDicBean> sys_three_parks;

        public MKSlideAdapter(List<MKDicBean> sys_three_parks) {
            this.sys_three_parks = sys_three_parks;
        }

        @Override
        public int getCount() {
            // The extra count is the trailing row that the item click listener in initData treats
            // as the reset action.
            return sys_three_parks.size() + 1;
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

            View view;
            // Preset rows show the dictionary label with the separator visible; the last row uses
            // the land icon and hides its separator.
            if (position < sys_three_parks.size()) {
                MKDicBean mkDicBean = sys_three_parks.get(position);
                view = getLayoutInflater().inflate(R.layout.adapter_map_slide_menu, null);
                TextView menuName = view.findViewById(R.id.menuName);
                View sp = view.findViewById(R.id.sp);

                menuName.setText(mkDicBean.getDictLabel());
                sp.setVisibility(View.VISIBLE);
            } else {
                view = getLayoutInflater().inflate(R.layout.adapter_map_slide_menu, null);
                ImageView slideMenuIcon = view.findViewById(R.id.slideMenuIcon);
                TextView menuName = view.findViewById(R.id.menuName);
                View sp = view.findViewById(R.id.sp);

                menuName.setText("闲置土地");
                slideMenuIcon.setImageResource(R.drawable.mkin_land);
                sp.setVisibility(View.GONE);
            }
            return view;
        }

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null answer or null suggestion list leaves the previous suggestions on screen
        // unchanged.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        // Each answer replaces the previous entries rather than adding to them.
        searchData.clear();
        for (SuggestionResult.SuggestionInfo suggestionInfo : res.getAllSuggestions()) {
            if (suggestionInfo.getKey() != null&&suggestionInfo.getDistrict()!=null) {

                // Keeps only entries with a key, the one expected district and a point, so item
                // clicks can always use pt.
                if(suggestionInfo.getDistrict()!=null&&suggestionInfo.getDistrict().equals("丹阳市")&&suggestionInfo.pt!=null)
                {
                    Log.e("添加", suggestionInfo.toString());
                    searchData.add(suggestionInfo);
                    mkAdapter.notifyDataSetChanged();
                }
            }

        }

        // The list shows only when at least one entry passed the filter.
        if (searchData.size() > 0)
            searchListView.setVisibility(View.VISIBLE);
        else
            searchListView.setVisibility(View.GONE);

    }


    private static final String CUSTOM_FILE_NAME_GRAY = "custom_map_config.json";

    @Override
    public void onStart() {
        super.onStart();
        queryAreas();
        queryTownships();
    }

    /**
     * 地图范围限制
     */
    private void setBounds() {

        LatLng northwest = new LatLng(32.195117, 119.351318);
        LatLng southeast = new LatLng(31.700089, 119.967374);
        LatLngBounds mapBounds = new LatLngBounds.Builder().include(southeast).include(northwest).build();
        // 把限制的区域传给地图，让其控制在范围内
        baiduMap.setMapStatusLimits(mapBounds);
    }

    /**
     * Default jump height of 50 pixels.
     */
    public void startTransformation(Marker marker) {
        // 创建Transformation动画描述对象，
        marker.setAnimation(getTransformation(marker.getPosition(), 50));
        marker.startAnimation();
    }

    public void startTransformation(Marker marker, int upOffset) {
        // 创建Transformation动画描述对象，
        marker.setAnimation(getTransformation(marker.getPosition(), upOffset));
        marker.startAnimation();
    }

    /**
     * 创建Transformation动画描述对象：Marker向上跳起upOffset像素后落回原位
     */

    private com.baidu.mapapi.animation.Animation getTransformation(LatLng latlng, int upOffset) {

        Projection prj = baiduMap.getProjection();
        // Marker当前所在的屏幕point
        Point markerScreenLocation = prj.toScreenLocation(latlng);
        // Marker上移upOffset像素后的屏幕point
        Point fromPoint = new Point(markerScreenLocation.x, markerScreenLocation.y - upOffset);

        LatLng fromLatLng = prj.fromScreenLocation(fromPoint);

        // The path runs from the marker's point to the raised point and back to the marker's
        // point, so the marker ends where it started.
        Transformation transformation = new Transformation(latlng, fromLatLng, latlng);
        // 设置动画执行时间
        transformation.setDuration(500);
        // 设置动画重复模式
        transformation.setRepeatMode(com.baidu.mapapi.animation.Animation.RepeatMode.RESTART);
        // 设置动画重复次数
        transformation.setRepeatCount(1);
        // 设置动画监听
        transformation.setAnimationListener(new com.baidu.mapapi.animation.Animation.AnimationListener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAnimationCancel() {

            }
        });
        return transformation;
    }

    public void startAlphaAnimation(Marker marker) {

        // 创建透明渐变动画
        marker.setAnimation(getAlphaAnimation());
        marker.startAnimation();
    }

    /**
     * 创建透明渐变动画
     */
    private com.baidu.mapapi.animation.Animation getAlphaAnimation() {


        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1, 0.7f, 1);
        // 设置动画执行时间
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(0);

        // 设置动画重复模式
        alphaAnimation.setRepeatMode(com.baidu.mapapi.animation.Animation.RepeatMode.RESTART);
        // 设置动画监听器
        alphaAnimation.setAnimationListener(new com.baidu.mapapi.animation.Animation.AnimationListener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAnimationCancel() {

            }
        });
        return alphaAnimation;
    }


    /**
     * Adds the step to the stored zoom, clamps it to [11, 21], sets the map to it, then reloads
     * the layers. Example: 20.8 + 0.5 = 21.3 becomes 21; 11.2 − 0.5 = 10.7 becomes 11.
     */
    private void setMapLvl(float add) {

        currentMapScalLvl += add;
        if (currentMapScalLvl > MapScalMAX)
            currentMapScalLvl = MapScalMAX;
        if (currentMapScalLvl < MapScalMIN)
            currentMapScalLvl = MapScalMIN;
        // An exact 15 is moved to 15.1; for example 14.5 + 0.5 = 15 is stored as 15.1.
        if (currentMapScalLvl == 15)
            currentMapScalLvl = 15.1f;

        MKLog.e("currentMapScalLvl", currentMapScalLvl + "");
        // The stored level is already updated, so the status-change callback finds no difference
        // and the layer reload below is what redraws the map.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(currentMapScalLvl).build()));

        loadNotFreeLands();
        loadNotFreeLandsBudingNameInfo();

        // Above 14 the free-land layers replace the townships; at 14 or below the townships
        // replace them.
        if (currentMapScalLvl > mapScalLvl_14) {
            loadFreeLands();
            loadFreeLandsBudingNameInfo();
            clearTownships();
        } else {
            clearFreeLands();
            clearFreeLandBuildingNameOverlays();
            loadTownships();
        }


    }


    /**
     * Builds polygons and hit-test entries for the not-free lands; it does nothing while the
     * loaded flag is set, so clearNotFreeLands must run first for new data or after removal.
     */
    private void loadNotFreeLands() {

        if (isNotFreeLandOverlaysLoaded) {
            return;
        }

        if (notFreeLands == null) notFreeLands = new ArrayList<>();
        // The hit-test list is rebuilt from scratch each time, so it matches the current
        // notFreeLands.
        mkNotFreeLand_listLL.clear();
        for (int i = 0; i < notFreeLands.size(); i++) {
            MKLandLL mkLandLL = notFreeLands.get(i);
            List<LatLng> pts = new ArrayList<LatLng>();
            mkNotFreeLand_listLL.add(new MKLandLL_ListLL(mkLandLL, pts));
            List<MKBaiduLL> baiduLL = mkLandLL.getLandCoordinateDtos();

            for (int j = 0; j < baiduLL.size(); j++) {
                MKBaiduLL ll = baiduLL.get(j);
                LatLng p = new LatLng(ll.getBaiduLat(), ll.getBaiduLng());
                pts.add(p);
            }

            // Only three or more vertices form a polygon; shorter lists are still hit-tested but
            // get no polygon.
            if (pts.size() >= 3) {

                int fillColor = mkLandLL.getLandTypeColorInner();
                int strokeColor = Color.parseColor("#D94345");

                PolygonOptions polygonOptions = new PolygonOptions().points(pts).stroke(new Stroke(2, strokeColor)).fillColor(fillColor);
                notFreelandOverlays.add(baiduMap.addOverlay(polygonOptions));
            }
        }

        // Only the first polygon load of the fragment recenters the map; later loads keep the
        // user's view.
        if (isFirstLoad) {
            isFirstLoad = false;
            LatLng center = new LatLng(32.01592, 119.608481);
            currentMapScalLvl = mapScalLvl_12_3;
            locateToPoit(center);
        }

        // Labels are refreshed with the polygons; that call applies its own zoom and loaded-flag
        // checks.
        loadNotFreeLandsBudingNameInfo();
        isNotFreeLandOverlaysLoaded = true;

    }

    /**
     * Removes the not-free polygons and resets the loaded flag; the hit-test list is left as is
     * until the next load rebuilds it.
     */
    private void clearNotFreeLands() {

        if (notFreelandOverlays != null && notFreelandOverlays.size() > 0) {
            for (int i = 0, size = notFreelandOverlays.size(); i < size; i++)
                notFreelandOverlays.get(i).remove();
            notFreelandOverlays.clear();
        } else {
            notFreelandOverlays = new ArrayList<>();
        }
        isNotFreeLandOverlaysLoaded = false;

    }


    /**
     * Same steps as loadNotFreeLands for the free lands, filling freelandOverlays and the
     * free-land hit-test list.
     */
    private void loadFreeLands() {

        if (isFreeLandOverlaysLoaded) {
            return;
        }

        if (freeLands == null) freeLands = new ArrayList<>();
        mkFreeLand_listLL.clear();
        for (int i = 0; i < freeLands.size(); i++) {
            MKLandLL mkLandLL = freeLands.get(i);
            List<LatLng> pts = new ArrayList<LatLng>();
            mkFreeLand_listLL.add(new MKLandLL_ListLL(mkLandLL, pts));
            List<MKBaiduLL> baiduLL = mkLandLL.getLandCoordinateDtos();

            for (int j = 0; j < baiduLL.size(); j++) {
                MKBaiduLL ll = baiduLL.get(j);
                LatLng p = new LatLng(ll.getBaiduLat(), ll.getBaiduLng());
                pts.add(p);
            }

            if (pts.size() >= 3) {

                int fillColor = mkLandLL.getLandTypeColorInner();
                int strokeColor = Color.parseColor("#D94345");

                PolygonOptions polygonOptions = new PolygonOptions().points(pts).stroke(new Stroke(2, strokeColor)).fillColor(fillColor);
                freelandOverlays.add(baiduMap.addOverlay(polygonOptions));
            }
        }

        if (isFirstLoad) {
            isFirstLoad = false;
            LatLng center = new LatLng(32.01592, 119.608481);
            currentMapScalLvl = mapScalLvl_12_3;
            locateToPoit(center);
        }

        loadFreeLandsBudingNameInfo();
        isFreeLandOverlaysLoaded = true;

    }


    /**
     * Removes the free-land polygons and resets their flag; mkFreeLand_listLL keeps its entries,
     * so areaClick can still match those parcels after the polygons are gone.
     */
    private void clearFreeLands() {

        if (freelandOverlays != null && freelandOverlays.size() > 0) {
            for (int i = 0, size = freelandOverlays.size(); i < size; i++)
                freelandOverlays.get(i).remove();
            freelandOverlays.clear();
        } else {
            freelandOverlays = new ArrayList<>();
        }
        isFreeLandOverlaysLoaded = false;

    }

    /**
     * Draws a name marker per not-free land at zoom 14 or more. Below 14 it clears any labels and
     * returns; with labels already present it returns without redrawing; with no lands it returns;
     * otherwise it clears and rebuilds.
     */
    private void loadNotFreeLandsBudingNameInfo() {

        // Clearing here also resets the loaded flag, so a later zoom above 14 passes the check
        // below and rebuilds.
        if (currentMapScalLvl < mapScalLvl_14)
            clearNotFreeLandBuildingNameOverlays();
        if (isNotFreeLandBuildingNameOverlaysLoaded) {
            return;
        }

        if (notFreeLands == null || notFreeLands.size() == 0) {
            return;
        }
        clearNotFreeLandBuildingNameOverlays();

        if (currentMapScalLvl < mapScalLvl_14)
            return;


        notFreelandBuildingNameOverlays.clear();
        // Free lands get their labels from loadFreeLandsBudingNameInfo.
        for (int i = 0; i < notFreeLands.size(); i++) {

            MKLandLL mkLandLL = notFreeLands.get(i);

            List<MKBaiduLL> beans = mkLandLL.getLandCoordinateDtos();
            // The label sits at the plain average of the vertices; for (32.0, 119.5) and (32.2,
            // 119.7) it lands at (32.1, 119.6).
            double latSum = 0;
            double lngSum = 0;
            for (int j = 0; j < beans.size(); j++) {
                latSum += beans.get(j).getBaiduLat();
                lngSum += beans.get(j).getBaiduLng();
            }


            // The settled status picks between two label layouts; both show the land name and use
            // the same marker settings.
            if (mkLandLL.isSettledStatus()) {
                LatLng latLng = new LatLng(latSum / beans.size(), lngSum / beans.size());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_info_view2, null);
                TextView textTv = view.findViewById(R.id.map_info_text);
                textTv.setText(mkLandLL.getLandName());

                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).title("title").zIndex(100).draggable(false);
                //在地图上添加Marker，并显示
                Overlay mkLand_overlay = baiduMap.addOverlay(option);
                notFreelandBuildingNameOverlays.add(mkLand_overlay);
            } else {
                LatLng latLng = new LatLng(latSum / beans.size(), lngSum / beans.size());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_info_view3, null);
                TextView textTv = view.findViewById(R.id.map_info_text);
                textTv.setText(mkLandLL.getLandName());

                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).title("title").zIndex(100).draggable(false);
                //在地图上添加Marker，并显示
                Overlay mkLand_overlay = baiduMap.addOverlay(option);
                notFreelandBuildingNameOverlays.add(mkLand_overlay);
            }

        }

        isNotFreeLandBuildingNameOverlaysLoaded = true;
    }


    /**
     * Removes every label marker and resets the flag, so the next load call rebuilds them.
     */
    private void clearNotFreeLandBuildingNameOverlays() {

        for (int i = 0, size = notFreelandBuildingNameOverlays.size(); i < size; i++)
            notFreelandBuildingNameOverlays.get(i).remove();
        notFreelandBuildingNameOverlays.clear();
        isNotFreeLandBuildingNameOverlaysLoaded = false;


    }

    /**
     * Same rules as loadNotFreeLandsBudingNameInfo for the free lands: cleared below 14, skipped
     * when already loaded or when there are no free lands.
     */
    private void loadFreeLandsBudingNameInfo() {


        if (currentMapScalLvl < mapScalLvl_14)
            clearFreeLandBuildingNameOverlays();
        if (isFreeLandBuildingNameOverlaysLoaded) {
            return;
        }

        if (freeLands == null || freeLands.size() == 0) {
            return;
        }
        clearFreeLandBuildingNameOverlays();
        if (currentMapScalLvl < mapScalLvl_14)
            return;
        freelandBuildingNameOverlays.clear();
        for (int i = 0; i < freeLands.size(); i++) {

            MKLandLL mkLandLL = freeLands.get(i);
            List<MKBaiduLL> beans = mkLandLL.getLandCoordinateDtos();
            double latSum = 0;
            double lngSum = 0;
            for (int j = 0; j < beans.size(); j++) {
                latSum += beans.get(j).getBaiduLat();
                lngSum += beans.get(j).getBaiduLng();
            }


            if (mkLandLL.isSettledStatus()) {
                LatLng latLng = new LatLng(latSum / beans.size(), lngSum / beans.size());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_info_view2, null);
                TextView textTv = view.findViewById(R.id.map_info_text);
                textTv.setText(mkLandLL.getLandName());

                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).title("title").zIndex(100).draggable(false);
                //在地图上添加Marker，并显示
                Overlay mkLand_overlay = baiduMap.addOverlay(option);
                freelandBuildingNameOverlays.add(mkLand_overlay);
            } else {
                LatLng latLng = new LatLng(latSum / beans.size(), lngSum / beans.size());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_info_view3, null);
                TextView textTv = view.findViewById(R.id.map_info_text);
                textTv.setText(mkLandLL.getLandName());

                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).title("title").zIndex(100).draggable(false);
                //在地图上添加Marker，并显示
                Overlay mkLand_overlay = baiduMap.addOverlay(option);
                freelandBuildingNameOverlays.add(mkLand_overlay);
            }

        }
        isFreeLandBuildingNameOverlaysLoaded = true;

    }


    private void clearFreeLandBuildingNameOverlays() {

        for (int i = 0, size = freelandBuildingNameOverlays.size(); i < size; i++)
            freelandBuildingNameOverlays.get(i).remove();
        freelandBuildingNameOverlays.clear();
        isFreeLandBuildingNameOverlaysLoaded = false;

    }


    /**
     * Shows or hides a bouncing tip icon on every free land, alternating on each call through
     * mapTipIconShowFlag; callers that always want the icons reset the flag to false first.
     */
    private void loadFreeLandBigTipIcons() {
        if (mapTipIconShowFlag) {
            clearFreeLandBigTipIcons();
        } else {
            clearFreeLandBigTipIcons();
            // Scans the full landLLS list with the same nature test queryAreas uses, so it picks
            // the same parcels as freeLands.
            for (int i = 0; i < landLLS.size(); i++) {
                MKLandLL mkLandLL = landLLS.get(i);
                if ("3".equals(mkLandLL.getLandNature())) {
                    List<MKBaiduLL> beans = mkLandLL.getLandCoordinateDtos();
                    double latSum = 0;
                    double lngSum = 0;
                    for (int j = 0; j < beans.size(); j++) {
                        latSum += beans.get(j).getBaiduLat();
                        lngSum += beans.get(j).getBaiduLng();
                    }
                    LatLng latLng = new LatLng(latSum / beans.size(), lngSum / beans.size());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_tip_icon_view, null);
                    ImageView tipImage = view.findViewById(R.id.mapTipImageview);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).title("title").zIndex(100).draggable(false);
                    //在地图上添加Marker，并显示
                    Overlay overlay = baiduMap.addOverlay(option);
                    freeBigTipOverlays.add(overlay);
                    // Each icon bounces once by 50 pixels when placed.
                    startTransformation((Marker) overlay);
                }
            }
        }
        mapTipIconShowFlag = !mapTipIconShowFlag;

    }

    /**
     * Removes the tip icons without touching mapTipIconShowFlag, so the next
     * loadFreeLandBigTipIcons call depends on the last toggle.
     */
    private void clearFreeLandBigTipIcons() {

        for (int i = 0, size = freeBigTipOverlays.size(); i < size; i++)
            freeBigTipOverlays.get(i).remove();
        freeBigTipOverlays.clear();

    }

    /**
     * Shows one company at a time: earlier company markers are removed, then an image marker that
     * bounces by 20 pixels and a text marker with the name are placed at the same point.
     */
    private void loadCompanyBigTipIcon(MKAreaBindCompay mkAreaBindCompay) {

        clearCompanyBigTipIcon();
        LatLng latLng = new LatLng(mkAreaBindCompay.getEnterpriseLat(), mkAreaBindCompay.getEnterpriseLng());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_tip_company_img_view, null);
        ImageView tipImage = view.findViewById(R.id.mapTipImageview);
        TextView textTv = view.findViewById(R.id.map_info_text);
        textTv.setText(mkAreaBindCompay.getEnterpriseName());
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).title("title").zIndex(100).draggable(false);
        //在地图上添加Marker，并显示
        Overlay overlay = baiduMap.addOverlay(option);
        companyBigTipOverlays.add(overlay);
        startTransformation((Marker) overlay, 20);

        // The second marker uses a text layout at the same position, so both show together and
        // clearCompanyBigTipIcon removes both.
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.map_tip_company_text_view, null);
        ImageView tipImage1 = view2.findViewById(R.id.mapTipImageview);
        TextView textTv1 = view2.findViewById(R.id.map_info_text);
        textTv1.setText(mkAreaBindCompay.getEnterpriseName());
        MKLog.e("名字", mkAreaBindCompay.getEnterpriseName());
        BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromView(view2);
        OverlayOptions option1 = new MarkerOptions().position(latLng).icon(bitmap1).title("title").zIndex(100).draggable(false);
        //在地图上添加Marker，并显示
        Overlay overlay1 = baiduMap.addOverlay(option1);
        companyBigTipOverlays.add(overlay1);


    }

    private void clearCompanyBigTipIcon() {

        for (int i = 0, size = companyBigTipOverlays.size(); i < size; i++)
            companyBigTipOverlays.get(i).remove();
        companyBigTipOverlays.clear();


    }

    /**
     * Rebuilds the township circles once per loaded cycle: old markers and map entries are
     * dropped, then each town gets a fading marker showing its name and land count.
     */
    private void loadTownships() {
        if (isTownshipOverlaysLoaded) {
            return;
        }

        if (townshipMarkerList != null) {
            for (int i = 0; i < townshipMarkerList.size(); i++) {
                townshipMarkerList.get(i).remove();
            }
        }
        townshipMarkerList.clear();
        townshipMarkerMap.clear();

        for (int i = 0; i < towns.size(); i++) {
            MKTown town = towns.get(i);
            LatLng latLng = new LatLng(town.getBaiduLat(), town.getBaiduLng());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_town_circle, null);
            TextView textTv = view.findViewById(R.id.textTv1);
            // Name and count share one marker, for example a name line followed by "12块".
            textTv.setText(town.getTownName() + "\n" + town.getLandNumber() + "块");


            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
            OverlayOptions option = new MarkerOptions().position(latLng).
                    icon(bitmap).title("title").zIndex(100).draggable(false);
            //在地图上添加Marker，并显示
            Marker townsCircle = (Marker) baiduMap.addOverlay(option);
            startAlphaAnimation(townsCircle);
            townshipMarkerList.add(townsCircle);
            // The key is the marker's hashCode as a string, matching the lookup in the marker
            // click listener.
            townshipMarkerMap.put("" + townsCircle.hashCode(), town);
        }

        isTownshipOverlaysLoaded = true;
    }

    /**
     * Removes the markers and resets the flag; townshipMarkerMap keeps its entries until
     * loadTownships clears it on the next build.
     */
    private void clearTownships() {
        for (int i = 0; i < townshipMarkerList.size(); i++) {
            townshipMarkerList.get(i).remove();
        }
        townshipMarkerList.clear();
        isTownshipOverlaysLoaded = false;
    }


    /**
     * Hit-tests a tapped point against the parcel vertex lists and, on the first match, centers
     * there and opens the parcel dialog.
     */
    private void areaClick(LatLng mapLatLng) {


        // Not-free entries are tested before free ones, so where parcels overlap the not-free
        // parcel wins.
        List<MKLandLL_ListLL> landLL_lists = new ArrayList<>();
        landLL_lists.addAll(mkNotFreeLand_listLL);
        landLL_lists.addAll(mkFreeLand_listLL);
        for (int i = 0; i < landLL_lists.size(); i++) {

            final MKLandLL_ListLL mkLandLL_listLL = landLL_lists.get(i);
            boolean isPointInRect = SpatialRelationUtil.isPolygonContainsPoint(mkLandLL_listLL.getLatLngList(), mapLatLng);

            // The loop stops at the first containing parcel, so only one dialog opens per tap.
            if (isPointInRect) {
                MKLog.e("在区域" + mkLandLL_listLL.getMkLandLL().getLandName());
                locateToPoit(mapLatLng);
                // The dialog's callbacks use the matched parcel captured by the final local
                // variable.
                MKInMapDialog2 mapDialog = new MKInMapDialog2(getActivity(), mkLandLL_listLL.getMkLandLL(), new MKInMapDialog2.MKAlertListener() {


                    @Override
                    public void onPositiveClick() {
                        // Opens the sign-up screen with the tapped parcel passed as an extra.
                        Intent intent = new Intent(getActivity(), MKSignAddActivity_with_area.class);
                        intent.putExtra("mkLandLL", mkLandLL_listLL.getMkLandLL());
                        startActivity(intent);
                    }

                    @Override
                    public void onQueryMerchants(String idTag) {
                        // Opens the merchant query screen in merchant mode with the id tag from
                        // the dialog.
                        Intent intent = new Intent(getContext(), MKQueryMerchantsActivity_V2.class);
                        intent.putExtra(MKQueryMerchantsActivity_V2.TAG_merchantsIDs, idTag);
                        intent.putExtra(MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG
                                , MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG_merchants);
                        startActivity(intent);
                    }

                    @Override
                    public void onCompanyClick(MKAreaBindCompay mkAreaBindCompay) {
                        // Storing 18.5 before moving keeps the company markers through the status
                        // callback, which removes them at any other stored level.
                        currentMapScalLvl = mapScalLvl_18_5;
                        try {
                            LatLng companyLatLng = new LatLng(mkAreaBindCompay.getEnterpriseLat(), mkAreaBindCompay.getEnterpriseLng());
                            locateToPoit(companyLatLng);

                            loadCompanyBigTipIcon(mkAreaBindCompay);
                            // Removing the not-free labels and polygons resets their flags, so the
                            // next zoom change or menu action draws them again.
                            clearNotFreeLandBuildingNameOverlays();
                            clearNotFreeLands();

                        } catch (Exception e) {
                        }
                    }

                });
                mapDialog.show();
                break;
            }
        }


    }

    @Override
    public void onMapLoaded() {
    }
}
