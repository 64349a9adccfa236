/*
 * Turns an account-cancellation status response into a blocking tip dialog, and also shows the
 * dialog that confirms a cancellation request was submitted. handleLogoffInfo parses the JSON and
 * picks one of three branches by the numeric status. Each branch fills an English template by
 * replacing its XXX placeholder, then hands the title, text and button label to showtipDialog.
 * showtipDialog posts to the UI thread and opens a CommontipsDialog with its close icon hidden;
 * when isExit is true, pressing the button ends the process with System.exit(0).
 */
package com.games.gp.sdks.logoff;

import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.api.LoginAPI;
import com.games.gp.sdks.logoff.ui.CommontipsDialog;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;
import com.obtalor.sdk.base.SDKConfig;

import org.json.JSONObject;

public class LogOffAPI {



    /**
     * String.replace swaps every XXX in these templates for the uid or failure reason, so XXX
     * should appear only where that value belongs.
     */
    private static String sucinfo = "Your account (game ID: XXX) has been logged out. Since the app is a stand-alone game, you need to uninstall and reinstall it to clear the game's local data on the device";
    private static String failinfo = "Your account cancellation review failed,Failure reason: XXX,You can resubmit the cancellation request, or continue the game.";
    private static String logoffing = "Your account is being cancelled for review and cannot enter the game. Please wait patiently for the system review result!";
    private static String submitIF = "Hello dear players, your account cancellation application has been submitted! Please exit the game and wait patiently for the system review!";



    /**
     * logininfo must be a JSON object string. A missing status defaults to 0 and so falls into the
     * failure branch. Status 2006 shows the success text with uid and 2007 shows the in-review
     * text. Any other status shows the failure text only when acc_clear_fail is non-empty, so a
     * response without that key shows nothing. Parse errors are printed and swallowed.
     */
    public static void handleLogoffInfo(String logininfo, String uid){
        try{
            JSONObject resJson = new JSONObject(logininfo);
            int status = resJson.optInt("status", 0);
            if(status == 2006){
               // 注销流程结束
               LogoffSuc(uid);
            }else if(status == 2007){
                //账号注销状态,账号审核中
                String msg_fail = resJson.optString("msg", "");
                Logoffing(msg_fail);
            }else {
                //账号注销流程失败
               String acc_clear_fail = resJson.optString("acc_clear_fail", "");
               if(!TextUtils.isEmpty(acc_clear_fail)) {
                   LogoffFailed(acc_clear_fail);
               }
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }


    private static void LogoffSuc(String uid){
        showtipDialog("cancellation",sucinfo.replace("XXX", uid), "Quit", true);
    }

    private static void LogoffFailed(String failedInfo){
        Logger.i("LogoffFailed ="+failedInfo);
        String info = failinfo.replace("XXX", failedInfo);
        Logger.i("failinfo ="+info);
        showtipDialog("cancellation",info, "I know", false);
    }
    private static void  Logoffing(String msg){
        // The server msg replaces the built-in in-review text only when it is non-empty and the
        // app id read from the SDK activity is 160307; otherwise the fixed logoffing text is used.
        // Both paths quit when the button is pressed.
        if (!TextUtils.isEmpty(msg) && 160307 == Utils.getAppId(SDKConfig.getActivity()) ){
            showtipDialog("cancellation", msg , "Quit" , true);
        }else {
            showtipDialog("cancellation", logoffing , "Quit" , true);
        }

    }

    /**
     * showtipDialog only posts the dialog to the UI thread, and QuitLogin is called right after it
     * without waiting for the player.
     */
    public static void submitInfo(){
        showtipDialog("Submit completed",submitIF,"Quit", true);
        LoginAPI.QuitLogin();
    }

    private static void showtipDialog(final String title,final   String  tipsMsg, final String buttontext ,final boolean isExit){
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Passing false hides the close icon, so the button is the only way to dismiss the
                // dialog, and the Boolean given to onResult is ignored.
                CommontipsDialog.show(title ,tipsMsg,buttontext,false,new Action<Boolean>() {
                    @Override
                    public void onResult(Boolean data) {
                        if(isExit){
                            System.exit(0);
                        }
                    }
                });
            }
        });
    }
}
