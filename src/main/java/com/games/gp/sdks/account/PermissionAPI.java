/*
 * Static permission helpers called from Unity. Requests go through PermissionUtils together with
 * the Unity object and method to call back. reqPermission and getPermissionStatus map type 1 or 2
 * to a single permission and share a preference flag named "permission_<type>". reqPermission
 * writes that flag when it starts a request, and getPermissionStatus reads it.
 */
package com.games.gp.sdks.account;

import android.Manifest;
import android.text.TextUtils;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.PermissionUtils;
import com.games.gp.sdks.utils.UnityHelper;

public class PermissionAPI {
    /**
     * 请求权限
     * @param permissions 权限列表
     * @param callbackObj 回调类名
     * @param callbackFun 回调方法
     */
    public static void requestPermissions(String[] permissions,String callbackObj,String callbackFun){
        Logger.i("SDKApi","requestPermissions ="+permissions.toString()+","+callbackObj+","+callbackFun );
        PermissionUtils.requestPermissions(permissions,callbackObj,callbackFun);
    }

    /**
     * 是否有权限
     * @param per 权限
     * @return boolean是否有权限
     */
    public static boolean isPermissionGranted(String per){
        Logger.i("SDKApi","isPermissionGranted ="+per);
        return PermissionUtils.isPermissionGet(GlobalHelper.getmCurrentActivity(),per);
    }

    /**
     * 请求对应类型的权限
     * @param type 1:存储权限，2：相机权限
     * @param callbackObj 回调类名
     * @param callbackFun 回调方法
     */
    public static void reqPermission(final int type,String callbackObj,String callbackFun){
        Logger.i("SDKApi","requestPermissions ="+type+","+callbackObj+","+callbackFun );
        String per="";
        switch (type) {
            case 1:
                per = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case 2:
                per = Manifest.permission.CAMERA;
                break;
            default:
                break;
        }
        // When the permission is already granted, the callback gets "1" at once, with no request
        // and without writing the preference flag.
        if(PermissionUtils.isPermissionGet(GlobalHelper.getmCurrentActivity(),per)){
            UnityHelper.UnitySendMessage(callbackObj, callbackFun, "1");
            return;
        }
        // Types other than 1 and 2 leave per empty; unless the check above reported it granted,
        // the callback gets "0".
        if(TextUtils.isEmpty(per)){
            UnityHelper.UnitySendMessage(callbackObj, callbackFun, "0");
        }else{
            PermissionUtils.requestSinglePermission(per,callbackObj,callbackFun);
            // The flag is written right after the request is issued, not when the user answers, so
            // it only records that a request was made.
            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(),"permission_"+type,"1");
        }
    }

    /**
     * 获取对应权限的状态
     * @param type 1:存储权限，2：相机权限
     * @return 对应权限的状态
     */
    public static int getPermissionStatus(int type){
        Logger.i("SDKApi","getPermissionStatus ="+type);
        // Result codes: 1 granted, 3 not granted, 2 reqPermission has never issued a request for
        // this type.
        int status=1;
        String per="";
        switch (type) {
            case 1:
                per = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case 2:
                per = Manifest.permission.CAMERA;
                break;
            default:
                break;
        }
        if(PermissionUtils.isPermissionGet(GlobalHelper.getmCurrentActivity(),per)) {
            status=1;
        }else{
            status=3;
        }
        String isReq = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(),"permission_"+type,"0");
        // This check runs last and overrides the others. For example, if camera was already
        // granted when reqPermission(2, ...) ran, that call returned early without setting the
        // flag, so this still returns 2.
        if("0".equals(isReq)){
            status=2;
        }
        return status;
    }
}
