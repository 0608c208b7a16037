/*
 * Lets the user pick a start road and station, an end road and station, and one of five vehicle
 * classes, then fetches and shows the distance and price between the two stations. onCreateView
 * injects the views and submits a GetHomeListThread to a thread pool. The station list it fetches
 * comes back through myHandler on the UI thread, which fills charges and lists_road and only then
 * builds the popup and wires the click listeners in setupListener. One MtitlePopupWindow serves
 * all five pickers, and flag records which picker opened it so the item callback knows what to
 * update. A search runs on its own Thread, stores the reply in cr, and myHandler renders it
 * through setupResutlView.
 */
package com.liu.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.ChargeResult;
import com.liu.JavaBean.ChargeStepList;
import com.liu.activity.ViewPagerChargesActivity;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.customviews.MtitlePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

/********************
 * @类名 VehicleChargeFragment
 * @描述 车辆计费界面Fragment
 ********************/

public class VehicleChargeFragment extends Fragment implements
        ViewPagerChargesActivity.OnMyRefershListener {
    @InjectView(R.id.ll_result_search)
    LinearLayout ll_result_search;
    @InjectView(R.id.tv_end_road)
    TextView tv_end_road;
    @InjectView(R.id.tv_car_type)
    TextView tv_car_type;
    @InjectView(R.id.btn_search)
    Button btn_search;
    @InjectView(R.id.tv_end_changes)
    TextView tv_end_changes;
    @InjectView(R.id.tv_start_road)
    TextView tv_start_road;
    @InjectView(R.id.ll_end_road)
    LinearLayout ll_end_road;
    @InjectView(R.id.view_loading)
    LinearLayout view_loading;
    @InjectView(R.id.ll_end_step)
    LinearLayout ll_end_step;
    @InjectView(R.id.tv_start_step)
    TextView tv_start_step;
    @InjectView(R.id.ll_car_type)
    LinearLayout ll_car_type;
    @InjectView(R.id.ll_start_road)
    LinearLayout ll_start_road;
    @InjectView(R.id.ll_start_step)
    LinearLayout ll_start_step;
    @InjectView(R.id.tv_end_step)
    TextView tv_end_step;
    @InjectView(R.id.tv_end_dist)
    TextView tv_end_dist;

    private View view;
    private ExecutorService executorService;
    private DemoApplication app;
    private MtitlePopupWindow mtitlePopupWindow;
    private List<String> lists_start = new ArrayList<String>();
    private List<String> lists_end = new ArrayList<String>();
    private List<String> lists_road = new ArrayList<String>();
    /**
     * Roads as loaded from the server, each with its station names. The handler replaces the whole
     * list on each successful load, and picking a road looks its stations up here by name.
     */
    List<ChargeStepList> charges = new ArrayList<ChargeStepList>();
    /**
     * Holds the last search reply; the search thread writes it, and setupResutlView reads it only
     * after code 2 arrives.
     */
    ChargeResult cr = new ChargeResult();
    /**
     * Tells which picker opened the popup: 0 start road, 1 start station, 2 end road, 3 end
     * station, 4 vehicle class. The item callback handles any value other than 0 to 3 as the
     * vehicle class.
     */
    private int flag = -1;
    private ProgressDialog dialog_proDialog;
    /**
     * Vehicle class labels; the entry at index i sends carType i + 1, so "中客车" at index 2 sends
     * "3".
     */
    private String[] array = {"小客车1", "小客车2", "中客车", "大客车", "特客货"};
    /**
     * Stay null until a station is chosen or preselected by a road pick; the search button refuses
     * to run while either is null.
     */
    String startStep;
    String endStep;
    /**
     * Starts as "1", the code of the first class, so a search works without ever opening the class
     * picker.
     */
    String carType = "1";

    public static VehicleChargeFragment newInstance() {

        VehicleChargeFragment vehicleChargeFragment = new VehicleChargeFragment();

        Bundle bundle = new Bundle();

        vehicleChargeFragment.setArguments(bundle);

        return vehicleChargeFragment;
    }

    public VehicleChargeFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {

        initview();
        super.onActivityCreated(savedInstanceState);
    }

    private void initview() {


    }


    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false: viewPager_charge is looked up in the activity only to supply
        // layout params, and the returned view is added by the fragment manager, not here.
        this.view = inflater.inflate(R.layout.fragment_charges,
                (ViewGroup) this.getActivity().findViewById(R.id.viewPager_charge), false);

        // Binds the annotated fields before any load is started, because the handler writes to
        // view_loading and the listeners use the other fields.
        ButterKnife.inject(this, this.view);

        // The application context must be a DemoApplication, or this cast throws; app is then used
        // for every ApiClient call and Toast.
        this.app = (DemoApplication) getActivity().getApplicationContext();

        // This pool runs the station-list loads, both the first one and every refresh. The search
        // itself runs on its own Thread. It is shut down in onDestroyView.
        executorService = Executors.newFixedThreadPool(4);
        initDatas();

        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdownNow interrupts a load in flight and drops queued ones; the pool accepts no
        // further tasks after this.
        executorService.shutdownNow();
    }

    private void initDatas() {
        // Passes false here; onRefershListener passes true for a user refresh.
        executorService.submit(new GetHomeListThread(false));
    }

    /**
     * 控件的监听
     */
    private void setupListener() {
        // setupView calls this only after the stations have arrived. Each click first sets flag,
        // then loads the matching list into the shared popup; the road pickers show lists_road
        // without an emptiness check.
        ll_start_road.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 0;
                mtitlePopupWindow.changeData(lists_road);
                mtitlePopupWindow.showAsDropDown(v);
            }
        });
        ll_start_step.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 1;
                // The start station list stays empty until a start road has been picked, so a
                // toast is shown instead of an empty popup.
                if (lists_start.size() == 0) {
                    Toast.makeText(app, getString(R.string.error_step_start_null), 480).show();
                } else {
                    mtitlePopupWindow.changeData(lists_start);
                    mtitlePopupWindow.showAsDropDown(v);
                }

            }
        });
        ll_end_road.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 2;
                mtitlePopupWindow.changeData(lists_road);
                mtitlePopupWindow.showAsDropDown(v);
            }
        });
        ll_end_step.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 3;
                if (lists_end.size() == 0) {
                    Toast.makeText(app, getString(R.string.error_step_end_null), 480).show();
                } else {
                    mtitlePopupWindow.changeData(lists_end);
                    mtitlePopupWindow.showAsDropDown(v);
                }
            }
        });
        ll_car_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 4;
                // Wraps the fixed label array in a list view, so the class picker always shows the
                // same five entries.
                mtitlePopupWindow.changeData(Arrays.asList(array));
                mtitlePopupWindow.showAsDropDown(v);
            }
        });


        mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {

            @Override
            public void onPopupWindowItemClick(int position) {
                // A road pick replaces lists_start with the station names of the road in charges
                // whose name matches, then preselects the first station. This keeps startStep in
                // step with the new road instead of holding a station from the previous one.
                if (flag == 0) {
                    tv_start_road.setText(lists_road.get(position));
                    tv_start_road.setTextColor(getResources().getColor(
                            R.color.black_text));
                    // Reads back the text just set, which equals lists_road.get(position), and
                    // matches it against each road name.
                    String road = tv_start_road.getText().toString();
                    for (int i = 0; i < charges.size(); i++) {
                        if (road.equals(charges.get(i).getName())) {
                            lists_start.clear();
                            lists_start.addAll(charges.get(i).getNames());
                        }
                    }
                    tv_start_step.setText(lists_start.get(0));
                    startStep = lists_start.get(0);
                } else if (flag == 1) {
                    tv_start_step.setText(lists_start.get(position));
                    tv_start_step.setTextColor(getResources().getColor(
                            R.color.black_text));
                    startStep = tv_start_step.getText().toString();
                } else if (flag == 2) {
                    tv_end_road.setText(lists_road.get(position));
                    tv_end_road.setTextColor(getResources().getColor(
                            R.color.black_text));
                    String road = tv_end_road.getText().toString();
                    for (int i = 0; i < charges.size(); i++) {
                        if (road.equals(charges.get(i).getName())) {
                            lists_end.clear();
                            lists_end.addAll(charges.get(i).getNames());
                        }
                    }
                    tv_end_step.setText(lists_end.get(0));
                    endStep = lists_end.get(0);
                } else if (flag == 3) {
                    tv_end_step.setText(lists_end.get(position));
                    tv_end_step.setTextColor(getResources().getColor(
                            R.color.black_text));
                    endStep = tv_end_step.getText().toString();
                } else {
                    tv_car_type.setText(array[position]);
                    tv_car_type.setTextColor(getResources().getColor(
                            R.color.black_text));
                    // Converts the zero-based position into the one-based code; position 0 gives
                    // "1" and position 4 gives "5".
                    carType = String.valueOf(position + 1);

                }
            }
        });


        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // carType starts as "1" and is only ever reassigned a number, so in practice this
                // requires both stations to be chosen.
                if (null != startStep && null != endStep && null != carType) {
                    // Identical start and end stations get a toast and send no request.
                    if (startStep.equals(endStep)) {
                        Toast.makeText(app, getString(R.string.error_step_equals), 480).show();
                    } else {
                        // Hides the previous result and shows the loading view before the request
                        // starts; myHandler hides the loading view again.
                        ll_result_search.setVisibility(View.GONE);
                        view_loading.setVisibility(View.VISIBLE);
                        // Each search gets a new Thread of its own instead of a task on
                        // executorService.
                        new Thread() {

                            @Override
                            public void run() {
                                Message msg = new Message();
                                try {
                                    // The reply is split on commas, with the rates at index 0 and
                                    // the distance at index 1; "1500,23400m" gives rates "1500"
                                    // and dist "23400m".
                                    String s = ApiClient.getSearchChargesDatas(app, startStep, endStep, carType);
                                    cr.setDist(s.split(",")[1]);
                                    cr.setRates(s.split(",")[0]);
                                    msg.what = 2;

                                } catch (Exception e) {
                                    // Any exception lands here, including one from a reply with no
                                    // comma, where index 1 does not exist.
                                    msg.what = 0;
                                }
                                // myHandler is created on the main thread, so handleMessage runs
                                // there even though this message is sent from the worker.
                                myHandler.sendMessage(msg);
                            }

                        }.start();
                    }
                } else {
                    Toast.makeText(app, getString(R.string.error_step_null), 480).show();
                }
            }
        });
    }

    /**
     * Runs on the main thread. Codes: 1 = station list loaded, 2 = search result ready, 0 = any
     * failure. The spinner is hidden for every code; a message that comes after the fragment was
     * detached is dropped.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            if (msg.what == 1) {
                // The worker's stations are put in place here, on the UI thread where the popup
                // reads them, with lists_road in the same order as charges.
                charges = (List<ChargeStepList>) msg.obj;
                // Builds lists_road as a new list rather than clearing the old one; the listeners
                // read the field on each click, so they see the new list.
                lists_road = new ArrayList<String>();
                for (int i = 0; i < charges.size(); i++) {
                    lists_road.add(charges.get(i).getName());
                }
                // Each successful load creates a new popup and registers every listener again; the
                // listeners use the mtitlePopupWindow field, so they pick up the new popup.
                setupView();
                // dialog_proDialog is set only by onRefershListener, so a first load has nothing
                // to dismiss.
                if (dialog_proDialog != null) {
                    dialog_proDialog.dismiss();
                }

            } else if (msg.what == 2) {

                // Fills the distance and price text before the result block is made visible.
                setupResutlView();
                ll_result_search.setVisibility(View.VISIBLE);
            } else if (msg.what == 0) {
                Toast.makeText(app, getString(R.string.login_error_again_connect),
                        480).show();
                if (dialog_proDialog != null) {
                    dialog_proDialog.dismiss();
                }
            }
            view_loading.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };



    /**
     * 刷新结果显示
     */
    private void setupResutlView() {
        // Drops the last character of dist and divides the rest by 1000; "23400m" gives 23400 /
        // 1000 = 23.4.
        Double km = Double.valueOf(cr.getDist().substring(0, cr.getDist().length() - 1)) / 1000;
        tv_end_dist.setText("距离：" + km + " km");
        // A non-numeric rates string throws NumberFormatException here, on the UI thread.
        Integer rates = Integer.valueOf(cr.getRates());
        // Dividing by 100.0 keeps the fraction; rates 1550 shows 15.5 rather than 15.
        tv_end_changes.setText("价格：" + rates / 100.0 + "元");


    }

    /**
     * 刷新页面显示
     */
    private void setupView() {
        mtitlePopupWindow = new MtitlePopupWindow(getActivity());
        setupListener();
    }


    /**
     * Fetches all stations and hands them to the handler, which rebuilds lists_road in the same
     * order as charges, so a popup position indexes both.
     */
    class GetHomeListThread implements Runnable

    {
        /**
         * Passed unchanged to ApiClient.getAllStation; it is false for the first load and true for
         * a user refresh.
         */
        boolean refresh;

        GetHomeListThread(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void run() {
            Message msg = new Message();
            try {
                // The stations go to the handler in the message. If the fetch fails (no stations),
                // the lists stay as they were and code 0 is sent.
                msg.obj = ApiClient.getAllStation(app, refresh);
                // A null result counts as a failure and is sent as code 0, the same as an
                // exception.
                msg.what = msg.obj == null ? 0 : 1;
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = 0;
            }
            myHandler.sendMessage(msg);
        }
    }


    /**
     * 刷新站点数据
     */
    @Override
    public void onRefershListener() {

        System.out.println("---------------------------你点击了刷新--------------");
        // The dialog has no title, is indeterminate and can be cancelled; myHandler dismisses it
        // on code 1 or 0.
        dialog_proDialog = ProgressDialog.show(getActivity(), null,
                getString(R.string.step_updating), true, true);
        // Reloads the stations with the same worker as the first load, passing true, and the reply
        // goes through the same handler path.
        executorService.submit(new GetHomeListThread(true));

    }
}
