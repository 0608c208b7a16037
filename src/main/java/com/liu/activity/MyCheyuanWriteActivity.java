/*
 * Form screen with a spinner of three fixed text choices and a button that opens a date picker and
 * writes the chosen date onto itself. onCreate sets the layout, fills the spinner through jz, and
 * then makes this activity the button's click handler.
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

public class MyCheyuanWriteActivity extends BaseActivity implements View.OnClickListener {
	private Button ettime;
	private DemoApplication app;
	private Spinner spinner;	
	private ArrayAdapter<String> adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheyuanwrite);
		ettime = ((Button) findViewById(R.id.ettime));
		app = DemoApplication.getInstance();
		jz();
		ettime.setOnClickListener(this);
	}
	public void jz(){
		// The adapter uses the platform's simple spinner row layout and lists the strings added
		// below in that order.
		adapter = new ArrayAdapter<String>(app, android.R.layout.simple_spinner_item);
		adapter.add("Hello");
		adapter.add("eoe");
		adapter.add("eoe.cn");
		spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setAdapter(adapter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.ettime:
			// a dialog needs an activity context to get a window token
			DatePickerDialog dialog = new DatePickerDialog(MyCheyuanWriteActivity.this, new DatePickerDialog.OnDateSetListener() {
				// Writes the date as month/day/year, so monthOfYear 0 with dayOfMonth 5 shows as
				// 1/5/ followed by the year.
				public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
					// monthOfYear is zero-based
					ettime.setText(String.format("%d/%d/%d", monthOfYear + 1, dayOfMonth,year));
				}
			}, 2013, 05, 20);
			// The dialog always opens on the fixed year, month and day passed above, whatever the
			// button currently shows.
			dialog.show();
			break;

		default:
			break;
		}
	}
}
