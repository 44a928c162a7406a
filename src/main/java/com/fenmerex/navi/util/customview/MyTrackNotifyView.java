/*
 * Inflates a dialog layout holding a list and two buttons into this RelativeLayout. setData builds
 * a TrackAdapter over the given strings and attaches it to the list, getSelectName reads the
 * chosen name back from that adapter, and callers hook the OK and cancel buttons through the
 * listener setters.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.customadapter.TrackAdapter;
import com.ellaza.android.mapbarmap.R;

public class MyTrackNotifyView extends RelativeLayout {

	private RecyclerView mList;
	private Button mBtnOk;
	private Button mBtnCancel;
	private TrackAdapter mAdapter;
	
	public MyTrackNotifyView(Context context) {
		super(context);
		init(context);
	}

	public MyTrackNotifyView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	public MyTrackNotifyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// With a null context nothing is inflated and all fields stay null, which the null checks
		// in the public methods tolerate.
		if(context==null){
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.fdnavi_fdother_tracknotify_dialog, this, true);
		mList = (RecyclerView)findViewById(R.id.list_track);
		mList.setLayoutManager(new MyLinearLayoutManager(context));
		// dialog_btn2 serves as OK and dialog_btn1 as cancel.
		mBtnOk = (Button)findViewById(R.id.dialog_btn2);
		mBtnCancel = (Button)findViewById(R.id.dialog_btn1);
	}

	public String getSelectName(){
	    // Returns an empty string until setData has created an adapter.
	    if(mAdapter==null) return "";
	    return mAdapter.getName();
	}
	
	public void setCancelListener(View.OnClickListener l){
	    if(mBtnCancel==null) return;
	    mBtnCancel.setOnClickListener(l);
	}
	
	 public void setData(String[] s){
	     // Each call replaces the adapter, so any selection made in the previous one is dropped.
	     mAdapter = new TrackAdapter(s);
	     if(mList!=null){
	         mList.setAdapter(mAdapter);
	     }
	 }
	 
	 public void setOkListener(View.OnClickListener l){
	     if(mBtnOk==null) return;
	     mBtnOk.setOnClickListener(l);
	 }
}
