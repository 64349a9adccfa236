/*
 * Keeps the player's mailbox in memory and in SharedPreferences. Server mail from getMailList is
 * merged with the stored copy and filtered against stored deleted ids, and showMailDialog shows
 * the result. Three pieces of state are shared by all methods: the mailList field, the stored
 * "mail" JSON and the stored "delete_mail_id" JSON. getMailList, saveMailState and clear write the
 * stored keys, and loadData reads "mail" only when mailList is empty. The dialog callbacks mark
 * mails read, grant rewards or open links, then reopen the dialog so the list is reloaded and
 * reordered.
 */
package com.games.gp.sdks.user.mail;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.data.ActivityData;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.ui.UIHelper;
import com.games.gp.sdks.ui.mail.Mail;
import com.games.gp.sdks.ui.mail.MailCloseListener;
import com.games.gp.sdks.ui.mail.MailDetailDialog;
import com.games.gp.sdks.ui.mail.MailDialog;
import com.games.gp.sdks.ui.utils.UrlUtils;
import com.games.gp.sdks.user.SDKCallbacks;
import com.games.gp.sdks.utils.EncryptUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Res;
import com.games.gp.sdks.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MailBiz {

    /**
     * Lazily created singleton; getInstance creates it on first use and returns the same object
     * after that.
     */
    private static MailBiz instance = null;

    /**
     * Null until loadData or getMailList fills it; clearCallback sets it back to null so the next
     * loadData reads from preferences.
     */
    public ArrayList<Mail> mailList = null;

    public int neverReadNum = 0;

    public static MailBiz getInstance() {
        if (instance == null) {
            instance = new MailBiz();
        }
        return instance;
    }

    SharedPreferences spf = null;

    /**
     * Reads the current activity from GlobalHelper, so the first getInstance call must happen
     * while a current activity is set.
     */
    public MailBiz() {
        spf =
                GlobalHelper.getmCurrentActivity().getSharedPreferences("mail_file", Context.MODE_PRIVATE);
    }

    /**
     * 获取邮件
     */
    public void loadData() {
        ArrayList<Mail> hasReadMailList = new ArrayList<Mail>();
        ArrayList<Mail> neverReadMailList = new ArrayList<Mail>();

        // A list already in memory is only reordered here; preferences are read only when it is
        // null or empty.
        if (mailList != null && mailList.size() != 0) {
            for (Mail mail : mailList) {
                // 0未读  1已读
                if (mail.isRead == 0) {
                    neverReadMailList.add(mail);
                } else if (mail.isRead == 1) {
                    hasReadMailList.add(mail);
                } else {
                    // 任何状态都不匹配的时候按未读处理
                    neverReadMailList.add(mail);
                }
            }
        } else {
            // The stored value is the JSON array written by getMailList or saveMailState; if
            // parsing fails, the mails read before the bad entry are still kept.
            String localValues = spf.getString("mail", "");
            if (!"".equals(localValues)) {
                try {
                    JSONArray array = new JSONArray(localValues);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        Mail mail = new Mail(json);
                        if (mail.isRead == 0) {
                            neverReadMailList.add(mail);
                        } else if (mail.isRead == 1) {
                            hasReadMailList.add(mail);
                        } else {
                            // 任何状态都不匹配的时候按未读处理
                            neverReadMailList.add(mail);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Result order is every unread mail in its original order, then every read mail. For
        // example, states [1, 0, 2, 1] become [0, 2, 1, 1].
        mailList = new ArrayList<Mail>();
        mailList.addAll(neverReadMailList);
        mailList.addAll(hasReadMailList);
    }

    /**
     * 获取未读邮件的数量
     */
    public int getNeverReadMailNum() {
        // Counts only mails whose isRead is exactly 0, and returns 0 for a null or empty list.
        int num = 0;
        if (mailList == null || mailList.size() == 0) {
            return num;
        }
        for (Mail mail : mailList) {
            if(mail.isRead == 0){
                num++;
            }
        }
        return num;
    }

    /**
     * 设置邮件列表
     */
    public void getMailList(JSONArray jsonArray) {
        try {

            // Each call rebuilds the list from scratch, starting from the server data and then
            // adding the stored data.
            mailList = new ArrayList<Mail>();

            ArrayList<Mail> netList = new ArrayList<Mail>();

            // Ids removed by clear are stored as [{"id":...}] entries, the format that getDelIds
            // produces.
            String delMailIds = spf.getString("delete_mail_id", "");
            ArrayList<String> idList = new ArrayList<String>();
            if (!"".equals(delMailIds)) {
                try {
                    JSONArray array = new JSONArray(delMailIds);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        idList.add(jsonObject.optString("id"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            /**
             * 遍历网络数据，标记是否是已删除邮件
             */
            try {
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Mail mail = new Mail(jsonObject);
                        boolean isDel = false;
                        for (String j : idList) {
                            // Deleted ids are matched without regard to case, while the
                            // stored-state lookup below uses an exact match.
                            if (mail.id.equalsIgnoreCase(j)) {
                                isDel = true;
                                break;
                            }
                        }
                        if (!isDel) {
                            //  未在删除列表中，加入到netList
                            netList.add(mail);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Server mails come first in the merged list, followed by mails that exist only in
            // local storage.
            if (mailList != null) {
                mailList.addAll(netList);
            }

            // 保存已读邮件，以便超出指定值时，优先删除已读邮件
            ArrayList<Mail> readMailList = new ArrayList<Mail>();

            try {
                String localValues = spf.getString("mail", "");

                if (!"".equals(localValues)) {
                    JSONArray array = new JSONArray(localValues);
                    for (int i = 0; i < array.length(); i++) {
                        boolean isSame = true;
                        JSONObject json = array.getJSONObject(i);
                        Mail mail = new Mail(json);
                        for (int j = 0; j < netList.size(); j++) {
                            // When a stored mail has the same id, its read and reward flags are
                            // copied onto the server copy, so local progress survives a refresh.
                            if (mail.id.equals(netList.get(j).id)) {
                                //  更新读取状态
                                netList.get(j).isRead = mail.isRead;
                                netList.get(j).isReward = mail.isReward;
                                isSame = false;
                            }
                        }

                        // A stored mail with no server match is kept. It is also recorded as a
                        // removal candidate if it is not unread.
                        if (isSame) {
                            if (mail.isRead != 0) {
                                readMailList.add(mail);
                            }
                            mailList.add(mail);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 邮件数达到10条时，删除仅存于本地的已读邮件
            if (mailList.size() >= 10) {
                for (Mail mail : readMailList) {
                    mailList.remove(mail);
                }
            }

            SharedPreferences.Editor tempEdit = spf.edit();
            // The merged list overwrites the stored "mail" value, so the next empty-memory
            // loadData sees exactly this result.
            tempEdit.putString("mail", new Mail().toJson(mailList));
            tempEdit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示邮件对话框
    public static void showMailDialog(MailCloseListener listener) {
        // The listener is kept in a static field so the callbacks can reopen the dialog with the
        // same listener.
        SDKCallbacks.mMailListener = listener;
        GlobalHelper.runOnUIThread(new Runnable() {

            @Override
            public void run() {
                // Loading inside the UI runnable means every reopen sorts the list again, so a
                // mail just marked read moves to the read section.
                MailBiz.getInstance().loadData();
                Action<Mail> dealCallback = new Action<Mail>() {
                    @Override
                    public void onResult(Mail curMail) {
                        switch (curMail.type) {
                            case MailDetailDialog.TYPE_CLOSE: {
                                showMailDialog(SDKCallbacks.mMailListener);
                                break;
                            }
                            case MailDetailDialog.TYPE_LINGQU:
                                // A mail whose isReward is already 1 only shows a toast. Otherwise
                                // the flag is set first and the mail's value is passed to
                                // giveUserReward.
                                if (curMail.isReward == 1) {
                                    GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "lab_has_get_reward"));
                                    return;
                                }

                                curMail.isReward = 1;

                                SDKCallbacks.giveUserReward(curMail.value);
                                break;
                            case MailDetailDialog.TYPE_BROWER:
                                // The link types treat an empty value as "no page": they show a
                                // toast and return without opening anything.
                                if ("".equals(curMail.value)) {
                                    GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "lab_page_null"));
                                    return;
                                }
                                Utils.callWebBrowser(GlobalHelper.getmCurrentActivity(), UrlUtils.getInstance(GlobalHelper.getmCurrentActivity()).getUrlConfig(curMail.value));
                                break;
                            case MailDetailDialog.TYPE_WEBPAGE:
                                if ("".equals(curMail.value)) {
                                    GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "lab_page_null"));
                                    return;
                                }
                                try {
                                    String url = UrlUtils.getInstance(GlobalHelper.getmCurrentActivity()).getUrlConfig(curMail.value);
                                    // The web page gets isScore "2", an encrypted empty string
                                    // under "list", and the activity data under "Scroe". The
                                    // activity data is encrypted and comes from the JSON getter,
                                    // or from the object's toJson when that getter returns "". It
                                    // stays "" when neither gives data.
                                    HashMap<String, String> param = new HashMap<String, String>();
                                    param.put("isScore", "2");
                                    param.put("list", EncryptUtil.encrypt(""));
                                    String score = "";
                                    String _actData = SDKCallbacks.mInf.GetActivityNeedDataJson();
                                    if ("".equals(_actData)) {
                                        ActivityData _dataItem =
                                                SDKCallbacks.mInf.GetActivityNeedData();
                                        if (_dataItem != null) {
                                            _actData = _dataItem.toJson();
                                        }
                                    }
                                    if (!"".equals(_actData)) {
                                        score = EncryptUtil.encrypt(_actData);
                                    }
                                    param.put("Scroe", score);
                                    UIHelper.showWebViewByDialog(url, param);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case MailDetailDialog.TYPE_MARKET: {
                                if ("".equals(curMail.value)) {
                                    GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "lab_page_null"));
                                    return;
                                }
                                Utils.goToMarket(curMail.value);
                                break;
                            }
                            case MailDetailDialog.TYPE_OPEN_APP:
                            {
                                if ("".equals(curMail.value)) {
                                    GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "lab_page_null"));
                                    return;
                                }
                                // The app opens only if the package named by the mail's value is
                                // installed; otherwise a toast is shown.
                                if (Utils.isInstall(GlobalHelper.getmCurrentActivity(), curMail.value)) {
                                    Utils.openApp(curMail.value, GlobalHelper.getmCurrentActivity());
                                } else {
                                    GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "lab_not_install_app"));
                                    return;
                                }
                                break;
                            }
                            default:
                                break;
                        }// switch(curMail.type)
                    }// onResult(Mail curMail)

                };// 处理邮件
                // Opening a mail sets it read and persists the whole list, then notifies the count
                // change. It always calls the close listener and reopens the list, even when the
                // value is null.
                Action<Mail> viewCallback = new Action<Mail>() {
                    @Override
                    public void onResult(Mail value) {
                        if (value != null) {
                            value.isRead = 1;
                            MailBiz.getInstance().saveMailState();
                            // 通知邮件状态改变
                            SDKCallbacks.OnMailCountChanged();
                        }
                        if (SDKCallbacks.mMailListener != null) {
                            SDKCallbacks.mMailListener.onClose();
                        }
                        showMailDialog(SDKCallbacks.mMailListener);
                    }
                };
                // 删除邮件
                Action clearCallback = new Action() {
                    @Override
                    public void onResult(Object value) {
                        // clear records the current ids as deleted and removes the stored "mail"
                        // key before the in-memory list is dropped, so both memory and storage end
                        // up empty.
                        MailBiz.getInstance().clear();
                        // 清除本地数据
                        MailBiz.getInstance().mailList = null;
                        // 通知邮件状态改变
                        SDKCallbacks.OnMailCountChanged();
                    }
                };
                new MailDialog(GlobalHelper.getmCurrentActivity(), MailBiz.getInstance().mailList, clearCallback,
                        dealCallback, viewCallback).show();
            }

        });
    }

    /**
     * 保存已读邮件
     */
    private void saveMailState() {
        // Writes the whole in-memory list, so flag changes on Mail objects are persisted only when
        // this runs.
        String strValues = "";
        strValues = new Mail().toJson(mailList);
        if (spf != null) {
            SharedPreferences.Editor tempEdit = spf.edit();
            tempEdit.putString("mail", strValues);
            tempEdit.apply();
        }
    }

    /**
     * Serializes only the ids, for example two mails with ids "a" and "b" become
     * [{"id":"a"},{"id":"b"}]. Returns "" for a null or empty list.
     */
    public static String getDelIds(ArrayList<Mail> mailList) {
        String delIds = "";
        if (mailList == null || mailList.size() == 0) {
            return delIds;
        }
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < mailList.size(); i++) {
                Mail mail = mailList.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", mail.id);
                array.put(jsonObject);
            }
            delIds = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delIds;
    }

    // 删除
    private void clear() {
        if (spf != null) {
            // 获取已删除邮件(id)
            String delMailIds = spf.getString("delete_mail_id", "");
            // Earlier deleted ids are read back as Mail objects so they can be written again
            // together with the current ones.
            ArrayList<Mail> localDelMailList = new ArrayList<Mail>();
            if (!"".equals(delMailIds)) {
                try {
                    JSONArray array = new JSONArray(delMailIds);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        localDelMailList.add(new Mail(jsonObject));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mailList != null) {
                // Ids already stored are not deduplicated, so repeated clears can store the same
                // id more than once.
                localDelMailList.addAll(mailList);
            }
            SharedPreferences.Editor edit = spf.edit();
            edit.putString("delete_mail_id", getDelIds(localDelMailList));
            edit.remove("mail");
            edit.apply();
        }
    }
}
