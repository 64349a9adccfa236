/*
 * ImageView that reports no overlapping rendering, so alpha drawing can skip an offscreen layer.
 */
package com.games.gp.sdks.ads.channel.mobigame;

import android.content.Context;
import android.widget.ImageView;

/**
 * 不使用重叠渲染的ImageView，作为进度条的基类
 **/
public class ProgressImage extends ImageView {

	public ProgressImage(Context context) {
		super(context);
	}

	// 关闭重叠渲染
	@Override
	public boolean hasOverlappingRendering() {
		return false;
	};
}
