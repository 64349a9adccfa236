/*
 * Wraps Android runtime permission checks and requests. It reads the permissions declared in the
 * app's manifest through PackageManager and keeps those that match a constant in
 * Manifest.permission. The ungranted ones are split by whether a rationale should be shown, and
 * they are requested under CODE_MULTI_PERMISSION. requestPermissionsResult then turns the
 * activity's result into a PermissionGrant callback. Three entry points for the game register a
 * GEvents listener on "GGameActivity_EVENT" and request under a fixed code. When a matching
 * onRequestPermissionsResult event arrives, the listener replies through UnitySendMessage or a
 * GAction and then unregisters.
 */
package com.games.gp.sdks.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.games.gp.sdks.events.GEvents;
import com.games.gp.sdks.events.GEventsDispatcher;
import com.games.gp.sdks.update.GAction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionUtils {

  /**
   * Request code for batch requests; requestPermissionsResult sends this code to
   * requestMultiResult.
   */
  public static final int CODE_MULTI_PERMISSION = 100;

  private static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
  private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

  /**
   * Returns true if the manifest declares any of the two storage or two location permissions;
   * whether they are granted is not checked.
   */
  public static boolean hasRequestPermissions(Activity activity){
    ArrayList<String> list = new ArrayList<>();
    list.add(READ_EXTERNAL_STORAGE);
    list.add(WRITE_EXTERNAL_STORAGE);
    list.add(Manifest.permission.ACCESS_FINE_LOCATION);
    list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    try {
      PackageInfo info = activity.getPackageManager().getPackageInfo(
          activity.getPackageName(), PackageManager.GET_PERMISSIONS);
      // 获取所有权限
      String[] usesPermissionsArray = info.requestedPermissions;
      // requestedPermissions is null when the manifest declares none; the resulting exception is
      // caught and the method returns false.
      for (int i = 0; i < usesPermissionsArray.length; i++) {
        String permission = usesPermissionsArray[i];
        if(list.contains(permission)){
          return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static ArrayList<String> getRequestpermissions(Activity activity){
    ArrayList<String> results = new ArrayList<>();
    try {
      PackageInfo info = activity.getPackageManager().getPackageInfo(
          activity.getPackageName(),PackageManager.GET_PERMISSIONS);
      // 获取所有权限
      String[] usesPermissionsArray = info.requestedPermissions;
      // 遍历权限,返回 Manifest.permission 中定义的权限
      for (int i = 0; i < usesPermissionsArray.length; i++) {
        String permission1 = usesPermissionsArray[i];
        try {
          // Takes the simple name after the last dot, for example "android.permission.CAMERA"
          // gives "CAMERA". getField throws when Manifest.permission has no such constant, so
          // custom permissions are logged and skipped. Names containing C2D_MESSAGE are never
          // looked up, and duplicates are added once.
          String name = permission1.substring(permission1.lastIndexOf(".") + 1);
          if(!name.contains("C2D_MESSAGE")){
            Field field = Manifest.permission.class.getField(name);
            if (field != null && !results.contains(permission1)) {
              results.add(permission1);
              Logger.e("需要申请权限:"+permission1);
            }
          }
        } catch (Exception e) {
          Logger.e("没有该权限:"+permission1);
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // If package info can't be read, the result is an empty list, never a partial one.
      results.clear();
    }
    return results;
  }

  public interface PermissionGrant {
    void onPermissionGranted(int requestCode);
  }

  /*
   * 请求多个权限的回调
   */
  private static void requestMultiResult(Activity activity, String[] permissions, int[] grantResults,PermissionGrant permissionGrant) {
    if (activity == null) {
      return;
    }
    Map<String, Integer> perms = new HashMap<String, Integer>();
    ArrayList<String> notGranted = new ArrayList<String>();
    // Assumes grantResults is at least as long as permissions. CODE_MULTI_PERMISSION is reported
    // only when every entry is granted; two permissions with one denied give -1, and empty arrays
    // count as all granted.
    for (int i = 0; i < permissions.length; i++) {
      perms.put(permissions[i], grantResults[i]);
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        notGranted.add(permissions[i]);
      }
    }


    // 返回所有请求结果都授权成功
    if (notGranted.size() == 0) {
      permissionGrant.onPermissionGranted(CODE_MULTI_PERMISSION);
    } else {
      // 失败的返回
      permissionGrant.onPermissionGranted(-1);
    }
  }



  /**
   * 请求外部存储
   */
  public static void requestExternalPermissions(Activity activity, PermissionGrant permissionGrant){
    // getNoGrantedPermission returns null if a permission check throws; the null checks below
    // leave both filtered lists empty in that case.
    List<String> __permissionsList = getNoGrantedPermission(activity,false);
    List<String> __shouldRationalePermissionsList = getNoGrantedPermission(activity,true);
    List<String> permissionsList = new ArrayList<String>();
    List<String> shouldRationalePermissionsList = new ArrayList<String>();

    if(__permissionsList != null && __permissionsList.contains(READ_EXTERNAL_STORAGE)){
      permissionsList.add(READ_EXTERNAL_STORAGE);
    }
    if(__permissionsList != null && __permissionsList.contains(WRITE_EXTERNAL_STORAGE)){
      permissionsList.add(WRITE_EXTERNAL_STORAGE);
    }
    if(__shouldRationalePermissionsList != null && __shouldRationalePermissionsList.contains(READ_EXTERNAL_STORAGE)){
      shouldRationalePermissionsList.add(READ_EXTERNAL_STORAGE);
    }
    if(__shouldRationalePermissionsList != null && __shouldRationalePermissionsList.contains(WRITE_EXTERNAL_STORAGE)){
      shouldRationalePermissionsList.add(WRITE_EXTERNAL_STORAGE);
    }
    Log.i("Unity","requestExternalPermissions: "+permissionsList.size()+", "+shouldRationalePermissionsList.size());
    requestMultiPermissions(activity,permissionsList,shouldRationalePermissionsList,permissionGrant);
  }

  /**
   * 检查应用是否有需要申请的存储权限
   */
  public static boolean hasStoragePermissionNeedToRequest(Activity activity) {
    ArrayList<String> list = new ArrayList<>();
    list.add(READ_EXTERNAL_STORAGE);
    list.add(WRITE_EXTERNAL_STORAGE);
    try {
      PackageInfo info = activity.getPackageManager().getPackageInfo(
          activity.getPackageName(), PackageManager.GET_PERMISSIONS);
      // 获取所有权限
      String[] usesPermissionsArray = info.requestedPermissions;
      // Returns true at the first declared storage permission that is not granted; an entry whose
      // check throws is skipped.
      for (int i = 0; i < usesPermissionsArray.length; i++) {
        String permission = usesPermissionsArray[i];
        if(list.contains(permission)){
          int perm = -1;
          try{
            perm = ActivityCompat.checkSelfPermission(activity, permission);
          } catch (RuntimeException e){
            continue;
          }
          if (perm != PackageManager.PERMISSION_GRANTED) {
            // 说明该权限没有被授权
            if(list.contains(permission)) {
              return true;
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }


  /**
   * 检查是否可以请求存储权限
   */
  public static boolean CanRequestStoragePermission(Activity activity) {
    ArrayList<String> list = new ArrayList<>();
    list.add(READ_EXTERNAL_STORAGE);
    list.add(WRITE_EXTERNAL_STORAGE);
    ArrayList<String> permissions = new ArrayList<>();
    // Only storage permissions that passed the Manifest.permission filter are considered.
    ArrayList<String> requestPermissions = getRequestpermissions(activity);
    for(int i=0;i<requestPermissions.size();i++) {
      String requestPermission = requestPermissions.get(i);
      if(list.contains(requestPermission)) {
        // If the check throws, perm stays -1, which equals PERMISSION_DENIED, so the permission
        // counts as not granted.
        int perm = -1;
        try{
          perm = ActivityCompat.checkSelfPermission(activity, requestPermission);
        } catch (RuntimeException e){

        }
        Logger.i(requestPermission+" > "+perm);
        if (perm != PackageManager.PERMISSION_GRANTED) {
          if (ActivityCompat.shouldShowRequestPermissionRationale(activity,requestPermission)) {
            permissions.add(requestPermission);
            Logger.i(requestPermission+" >> 1");
          } else {
            Logger.i(requestPermission+" >> 2");
          }
        }
      }
    }
    // True only when some storage permission is ungranted and a rationale should be shown, meaning
    // it was denied before and can still be asked for.
    return permissions.size() > 0;
  }

  /**
   * 是否应向用户说明请求权限的理由（曾拒绝过且未选择不再提示时为true）
   */
  public static boolean shouldShowRequestPermissionRationale(Activity activity,String permission){
    return ActivityCompat.shouldShowRequestPermissionRationale(activity,permission);
  }

  /**
   * 请求多个权限
   */
  public static void requestMultiPermissions(Activity activity,PermissionGrant permissionGrant) {
    // The first list holds ungranted permissions with no rationale (never asked, or blocked); the
    // second holds those denied before that can be asked for again.
    ArrayList<String> permissionsList = getNoGrantedPermission(activity, false);
    ArrayList<String> shouldRationalePermissionsList = getNoGrantedPermission(activity, true);
    requestMultiPermissions(activity, permissionsList, shouldRationalePermissionsList, permissionGrant);
  }

  /**
   * 请求多个权限
   * @param shouldRationalePermissionsList 曾被拒绝、可再次请求的权限
   */
  private static void requestMultiPermissions(Activity activity, List<String> permissionsList, List<String> shouldRationalePermissionsList,PermissionGrant permissionGrant) {
    // Null lists come from a failed permission check and are reported as -1.
    if(permissionsList == null || shouldRationalePermissionsList == null){
      if(permissionGrant != null){
        permissionGrant.onPermissionGranted(-1);
      }
      return;
    }
    // Only the first list is requested when it is non-empty; the rationale list is requested only
    // when the first is empty. For example, with CAMERA never asked and location denied once, this
    // call asks only for CAMERA. The grant result reaches the activity's callback later; the
    // PermissionGrant is called here only when there is nothing to request or a list is null.
    if (permissionsList.size() > 0) {
      //有权限没有通过，需要申请
      for(int i=0;i<permissionsList.size();i++){
        Log.i("Unity","请求: "+permissionsList.get(i));
      }
      ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[permissionsList.size()]),
          CODE_MULTI_PERMISSION);
    } else {
      if(shouldRationalePermissionsList.size() > 0){
        for(int i=0;i<shouldRationalePermissionsList.size();i++){
          Log.i("Unity","再次请求: "+shouldRationalePermissionsList.get(i));
        }
        ActivityCompat.requestPermissions(activity, shouldRationalePermissionsList.toArray(new String[shouldRationalePermissionsList.size()]),
            CODE_MULTI_PERMISSION);
        return;
      }
      //说明权限都已经通过
      if(permissionGrant != null){
        permissionGrant.onPermissionGranted(CODE_MULTI_PERMISSION);
      }
    }
  }

  /**
   * 请求权限的回调
   */
  public static void requestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults,
      PermissionGrant permissionGrant){
    if (activity == null) {
      return;
    }
    // Any other request code is treated as an index into the filtered manifest list. That request
    // must return exactly one granted result to succeed, and codes out of range get no callback at
    // all.
    if(requestCode == CODE_MULTI_PERMISSION){
      requestMultiResult(activity, permissions, grantResults, permissionGrant);
    }else {
      ArrayList<String> requestPermissions = getRequestpermissions(activity);
      if(requestCode >=0 && requestCode< requestPermissions.size()){
        // grantResults长度为1且值为0说明授权成功
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          permissionGrant.onPermissionGranted(requestCode);
        } else {
          permissionGrant.onPermissionGranted(-1);
        }
      }
    }
  }


  /**
   * 判断是否有存储权限
   */
  public static boolean hasReadStoragePermission(Activity activity) {
    return isPermissionGet(activity,READ_EXTERNAL_STORAGE );
  }

  /**
   * 判断是否有存储权限
   */
  public static boolean hasStoragePermission(Activity activity) {
    return isPermissionGet(activity,WRITE_EXTERNAL_STORAGE );
  }

  /**
   * 指定权限是否已获取
   */
  public static boolean isPermissionGet(Activity activity, String permission) {
    // Any Throwable from the check counts as not granted.
    try{
      return ActivityCompat.checkSelfPermission(activity, permission)
          == PackageManager.PERMISSION_GRANTED;
    }catch (Throwable e){
      Log.e("Unity", "isPermissionGet ["+permission+"]"+e.getMessage());
      e.printStackTrace();
      return false;
    }
  }

  /**
   * @param isShouldRationale true 返回曾被拒绝、可说明理由的未授权权限；false 返回其余未授权权限
   */
  public static ArrayList<String> getNoGrantedPermission(Activity activity,boolean isShouldRationale) {
    ArrayList<String> permissions = new ArrayList<>();
    ArrayList<String> requestPermissions = getRequestpermissions(activity);
    for(int i=0;i<requestPermissions.size();i++) {
      String requestPermission = requestPermissions.get(i);
      int perm = -1;
      try{
        perm = ActivityCompat.checkSelfPermission(activity, requestPermission);
      } catch (RuntimeException e){
        // One throwing check makes the whole result null, which callers treat as failure.
        return null;
      }
      if (perm != PackageManager.PERMISSION_GRANTED) {
        //曾拒绝过且未选择不再提示时为true
        boolean shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,requestPermission);
        // Each ungranted permission falls into exactly one of the two flag values, so calling with
        // true and then false splits them with nothing left over.
        if (shouldRationale) {
          if(isShouldRationale){
            permissions.add(requestPermission);
          }
        } else {
          if(!isShouldRationale){
            permissions.add(requestPermission);
          }
        }
      }
    }
    return permissions;
  }

  public static void requestPermissions(Activity activity, String name){
    // Uses the batch code, so the result is routed through requestMultiResult.
    ActivityCompat.requestPermissions(activity, new String[] { name },
        CODE_MULTI_PERMISSION);
  }

  public static void requestPermissions(String[] permissions, final String callbackName, final String methodName){
    // The listener ignores events whose name or request code don't match. For the matching result
    // it forwards the "datas" JSON, or an empty string if that is missing, and then removes itself
    // so it replies once.
    GEvents event = new GEvents() {
      @Override
      public void onEvent(String event, JSONObject json) {
        if("GGameActivity_EVENT".equals(event)){
          String name = json.optString("name");
          if(!"onRequestPermissionsResult".equals(name)){
            return;
          }
          int requestCode = json.optInt("requestCode");
          if(0x10012 != requestCode){
            return;
          }

          JSONObject dataJson = json.optJSONObject("datas");
          UnityHelper.UnitySendMessage(callbackName,methodName,
              dataJson == null ? "" : dataJson.toString());
          GEventsDispatcher.removeEvents("GGameActivity_EVENT",this);
        }
      }
    };
    Logger.i("requestPermissions");
    // Registered before the request so the result event can't arrive before anyone is listening.
    GEventsDispatcher.registerEvents("GGameActivity_EVENT",event);
    ActivityCompat.requestPermissions(GlobalHelper.getmCurrentActivity(), permissions,0x10012);
  }


  public static void requestSinglePermission(final String permission, final String callbackName, final String methodName){
    GEvents event = new GEvents() {
      @Override
      public void onEvent(String event, JSONObject json) {
        if("GGameActivity_EVENT".equals(event)){
          String name = json.optString("name");
          if(!"onRequestPermissionsResult".equals(name)){
            return;
          }
          int requestCode = json.optInt("requestCode");
          if(0x10013 != requestCode){
            return;
          }

          JSONObject dataJson = json.optJSONObject("datas");
          Logger.i("dataJson ="+dataJson);
          // A missing datas object returns before the removal below, so the listener stays
          // registered for a later event.
          if(dataJson == null){
            return;
          }
          // Keys are matched ignoring case, and only the first match is reported. If no key
          // matches, no message is sent but the listener is still removed.
          Iterator<String> it = dataJson.keys();
          while(it.hasNext()){
            String permissionName = it.next();
            if(!permission.equalsIgnoreCase(permissionName)){
              continue;
            }
            try {
              // Android's 0 (granted) goes to the game as 1; denial maps to 2 if it can be asked
              // again, else 0 when the user blocked further prompts.
              int result = dataJson.getInt(permissionName) == PackageManager.PERMISSION_GRANTED ? 1 : -1;
              if(result != 1){
                boolean r = ActivityCompat.shouldShowRequestPermissionRationale(GlobalHelper.getmCurrentActivity(),permissionName);
                if(!r){
                  result = 0;
                }else{
                  result = 2;
                }
              }
              UnityHelper.UnitySendMessage(callbackName,methodName,
                      result+"");
            } catch (JSONException e) {
              e.printStackTrace();
            }
            break;
          }
          GEventsDispatcher.removeEvents("GGameActivity_EVENT",this);

        }
      }
    };
    Logger.i("requestPermissions");
    GEventsDispatcher.registerEvents("GGameActivity_EVENT",event);
    String[] permissions = new String[]{permission};
    // Uses 0x10013, the same code as requestPermission, so a listener from either method will take
    // a result meant for the other.
    ActivityCompat.requestPermissions(GlobalHelper.getmCurrentActivity(), permissions,0x10013);
  }


  public static void requestPermission(final String permission, final GAction<Boolean> callback){
    GEvents event = new GEvents() {
      @Override
      public void onEvent(String event, JSONObject json) {
        if("GGameActivity_EVENT".equals(event)){
          String name = json.optString("name");
          if(!"onRequestPermissionsResult".equals(name)){
            return;
          }
          int requestCode = json.optInt("requestCode");
          // A result event with another code reports false but returns before unregistering, so
          // this listener can still see its own result later.
          if(0x10013 != requestCode){
            callback.onResult(false);
            return;
          }
          JSONObject dataJson = json.optJSONObject("datas");
          // A permission missing from datas defaults to denied and reports false.
          callback.onResult(dataJson != null
              && dataJson.optInt(permission, PackageManager.PERMISSION_DENIED) == PackageManager.PERMISSION_GRANTED);
          GEventsDispatcher.removeEvents("GGameActivity_EVENT",this);
        }
      }
    };
    Logger.i("requestPermissions");
    GEventsDispatcher.registerEvents("GGameActivity_EVENT",event);
    String[] permissions = new String[]{permission};
    ActivityCompat.requestPermissions(GlobalHelper.getmCurrentActivity(), permissions,0x10013);
  }

}
