/*
 * Tracks a list's scroll position and, when scrolling stops near the end of the adapter's items,
 * sends a handler message asking for more data. onScroll records the first visible index, the last
 * visible index and the list's total item count. onScrollStateChanged then checks those values
 * against the adapter size and against thresholds that come from the four-argument constructor or
 * the setters. With the two-argument constructor the message code is -1, the end threshold is 0
 * and the item cap is 0, so a message can only fire when the list reports zero items.
 */
package com.games.gp.sdks.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    public static final int LOAD_MORE_APP_DATA_START = 300001;
    public static final int LOAD_MORE_APP_DATA_FINISH = 300002;

    private Handler handler;
    private BaseAdapter adapter;
    /**
     * hideCount is the first visible position; currentCountItem is the position of the last
     * visible row.
     */
    private int currentCountItem, hideCount;
    private int totalCount = 0;
    private String tag = null;
    private boolean needLoadMore = true;

    /**
     * showNums caps the list's total item count: no load is asked for once the list holds more
     * rows than this.
     */
    private int showNums = 0;
    /**
     * NUM_WHEN_SEND_MSG is how many positions short of the adapter's last item the last visible
     * row may be and still trigger a load.
     */
    private int NUM_WHEN_SEND_MSG = 0;
    /**
     * START_LOAD becomes Message.what, so the handler can tell load requests apart from its other
     * messages.
     */
    private int START_LOAD = -1;

    public LoadMoreScrollListener(Handler handler, BaseAdapter adapter){
        super();
        this.handler = handler;
        this.adapter = adapter;
    }

    public LoadMoreScrollListener(Handler handler, BaseAdapter adapter,String tag,boolean needLoadMore){
        super();
        this.handler = handler;
        this.adapter = adapter;
        this.tag = tag;
        this.needLoadMore = needLoadMore;

        showNums = 50;
        NUM_WHEN_SEND_MSG = 1;
        START_LOAD = LOAD_MORE_APP_DATA_START;
    }

    public void setShowNums(int nums){
        this.showNums = nums;
    }

    public void setStartFlag(int start){
        this.START_LOAD = start;
    }

    public void setNumBottomWhenSendMsg(int num){
        this.NUM_WHEN_SEND_MSG = num;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        hideCount = firstVisibleItem;
        // Gives the index of the last visible row: a first visible item of 10 with 5 rows visible
        // gives 14.
        currentCountItem = firstVisibleItem + visibleItemCount - 1;
        totalCount = totalItemCount;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when the list comes to rest. Example: with an adapter of 20 items, a
        // threshold of 1 and a cap of 50, scrolling must leave the last visible row at index 19 or
        // more while the list holds at most 50 rows. needLoadMore set to false stops all requests.
        if (needLoadMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && currentCountItem >= adapter.getCount() - NUM_WHEN_SEND_MSG && totalCount <= showNums) {// 如果是自动加载,可以在这里放置异步加载数据的代码

            if(handler != null){
                Message msg = new Message();
                msg.what = START_LOAD;
                // The tag rides along as Message.obj so one handler can tell which list asked for
                // data.
                msg.obj = tag;
                handler.sendMessage(msg);
            }
        }
    }

    public int getHideCount() {
        return hideCount;
    }
    
    public void setTag(String tag) {
    	this.tag = tag;
    }
    
    public String getTag() {
    	return this.tag;
    }
    
    public void setNeedLoadMore(boolean needLoadMore) {
    	this.needLoadMore = needLoadMore;
    }
    
    public boolean getNeedLoadMore() {
    	return needLoadMore;
    }
}
