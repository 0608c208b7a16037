/*
 * Lets the user pick a start road and station, an end road and station, and a vehicle class, then
 * fetches and shows the price and distance between the stations. A task on a thread pool loads the
 * station data through ApiClient and fills the road list; myHandler then builds the popup and
 * attaches the click listeners. Every selector records itself in flag and reuses one
 * MtitlePopupWindow, whose item callback reads flag to know which list a position refers to. The
 * search button starts a thread whose result also comes back through myHandler and is formatted on
 * the main thread.
 */
package com.liu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.ChargeResult;
import com.liu.JavaBean.ChargeStepList;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.customviews.MtitlePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

public class ChargesActivity extends BaseActivity{

    private DemoApplication app;
    @InjectView(R.id.view_loading)
    LinearLayout view_loading;

    @InjectView(R.id.ll_end_road)
    LinearLayout ll_end_road;
    @InjectView(R.id.tv_end_changes)
    TextView tv_end_changes;
    @InjectView(R.id.tv_end_dist)
    TextView tv_end_dist;

    @InjectView(R.id.btn_search)
    Button btn_search;
    @InjectView(R.id.tv_start_step)
    TextView tv_start_step;
    @InjectView(R.id.ll_start_road)
    LinearLayout ll_start_road;//开始路段
    @InjectView(R.id.ll_car_type)
    LinearLayout ll_car_type;//车型选择
    @InjectView(R.id.tv_end_road)
    TextView tv_end_road;
    @InjectView(R.id.ll_result_search)
    LinearLayout ll_result_search;//查询结果
    @InjectView(R.id.ll_end_step)
    LinearLayout ll_end_step;//终点站点
    @InjectView(R.id.tv_start_road)
    TextView tv_start_road;//开始路段tv
    @InjectView(R.id.ll_start_step)
    LinearLayout ll_start_step;//开始站点
    @InjectView(R.id.tv_car_type)
    TextView tv_car_type;//车类型
    @InjectView(R.id.tv_end_step)
    TextView tv_end_step;//终点站点

    /**
     * Station names of the chosen start road, replaced whenever a start road is picked; it stays
     * empty until then, which the start-station click checks.
     */
    private List<String> lists_start=new ArrayList<String>();
    private List<String> lists_end=new ArrayList<String>();
    /**
     * Holds getName() of every entry of charges in the same order, so a popup position on this
     * list matches the index in charges.
     */
    private List<String> lists_road=new ArrayList<String>();//路段列表
    private MtitlePopupWindow mtitlePopupWindow;

    private ExecutorService executorService;

    /**
     * startStep is written both by a start-road pick and by a start-station pick, so it holds
     * whichever came last. carType holds the one-based index of the vehicle class as a string.
     */
    String startStep,endStep,carType;//起止站点名称及车型

    List<ChargeStepList> charges=new ArrayList<ChargeStepList>();
    ChargeResult cr=new ChargeResult();
    /**
     * 0 start road, 1 start station, 2 end road, 3 end station, 4 vehicle class; each selector
     * sets it just before opening the popup.
     */
    private int flag=-1;//标记按钮点击点

    /**
     * Order matters: the chosen position plus one is sent as carType, e.g. 中客车 at index 2 is sent
     * as "3".
     */
    private String[] array={"小客车1","小客车2","中客车","大客车","特客货","特货"};

    /**
     * Created on the main thread with the default constructor, so messages run there. what 1 means
     * stations loaded, 2 means a search result is in cr, and 0 means a failure; the loading view
     * is hidden after each.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setupView();
            }else if(msg.what==2){
                setupResutlView();
                ll_result_search.setVisibility(View.VISIBLE);
            }else if(msg.what==0){
                Toast.makeText(app,getString(R.string.login_error_again_connect),480).show();
                finish();
            }
            view_loading.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_charges);
        app = DemoApplication.getInstance();
        ButterKnife.inject(this);
        executorService = Executors.newFixedThreadPool(4);
        showHomeBtn();showBackBtn();
        showTitle(getString(R.string.title_roadChanges));
        initDatas();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts the station-loading task if it is still running; search threads
        // are plain Threads and are not affected.
        executorService.shutdownNow();
        super.onDestroy();
    }

    private void initDatas() {
        executorService.submit(new GetHomeListThread());
    }

    /**
     * Loads all stations and collects the road names.
     */
    class GetHomeListThread implements Runnable {

        public void run() {
            Message msg = new Message();
            try {
                // charges is replaced on this worker thread; the listeners that read it are
                // attached only after message 1 arrives.
                charges=ApiClient.getAllStation(app,false);
                for(int i=0;i<charges.size();i++){
                    lists_road.add(charges.get(i).getName());
                }
                msg.what = 1;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a network or parse failure, becomes message 0, which
                // shows a toast and closes the activity.
                msg.what = 0;
            }
            myHandler.sendMessage(msg);
        }
    }

    /**
     * Needs mtitlePopupWindow to exist and the road list to be filled, which is why it runs only
     * from setupView after message 1.
     */
    private void setupListener(){
        ll_start_road.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag=0;
                mtitlePopupWindow.changeData(lists_road);
                mtitlePopupWindow.showAsDropDown(view);
            }
        });
        ll_start_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag=1;
                // An empty list means no start road has been picked yet, or the chosen road has no
                // stations.
                if(lists_start.size()==0)
                    Toast.makeText(app,getString(R.string.error_step_start_null),480).show();
                else{
                    mtitlePopupWindow.changeData(lists_start);
                    mtitlePopupWindow.showAsDropDown(view);
                }
            }
        });
        ll_end_road.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag=2;
                mtitlePopupWindow.changeData(lists_road);
                mtitlePopupWindow.showAsDropDown(view);
            }
        });
        ll_end_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag=3;
                if(lists_end.size()==0)
                    Toast.makeText(app,getString(R.string.error_step_end_null),480).show();
                else{
                    mtitlePopupWindow.changeData(lists_end);
                    mtitlePopupWindow.showAsDropDown(view);
                }
            }
        });
        ll_car_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag=4;
                mtitlePopupWindow.changeData(Arrays.asList(array));
                mtitlePopupWindow.showAsDropDown(view);
            }
        });


        // position indexes whichever list was last passed to changeData, and flag identifies that
        // list, so the two must stay in step.
        mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                if(flag==0){
                    tv_start_road.setText(lists_road.get(position));
                    tv_start_road.setTextColor(getResources().getColor(R.color.black_text));
                    startStep=tv_start_road.getText().toString();

                    // Each matching name replaces lists_start, so with duplicate road names the
                    // last match wins; no match leaves the previous stations in place.
                    for(int i=0;i<charges.size();i++){
                        if(startStep.equals(charges.get(i).getName())){
                            lists_start.clear();
                            lists_start.addAll(charges.get(i).getNames());
                        }
                    }

                }
                else if(flag==1){
                    tv_start_step.setText(lists_start.get(position));
                    tv_start_step.setTextColor(getResources().getColor(R.color.black_text));
                    startStep=tv_start_step.getText().toString();
                }
                else if(flag==2){
                    tv_end_road.setText(lists_road.get(position));
                    tv_end_road.setTextColor(getResources().getColor(R.color.black_text));
                    String endStr=tv_end_road.getText().toString();

                    for(int i=0;i<charges.size();i++){
                        if(endStr.equals(charges.get(i).getName())){
                            lists_end.clear();
                            lists_end.addAll(charges.get(i).getNames());
                        }
                    }

                }
                else if(flag==3){
                    tv_end_step.setText(lists_end.get(position));
                    tv_end_step.setTextColor(getResources().getColor(R.color.black_text));
                    endStep=tv_end_step.getText().toString();
                }
                else{
                    tv_car_type.setText(array[position]);
                    tv_car_type.setTextColor(getResources().getColor(R.color.black_text));
                    carType=String.valueOf(position +1);
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three values must be set before searching; startStep can also come from a
                // start-road pick alone.
                if(startStep ==null||endStep==null||carType ==null){
                    Toast.makeText(app,getString(R.string.error_step_null),480).show();
                }else{
                    if(startStep.equals(endStep))
                        Toast.makeText(app,getString(R.string.error_step_equals),480).show();
                    else{
                        // Hides any previous result and shows the loading view, which myHandler
                        // hides again whatever the outcome.
                        ll_result_search.setVisibility(View.GONE);
                        view_loading.setVisibility(View.VISIBLE);
                        new Thread(){
                            @Override
                            public void run() {
                                Message msg=new Message();
                                try {
                                    String s= ApiClient.getSearchChargesDatas(app, startStep, endStep, carType);
                                    // The response is taken as rates, a comma, then distance;
                                    // without a comma the index 1 access throws and is reported as
                                    // message 0.
                                    cr.setDist(s.split(",")[1]);
                                    cr.setRates(s.split(",")[0]);
                                    msg.what=2;
                                } catch (Exception e) {
                                    msg.what=0;
                                }
                                myHandler.sendMessage(msg);
                            }
                        }.start();
                    }
                }
            }
        });
    }

    private void setupResutlView(){
        // Drops the last character of the distance and divides by 1000, e.g. 12345 plus one
        // trailing character shows as 12.345 km.
        Double s=Double.valueOf(cr.getDist().substring(0,cr.getDist().length()-1))/1000;
        tv_end_dist.setText("距离："+s+" km");
        // Rates are divided by 100 for display, so 1550 shows as 15.5元; a non-numeric value throws
        // NumberFormatException here on the main thread.
        Double v=Double.valueOf(cr.getRates());
        tv_end_changes.setText("价格："+v/100+"元");
    }

    private void setupView(){
        // The popup is created only now, once the lists exist, and every listener in setupListener
        // uses it.
        mtitlePopupWindow=new MtitlePopupWindow(app);
        setupListener();
    }

}
