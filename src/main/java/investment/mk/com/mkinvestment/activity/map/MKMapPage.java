/*
 * Shows a Baidu map centred on a fixed point, with one shaded polygon area that reacts to taps
 * inside it, and a list panel that slides in and out over the map. initView binds the views, hides
 * zoom controls and gives one shared MKClick listener to the search bar and the panel background.
 * initData draws the polygon fill and a dotted outline and installs the map tap handler.
 * typeChooseIndex holds the panel state that popAction toggles: -1 means closed, any other value
 * is the index that opened it. The MapView receives the fragment's pause, resume and destroy calls
 * so its rendering follows the fragment lifecycle.
 */
package investment.mk.com.mkinvestment.activity.map;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;

import investment.mk.com.mkinvestment.MKSections.base.MKFragment;
import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.R;

import java.util.ArrayList;
import java.util.List;

public class MKMapPage extends MKFragment {

    private View container;
    private View typeChooseBG;
    private CardView searchContainer;
    private MKClick mkClick;
    private MapView areaMap;

    private BaiduMap baiduMap;
    private ListView typeChooseListView;
    private Polygon mPolygon;
    private Polygon mPolygonTwo;

    // 多边形的边框宽度
    private int mStrokeWidth = 5;
    // 多边形的边框颜色
    private int mColor = 0x5a;


    /**
     * Alpha of the polygon fill on the 0 to 255 scale, so 50 gives a light translucent shade.
     */
    private int mFillAlpha = 50;
    /**
     * -1 means the list panel is closed; otherwise it holds the index passed to popAction when the
     * panel opened.
     */
    private int typeChooseIndex = -1;

    @Override
    protected void initView() {
        mkClick = new MKClick();

        areaMap = bindViewByID(R.id.areaMap);
        typeChooseBG =  bindViewByID(R.id.typeChooseBG);
        container =  bindViewByID(R.id.container);
        searchContainer =  bindViewByID(R.id.searchContainer);
        typeChooseListView =  bindViewByID(R.id.typeChooseListView);

        areaMap.showZoomControls(false);
        baiduMap = areaMap.getMap();

        searchContainer.setOnClickListener(mkClick);
        typeChooseBG.setOnClickListener(mkClick);
    }

    @Override
    protected void initData() {
        loadArg();
    }

    private void loadArg() {
        // The map jumps to zoom level 15 at this point, then animates to the same target.
        LatLng target = new LatLng(31.919072, 119.760886);

        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(target, 15));

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        LatLng p1 = new LatLng(31.919072, 119.760886);
        LatLng p2 = new LatLng(31.916674, 119.759372);
        LatLng p3 = new LatLng(31.917739, 119.764156);
        LatLng p4 = new LatLng(31.916042, 119.763707);
        // The last vertex repeats the first, closing the ring so the dotted polyline draws all
        // four sides.
        LatLng p5 = new LatLng(31.919072, 119.760886);
        List<LatLng> latList = new ArrayList<LatLng>();
        latList.add(p1);
        latList.add(p2);
        latList.add(p3);
        latList.add(p4);
        latList.add(p5);

        // Fill and border share one red RGB; the border has alpha 50 and width 1, and the fill
        // uses mFillAlpha.
        PolygonOptions polygonOption = new PolygonOptions()
                .points(latList)
                .stroke(new Stroke(1, Color.argb(50, 217, 67, 69)))
                .fillColor(Color.argb(mFillAlpha, 217, 67, 69));
        mPolygon = (Polygon) baiduMap.addOverlay(polygonOption);

        // 0XAAFF0000 is ARGB: alpha 0xAA over pure red, drawn 2 wide as a dotted line on the same
        // points as the polygon.
        PolylineOptions polylineOption = new PolylineOptions().width(2)
                .color(0XAAFF0000).points(latList);

        Polyline polyline = (Polyline) baiduMap.addOverlay(polylineOption);
        polyline.setDottedLine(true);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng ll) {
                // The test uses the same vertex list as the overlay, so a tap counts as inside
                // exactly where the shaded area is drawn.
                boolean inArea = SpatialRelationUtil.isPolygonContainsPoint(latList,ll);
                MKLog.e("是否在区域内"+inArea);
                if (inArea){
                    Toast.makeText(getContext(), "点击响应", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is passed on to the MapView right after the fragment's own
        // handler.
        areaMap.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        areaMap.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        areaMap.onResume();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_mappage;
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both clickable views share this one listener, so the view id selects the action.
            switch (v.getId()){
                case R.id.searchContainer:
                    type1PopAction();
                    break;
                case R.id.typeChooseBG:
                    // Passing the current index makes popAction see a match and close the panel.
                    // When the panel is already closed, -1 matches -1, so the close animation runs
                    // and the index stays -1.
                    popAction(typeChooseIndex);
                    break;
            }
        }
    }

    private class MKAdapter extends BaseAdapter {

        private List<String> data;

        public MKAdapter(List<String> data){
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and sets its text to the label at that position.
            View view = getLayoutInflater().inflate(R.layout.mk_map_area_item, null);
            ((TextView)view.findViewById(R.id.areaItemTv)).setText(data.get(position));
            return view;
        }
    }

    private void type1PopAction() {
        List<String> areaNames = new ArrayList<>();
        areaNames.add("三园三区1");
        areaNames.add("三园三区2");
        areaNames.add("三园三区3");
        areaNames.add("三园三区4");
        areaNames.add("三园三区5");
        areaNames.add("三园三区6");
        // Every search tap installs a new adapter holding six fixed labels.
        typeChooseListView.setAdapter(new MKAdapter(areaNames));
        // Example: closed (-1) gives popAction(1), which opens and sets 1; a second search tap
        // sees 1 == 1, closes and resets to -1.
        popAction(1);

        typeChooseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    // Same index closes the popup, a different one opens it
    private void popAction(int index) {
        if (typeChooseIndex == index){
            popOutAnim();
            typeChooseIndex = -1;
        }else {
            popInAnim();
            typeChooseIndex = index;
        }
    }

    private void popInAnim() {
        // The container must be visible before the animations start, or they would play unseen;
        // setFillAfter keeps each view in its end state.
        container.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.mkin_pop_select_bg_alpha_on);
        animation.setFillAfter(true);
        typeChooseBG.startAnimation(animation);

        Animation animationListView = AnimationUtils.loadAnimation(getContext(), R.anim.mkpopseletype_in);
        animationListView.setFillAfter(true);
        typeChooseListView.startAnimation(animationListView);
    }

    private void popOutAnim() {
        // Unlike opening, closing hides the container only when an animation ends. Both listeners
        // set it to GONE, so it is gone once both animations finish.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.mkin_map_area_pick_alpha_off);
        animation.setFillAfter(true);
        typeChooseBG.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationListView = AnimationUtils.loadAnimation(getContext(), R.anim.mk_map_area_listview_out);
        animationListView.setFillAfter(true);
        animationListView.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        typeChooseListView.startAnimation(animationListView);
    }
}
