/*
 * Exposes the lottery and activity-module server calls as static methods that return nothing to
 * the caller. Each method wraps its work in a BaseApi.Executor. The executor's doLogic builds a
 * JSON body from the method's arguments, posts it through GPHttp.postL to one fixed endpoint from
 * LotteryUrl, and returns the raw response text. The executor is then handed to BaseApi.execute
 * together with the caller's gameObjectName and methodName. An exception while building or posting
 * gives an empty string instead of a thrown error.
 */
package com.games.gp.sdks.lottery;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.BaseApi;

import org.json.JSONObject;

public class LotteryAPI extends BaseApi{

    /**
     * Posts an empty JSON object. This request carries no per-call fields, unlike the other calls
     * here.
     */
    public static void getGameModuleConfigs(final String gameObjectName,final String methodName) {
        execute(new BaseApi.Executor() {
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    String url = LotteryUrl.URL_LOTTERY_GETALLCONF;
                    return GPHttp.postL(url,params);
                }catch (Exception e){

                }
                // Reached only when an exception escapes the try block. In that case the empty
                // string is what execute gets back from doLogic.
                return "";
            }
        },gameObjectName,methodName);
    }

    /**
     * activeId goes out as activity_id and moduleType as activity_type. The parameter order here
     * is (ext, moduleType, activeId), which differs from methods such as addTickNum that take
     * activeId second, so match arguments by name.
     */
    public static void getConfig(final String ext, final int moduleType,final int activeId,final String gameObjectName,final String methodName) {
        execute(new BaseApi.Executor() {
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    String url = LotteryUrl.URL_LOTTERY_GETCONF;
                    params.put("game_ext",ext);
                    params.put("activity_id",activeId);
                    params.put("activity_type",moduleType);
                    return GPHttp.postL(url,params);
                }catch (Exception e){

                }
                return "";
            }
        },gameObjectName,methodName);
    }

    /**
     * Sends num under the key tickets_inc, with ext and activeId sent as game_ext and activity_id
     * like the other calls.
     */
    public static void addTickNum(final String ext,final int activeId,final int num,final String gameObjectName,final String methodName) {
        execute(new BaseApi.Executor() {
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    String url = LotteryUrl.URL_LOTTERY_BUY_LOTTERY;
                    params.put("game_ext",ext);
                    params.put("activity_id",activeId);
                    params.put("tickets_inc",num);
                    return GPHttp.postL(url,params);
                }catch (Exception e){

                }
                return "";
            }
        },gameObjectName,methodName);
    }

    /**
     * The int type is passed unchanged as is_multi. No mapping or range check happens here.
     */
    public static void startLottery(final String ext,final int activeId,final int type,final String gameObjectName,final String methodName) {
        execute(new BaseApi.Executor() {
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    String url = LotteryUrl.URL_LOTTERY_START_LOTTERY;
                    params.put("game_ext",ext);
                    params.put("activity_id",activeId);
                    params.put("is_multi",type);
                    return GPHttp.postL(url,params);
                }catch (Exception e){

                }
                return "";
            }
        },gameObjectName,methodName);
    }

    /**
     * boxId is sent as id and index as user_select, next to the usual game_ext and activity_id.
     */
    public static void uploadCustomSelect(final String ext,final int activeId,final int boxId,final int index,final String gameObjectName,final String methodName) {
        execute(new BaseApi.Executor() {
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    String url = LotteryUrl.URL_LOTTERY_UPLOAD_PROP;
                    params.put("game_ext",ext);
                    params.put("activity_id",activeId);
                    params.put("id",boxId);
                    params.put("user_select",index);
                    return GPHttp.postL(url,params);
                }catch (Exception e){

                }
                return "";
            }
        },gameObjectName,methodName);
    }

    /**
     * Sends five fields. moduleType becomes activity_type, taskType becomes task_type, and process
     * becomes task_progress, alongside game_ext and activity_id.
     */
    public static void upLoadTaskProcess(final String ext,final int moduleType,final int activeId,final int taskType,final int process,final String gameObjectName,final String methodName) {
        execute(new BaseApi.Executor() {
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    String url = LotteryUrl.URL_LOTTERY_UPDATE_TASK_PROCESS;
                    params.put("game_ext",ext);
                    params.put("activity_id",activeId);
                    params.put("activity_type",moduleType);
                    params.put("task_type",taskType);
                    params.put("task_progress",process);
                    return GPHttp.postL(url,params);
                }catch (Exception e){

                }
                return "";
            }
        },gameObjectName,methodName);
    }

    /**
     * Unlike the int ids elsewhere, taskId is a String, so it is put into task_id as a JSON string
     * value.
     */
    public static void getTaskAward(final String ext,final int moduleType,final int activeId,final String taskId,final String gameObjectName,final String methodName) {
        execute(new BaseApi.Executor() {
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    String url = LotteryUrl.URL_LOTTERY_GET_TASK_REWARD;
                    params.put("game_ext",ext);
                    params.put("activity_id",activeId);
                    params.put("activity_type",moduleType);
                    params.put("task_id",taskId);
                    return GPHttp.postL(url,params);
                }catch (Exception e){

                }
                return "";
            }
        },gameObjectName,methodName);
    }
}
