/*
 * Shows a weather forecast for a city and keeps a comma-separated search history in
 * SharedPreferences. onCreate queries the weather endpoint for the located city, and the search
 * button or keyboard action queries the typed city. getWeatherReport fetches the JSON off the main
 * thread; onPostExecute parses it, saves new city names to history from the second successful
 * result onward, and calls updateData to fill the current-day views and one tile per forecast day.
 * The handler reloads the history into the autocomplete dropdown after each change.
 */
package com.liu.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.liu.JavaBean.WeatherResult;
import com.liu.app.DemoApplication;
import com.liu.constance.RunningValues;
import com.liu.utils.Dp2PxUtil;
import com.liu.utils.NetWorkUtil;
import com.liu.utils.WeatherUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brilaria.mobile.R;

public class WeatherReportActivity extends BaseActivity {

	private AutoCompleteTextView weatherSearchInput;
	private TextView shownCity;
	private TextView curTemp, weekandwind, weatherTxt, pm25txt;
	private ImageView weatherIcon;
	private LinearLayout otherDaysWeather, weatherBg,view_loading;
	private int screenWidth;

	private WeatherResult weather;
	String curCity;
	/**
	 * Stays false until the first successful result, so the city loaded at start is not added to
	 * history while later successful searches may be.
	 */
	private boolean startSave = false;
	SharedPreferences sp;
	/**
	 * searchDatas feeds the dropdown; searchData is scratch space for isNewInput.
	 */
	private String[] searchDatas,searchData;
	
	private int itemHeight;
	/**
	 * Ignores the message contents: any message clears the input, closes the dropdown and rebuilds
	 * its adapter from the stored history, with an empty string giving an empty list.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			weatherSearchInput.setText("");
			weatherSearchInput.dismissDropDown();
			searchDatas = sp.getString("searchData", "").equals("") ? new String[0] : sp.getString("searchData", "").split(",");
			weatherSearchInput.setAdapter(new ArrayAdapter<String>(DemoApplication.getInstance(), R.layout.searchdata, searchDatas));

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weatherlayout);
		// Kept to size each forecast tile in updateData to a quarter of the screen width.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		initView();

		Map<String, String> params = new HashMap<String, String>();
		params.put("location", RunningValues.getInstance().getLocatedCity());
		params.put("output", "json");
		params.put("ak", "YOUR_BAIDU_AK");
		new getWeatherReport().execute(params);

	}

	// 初始化View
	private void initView() {
		sp = getSharedPreferences("data",Context.MODE_PRIVATE);
		String s = sp.getString("searchData", "");
		// An empty stored value becomes an empty array, since splitting an empty string yields one
		// empty entry.
		searchDatas = s.equals("") ? new String[0] : s.split(",");
		
		showHomeBtn();
		showBackBtn();
		showTitle("天气");
		weatherSearchInput = (AutoCompleteTextView) findViewById(R.id.weatherSearchInput);
		weatherSearchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The history string ends with this clear-history entry, so picking it wipes the
				// stored history instead of choosing a city.
				if (((TextView) view).getText().toString().equals("清空搜索记录")) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("searchData", "");
					editor.commit();
					handler.sendEmptyMessage(273);
				}
			}
		});
		weatherSearchInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((AutoCompleteTextView) v).showDropDown();
			}
		});
		weatherSearchInput.setAdapter(new ArrayAdapter<String>(DemoApplication.getInstance(), R.layout.searchdata, searchDatas));
		findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeKeyboard(weatherSearchInput);
				// Blank or whitespace-only input only shows a toast and sends no request.
				if (weatherSearchInput.getText() == null || weatherSearchInput.getText().toString().trim().equals("")) {
					Toast.makeText(DemoApplication.getInstance(), "请输入查询的城市", Toast.LENGTH_SHORT).show();
				} else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("location", weatherSearchInput.getText().toString().trim());
					params.put("output", "json");
					params.put("ak", "YOUR_BAIDU_AK");
					new getWeatherReport().execute(params);

				}

			}
		});
		weatherSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				closeKeyboard(v);
				if (weatherSearchInput.getText() == null || weatherSearchInput.getText().toString().trim().equals("")) {
					Toast.makeText(DemoApplication.getInstance(), "请输入查询的城市", Toast.LENGTH_SHORT).show();
				} else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("location", weatherSearchInput.getText().toString().trim());
					params.put("output", "json");
					params.put("ak", "YOUR_BAIDU_AK");
					new getWeatherReport().execute(params);

				}

				// Returns true for every editor action, consuming it whatever the key.
				return true;
			}
		});

		shownCity = (TextView) findViewById(R.id.shownCity);
		weatherIcon = (ImageView) findViewById(R.id.weatherIcon);
		weatherTxt = (TextView) findViewById(R.id.weatherTxt);
		pm25txt = (TextView) findViewById(R.id.pm25txt);
		curTemp = (TextView) findViewById(R.id.curTemp);
		weekandwind = (TextView) findViewById(R.id.weekandwind);
		otherDaysWeather = (LinearLayout) findViewById(R.id.otherDaysWeather);
		weatherBg = (LinearLayout) findViewById(R.id.weatherBg);
		view_loading = (LinearLayout) findViewById(R.id.view_loading);
	}

	// 更新数据
	public void updateData() {
		// Expects at least one result with at least one day; onPostExecute calls this only after a
		// zero error code.
		List<WeatherResult.ResultsItem.Weather_dataItem> days = weather.getResults().get(0).getWeather_data();
		showWeatherBg(weatherBg, days.get(0).getWeather());
		WeatherUtils.showWeatherIcon(weatherIcon, days.get(0).getWeather());
		shownCity.setText(weather.getResults().get(0).getCurrentCity());
		weatherTxt.setText(days.get(0).getWeather());
		pm25txt.setText("PM2.5:" + weather.getResults().get(0).getPm25());
		curTemp.setText(days.get(0).getTemperature());
		weekandwind.setText(days.get(0).getWind());
		otherDaysWeather.removeAllViews();
		// Builds one tile per day, including today, after clearing the old tiles so repeated
		// searches do not stack.
		for (int i = 0; i < days.size(); i++) {
			View v = View.inflate(DemoApplication.getInstance(), R.layout.item_weather, null);
			WeatherUtils.showWeatherIcon((ImageView) v.findViewById(R.id.weatherIcon), days.get(i).getWeather());
			((TextView) v.findViewById(R.id.weatherState)).setText(days.get(i).getWeather());
			((TextView) v.findViewById(R.id.tempState)).setText(days.get(i).getTemperature());
			if (i == 0) {
				((TextView) v.findViewById(R.id.weatherDate)).setText("今天");
			} else {
				((TextView) v.findViewById(R.id.weatherDate)).setText(days.get(i).getDate());
			}

			// Each tile is a quarter of the screen wide and 150dp tall; on a 1080-pixel screen
			// that is 270 pixels, so four tiles fill the row.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(screenWidth / 4, Dp2PxUtil.dip2px(DemoApplication.getInstance(), 150));
			v.setLayoutParams(lp);
			otherDaysWeather.addView(v);
		}

	}

	/**
	 * Picks a background from the weather text, where for changing weather written with 转 only the
	 * part after it counts: 多云转晴 gives 晴 and the sunny background. Test order matters, since 雷阵雨
	 * holds both 雷 and 雨 and gets the thunder background, and 雨夹雪 gets snow because 雪 is tested
	 * before 雨; text matching none falls back to bg_yin.
	 */
	private void showWeatherBg(LinearLayout bg, String weather) {
		String weatherStr;
		if (weather.contains("转")) {
			String[] ws = weather.split("转");
			weatherStr = ws[1];
		} else {
			weatherStr = weather;
		}
		if (weatherStr.contains("晴")) {
			bg.setBackgroundResource(R.drawable.bg_qing);
		} else if (weatherStr.contains("云")) {
			bg.setBackgroundResource(R.drawable.bg_duoyun);
		} else if (weatherStr.contains("雷")) {
			bg.setBackgroundResource(R.drawable.bg_leizhenyu);
		} else if (weatherStr.contains("雪")) {
			bg.setBackgroundResource(R.drawable.bg_xue);
		} else if (weatherStr.contains("雨")) {
			bg.setBackgroundResource(R.drawable.bg_yu);
		} else {
			bg.setBackgroundResource(R.drawable.bg_yin);
		}
	}

	// 获取天气
	class getWeatherReport extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Any failure in the request yields an empty string, which onPostExecute reports as a
			// network failure.
			String res = "";
			try {
				res = NetWorkUtil.doGet("http://api.map.baidu.com/telematics/v3/weather", params[0]);
			} catch (Exception e) {
				res = "";
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			// Hides the loading view on every result, failed or not.
			view_loading.setVisibility(View.GONE);
			Gson gson = new Gson();
			// Gson returns null for an empty string, so a failed fetch reaches the first branch.
			weather = gson.fromJson(result, WeatherResult.class);
			if (weather == null) {
				Toast.makeText(DemoApplication.getInstance(), "网络请求失败", Toast.LENGTH_SHORT).show();
			} else if (weather.getError() != 0) {
				Toast.makeText(DemoApplication.getInstance(), "相关城市天气未找到", Toast.LENGTH_SHORT).show();
			} else {
				curCity = weather.getResults().get(0).getCurrentCity();
				// Adds the city only if it is not already in history, with new names going to the
				// front: with 北京,清空搜索记录 stored, 上海 makes it 上海,北京,清空搜索记录. The first save appends
				// the clear-history entry, which keeps it last.
				if (startSave && isNewInput(curCity)) {
					SharedPreferences.Editor editor = sp.edit();
					String s = sp.getString("searchData", "");
					if (s.length() == 0) {
						editor.putString("searchData", curCity + ",清空搜索记录");
					} else {
						editor.putString("searchData", curCity + "," + sp.getString("searchData", ""));
					}

					editor.commit();
					// Refreshes the dropdown from the history just written.
					handler.sendEmptyMessage(273);
				}
				startSave = true;
				updateData();
			}

		}
	}

	/**
	 * Compares input with each stored entry; for empty stored history, split returns one empty
	 * string, so the loop runs and the result is true for any non-empty city.
	 */
	private boolean isNewInput(String input) {
		searchData = sp.getString("searchData", "").split(","); 
		if (searchData==null||searchData.length==0) {
			return true;
		} else {
			for (String data : searchData) {
				if (input.equals(data)) {
					return false;
				}
			}
			return true;
		}

	}
}
