/*
 * Shows a non-cancelable dialog of social-platform buttons built from a JSON string. The JSON keys
 * are platform names and their values are passed to Utils.jumpVideo. The constructor does all the
 * work: it wires the back button, colors the tip text, turns each recognized key into a drawable
 * ID in a fixed order, and lays the buttons in a grid of two columns in landscape or one in
 * portrait. A tap maps the tapped drawable back to its key, logs the choice through AppLog and
 * Firebase, then opens that key's value from the current activity. Any exception during building
 * or tapping is swallowed, leaving the dialog partly built or the tap ignored.
 */
package com.games.gp.sdks.jumpvideo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.base.R;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class JumpVideoDialog extends Dialog {

    private String[] qdname = {"twitter", "youtube", "discord", "facebook", "ins","kwai","tiktok"};

    public JumpVideoDialog(Context context, String data) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);

        setContentView(R.layout.gsdk_jumpvideo_activity_main);

        // With this and the next call, neither the system back key nor an outside tap closes the
        // dialog, so the back button's dismiss is the way out.
        setCancelable(false);

        setCanceledOnTouchOutside(false);

        // One try covers the whole build, so a bad JSON string or a missing view stops setup at
        // that point and the dialog shows whatever was already set up.
        try {
            ImageButton imageButt = findViewById(R.id.gsdk_jumpvideo_backButton);
            imageButt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("Unity","imageButt dismiss");
                    dismiss();
                }
            });
            TextView textbody = findViewById(R.id.gsdk_jumpvideo_tips_body);
            SpannableString spannableString = new SpannableString("Follow now for in-game Codes");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
            // End indices are exclusive. Span 2 to 22 whitens "llow now for in-game" and span 23
            // to 28 reddens "Codes", leaving "Fo" and the space before "Codes" in the layout's
            // color. Changing the text means recomputing these offsets.
            spannableString.setSpan(colorSpan, 2, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(colorSpan2, 23, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textbody.setText(spannableString);

            // Starts empty, because Arrays.asList() with no arguments yields an empty list, which
            // is copied into a mutable ArrayList.
            List<Integer> imageList = new ArrayList<>(Arrays.asList());
            // A malformed string throws JSONException here, which skips the rest of setup,
            // including the grid.
            JSONObject json =  new JSONObject(data);
            // The order of these checks sets the order of the buttons in the grid, and only the
            // presence of each key is tested.
            if(json.has("twitter")){
                imageList.add(R.drawable.gsdk_jumpvideo_twitter);
            }
            if(json.has("youtube")){
                imageList.add(R.drawable.gsdk_jumpvideo_youtube);
            }
            if(json.has("discord")){
                imageList.add(R.drawable.gsdk_jumpvideo_discord);
            }

            if(json.has("facebook")){
                imageList.add(R.drawable.gsdk_jumpvideo_facebook);
            }

            // The key read here is instagram, the same key the tap handler reads for this
            // drawable.
            if(json.has("instagram")){
                imageList.add(R.drawable.gsdk_jumpvideo_ins);
            }
            if(json.has("kwai")){
                imageList.add(R.drawable.gsdk_jumpvideo_kwai);
            }
            if(json.has("tiktok")){
                imageList.add(R.drawable.gsdk_jumpvideo_tiktok);
            }

            // Orientation is read once at construction, so rotating while the dialog is shown
            // keeps the original column count.
            RecyclerView recyclerView = findViewById(R.id.gsdk_jumpvideo_recyclerView);
            boolean isLand = Sysgetter.isLandScape();
            // Example: in landscape, with two buttons per row, five platforms fill three rows.
            recyclerView.setLayoutManager(new GridLayoutManager(context, isLand ? 2 : 1));
            // The position is used as an index into imageList, the same list passed to the
            // adapter, and the drawable found there picks the JSON key to open.
            ImageAdapter adapter = new ImageAdapter(context, imageList, new ImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Log.i("Unity", "position =" + position);
                    // A failure from reading the value or opening it is swallowed, so the tap then
                    // does nothing more.
                    try {
                         // imageList holds Integer objects, and == against an int constant unboxes
                         // them, so drawable IDs are compared by value, not by reference.
                         if(imageList.get(position) == R.drawable.gsdk_jumpvideo_twitter) {
                            // Logging runs before the value is read, so a tap is logged even if
                            // reading or opening the link then fails.
                            jumpVideoLog("twitter");
                            Utils.jumpVideo(GlobalHelper.getmCurrentActivity(), json.getString("twitter"));
                        }else  if(imageList.get(position) == R.drawable.gsdk_jumpvideo_facebook) {
                            jumpVideoLog("facebook");
                            Utils.jumpVideo(GlobalHelper.getmCurrentActivity(), json.getString("facebook"));
                        }else if(imageList.get(position) == R.drawable.gsdk_jumpvideo_youtube) {
                            jumpVideoLog("youtube");
                            Utils.jumpVideo(GlobalHelper.getmCurrentActivity(), json.getString("youtube"));
                        }else if(imageList.get(position) == R.drawable.gsdk_jumpvideo_discord) {
                            jumpVideoLog("discord");
                            Utils.jumpVideo(GlobalHelper.getmCurrentActivity(), json.getString("discord"));
                        }else if(imageList.get(position) ==  R.drawable.gsdk_jumpvideo_ins) {
                            jumpVideoLog("instagram");
                            Utils.jumpVideo(GlobalHelper.getmCurrentActivity(), json.getString("instagram"));
                        }else if(imageList.get(position) ==  R.drawable.gsdk_jumpvideo_kwai) {
                            jumpVideoLog("kwai");
                            Utils.jumpVideo(GlobalHelper.getmCurrentActivity(), json.getString("kwai"));
                        }else if(imageList.get(position) ==  R.drawable.gsdk_jumpvideo_tiktok) {
                            jumpVideoLog("tiktok");
                            Utils.jumpVideo(GlobalHelper.getmCurrentActivity(), json.getString("tiktok"));
                        }
                    }catch ( Exception e){
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            // Uses the same landscape test as the layout manager, so the spacing's column count
            // matches the grid's span count. Padding is 7 in landscape and 10 in portrait, passed
            // on as is.
            int columns = isLand ? 2 : 1;
            int padding = isLand ?  7 : 10;
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(columns, padding, true));
        }catch ( Exception e){
        }
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Reports a GamePush event with the platform key, passed as productId, to both AppLog and
     * Firebase through ChannelPlatManager. Errors are swallowed, so a logging failure does not
     * stop the caller's jump.
     */
    private static void jumpVideoLog(String productId){
        try{
            JSONObject param = new JSONObject();
            param.put("type",productId);

            // Example: for a twitter tap the payload string is {"type":"twitter"}.
            AppLog.reportSDKEvents("GamePush",param.toString());
            ChannelPlatManager.sendFirebaseEvents("GamePush", productId);
        }catch ( Exception e){
        }
    }
}
