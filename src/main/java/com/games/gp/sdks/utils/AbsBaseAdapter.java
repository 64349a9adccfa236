/*
 * Base list adapter that reads the screen size once at construction and derives an icon size and a
 * scale factor from it. Once a list view and its load-more scroll listener are attached, it can
 * also find the on-screen row for an item id.
 */
package com.games.gp.sdks.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class AbsBaseAdapter extends BaseAdapter {
	protected Context						mContext	= null;
	protected LoadMoreScrollListener		scrollListener	= null;
	protected AbsListView					listView	= null;
	protected SDKDrawableUtil				util = null;
	protected int							width=-1;
	protected int							height=-1;
	protected int							iconWidth=72;
	protected float							scale;

	public AbsBaseAdapter(Context context) {
		mContext = context;
		util = SDKDrawableUtil.getInstance(mContext);
		DisplayMetrics dm = Sysgetter.getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		// These two calls run inside the constructor, so an override runs before the subclass's
		// own fields are initialized. Both read only width and height, which are set just above.
		iconWidth=getIconWidth();
		scale=getScale();
	}

	public void setUser(AbsListView content) {
		listView = content;
	}

	public void setListener(LoadMoreScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setUser(AbsListView content,
			LoadMoreScrollListener scrollListener) {
		this.listView = content;
		this.scrollListener = scrollListener;
	}

	protected View getView(long appid) {
		View tempView = null;
		// 有些时候Listview的用户没有设置
		if (scrollListener == null || listView == null) {
			return tempView;
		}
		// getHideCount gives the adapter position of the first visible child, so child i maps to
		// item index + i.
		int index = scrollListener.getHideCount();
		try {
			for (int i = 0; listView != null && i < listView.getChildCount(); ++i) {
				View iView = listView.getChildAt(i);
				int _appid = (int) getItemId(index + i);
				if (_appid == appid) {
					tempView = iView;
					return tempView;
				}
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return tempView;
	}
	
	/**
	 * Sizes by the shorter side: portrait uses width, landscape uses height. At 720 pixels a
	 * 100-pixel image gives 100*6/10 = 60, and integer division truncates, so 55 gives 33.
	 */
	protected int adapterWidth(int imgHeight){
		if(width<height){
			if(width>=1000){
				return imgHeight;
			}else if(width>=720 && width < 1000){
				return imgHeight*6/10;
			}
			else
				return imgHeight*4/10;
		}else{
			if(height>=1000){
				return imgHeight;
			}else if(height>=720 && height < 1000){
				return imgHeight*6/10;
			}
			return imgHeight*4/10;
		}
	}
	
	protected int getIconWidth(){
		if(width<=320){
			return 60;
		}
		else if(width<=480){
			return 84;
		}
		return 108;
	}
	
	/**
	 * Also writes the scale field. The same 1000 and 720 thresholds give 1, 0.6 or 0.4 in portrait
	 * and 0.8, 0.5 or 0.3 in landscape.
	 */
	protected float getScale(){
		if(width<height){
			if(width>=1000){
				scale=1;
			}else if(width>=720 && width < 1000){
				scale=0.6f;
			}
			else
				scale=0.4f;
		}else{
			if(height>=1000){
				scale=0.8f;
			}else if(height>=720 && height < 1000){
				scale=0.5f;
			}
			else
				scale=0.3f;
		}
		return scale;
	}
}
