/*
 * Runs a full-screen demo screen that keeps an in-memory list of timestamped log lines and shows
 * them in a ListView. One button appends the current text of the edit field with a timestamp, and
 * the other empties the list. The activity and its MAdapter share the data list: showLog and
 * clearLog change it and then notify the adapter, and the adapter reads it to build one row per
 * entry.
 */
package com.galrovel.android.demo.nativead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.heyzap.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat") public class GalrovelDemoBaActivity extends Activity{

	/**
	 * The pattern gives a bracketed date and 24-hour time followed by a colon, and it is used as
	 * each entry's time column.
	 */
	private static final String data_format="[yyyy-MM-dd HH:mm:ss]:";
	
	private List<LogD> data;
	private MAdapter adapter;
	private SimpleDateFormat format;
	private EditText editAdsiteid;
	private Button button_getdata,btn_clear;
	private ListView lv_log;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this call
		// comes ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galrovel_interstitial_task);
		
		// The list and the adapter are created before setAdapter, because the adapter reads data
		// as soon as the ListView queries it.
		data = new ArrayList<LogD>();
		adapter = new MAdapter();
		format=new SimpleDateFormat(data_format, Locale.getDefault());
		 lv_log = (ListView) findViewById(R.string.common_google_play_services_update_button);
		lv_log.setAdapter(adapter);
		
		editAdsiteid = (EditText) findViewById(R.string.common_google_play_services_install_text);
		// Prefills a default site id so the button logs something without any typing.
		editAdsiteid.setText("galrovel022006_ba_01");
		button_getdata= (Button) findViewById(R.string.common_google_play_services_notification_ticker);
		btn_clear= (Button) findViewById(R.string.common_google_play_services_unsupported_text);
		btn_clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearLog();
			}
		
		});
		
		
		button_getdata.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLog(editAdsiteid.getText().toString());
			}
		});
		
		
	}
	
	private void showLog(String msg){
	
		// Each entry is stamped with the moment the button was pressed, not with the moment its
		// row is drawn.
		data.add(new LogD(format.format(new Date()),msg));
		Log.e("--data", "--data=1111");
		adapter.notifyDataSetChanged();
		Log.e("--data", "--data=2222");
		
		
		// Selecting data.size(), one past the last index, scrolls the list toward the newest
		// entry.
		lv_log.setSelection(data.size());
		
	}

	void clearLog(){
		// data is set in onCreate, so the null check only matters if this runs before onCreate.
		if(data!=null){
			data.clear();
			adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Holds one formatted time and one message; rows display both fields unchanged.
	 */
	private class LogD{
		String time ;
		String msg;
		
		private LogD(String time,String msg) {
			this.time = time;
			this.msg = msg;
		}
	}
	
	/**
	 * Reads the activity's data list directly, so each count and row always reflects the list's
	 * current contents.
	 */
	public class MAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			Log.e("data", "---data="+data.size());
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, so ids shift once entries are cleared.
			return position;
		}

		@Override
		public View getView(int position, View cView, ViewGroup parent) {
			
			Log.e("position", "---position="+position);
			
			LogD log = data.get(position);
			// Inflates a fresh row for every call and fills in the time and message of the entry
			// at this position.
			View view = getLayoutInflater().inflate(R.layout.galrovel_loading, null);
			TextView tv_time= (TextView) view.findViewById(R.string.common_google_play_services_updating_text);
			tv_time.setText(log.time);
			TextView tv_msg= (TextView) view.findViewById(R.string.common_google_play_services_wear_update_text);
			tv_msg.setText(log.msg);
			return view;
		}

	}
}
