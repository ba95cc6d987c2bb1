/*
 * Finds nearby users from the device's location and lists them, with a title-bar button that picks
 * a sex filter. onCreate wires the views, builds the list, adapter and filter dialog, then starts
 * a location client. Each location fix goes to MyLocationListener, which sends a request through
 * CommandHelper with the coordinates and the current sex code, then stops the client. Replies come
 * back through onBoardCast, which fills the list or shows the empty, error or toast state.
 * Pull-to-refresh, the error-view refresh link and each filter choice restart the client to repeat
 * this cycle.
 */
package com.briratec.yuzhaiban.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.briratec.yuzhaiban.BaseActivity;
import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.adapter.AroundAdapter;
import com.briratec.yuzhaiban.model.AroundModel;
import com.briratec.yuzhaiban.util.CommandHelper;
import com.briratec.yuzhaiban.util.DpToPx;
import com.briratec.yuzhaiban.util.ToastUtil;
import com.briratec.yuzhaiban.view.SexDialog;
import com.briratec.yuzhaiban.view.XListView;
import com.briratec.yuzhaiban.view.XListViewFooter;

import java.util.ArrayList;
import java.util.List;

public class LookAroundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, SexDialog.OnSelectClickListener, AdapterView.OnItemClickListener {

	private LinearLayout mLinearLayoutRight, view_loading;
	private TextView tvCenter, tv_netword_error_refresh;
	private ImageView mImageViewRight;
	private XListView lv_list;
	private AQuery aq;
	private List<AroundModel> list;
	private AroundAdapter adapter;
	private SexDialog dialog;
	/**
	 * Filter codes sent to the server: 0 all, 1 from selectMan, 2 from selectWoman.
	 */
	private int sex = 0;//0 全部
	private RelativeLayout view_netword_error, view_no_data;
	/**
	 * True only while a pull-to-refresh is running; a failed fix then shows just a toast and keeps
	 * the current list on screen instead of the full error view.
	 */
	private boolean isRefresh = false;
	private double latitude, longitude;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();

	/**
	 * The three init calls must run in this order: doInitData attaches the adapter built in
	 * initData and uses views found in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_list);
		initView();
		initData();
		doInitData();
	}

	@Override
	protected void initView() {
		mLinearLayoutRight = (LinearLayout) findViewById(R.id.ll_title_bar_right);
		tvCenter = (TextView) findViewById(R.id.ll_title_center);
		mImageViewRight = (ImageView) findViewById(R.id.iv_right);
		lv_list = (XListView) findViewById(R.id.xlv_list);
		view_loading = (LinearLayout) findViewById(R.id.ll_loading);
		view_netword_error = (RelativeLayout) findViewById(R.id.rl_error);
		view_no_data = (RelativeLayout) findViewById(R.id.no_data);
		tv_netword_error_refresh = (TextView) findViewById(R.id.tv_error_refresh);

		tvCenter.setText(R.string.look_around);
		mImageViewRight.setImageResource(R.drawable.ic_more);
		// Shrinks the title icon to 30 dp wide with 10 dp padding on every side but the right, so
		// the tap target stays small.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageViewRight.getLayoutParams();
		params.width = DpToPx.dp2px(30, this);
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		int padding = DpToPx.dp2px(10, this);
		mImageViewRight.setPadding(padding, padding, 0, padding);
		mImageViewRight.setLayoutParams(params);
		tv_netword_error_refresh.setOnClickListener(this);
		mImageViewRight.setOnClickListener(this);

		mImageViewRight.setVisibility(View.VISIBLE);
		mLinearLayoutRight.setVisibility(View.GONE);
		lv_list.setPullRefreshEnable(true);
		// Pull-to-load is turned off, so the empty onLoadMore is not driven by the list and only
		// pull-to-refresh calls back here.
		lv_list.setPullLoadEnable(false);
		lv_list.setXListViewListener(this);
		lv_list.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		aq = new AQuery(this);
		list = new ArrayList<AroundModel>();
		adapter = new AroundAdapter(this, list);
		dialog = new SexDialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnSelectClickListener(this);
	}

	@Override
	public void doInitData() {
		lv_list.setAdapter(adapter);
		//定位初始化
		mLocationClient = new LocationClient(getApplicationContext());//声明LocationClient类
		mLocationClient.registerLocationListener(myListener);//注册监听函数
		initLocation();//设置定位参数
		mLocationClient.start();//开始定位
		// The loading view stays up until onBoardCast or a null fix in the listener hides it.
		view_loading.setVisibility(View.VISIBLE);
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		// The client is asked for a fix every 1000 ms, but the listener stops it after each
		// callback, so each start yields one request.
		int span = 1000;
		option.setScanSpan(span);//设置发起定位请求的间隔，单位ms
		option.setIsNeedAddress(true);//设置需要地址信息
		option.setOpenGps(true);//设置使用gps
		option.setLocationNotify(true);//设置gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);//设置在stop的时候杀死定位进程
		option.SetIgnoreCacheException(false);//设置收集CRASH信息
		option.setEnableSimulateGps(false);//设置过滤GPS仿真结果
		mLocationClient.setLocOption(option);
	}

	@Override
	public void onBoardCast(int what, Object... params) {
		view_loading.setVisibility(View.GONE);
		view_netword_error.setVisibility(View.GONE);
		lv_list.getFooterView().setState(XListViewFooter.STATE_NORMAL);
		lv_list.stopRefresh();
		isRefresh = false;
		if (what == 1 && params.length > 0 && params[0].equals("https://api.appserver.example/user/finduser?lng=%s&lat=%s&locate_info=%s&sex=%d&distance=%d")) {
			List<AroundModel> temp = (List<AroundModel>) params[1];
			// A non-empty result replaces the whole list. An empty or null one only shows the
			// no-data view and leaves the old rows in place.
			if (temp != null && temp.size() > 0) {
				view_no_data.setVisibility(View.GONE);
				list.clear();
				list.addAll(temp);
				adapter.notifyDataSetChanged();
			} else {
				view_no_data.setVisibility(View.VISIBLE);
			}
		}

		if (what == 2) {
			ToastUtil.showShort(this, "\u670d\u52a1\u5668\u83b7\u53d6\u6570\u636e\u9519\u8bef!");
		}

		// On code 3 with no rows shown, the full error view appears; with rows present, a toast
		// keeps them visible.
		if (what == 3) {
			if (list == null || list.size() == 0) {
				view_netword_error.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.showShort(this, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e!");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		// Flushes the adapter's loader only when both exist, so a pause before initData finishes
		// does not fail.
		if (adapter != null && adapter.mLoader != null) {
			adapter.mLoader.onFlush();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//退出时销毁定位
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
		myListener = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_error_refresh:
			unifiedOpe();
			break;
		case R.id.iv_right:
			dialog.show();
			break;
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		if (mLocationClient != null) {
			mLocationClient.start();
		}
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * onRefresh sets isRefresh, and the flag is cleared right away, so a failed fix from this path
	 * shows the full error view rather than only a toast. The empty and error views are hidden and
	 * the loading view is shown for the new request.
	 */
	private void unifiedOpe() {
		onRefresh();
		isRefresh = false;
		view_no_data.setVisibility(View.GONE);
		view_loading.setVisibility(View.VISIBLE);
		view_netword_error.setVisibility(View.GONE);
	}

	/**
	 * 百度定位
	 */

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location != null) {
				latitude = location.getLatitude();//获取纬度信息
				longitude = location.getLongitude();//获取经度信息
				// The request is sent with longitude first, then latitude, an empty string and the
				// sex code chosen at the moment of the fix. The last argument is 500.
				CommandHelper.getLookAround(LookAroundActivity.this, aq, LookAroundActivity.this, String.valueOf(longitude), String.valueOf(latitude), "", sex, 500);

			} else {
				// Outside a pull-to-refresh, the error view replaces the loading view. During one,
				// the list is kept.
				if (!isRefresh) {
					view_netword_error.setVisibility(View.VISIBLE);
					view_loading.setVisibility(View.GONE);
				}
				ToastUtil.showShort(LookAroundActivity.this, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e!");
				lv_list.stopRefresh();
				isRefresh = false;
			}
			// Runs after both branches, so the next fix happens only when onRefresh or unifiedOpe
			// starts the client again.
			mLocationClient.stop();
		}

	}

	@Override
	public void selectAll() {
		// Each filter choice stores its code, starts a new lookup through unifiedOpe and closes
		// the dialog. For example, selectWoman sets 2 before the next fix, so the next request
		// carries sex 2.
		sex = 0;
		unifiedOpe();
		dialog.dismiss();
	}

	@Override
	public void selectMan() {
		sex = 1;
		unifiedOpe();
		dialog.dismiss();
	}

	@Override
	public void selectWoman() {
		sex = 2;
		unifiedOpe();
		dialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.xlv_list:
			// The row index into list is read from the adapter's item, cast to Integer, rather
			// than taken from position. The user's uid string is parsed to an int for the extra,
			// and the nickname is passed alongside it.
			int listPosition = (Integer) parent.getAdapter().getItem(position);
			Intent intent = new Intent(this, HomepageActivity.class);
			intent.putExtra("uid", Integer.valueOf(list.get(listPosition).getUser_info().getUid()));
			intent.putExtra("name", list.get(listPosition).getUser_info().getNickname());
			startActivity(intent);
			break;
		}
	}
}
