/*
 * Screen with a spinner of three fixed entries and a button that opens a date picker and then
 * shows the chosen date as its own text. onCreate sets the layout before it looks up any view.
 */
package com.liu.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.liu.app.DemoApplication;

import org.brilaria.mobile.R;

public class AddGoodActivity extends BaseActivity implements View.OnClickListener{

	private ArrayAdapter<String>adapter;
	private Spinner spinner;
	private Button ettime;
	private DemoApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addgood);
		showBackBtn();
		showTitle("货源发布");
		ettime=(Button) findViewById(R.id.ettime);
		app = DemoApplication.getInstance();
		// jz must run after app is set, because the adapter is built on that application context;
		// the entries appear in the order they are added.
		jz();
		ettime.setOnClickListener(this);
	}
	
	//加载下拉框
		public void  jz(){
			adapter=new ArrayAdapter<String>(app,android.R.layout.simple_spinner_item);
			adapter.add("半挂车1");
			adapter.add("半挂车2");
			adapter.add("半挂车3");
			//获得spinner实例
			spinner = (Spinner) findViewById(R.id.spinner);
			//为spinner绑定appter
			spinner.setAdapter(adapter);
			
		}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ettime:
			// The listener gets a zero-based month, so picking month index 0 and day 3 writes 1/3/
			// followed by the year.
			DatePickerDialog dialog = new DatePickerDialog(AddGoodActivity.this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based
					ettime.setText(String.format("%d/%d/%d", monthOfYear + 1, dayOfMonth, year));
				}
			}, 2013, 05, 20);
			dialog.show();
			break;
		}
		
	}
	
}
