/*
 * Wraps the fruitparty, turntable and seabedrisk endpoints as static calls. Each method builds an
 * Executor whose doLogic puts its arguments and game_ext into a JSONObject, posts it with
 * GPHttp.postL to the matching H5GameUrl constant and returns the response text, or "" when
 * building or posting throws. The Executor and the two target names then go to the inherited
 * execute, so no method returns a value itself. Arguments read inside doLogic are final because
 * the anonymous class captures them; gameObjectName and methodName are used only outside it.
 */
package com.games.gp.sdks.h5game;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.BaseApi;

import org.json.JSONObject;

public class H5GameAPI extends BaseApi {
    /**
     * Posts activity_id, multiply and game_ext; the ints go into the body as JSON numbers, so
     * activity 7 with multiply 2 arrives as the numbers 7 and 2.
     */
    public static void fruitparty_raffling(final int activity_id, final int multiply, final String game_ext, String gameObjectName, String methodName){
        // This method only creates the Executor and hands it over; the body is built and posted
        // only when doLogic is called.
        execute(new Executor(){
            @Override
            public String doLogic(){
                // A new JSONObject is made on each doLogic call, so separate requests never share
                // a body.
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("multiply", multiply);
                    // Android's JSONObject.put removes the key when the value is null, so a null
                    // game_ext is simply absent from the body.
                    params.put("game_ext", game_ext);
                    // The response text becomes doLogic's result; any exception from building or
                    // posting is caught and turned into "" below.
                    return GPHttp.postL(H5GameUrl.fruitparty_raffling, params);
                } catch (Exception e) {
                }
                // Reached only after put or postL threw, so a failed request and an empty reply
                // both give "".
                return "";
            }
        }, gameObjectName, methodName);
    }
    /**
     * Same pattern, with tickets_inc as the number sent to the fruitparty itk endpoint.
     */
    public static void fruitparty_itk(final int activity_id, final int tickets_inc, final String game_ext, String gameObjectName, String methodName){
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("tickets_inc", tickets_inc);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.fruitparty_itk, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    /**
     * Sends reward_id with the activity to the fruitparty exr endpoint.
     */
    public static void fruitparty_exr(final int activity_id, final int reward_id, final String game_ext, String gameObjectName, String methodName){
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("reward_id", reward_id);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.fruitparty_exr, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    /**
     * Sends the integer process value with the activity to the fruitparty prr endpoint.
     */
    public static void fruitparty_prr(final int activity_id, final int process, final String game_ext, String gameObjectName, String methodName){
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("process", process);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.fruitparty_prr, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    /**
     * Only activity_id and game_ext are sent, so the body has two keys, or one when game_ext is
     * null.
     */
    public static void fruitparty_usr(final int activity_id, final String game_ext, String gameObjectName, String methodName){
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.fruitparty_usr, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }

    // 转盘抽奖活动
    public static void turntable_raffling(final int activity_id, final int is_magic, final int magic_point,final  String rank_info,
                                          final String game_ext, String gameObjectName, String methodName){
        // Five fields are posted: is_magic and magic_point as numbers, and rank_info and game_ext
        // as strings passed through as given.
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("is_magic", is_magic);
                    params.put("magic_point", magic_point);
                    // As with game_ext, a null rank_info leaves this key out of the body.
                    params.put("rank_info", rank_info);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.turntable_raffling, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    // 转盘抽奖活动
    public static void turntable_raffling2(final int activity_id, final int is_magic, final int magic_point,
                                          final String game_ext, String gameObjectName, String methodName){
        // Same fields as turntable_raffling without rank_info, but posted to the
        // rafflingByConsumeServerCoin endpoint instead of turntable/raffling.
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("is_magic", is_magic);
                    params.put("magic_point", magic_point);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.turntable_raffling2, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    // 转盘抽奖活动
    public static void turntable_itk(final int activity_id,final  int dice_num,
                                     final String game_ext, String gameObjectName,  String methodName){
        // Sends dice_num with the activity to the turntable itk endpoint.
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("dice_num", dice_num);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.turntable_itk, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    // 转盘抽奖活动
    public static void turntable_exr(final int activity_id, final int reward_id,
                                     final String game_ext, String gameObjectName, String methodName){
        // Sends reward_id to the turntable exr endpoint, in the same shape as fruitparty_exr.
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("reward_id", reward_id);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.turntable_exr, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    // 转盘抽奖活动
    public static void turntable_prr(final int activity_id,final int process,
                                     final String game_ext, String gameObjectName, String methodName){
        // Sends the integer process value to the turntable prr endpoint.
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("process", process);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.turntable_prr, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    // 转盘抽奖活动
    public static void turntable_bpr(final int activity_id,final String percent,
                                     final String game_ext, String gameObjectName, String methodName){
        // percent is a String, so it is posted as JSON text, for example "50" rather than the
        // number 50; callers choose its format.
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("percent", percent);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.turntable_bpr, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }

    // 转盘抽奖活动
    public static void turntable_gbdr(final int activity_id,final  String game_ext,
                                      String gameObjectName, String methodName){
        // Like fruitparty_usr, only activity_id and game_ext are sent, here to the turntable gbdr
        // endpoint.
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.turntable_gbdr, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    /**
     * Posts prop_type and the x and y integers with the activity; x 3 and y 4 arrive as the
     * numbers 3 and 4 under the keys x and y.
     */
    public static void seabedrisk_raffling(final int activity_id,final  int prop_type, final int x, final int y,
                                           final String game_ext, String gameObjectName, String methodName){
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("prop_type", prop_type);
                    params.put("x", x);
                    params.put("y", y);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.seabedrisk_raffling, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    /**
     * Sends prop_type and num together in one body to the seabedrisk itk endpoint.
     */
    public static void seabedrisk_itk(final int activity_id, final int prop_type,final  int num,
                                      final String game_ext, String gameObjectName, String methodName){
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("prop_type", prop_type);
                    params.put("num", num);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.seabedrisk_itk, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    /**
     * Sends reward_id to the seabedrisk exr endpoint, in the same shape as the other exr calls.
     */
    public static void seabedrisk_exr(final int activity_id,  final int reward_id,
                                      final String game_ext, String gameObjectName, String methodName){
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("reward_id", reward_id);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.seabedrisk_exr, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
    /**
     * Sends process to the seabedrisk prr endpoint.
     */
    public static void seabedrisk_prr(final int activity_id, final int process,
                                      final String game_ext, String gameObjectName, String methodName){
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("process", process);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.seabedrisk_prr, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }

    /**
     * Unlike turntable_bpr, this call takes num as an int, so it is posted as a JSON number rather
     * than text.
     */
    public static void seabedrisk_bpr(final int activity_id, final int num,
                                      final String game_ext, String gameObjectName, String methodName){
        execute(new Executor(){
            @Override
            public String doLogic(){
                JSONObject params = new JSONObject();
                try {
                    params.put("activity_id", activity_id);
                    params.put("num", num);
                    params.put("game_ext", game_ext);
                    return GPHttp.postL(H5GameUrl.seabedrisk_bpr, params);
                } catch (Exception e) {
                }
                return "";
            }
        }, gameObjectName, methodName);
    }
}
