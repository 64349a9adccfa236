/*
 * Base for demo screens that are a vertical list of buttons inside a scroll view. Subclasses
 * implement addButtons and call addButton once per entry. onCreate stores the activity in a static
 * context and calls init. init creates the content layout before it calls addButtons, so addButton
 * only works from there or later.
 */
package com.obtalor.gamecenter.sdk.offline.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public abstract class BaseDemoActivity extends Activity {

	
    private  ScrollView root = null;
    private LinearLayout content ;
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Static, so it holds whichever subclass instance was created most recently, not one per
	 * screen.
	 */
	private static Context mContext = null;

	
	protected abstract void addButtons();
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	mContext = this;
    	init();
    }
    private void init()
    {
		LinearLayout viewRoot = new LinearLayout(this);
		viewRoot.setOrientation(LinearLayout.VERTICAL);

		root = new ScrollView(this);
		LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A weight of 1 makes the scroll view take the vertical space left inside viewRoot.
		rootParam.weight = 1;
		root.setLayoutParams(rootParam);

		FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(contentParam);
		
		// Must come after content is created above. Any addButton call before that point would add
		// to a null layout.
		addButtons();
		
		root.addView(content);
		viewRoot.addView(root);
		setContentView(viewRoot);
    }
	/**
	 * Buttons appear in the order they are added, each full width with wrap-content height from
	 * the shared param.
	 */
	protected void addButton(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setLayoutParams(param);
		button.setOnClickListener(listener);
		content.addView(button);
	}
	protected void logI(String msg)
	{
		// Despite the method name, this logs at debug level, under the tag "Unity".
		Log.d("Unity",msg);
	}
}
