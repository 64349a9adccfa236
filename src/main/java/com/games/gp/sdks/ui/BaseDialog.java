/*
 * Base for SDK dialogs built in code. The constructor reads the screen size once and derives size
 * factors from the shorter side. calc stores width, height and a drawable scale. adapterWidth and
 * getWidth rescale pixel values using the same three bands: 1000 or more, 720 to 999, and below
 * 720.
 */
package com.games.gp.sdks.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.games.gp.sdks.utils.SDKDrawableUtil;
import com.games.gp.sdks.utils.Sysgetter;

/**
 * dialog父类
 *
 */
public class BaseDialog extends Dialog {
	
	/**
	 * context
	 */
	protected Context context = null;
	
	/**
	 * utils
	 */
	protected SDKDrawableUtil util = null;
	
	/**
	 * dm
	 */
	protected DisplayMetrics dm = null;
	
	/**
	 * scale
	 */
	protected float scale = 1;
	
	/**
	 * width
	 */
	protected int width;
	
	/**
	 * height
	 */
	protected int height;
	
	/**
	 * LL_WP
	 */
	protected static final int LL_WP = LinearLayout.LayoutParams.WRAP_CONTENT;
	
	/**
	 * LL_MP
	 */
	protected static final int LL_MP = LinearLayout.LayoutParams.MATCH_PARENT;
	
	/**
	 * RL_MP
	 */
	protected final static int RL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;
	
	/**
	 * RL_WP
	 */
	protected final static int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;
	
	/**
	 * 构造方法
	 * @param context context
	 * @param style style
	 */
	public BaseDialog(Context context, int style) {
		super(context, style);
		this.context = context;
		
		util = SDKDrawableUtil.getInstance(context);
		
		// Title removal is requested in the constructor, before any subclass can set content.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Sizes are taken only here, so a later rotation does not update width, height or scale.
		calc();
	}
	
	/**
	 * 根据手机屏宽缩放
	 */
	private void calc(){
		dm = Sysgetter.getDisplayMetrics();

		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		
		//如果宽小于高
		if(this.width < this.height){
			if(this.width >= 1000){
				this.scale = 1;
			}else if(this.width >= 720 && this.width < 1000){
				this.scale = 0.7f;
			}else{
				this.scale = 0.4f;
			}
		}else{
			if(this.height >= 1000){
				this.scale = 1;
			}else if(this.height >= 720 && this.height < 1000){
				this.scale = 0.7f;
			}else{
				this.scale = 0.4f;
			}
		}
	}
	
	/**
	 * 根据屏幕方向改变布局
	 * @param value 改变长度
	 * @return 改变后的长度
	 */
	protected int adapterWidth(int value){
		// In the lower bands this scales by 7/10 or 4/10, multiplying before the integer divide:
		// adapterWidth(15) on a 720-pixel shorter side is 105/10 = 10.
		if(this.width < this.height){
			if(this.width >= 1000){
				return value;
			}else if(this.width >= 720 && this.width < 1000){
				return (value * 7) / 10;
			}else{
				return (value * 4) / 10;
			}
		}else{
			if(this.height >= 1000){
				return value;
			}else if(this.height >= 720 && this.height < 1000){
				return (value * 7) / 10;
			}else{
				return (value * 4) / 10;
			}
		}
	}
	
	/**
	 * 根据屏幕宽高改变长度
	 * @param value 原长度
	 * @return 改变后的长度
	 */
	protected int getWidth(int value){
		// Uses gentler factors than adapterWidth, 6/10 and 5/10: getWidth(100) gives 60 on a
		// 720-pixel shorter side and 50 on a 480-pixel one.
		if(this.width < this.height){
			if(this.width >= 1000){
				return value;
			}else if(this.width >= 720 && this.width < 1000){
				return (value * 6) / 10;
			}else{
				return (value * 5) / 10;
			}
		}else{
			if(this.height >= 1000){
				return value;
			}else if(this.height >= 720 && this.height < 1000){
				return (value * 6) / 10;
			}else{
				return (value * 5) / 10;
			}
		}
	}
	
}
