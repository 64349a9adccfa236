/*
 * A non-cancelable full-screen dialog that runs network diagnostics and uploads the results. The
 * constructor starts performNetCheck on a ThreadPool worker. That method builds a NetCheckConfig
 * with an optional game socket target and posts for a remote config. It then merges the config's
 * curl, ping and socket entries, runs each check in doCheck, and sends the JSON results through
 * AppLog. Finally it sends "1", or "0" on an exception, to the Unity object and method given as
 * parmatest and parmatestVar. Worker threads reach the views only through mHandler messages 1 to
 * 3. Many fields are static, so the config, progress counters, result JSON and views are shared by
 * all instances and outlive a single dialog.
 */
package com.games.gp.sdks.logoff.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.data.NetCheckConfig;
import com.games.gp.sdks.data.NetCheckConfig.NetCheckConfigItem;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.update.GAction2;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckNetDialog extends Dialog {

    /**
     * Static so that mHandler and the static helpers can reach them; they hold the views of the
     * most recently shown instance, and handler messages need initView to have set them.
     */
    private static Button button_startgame = null;
    private Action<Boolean> listener = null;
    private static TextView tvMessage;
    private ImageView button_close = null;

    private String mTitle ="";
    private static String mTipMessage="";
    private static String mBtnMessage ="";
    private boolean mCloseClose = false;

    /**
     * totalprogress is the sum of the three list sizes, set just before doCheck. curprogress goes
     * up once per finished check and is compared with totalprogress to decide when to upload.
     * getConfigFailNum counts retried config fetches, successful or not, and is reported after the
     * next successful fetch.
     */
    private static   int totalprogress = 0;
    private static int curprogress = 0;
    private static int getConfigFailNum = 0;

    private static  NetCheckConfig mconfig;
    private static  JSONObject mactionJd;
    private static  String logMessage;
    private String mUnityObject;
    private String mUnityMethod;

    /**
     * url and port add the game socket target only when url is non-empty and port is positive. The
     * check starts here on a pool thread, before show() is ever called.
     */
    public CheckNetDialog(Context context, String url, int port, String parmatest ,final String parmatestVar) {
        super(context, android.R.style.Theme_Panel);
        this.listener = listener;
        mTitle = getKeyString("gp_sdk_post_title");
        mTipMessage = getKeyString("gp_sdk_post_getconfig");
        mBtnMessage = getKeyString("gp_sdk_post_Retry");
        mUnityObject = parmatest;
        mUnityMethod = parmatestVar;
        ThreadPool.getThreadPool().execute(()->{
            performNetCheck(url,port,parmatest,parmatestVar);
        });
    }

    @Override
    public void show() {
        // super.show() must come first so getLayoutInflater and setContentView act on a created
        // dialog; setFunction needs the button that initView looks up.
        super.show();
        initView();
        setFunction();
    }

    private void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LayoutInflater factory = getLayoutInflater();
        View textEntryView = factory.inflate(Utils.getLayout(getContext(), "gsdk_check_net_dialog"), null);

        tvMessage = textEntryView.findViewById(Utils.getId(getContext(), "tips_body"));
        tvMessage.setText(mTipMessage);
        button_startgame = textEntryView.findViewById(Utils.getId(getContext(), "tips_button"));
        TextView tips_title = textEntryView.findViewById(Utils.getId(getContext(), "tips_title"));
        tips_title.setText(mTitle);
        button_startgame.setText(mBtnMessage);
        // The button stays hidden until a handler message offers a retry.
        button_startgame.setVisibility(View.INVISIBLE);

        setContentView(textEntryView);

    }

    private void setFunction() {
        // This listener is replaced by the ones that handler cases 1 and 3 install whenever a
        // retry is offered.
        button_startgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        });
    }




    /**
     * An empty config response skips the checks and shows the retry button instead. No Unity
     * message is sent in that case until a retried fetch succeeds.
     */
    private void performNetCheck(String url, int port, String parmatest, final  String parmatestVar) {

        // mconfig and mactionJd are static and rebuilt on every run; the config retry button later
        // passes this same mconfig to retryConfigFetch.
        mconfig = createNetCheckConfig(url, port);
        mactionJd = new JSONObject();

        try {
             String grespone = fetchNetCheckConfig();
             if(!TextUtils.isEmpty(grespone)){
                 parseAndApplyConfig(grespone,mconfig,mactionJd);
                 executeNetCheckAndReport(mconfig,mactionJd);
                 // Sent once executeNetCheckAndReport returns, whatever sendSuc the upload
                 // callback reports, because upload failures are handled inside that callback.
                 UnityHelper.UnitySendMessage(parmatest, parmatestVar,"1");

             }else {
                 handleConfigFetchFailure(mconfig, mactionJd);
             }
        }catch (Exception e){
            Logger.e("GameNetCheck Network check failed "+e);
            // Any exception from fetching or checking lands here. parseAndApplyConfig and
            // parseConfigArray swallow their own errors, so a malformed config still ends in "1",
            // just with fewer checks or none.
            UnityHelper.UnitySendMessage(parmatest, parmatestVar,"0");
        }
    }

     private static  void showProgressDialog(){
    }

    /**
     * Example: url "host" with port 0 leaves socketList empty, so only checks from the remote
     * config run.
     */
    private static NetCheckConfig createNetCheckConfig(String url, int port) {
        NetCheckConfig config = new NetCheckConfig();
        if (!TextUtils.isEmpty(url) && port > 0) {
            NetCheckConfigItem itemGame = new NetCheckConfigItem();
            itemGame.url = url;
            itemGame.port = port;
            itemGame.tag = "game_socket";
            config.socketList.add(itemGame);
        }
        return config;
    }

    private static String fetchNetCheckConfig() {
        // Posts an empty JSON object; callers treat a null or empty result as a failed fetch
        // through TextUtils.isEmpty.
        String grespone = GPHttp.postString("https://api.sdkhost.example/Netcheck/config", new JSONObject());
        return grespone;
    }

    /**
     * Both events are sent and config is set to "1" before the body is parsed, so they are
     * recorded even when the body is not valid JSON. A missing data object skips all three lists,
     * while a bad entry stops only its own list.
     */
    private static void parseAndApplyConfig( String grespone, NetCheckConfig config, JSONObject actionJd) {
        try {
            sendFirebaseInfo("GameNetCheck", "get config suc");
            sendFirebaseInfo("GameNetCheck", "get config fail num" + " "+getConfigFailNum);
            actionJd.put("config", "1");
            JSONObject jd = new JSONObject(grespone);
            JSONObject dataJd = jd.getJSONObject("data");

            parseConfigArray(dataJd, "curls", (entry, item) -> {
                item.url = entry.getString("url");
                item.tag = entry.getString("tag");
            }, config.curlList);

            parseConfigArray(dataJd, "pings", (entry, item) -> {
                item.url = entry.getString("url");
                item.tag = entry.getString("tag");
            }, config.pingList);

            parseConfigArray(dataJd, "sockets", (entry, item) -> {
                item.url = entry.getString("url");
                item.port = entry.getInt("port");
                item.tag = entry.getString("tag");
            }, config.socketList);

        } catch (Exception e) {
            Logger.e("GameNetCheck Failed to parse config"+e);
        }
    }

    /**
     * Each array element becomes a new item that the parser fills and that is then appended to
     * configList, which may already hold the game socket entry. A missing array is skipped. A
     * JSONException at element i keeps elements 0 to i-1 and drops the rest of that array.
     */
    private static void parseConfigArray(JSONObject dataJd, String arrayName, ConfigParser parser, List<NetCheckConfigItem> configList) {
        if (!dataJd.has(arrayName)) return;
        try {
            JSONArray jsonArray = dataJd.getJSONArray(arrayName);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jd = jsonArray.getJSONObject(i);
                NetCheckConfigItem item = new NetCheckConfigItem();
                parser.parse(jd, item);
                configList.add(item);
            }
        } catch (JSONException e) {
            Logger.e("GameNetCheck Failed to parse " + arrayName+","+e);
        }
    }

    /**
     * Lets each array name supply its own field mapping while sharing one loop; a thrown
     * JSONException is caught by parseConfigArray.
     */
    private interface ConfigParser {
        void parse(JSONObject jd, NetCheckConfigItem item) throws JSONException;
    }

    /**
     * Only records config "0" and asks the handler to show the retry button. No checks run and no
     * Unity message is sent on this path.
     */
    private void handleConfigFetchFailure( NetCheckConfig config, JSONObject actionJd) {
        try {
            actionJd.put("config", "0");
            sendHandButton(getKeyString("gp_sdk_post_Retry"));
        } catch (Exception e) {}
    }

    /**
     * Runs on a pool thread. getConfigFailNum is incremented before the result is checked, so
     * every attempt counts. On success the same steps as performNetCheck run and "1" goes to the
     * stored Unity target. On failure only a toast appears, and the retry button stays active.
     */
    private void retryConfigFetch(final NetCheckConfig config) {
        ThreadPool.getThreadPool().execute(new Runnable()  {
            @Override
            public void run() {
                String grespone1 = fetchNetCheckConfig();
                getConfigFailNum ++;
                if(!TextUtils.isEmpty(grespone1)){
                    parseAndApplyConfig(grespone1,config,mactionJd);
                    executeNetCheckAndReport(config,mactionJd);
                    UnityHelper.UnitySendMessage(mUnityObject, mUnityMethod, "1");
                }else{
                    GlobalHelper.showToast(getKeyString("gp_sdk_post_getconfig_fail"));
                }
            }
        });
    }

     private String executeNetCheckAndReport( NetCheckConfig config, JSONObject actionJd) {
        StringBuilder stringBuilder = new StringBuilder();
        // Example: two curls, one ping and the game socket give totalprogress 4.
        totalprogress = config.curlList.size() + config.pingList.size() + config.socketList.size();
        logMessage = doCheck(config, stringBuilder);
        return  logMessage;
    }

     /**
      * Uploads the results held in logMessage together with the config flag already in mactionJd.
      * It is called after a full check and again from the log retry button.
      */
     private void sendLog(){
        Logger.e("sendLog");
        try {
            mactionJd.put("results", logMessage);
        } catch (JSONException e) {
            Logger.e("GameNetCheck Failed to put results"+e);
        }
        reportWithRetry("GameNetCheck", mactionJd);
    }


    /**
     * Messages are built on worker threads and handled by mHandler, the only path by which the
     * checks change the views.
     */
    private void sendHandText(String mess){
        Message msg = new Message();
        msg.what = 2;
        msg.obj = mess;
        mHandler.sendMessage(msg);
    }

    private void sendHandLogButton(String mess){
        Message msg = new Message();
        msg.what = 3;
        msg.obj = mess;
        mHandler.sendMessage(msg);
    }

    private void sendHandButton(String mess){
        Message msg = new Message();
        msg.what = 1;
        msg.obj = mess;
        mHandler.sendMessage(msg);
    }
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the dialog, so the
     * callback runs there while the checks run on pool threads.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message message) {
            // what 1 shows the config retry button, 2 shows progress text and hides the button,
            // and 3 shows the log upload retry button; each message carries its text in obj.
            switch (message.what) {
                case 1:
                    button_startgame.setVisibility(View.VISIBLE);
                    if(button_startgame!= null){
                        tvMessage.setText(getKeyString("gp_sdk_post_getconfig_fail2"));
                        button_startgame.setText((String) message.obj);
                        // Replaces any earlier listener, so each click starts exactly one
                        // retryConfigFetch on the static mconfig.
                        button_startgame.setOnClickListener(v -> {
                            Logger.e("config失败按钮被点击");
                            retryConfigFetch(mconfig);
                        });

                    }
                    break;
                case 2:
                    button_startgame.setVisibility(View.INVISIBLE);
                    Logger.i("setMessage()" + (String) message.obj);
                    tvMessage.setText((String) message.obj);
                    break;

                case 3:
                    button_startgame.setVisibility(View.VISIBLE);
                    tvMessage.setText(getKeyString("gp_sdk_post_log_fail"));
                    button_startgame.setText((String) message.obj);
                    // Each click re-sends the stored results; another failure posts this message
                    // again.
                    button_startgame.setOnClickListener(v -> {
                        Logger.e("log失败按钮被点击");
                        sendLog();
                    });
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    private static void xxx(){
        Dialog diallog = null;
        diallog.show();
    }

    /**
     * Resolves strings through the current global activity rather than the dialog's context, and
     * falls back to an empty string for a missing key.
     */
    private String getKeyString(String key) {
        return Utils.getString(GlobalHelper.getmCurrentActivity(), key, "");
    }

    /**
     * Runs every curl, ping and socket check in turn on the calling thread. Each check adds one
     * JSON entry and has a result code: 1 success, 2 error output or socket not connected, 3
     * exception. After each entry the progress text is posted and an event named GameNetCheck_
     * plus the tag is sent with that code. curprogress is reset only after a successful upload, so
     * a run after a failed upload counts from above zero, and the >= test below still triggers the
     * upload.
     */
    public String doCheck(NetCheckConfig config, StringBuilder stringBuilder) {
        JSONObject results = new JSONObject();
        if (config.curlList.size() > 0) {
            JSONArray jsonArray1 = new JSONArray();
            for (NetCheckConfigItem item : config.curlList) {
                JSONObject jd = new JSONObject();
                int result = 0;
                try {
                    jd.put("type", "curl");
                    jd.put("value", item.url);
                    // pass the target as a single argument so it cannot add options
                    Process process = Runtime.getRuntime().exec(new String[]{"curl", item.url});
                    // Blocks until curl closes its standard output; readInputStream joins the
                    // lines without separators.
                    jd.put("input", readInputStream(process.getInputStream()));
                    String error = readInputStream(process.getInputStream());
                    jd.put("error", error);
                    if (TextUtils.isEmpty(error)) {
                        result = 1;
                    } else {
                        result = 2;
                    }
                } catch (Exception e) {
                    result = 3;
                    try {
                        jd.put("ex", e.getMessage());
                        jd.put("ex_statack", Arrays.deepToString(e.getStackTrace()));
                    } catch (Exception e1) {
                    }
                }
                try {
                    jsonArray1.put(jd);
                } catch (Exception e) {
                }
                curprogress ++;
                sendHandText(getKeyString("gp_sdk_post_curprogress") +" "+curprogress +","+ getKeyString("gp_sdk_post_totalprogress") + " "+ totalprogress);
                sendFirebaseInfo("GameNetCheck"+"_"+item.tag, "" + result);
            }
            try {
                results.put("curls", jsonArray1);
            } catch (Exception e) {
            }
        }
        if (config.pingList.size() > 0) {
            JSONArray jsonArray1 = new JSONArray();
            for (NetCheckConfigItem item : config.pingList) {
                JSONObject jd = new JSONObject();
                int result = 0;
                try {
                    jd.put("type", "ping");
                    jd.put("value", item.url);
                    // pass the target as a single argument so it cannot add options
                    Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "10", item.url});

                    jd.put("input", readInputStream(process.getInputStream()));
                    // Any text on standard error marks the ping as result 2, even if some replies
                    // arrived.
                    String error = readInputStream(process.getErrorStream());
                    jd.put("error", error);
                    if (TextUtils.isEmpty(error)) {
                        result = 1;
                    } else {
                        result = 2;
                    }

                } catch (Exception e) {
                    result = 3;
                    try {
                        jd.put("ex", e.getMessage());
                        jd.put("ex_statack", Arrays.deepToString(e.getStackTrace()));
                    } catch (Exception e1) {
                    }
                }
                try {
                    jsonArray1.put(jd);
                } catch (Exception e) {
                }
                curprogress ++;
                sendHandText(getKeyString("gp_sdk_post_curprogress")+" "+curprogress +","+ getKeyString("gp_sdk_post_totalprogress")+ " " + totalprogress);
                sendFirebaseInfo("GameNetCheck"+"_"+item.tag, "" + result);
            }
            try {
                results.put("pings", jsonArray1);
            } catch (Exception e) {
            }
        }
        if (config.socketList.size() > 0) {
            JSONArray jsonArray1 = new JSONArray();
            for (NetCheckConfigItem item : config.socketList) {
                JSONObject jd = new JSONObject();
                int result = 0;
                Socket socket = null;
                try {
                    jd.put("type", "socket");
                    jd.put("host", item.url);
                    jd.put("port", item.port);
                    // The Socket constructor connects before it returns and throws on failure, so
                    // refused or unreachable targets end as result 3. No connect timeout is set
                    // here.
                    socket = new Socket(item.url, item.port);
                    if (socket.isConnected()) {
                        result = 1;
                        jd.put("result", "1");
                    } else {
                        result = 2;
                        jd.put("result", "0");
                    }
                } catch (Exception e) {
                    result = 3;
                    try {
                        jd.put("ex", e.getMessage());
                        jd.put("ex_statack", Arrays.deepToString(e.getStackTrace()));
                    } catch (Exception e1) {
                    }
                } finally {
                    // Closed in finally so each probe releases its connection whether or not it
                    // succeeded.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception e) {
                        }
                    }
                }
                try {
                    jsonArray1.put(jd);
                } catch (Exception e) {
                }
                curprogress ++;
                sendHandText(getKeyString("gp_sdk_post_curprogress") + " "+ curprogress +","+ getKeyString("gp_sdk_post_totalprogress") + " " + totalprogress);
                sendFirebaseInfo("GameNetCheck" +"_"+item.tag, "" + result);
                Logger.e("sendLog"+" "+"jd" + jd.toString());
            }
            try {
                results.put("sockets", jsonArray1);
            } catch (Exception e) {
            }
        }

        // Uploads only after every counted check is done, so logMessage holds the full results
        // when sendLog reads it.
        if(curprogress>= totalprogress){
            logMessage = results.toString();
            sendLog();
        }
        return results.toString();
    }

    /**
     * Reads to end of stream and drops the line breaks; a read error returns whatever was
     * collected so far.
     */
    private static String readInputStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
        }
        return builder.toString();
    }


    /**
     * Makes a single upload attempt; any further attempt comes only from the retry button posted
     * on failure.
     */
    private void reportWithRetry(final String eventName, final JSONObject results) {
        reportWithRetry1(eventName, results);
    }

    private void reportWithRetry1(final String eventName, final JSONObject results) {
        // On failure it sends an event, shows a toast and posts what 3 so the player can retry. On
        // success the dialog closes and curprogress returns to 0 for the next run, while
        // totalprogress keeps its value.
        AppLog.reportSDKEventsCallBack(eventName, results.toString(), new GAction2<Boolean, String>() {
            @Override
            public void onResult(Boolean sendSuc, String info) {
                if (!sendSuc) {
                    try {
                        sendFirebaseInfo("GameNetCheck", "upload logs fail ");
                        GlobalHelper.showToast(getKeyString("gp_sdk_post_log_fail2"));
                        sendHandLogButton(getKeyString("gp_sdk_post_Retry"));
                    } catch (Exception e) {
                    }
                } else {
                    dismiss();
                    curprogress = 0 ;
                    sendFirebaseInfo("GameNetCheck", "upload logs suc");
                }
            }
        });
    }

    /**
     * Errors from the event call are printed and swallowed, so a reporting failure never
     * interrupts the checks.
     */
    private static  void sendFirebaseInfo(String name, String params) {
        try {
            ChannelPlatManager.sendFirebaseEvents(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
