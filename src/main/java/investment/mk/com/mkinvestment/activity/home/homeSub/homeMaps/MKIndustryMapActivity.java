/*
 * Shows land parcels fetched from the server as outlined, labelled polygons on a satellite Baidu
 * map, with a place-search box above it. queryAreas passes the parcel list to loadLands, which
 * redraws every overlay and rebuilds mkLandLL_listLLS, the list that areaClick tests tapped points
 * against. A hit centres the map and opens MKInMapDialog, whose positive action starts
 * MKSignAddActivity_with_area with that parcel. Typing requests suggestions, and
 * onGetSuggestionResult filters them into searchData, which feeds the dropdown adapter. The map
 * view follows the activity through onPause, onResume and onDestroy, and parcels are reloaded in
 * onRestart.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.SpatialRelationUtil;

import investment.mk.com.mkinvestment.MKSections.UI.mkdialog.MKInMapDialog;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps.bean.MKLandLL_ListLL;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKBaiduLL;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKLandLL;

import java.util.ArrayList;
import java.util.List;

public class MKIndustryMapActivity extends MKActivity implements OnGetSuggestionResultListener {

    private MapView areaMap;
    private ImageView mkMyReturn;
    private EditText mkSearchInput;
    private ListView searchListView;
    private MKAdapter mkAdapter;
    /**
     * Shared by the adapter, the suggestion callback and the dropdown click. It holds only
     * filtered suggestions that have a point, so the click handler can read pt without a null
     * check.
     */
    private ArrayList<SuggestionResult.SuggestionInfo> searchData = new ArrayList<>();
    private ImageView mkInClear;
    private BaiduMap baiduMap;

    private int mStrokeWidth = 5;
    private int mColor = 90;
    /**
     * Alpha used for the parcel fill, 50 out of 255, so the satellite imagery stays visible under
     * each parcel.
     */
    private int mFillAlpha = 50;
    /**
     * mPolygon is overwritten on each pass of the loadLands loop, so it ends up holding the last
     * parcel's polygon.
     */
    private Polygon mPolygon,mPolygonTwo;
    private MKClick mkClick;
    /**
     * Zoom level that locateToPoit applies on every move, whether from a search pick, a parcel tap
     * or a finished load.
     */
    private int mapScalLvl = 16;

    /**
     * One entry per parcel from the most recent load, pairing the parcel with its vertex list.
     * areaClick scans it in this order.
     */
    private List<MKLandLL_ListLL> mkLandLL_listLLS = new ArrayList<>();


    /**
     * Created in initData. The text watcher calls it on input, so it is expected to exist before
     * the user types.
     */
    private SuggestionSearch mSuggestionSearch = null;



    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);

        return R.layout.activity_mappage;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();

        areaMap = bindViewByID(R.id.areaMap);
        mkMyReturn = bindViewByID(R.id.mkMyReturn);
        mkSearchInput = bindViewByID(R.id.mkSearchInput);
        searchListView = bindViewByID(R.id.searchListView);
        mkInClear = bindViewByID(R.id.mkInClear);
        areaMap.showZoomControls(false);
        baiduMap=areaMap.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);


        //返回与清除 按钮点击
        mkMyReturn.setOnClickListener(mkClick);
        mkInClear.setOnClickListener(mkClick);
        mkSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A non-empty query shows the clear button and asks for suggestions limited to the
                // given city. Results arrive later in onGetSuggestionResult, not here.
                if(charSequence.length()>0){

                    mkInClear.setVisibility(View.VISIBLE);
                    mSuggestionSearch
                            .requestSuggestion(new SuggestionSearchOption().keyword(charSequence.toString()).city("丹阳"));

                }else{
                    // Empty text empties the dropdown data and hides the list, so stale
                    // suggestions never stay up for an empty box.
                    searchData.clear();
                    mkAdapter.notifyDataSetChanged();
                    searchListView.setVisibility(View.GONE);

                    mkInClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The adapter holds the searchData reference itself, so later clear and add calls on
        // searchData appear after notifyDataSetChanged.
        mkAdapter = new MKAdapter(searchData);
        searchListView.setAdapter(mkAdapter);

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes searchData directly, which matches the adapter using the position as
                // its item id.
                SuggestionResult.SuggestionInfo suggestionInfo = searchData.get(i);
                LatLng latLng = new LatLng(suggestionInfo.pt.latitude, suggestionInfo.pt.longitude);
                locateToPoit(latLng);
                searchListView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {


        // The request runs asynchronously. Taps before the response find mkLandLL_listLLS empty
        // and so open no dialog.
        queryAreas();

        //设置地图事件监听器
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Every map tap also dismisses the suggestion dropdown, whether or not it lands
                // inside a parcel.
                areaClick(latLng);

                searchData.clear();
                mkAdapter.notifyDataSetChanged();
                searchListView.setVisibility(View.GONE);

            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

    }


    //=======联网查询===========================================
    private void queryAreas(){
        MKHTTPFactory.query_landLLAll(new MKHttpCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The success object is cast to a list of MKLandLL. onFail only shows the error
                // text as a toast and leaves the drawn overlays as they are.
                List<MKLandLL> mkLandLLS = (List<MKLandLL>) obj;
                loadLands(mkLandLLS);
            }

            @Override
            public void onFail(String error) {
                MKToast.tip(MKIndustryMapActivity.this,error);
            }
        });
    }


    /**
     * Tests the point against each parcel polygon in list order and acts only on the first that
     * contains it. The break means overlapping parcels resolve to the earlier one, and a point
     * outside all parcels does nothing.
     */
    private void areaClick(LatLng latLng){
        for(int i=0;i<mkLandLL_listLLS.size();i++){
            MKLandLL_ListLL mkLandLL_listLL = mkLandLL_listLLS.get(i);
            boolean isContains = SpatialRelationUtil.isPolygonContainsPoint(mkLandLL_listLL.getLatLngList(),latLng);
            if(isContains){
                MKLog.e("在区域"+mkLandLL_listLL.getMkLandLL().getLandName());



                locateToPoit(latLng);


                // The positive action passes the tapped parcel to the next screen as the extra
                // "mkLandLL".
                new MKInMapDialog(this, mkLandLL_listLL.getMkLandLL(), new MKInMapDialog.MKAlertListener() {

                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(MKIndustryMapActivity.this, MKSignAddActivity_with_area.class);
                        intent.putExtra("mkLandLL",mkLandLL_listLL.getMkLandLL());
                        startActivity(intent);
                    }

                    @Override
                    public void onSignedClick() {

                    }
                }).show();


                break;
            }
        }

    }

    /**
     * One listener shared by the back and clear buttons, dispatched by view id.
     */
    private class MKClick implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.mkMyReturn:
                    finish();
                    break;
                case R.id.mkInClear:
                    // Setting empty text fires onTextChanged with length 0, which hides both the
                    // dropdown and the clear button.
                    mkSearchInput.setText("");
                    break;
            }
        }
    }

    /**
     * First jumps to the point at zoom mapScalLvl, then animates toward a status built with only
     * that point as its target.
     */
    private void locateToPoit(LatLng latLng){
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, mapScalLvl));

        MapStatus.Builder builder= new MapStatus.Builder();

        builder.target(latLng);
        //对地图的中心点进行移动
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

    }

    /**
     * Rows show each suggestion's key. getItem and getItemId both return the position itself.
     */
    private class MKAdapter extends BaseAdapter{
        private List<SuggestionResult.SuggestionInfo> data;
        public MKAdapter(List<SuggestionResult.SuggestionInfo> data){
            this.data = data;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on each call rather than reusing the passed view.
            view = getLayoutInflater().inflate(R.layout.mk_map_area_item,null);
            TextView tv = view.findViewById(R.id.areaItemTv);
            tv.setText(data.get(i).getKey());
            return view;
        }
    }

    private void loadLands(List<MKLandLL> mkLandLLS){
        // Clearing the map and the parcel list before redrawing means repeated loads from
        // onRestart do not stack overlays or duplicate hit-test entries.
        baiduMap.clear();
        MKLog.e("查询到的地图点"+mkLandLLS.size());
        mkLandLL_listLLS.clear();
        for(int i=0;i<mkLandLLS.size();i++){
            MKLandLL mkLandLL = mkLandLLS.get(i);
            MKLog.e("查询到的地图点"+mkLandLL.getLandName());
            List<LatLng> pts = new ArrayList<>();

            // Each parcel gets its own pts list, which the vertex loop below fills and which also
            // feeds the polygon and polyline.
            mkLandLL_listLLS.add(new MKLandLL_ListLL(mkLandLL,pts));


            List<MKBaiduLL> mkBaiduLLList = mkLandLL.getLandCoordinateDtos();
            //多边形
            double lat = 0,lng = 0;
            for(int j=0;j<mkBaiduLLList.size();j++){
                pts.add(new LatLng(mkBaiduLLList.get(j).getBaiduLat(),mkBaiduLLList.get(j).getBaiduLng()));
                lat += mkBaiduLLList.get(j).getBaiduLat();
                lng += mkBaiduLLList.get(j).getBaiduLng();
            }

            // Outline and fill use the same RGB colour at alpha 50, with a stroke width of 1.
            OverlayOptions ooPolygon = new PolygonOptions()
                    .points(pts)
                    .stroke(new Stroke(1, Color.argb(50, 0xD9, 0x43,0x45)))
                    .fillColor(Color.argb(mFillAlpha, 0xD9, 0x43,0x45));
            mPolygon  = (Polygon) baiduMap.addOverlay(ooPolygon);

            // 添加文字
            LatLng llText = new LatLng(lat/mkBaiduLLList.size(), lng/mkBaiduLLList.size());
            //Marker
            View view = LayoutInflater.from(this).inflate(R.layout.map_info_view,null);
            // The label view is inflated per parcel, filled with the parcel name and turned into
            // the marker's bitmap icon. zIndex 100 raises it in draw order.
            TextView textView = view.findViewById(R.id.map_info_text);
            textView.setText(mkLandLL.getLandName());
            BitmapDescriptor textMaker = BitmapDescriptorFactory.fromView(view);

            OverlayOptions mMarkerTest = new MarkerOptions().position(llText)
                    .icon(textMaker).title("title").zIndex(100)
                    .draggable(false);
            baiduMap.addOverlay(mMarkerTest);

            //polyline
            OverlayOptions lines = new PolylineOptions().width(2)
                    .color(0xAAFF0000).points(pts);
            Polyline mPolyline = (Polyline) baiduMap.addOverlay(lines);
            mPolyline.setDottedLine(true);

        }
        // After drawing, the map centres on the first vertex of the first parcel. With no parcels
        // it stays where it is.
        if(mkLandLLS.size()>0){
            LatLng first = new LatLng(mkLandLLS.get(0).getLandCoordinateDtos().get(0).getBaiduLat(),mkLandLLS.get(0).getLandCoordinateDtos().get(0).getBaiduLng());
            locateToPoit(first);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // activity 销毁时同时销毁地图控件
        areaMap.onDestroy();

        // The suggestion search is released together with the map view.
        mSuggestionSearch.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // activity 暂停时同时暂停地图控件
        areaMap.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        areaMap.onResume();
        // activity 恢复时同时恢复地图控件

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result or a null suggestion list returns early and leaves the previous dropdown
        // contents on screen.
        if(suggestionResult == null || suggestionResult.getAllSuggestions() == null){
            return;
        }
        searchData.clear();
        for(SuggestionResult.SuggestionInfo suggestionInfo:suggestionResult.getAllSuggestions()){
            // A suggestion is kept only if it has a key, its district equals the fixed district
            // string and it has a location. pt is required because the dropdown click reads it.
            if(suggestionInfo.getKey() == null)continue;
            if(suggestionInfo.getDistrict() == null)continue;
            if(suggestionInfo.getDistrict().equals("丹阳市")&&suggestionInfo.pt!=null){
                Log.e("添加",suggestionInfo.toString());
                searchData.add(suggestionInfo);
                mkAdapter.notifyDataSetChanged();
            }
        }
        // Visibility follows the filtered count, so a response with no matching entries hides the
        // dropdown.
        if(searchData.size()>0){
            searchListView.setVisibility(View.VISIBLE);
        }else{
            searchListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The parcels are re-queried each time the activity returns to the foreground, such as
        // after MKSignAddActivity_with_area, so the map reflects server changes.
        queryAreas();
    }

}
