/*
 * Static helpers for screens. Two factories build a single-column picker dialog in one shared blue
 * style, and four launchers open the image selector with different crop and memory settings. One
 * method maps the current hour to a day-period label, and another maps a level number to a
 * drawable id. The methods share no state: each picker or selector call builds a fresh
 * configuration, and pickers are returned unshown so the caller decides when to display them.
 */
package com.prirovia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import cn.qqtheme.framework.picker.SinglePicker;

import com.prirovia.app.R;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.Calendar;
import java.util.List;

public class UIUtil {

	/**
	 * Builds a picker over the given strings with the first entry preselected, wrap-around
	 * scrolling off and outside taps not dismissing it. Every color comes from R.color.blue, and
	 * the rounded top and bottom backgrounds are two drawables. The listener receives the chosen
	 * item, and the dialog is returned without being shown.
	 */
	public static SinglePicker getSinglePicker(Activity activity ,String title,List<String> types,SinglePicker.OnItemPickListener listener){
		SinglePicker<String> picker = new SinglePicker<String>(activity, types);
		picker.setTitleText(title);
		picker.setCanceledOnTouchOutside(false);
		picker.setSelectedIndex(0);
		picker.setCycleDisable(true);
		picker.setSubmitTextColor(activity.getResources().getColor(R.color.blue));
		picker.setCancelTextColor(activity.getResources().getColor(R.color.blue));
		picker.setDividerColor(activity.getResources().getColor(R.color.blue));
		picker.setTextColor(activity.getResources().getColor(R.color.blue));
		picker.setTopLineColor(activity.getResources().getColor(R.color.blue));
		picker.setTopBackgroundRes(R.drawable.bg_top_radius);
		picker.setBackgroundRes(R.drawable.bg_bottom_radius);
		picker.setTextSize(18);
		picker.setTitleTextSize(16);
		picker.setCancelTextSize(16);
		picker.setSubmitTextSize(16);
		picker.setGravity(Gravity.CENTER);
		picker.setOnItemPickListener(listener);
		return picker;
	}
	
	
	/**
	 * Same configuration as getSinglePicker, but over a raw list typed as Object, so elements of
	 * any type can be offered and handed back to the listener. A change to the shared style has to
	 * be made in both methods to keep them alike.
	 */
	public static SinglePicker getSinglePickerForObject(Activity activity ,String title,List types,SinglePicker.OnItemPickListener listener){
		SinglePicker<Object> picker = new SinglePicker<Object>(activity, types);
		picker.setTitleText(title);
		picker.setCanceledOnTouchOutside(false);
		picker.setSelectedIndex(0);
		picker.setCycleDisable(true);
		picker.setSubmitTextColor(activity.getResources().getColor(R.color.blue));
		picker.setCancelTextColor(activity.getResources().getColor(R.color.blue));
		picker.setDividerColor(activity.getResources().getColor(R.color.blue));
		picker.setTextColor(activity.getResources().getColor(R.color.blue));
		picker.setTopLineColor(activity.getResources().getColor(R.color.blue));
		picker.setTopBackgroundRes(R.drawable.bg_top_radius);
		picker.setBackgroundRes(R.drawable.bg_bottom_radius);
		picker.setTextSize(18);
		picker.setTitleTextSize(16);
		picker.setCancelTextSize(16);
		picker.setSubmitTextSize(16);
		picker.setGravity(Gravity.CENTER);
		picker.setOnItemPickListener(listener);
		return picker;
	}

	/**
	 * Opens the image chooser with a square 1:1 crop producing 1080 by 1080 output. The result
	 * comes back to the calling activity's onActivityResult under requestCode; multiSelect toggles
	 * multi-select and max caps how many images can be picked.
	 */
	public static void selectPicture(Context context, int requestCode,int max,boolean multiSelect) {
		// rememberSelected(false) here is the only setting that separates this from selectPicture3
		// called with w = h = 1080.
		ISListConfig config = new ISListConfig.Builder()
				.multiSelect(multiSelect)
				.rememberSelected(false)
				.btnBgColor(context.getResources().getColor(R.color.transparent))
				.btnTextColor(context.getResources().getColor(R.color.white))
				.statusBarColor(context.getResources().getColor(R.color.black))
				.backResId(R.drawable.fanhui_bai)
				.title("选择图片")
				.titleColor(context.getResources().getColor(R.color.white))
				.titleBgColor(context.getResources().getColor(R.color.black))
				.cropSize(1, 1, 1080, 1080)
				.needCrop(true)
				.needCamera(true)
				.maxNum(max)
				.build();

		ISNav.getInstance().toListActivity(context, config, requestCode);
	}

	/**
	 * Like selectPicture, but the output width and height come from the caller while the crop
	 * ratio stays 1:1. rememberSelected(true) keeps earlier picks selected when the chooser opens
	 * again.
	 */
	public static void selectPicture2(Context context, int requestCode, int max, boolean multiSelect,int w,int h) {
		ISListConfig config = new ISListConfig.Builder()
				.multiSelect(multiSelect)
				.rememberSelected(true)
				.btnBgColor(context.getResources().getColor(R.color.transparent))
				.btnTextColor(context.getResources().getColor(R.color.white))
				.statusBarColor(context.getResources().getColor(R.color.black))
				.backResId(R.drawable.fanhui_bai)
				.title("选择图片")
				.titleColor(context.getResources().getColor(R.color.white))
				.titleBgColor(context.getResources().getColor(R.color.black))
				.cropSize(1, 1, w, h)
				.needCrop(true)
				.needCamera(true)
				.maxNum(max)
				.build();

		ISNav.getInstance().toListActivity(context, config, requestCode);
	}

	/**
	 * Identical to selectPicture2 except rememberSelected(false). With w = h = 1080 it gives the
	 * same configuration as selectPicture.
	 */
	public static void selectPicture3(Context context, int requestCode, int max, boolean multiSelect,int w,int h) {
		ISListConfig config = new ISListConfig.Builder()
				.multiSelect(multiSelect)
				.rememberSelected(false)
				.btnBgColor(context.getResources().getColor(R.color.transparent))
				.btnTextColor(context.getResources().getColor(R.color.white))
				.statusBarColor(context.getResources().getColor(R.color.black))
				.backResId(R.drawable.fanhui_bai)
				.title("选择图片")
				.titleColor(context.getResources().getColor(R.color.white))
				.titleBgColor(context.getResources().getColor(R.color.black))
				.cropSize(1, 1, w, h)
				.needCrop(true)
				.needCamera(true)
				.maxNum(max)
				.build();

		ISNav.getInstance().toListActivity(context, config, requestCode);
	}

	/**
	 * Differs from selectPicture only in cropSize: the crop ratio is 1920:1080, that is 16:9, with
	 * 1920 by 1080 output, so the crop is landscape instead of square.
	 */
	public static void selectPicture4(Context context, int requestCode,int max,boolean multiSelect) {
		ISListConfig config = new ISListConfig.Builder()
				.multiSelect(multiSelect)
				.rememberSelected(false)
				.btnBgColor(context.getResources().getColor(R.color.transparent))
				.btnTextColor(context.getResources().getColor(R.color.white))
				.statusBarColor(context.getResources().getColor(R.color.black))
				.backResId(R.drawable.fanhui_bai)
				.title("选择图片")
				.titleColor(context.getResources().getColor(R.color.white))
				.titleBgColor(context.getResources().getColor(R.color.black))
				.cropSize(1920, 1080, 1920, 1080)
				.needCrop(true)
				.needCamera(true)
				.maxNum(max)
				.build();

		ISNav.getInstance().toListActivity(context, config, requestCode);
	}

	//按当前小时返回时段
	public static String getCurrentDayPeriod(){
		// Every branch below overwrites this, so the empty start value is never returned.
		String period = "";
		Calendar calendar = Calendar.getInstance();
		// HOUR_OF_DAY runs 0..23 in the device's default time zone, since getInstance uses that
		// zone.
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		// Hours 8 to 12 give the first label, 13 to 18 the second and 19 to 23 the third. Hours 0
		// to 7 fall through to the last, so 7 gives the last label and 8 gives the first.
		if(7 < hourOfDay && hourOfDay <=12){
			period = "上午";
		}else if(12 < hourOfDay && hourOfDay <=18){
			period = "下午";
		}else if(18 < hourOfDay && hourOfDay <=24){
			period = "晚上";
		}else{
			period = "凌晨";
		}
		return period;
	}

	/**
	 * Maps levels 1 to 9 in order onto the drawables rza through rzi. Any other value, including 0
	 * or a negative, returns 0, which is not a valid resource id, so callers should check before
	 * setting an image.
	 */
	public static int getVipIcon(int vip){
		int vipId = 0;
		switch (vip){
			case 1:
				vipId = R.drawable.rza;
				break;
			case 2:
				vipId = R.drawable.rzb;
				break;
			case 3:
				vipId = R.drawable.rzc;
				break;
			case 4:
				vipId = R.drawable.rzd;
				break;
			case 5:
				vipId = R.drawable.rze;
				break;
			case 6:
				vipId = R.drawable.rzf;
				break;
			case 7:
				vipId = R.drawable.rzg;
				break;
			case 8:
				vipId = R.drawable.rzh;
				break;
			case 9:
				vipId = R.drawable.rzi;
				break;
		}
		return vipId;
	}




}
