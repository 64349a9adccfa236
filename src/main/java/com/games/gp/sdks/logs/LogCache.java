/*
 * Queues log entries per log id and uploads them in batches on a thread pool. addCache appends an
 * entry and, for every id except 8, sends at once. sendToServer takes out one batch through
 * getDatas and posts it, and a failed post puts that batch back at the end of its queue. flush
 * sends one batch for each id currently held.
 */
package com.games.gp.sdks.logs;

import android.util.Log;

import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.user.common.PlaneBiz;
import com.games.gp.sdks.utils.Constants;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-log-id queues of pending entries; the static map is guarded by the class lock, since it is
 * changed both by callers and by pool threads after a failed send.
 */
public class LogCache {

    /**
     * Pending entries per id; getDatas replaces the array for an id instead of removing the key,
     * so a drained id stays in the map with an empty array.
     */
    public static HashMap<Integer, JSONArray> cache = new HashMap<>();

    /**
     * Largest batch that one getDatas call takes out.
     */
    private static int batchMax = 40;

    /**
     * Runs under the class lock, so the send it triggers also takes out its batch while the lock
     * is held; the network post itself runs later on the pool.
     */
    public static synchronized void addCache(int logid,JSONObject data){
        if(!cache.containsKey(logid)){
            cache.put(logid,new JSONArray());
        }
        cache.get(logid).put(data);
        if(isSendImmediate(logid)){
            sendToServer(logid);
        }
    }

    private static boolean isSendImmediate(int logid){

        // Every id except 8 is sent at once, e.g. ids 1, 3 and 5 all return true; entries for 8
        // leave the queue only when sendToServer is called for it or flush runs.
        if(logid==3){
            return true;
        }
        else if(logid==1){
            return true;
        }
        // 除 8 以外的类型都立即发送
        return logid != 8;
    }

    /**
     * Used by pool threads to re-queue a failed batch; entries are appended after anything queued
     * in the meantime, and elements that are not JSON objects are skipped.
     */
    private static synchronized void addCache(int logid,JSONArray data){
        if(data==null || data.length()==0)
            return;
        if(!cache.containsKey(logid)){
            cache.put(logid,new JSONArray());
        }
        JSONArray arr = cache.get(logid);
        for(int i = 0; i < data.length();i++){
            try {
                arr.put(data.getJSONObject(i));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static synchronized JSONArray getDatas(int logid){
        if(cache.containsKey(logid)){
            JSONArray ret = cache.get(logid);
            JSONArray retArr = new JSONArray();
            JSONArray cacheArr = new JSONArray();
            // Over the limit, the first 40 non-null entries are returned and the rest stay queued,
            // e.g. 95 entries give a batch of 40 and leave 55. At or under the limit, the whole
            // array is returned and an empty one is put in its place.
            if(ret!=null && ret.length() > batchMax){
                int len = ret.length();
                for(int i = 0; i < len;i++){
                    try {
                        JSONObject obj = ret.getJSONObject(i);
                        if(obj == null){
                            continue;
                        }
                        if(retArr.length()<batchMax){
                            retArr.put(obj);
                        }else{
                            cacheArr.put(obj);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }else{
                retArr = ret;
            }
            try {
                cache.put(logid,cacheArr);
            }catch (Exception e){
                e.printStackTrace();
            }
            return retArr;
        }
        // Null only when the id has never been queued.
        return null;
    }

    /**
     * 发送数据到服务器
     */
    public static boolean sendToServer(final int logid){
        // Sending is gated by the init array: id n reads index n-1, and a 0 there leaves the
        // entries queued and returns false.
        if(Constants.arrLogInit==null){
            return false;
        }
        if(Constants.arrLogInit[logid - 1] == 0)
            return false;
        // The batch is taken out before the post, so entries added in the meantime go into the
        // next batch.
        final JSONArray array = getDatas(logid);
        if(array==null || array.length()==0)
            return false;
        ThreadPool threadPool = ThreadPool.getThreadPool();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject logData = new JSONObject();
                    logData.put("logid",logid);
                    logData.put("version","2");
                    logData.put("data",array);
                    Log.i("LogAPI","send log ----> "+logData.toString());
                    String ret = PlaneBiz.getInstance().addRechargeLog("",logData.toString());
                    // An empty reply or a status of 0, which includes a reply without a status
                    // field, re-queues the whole batch for a later send.
                    if("".equals(ret)) {
                        addCache(logid, array);
                        return;
                    }
                    JSONObject object = new JSONObject(ret);
                    int status = object.optInt("status",0);
                    if(status==0) {
                        addCache(logid, array);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // true only means a batch was handed to the pool, not that the server accepted it.
        return true;
    }

    public static synchronized void flush(){
        // The class lock keeps pool threads and other callers from changing the map while this
        // loop runs.
        Iterator<Integer> it = cache.keySet().iterator();
        while(it.hasNext()){
            int key = it.next();
            // Each key sends at most one batch of 40, so an id holding more stays partly queued
            // after a flush.
            sendToServer(key);
        }
    }
}
