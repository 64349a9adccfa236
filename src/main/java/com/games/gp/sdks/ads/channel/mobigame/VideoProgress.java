/*
 * Draws a solid blue bar whose width follows playback. The owner sets the total duration, and each
 * position update scales the measured view width by position over duration, then redraws.
 */
package com.games.gp.sdks.ads.channel.mobigame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

/**
 * 进度条
 */
public class VideoProgress extends ProgressImage {

	public VideoProgress(Context context) {
		super(context);
		drawable.getPaint().setColor(Color.argb(0xff, 0X2F, 0X90, 0XCE));
	}

	/**
	 * 设置高度
	 * 
	 * @param _height
	 */
	public void setHeight(int _height) {
		height = _height;
	}

	/**
	 * 高度
	 */
	private int height;
	/**
	 * 整个进度条 长
	 */
	private float maxLength;
	/**
	 * 绘图对象
	 */
	private ShapeDrawable drawable = new ShapeDrawable();
	/**
	 * 整个长度
	 */
	private int size = -1;

	/**
	 * 动作将 进度画出
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawable.draw(canvas);
	}

	/**
	 * 测量时 把 整个大小返回
	 */
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		size = View.MeasureSpec.getSize(widthMeasureSpec);
	}

	/**
	 * 设置调整宽度
	 * 
	 * @param _differmaxtolength
	 */
	private void setProgressBarWidth(float _differmaxtolength) {
		// With a width of 1080 and a fraction of 0.5, the bounds become 540 px wide and as tall as
		// setHeight gave.
		drawable.setBounds(0, 0, (int) (size * _differmaxtolength), height);
	}

	/**
	 * 设置播放总长度
	 * 
	 * @param _maxTimeMillis
	 */
	public final void setMaxTimeMillis(int _maxTimeMillis) {
		maxLength = _maxTimeMillis;
	}

	/**
	 * 设置已播放的长度
	 * 
	 * @param _currentTimeMillis
	 */
	public final void setCurrentTimeMillis(int _currentTimeMillis) {
		// Division is in float because maxLength is a float, e.g. 15000 / 30000f gives 0.5.
		setProgressBarWidth(_currentTimeMillis / maxLength);
		this.invalidate();
	}
}
