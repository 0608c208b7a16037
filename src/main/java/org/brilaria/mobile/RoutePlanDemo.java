/*
 * Lets the user plan a driving route on a map. The start and end come from place names typed for
 * the located city, or from points picked by long-pressing the map after tapping the start or end
 * button, or from the current location. Picked points are reverse-geocoded on a background thread,
 * and the result is posted to geoHandler so the text fields are updated on the UI thread.
 * SearchButtonProcess builds the plan nodes and starts the search, and the result callback draws
 * the first returned route line as an overlay. The map view follows the activity's pause, resume
 * and destroy calls.
 */
package org.brilaria.mobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.liu.activity.BaseActivity;
import com.liu.constance.RunningValues;
import com.liu.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen that plans driving routes between a start and an end point
 * 
 */
public class RoutePlanDemo extends BaseActivity implements BaiduMap.OnMapLongClickListener,
        OnGetRoutePlanResultListener {

    /**
     * Reset to -1 each time a new route is drawn.
     */
    int nodeIndex = -1;// 用来标记点击了第几个节点
    /**
     * Holds the route line drawn by the latest successful search and replaces it on each one.
     */
    private RouteLine route = null;
    private OverlayManager routeOverlay = null;
    /**
     * While false, MyDrivingRouteOverlay returns null for its start and end markers instead of
     * startIcon and endIcon.
     */
    private boolean useDefaultIcon = false;
    private EditText startTxt;
    private EditText endTxt;

    // 地图相关
    MapView mMapView = null; 
    BaiduMap mBaidumap = null;
    RoutePlanSearch mSearch = null; // 搜索模块，也可去掉地图模块独立使用

    /**
     * Set by a long press or the current-location button; once both are non-null, the search uses
     * these coordinates instead of the typed text.
     */
    private LatLng start;
    private LatLng end;

    /**
     * Built once per activity instance and reused for every start marker added to the map.
     */
    private BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);

    private BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);

    private ImageView startBtn;

    private ImageView endBtn;

    // 0: 长按无效, 1: 长按选择起点, 2: 长按选择终点
    private int longClickFlag = 0;

    LocationClient mLocClient;
    
    /**
     * Shared singleton that supplies the located city and the last known location.
     */
    private RunningValues runningValues;

    private ImageView curBtn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_routeplan);
        runningValues = RunningValues.getInstance();
        // chooseRoad looks up views, so it needs the layout set just above; it also hides the
        // current-location button when no location is known yet.
        chooseRoad();
        startTxt = (EditText) findViewById(R.id.start);
        endTxt  = (EditText) findViewById(R.id.end);
        showHomeBtn();
        showBackBtn();
        showTitle("线路");
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapLongClickListener(this);
        BDLocation location = RunningValues.getInstance().getcLocation();
        mBaidumap.setMyLocationEnabled(true);
        // With a stored location, shows it as the my-location point and pans the map there;
        // otherwise the map keeps its default centre.
        if (location != null) {
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
            .direction(100).latitude(location.getLatitude())
            .longitude(location.getLongitude()).build();
            mBaidumap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaidumap.animateMapStatus(u);
        }
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // Registers this activity, so driving results arrive in onGetDrivingRouteResult.
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * 发起路线规划搜索示例
     * 
     * @param v
     */
    public void SearchButtonProcess(View v) {
        // Removes all markers and any earlier route before the new search.
        mBaidumap.clear();
        // 隐藏软键盘
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(endTxt.getWindowToken(), 0);
        PlanNode stNode,enNode;
        // Coordinates are used only when both points were picked. If either is missing, both nodes
        // fall back to the typed names in the located city, so picking only a start still searches
        // both ends by text.
        if(start==null || end==null){
            stNode = PlanNode.withCityNameAndPlaceName(runningValues.getLocatedCity(), startTxt.getText().toString());
            enNode = PlanNode.withCityNameAndPlaceName(runningValues.getLocatedCity(), endTxt.getText().toString());
        }else{
            stNode = PlanNode.withLocation(start);
            enNode = PlanNode.withLocation(end);
        }
        // The search runs asynchronously; its result comes back through onGetDrivingRouteResult.
        mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Walking and transit results are ignored; this screen only issues driving searches.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    };

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code shows a "no result" toast and stops here.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RoutePlanDemo.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // Only the first of the returned route lines is kept and drawn.
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
            routeOverlay = overlay;
            // From here on, marker taps on the map go to this overlay.
            mBaidumap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            // Moves and zooms the map so the whole route fits on screen.
            overlay.zoomToSpan();
        }

    }

    /**
     * 定制RouteOverly
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Returns startIcon only when useDefaultIcon is set; otherwise it returns null.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return startIcon;
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return endIcon;
            }
            return null;
        }
    }

    @Override
    protected void onPause() {
        // Forwards the lifecycle change to the map view before the activity's own handling.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    } 

    @Override
    protected void onDestroy() {
        // Releases the search module first, then the map view.
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy(); 
    }
    
    private void chooseRoad() {
        // Wires up three buttons. The current-location button sets the start directly, while the
        // start and end buttons only arm longClickFlag so the next long press picks that point.
        curBtn = (ImageView) findViewById(R.id.cur_iv);
        curBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Reads the shared location at tap time; the button was hidden during setup if no
                // location was known then.
                start = new LatLng(RunningValues.getInstance().getcLocation().getLatitude(), RunningValues
                        .getInstance().getcLocation().getLongitude());
                // Clearing removes every overlay, so an already picked end marker is drawn again.
                mBaidumap.clear();
                mBaidumap.addOverlay(new MarkerOptions().position(start).icon(startIcon));
                if(end!=null){
                	mBaidumap.addOverlay(new MarkerOptions().position(end).icon(endIcon));
                }
                go2Focus(start);
                // Flag 1 sends the looked-up address text into startTxt.
                geoCoder(start,1);
                
            }
        });
        if(RunningValues.getInstance().getcLocation() == null){
            curBtn.setVisibility(View.GONE);
        }
        startBtn = (ImageView) findViewById(R.id.start_btn);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Toast.makeText(getApplicationContext(), "请在地图中长按选择起点", Toast.LENGTH_SHORT)
                        .show();
                // This flag is not reset after a long press, so later long presses keep moving the
                // start until the end button is tapped.
                longClickFlag = 1;
            }
        });
        endBtn = (ImageView) findViewById(R.id.end_btn);
        endBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Toast.makeText(getApplicationContext(), "请在地图中长按选择终点", Toast.LENGTH_SHORT)
                        .show();
                longClickFlag = 2;
            }
        });
    }

    @Override
    public void onMapLongClick(LatLng arg0) {
        // Flag 0 means neither button has been tapped yet, so the long press is ignored.
        if (longClickFlag != 0) {
        	// The lookup runs on its own thread, so its text may arrive after the markers below
        	// are drawn.
        	geoCoder(arg0,longClickFlag);
            // Both markers are redrawn after clearing, so a point picked earlier stays visible.
            mBaidumap.clear();
            if (longClickFlag == 1) {
                start = arg0;
                mBaidumap.addOverlay(new MarkerOptions().position(start).icon(startIcon));
                if(end!=null){
                    mBaidumap.addOverlay(new MarkerOptions().position(end).icon(endIcon));
                }
            } else {
                end = arg0;
                mBaidumap.addOverlay(new MarkerOptions().position(end).icon(endIcon));
                if(start!=null){
                    mBaidumap.addOverlay(new MarkerOptions().position(start).icon(startIcon));
                }
            }
        }
        
    }
    
    /**
     * Pans the map to centre on ll.
     */
    private void go2Focus(LatLng ll){
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaidumap.animateMapStatus(u);
    }
    /**
     * Created with the activity on the UI thread, so messages posted from geoCoder's worker thread
     * are handled where views may be touched. A what of 1 means the lookup failed; otherwise obj
     * holds the address text. arg1 selects the field: 1 for start, 2 for end.
     */
    Handler geoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
            	if(msg.arg1==1){
            		startTxt.setText("未知位置");
            	}else if(msg.arg1==2){
            		endTxt.setText("未知位置");
            	}
            }else{
            	if(msg.arg1==1){
            		startTxt.setText((String)msg.obj);
            	}else if(msg.arg1==2){
            		endTxt.setText((String)msg.obj);
            	}
            }
        }
    };
    
    // 逆地理编码，结果发送给geoHandler，flag 1 为起点，2 为终点
    protected void geoCoder(final LatLng loc,final int flag) {
        // Each call starts its own thread for the network request and posts the reply back through
        // geoHandler.
        new Thread() {
            @Override
            public void run() {
            	Map<String, String> params = new HashMap<String,String>();
            	params.put("ak", "YOUR_BAIDU_AK");
            	// The location is sent as "latitude,longitude"; for example, latitude 39.9 and
            	// longitude 116.4 give "39.9,116.4".
            	params.put("location", new StringBuilder().append(loc.latitude).append(",").append(loc.longitude).toString());
            	params.put("output","json");
            	params.put("pois","0");
                String s = null;
                // arg1 carries the flag so the handler knows which text field to fill.
                Message msg = geoHandler.obtainMessage();
                msg.arg1 = flag;
                try {
                    // what starts at 0 for success and becomes 1 only if a step below throws, such
                    // as a failed request, a missing result object or unparseable JSON.
                    msg.what = 0;
                    s = NetWorkUtil.doPost("http://api.map.baidu.com/geocoder/v2/", params);
                    // The response's "result" field is parsed again as its own JSON object holding
                    // the address fields.
                    JSONObject json = JSON.parseObject(JSON.parseObject(s).getString("result"));
                    String s1 = json.getString("formatted_address");
                    String d = json.getString("sematic_description");
                    // With a non-empty description the text is "address(description)", so address
                    // A with description B gives "A(B)"; without one it is the bare address. An
                    // empty or missing address gives the unknown-location text in both cases.
                    if(!"".equals(d) && d!=null){
                    	msg.obj = (s1!=null&&!s1.equals(""))?(s1+"("+d+")"):"未知位置";
                    }else{
                    	msg.obj = (s1!=null&&!s1.equals(""))?s1:"未知位置";
                    }
                } catch (Exception e) {
                    msg.what = 1;
                }
                // Sent after both success and failure, so the chosen field is updated either way.
                msg.sendToTarget();
            }
        }.start();
    }
}
