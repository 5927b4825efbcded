/*
 * Wraps each server endpoint of the app in one static method that sends an HTTP request through
 * OkHttpUtils and hands the parsed reply to the rest of the app over the default EventBus, never
 * as a return value. Each method reads the session TOKEN, and often USER_ID, from CacheUtils and
 * adds its own arguments as params. On a reply it parses the JSON with the shared Gson into a
 * model class and posts an event wrapping it. On a transport error it logs and shows a toast but
 * posts nothing, and in both cases it then dismisses the caller's Dialog. setLogin is the only
 * method that fills the cached TOKEN and USER_ID, which the other calls read.
 */
package com.dalvevel.smart.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.smart.event.AssessTestDetailEvent;
import com.dalvevel.smart.event.AssessTestEvent;
import com.dalvevel.smart.event.AssessTestTopicEvent;
import com.dalvevel.smart.event.DeletePhotoEvent;
import com.dalvevel.smart.event.ExitEvent;
import com.dalvevel.smart.event.IndexEvent;
import com.dalvevel.smart.event.IntegralEvent;
import com.dalvevel.smart.event.InterViewAddEvent;
import com.dalvevel.smart.event.InterviewListEvent;
import com.dalvevel.smart.event.MessAssessTaskListEvent;
import com.dalvevel.smart.event.MessBaseSafeEvent;
import com.dalvevel.smart.event.MessBaseSafeManagerEvent;
import com.dalvevel.smart.event.MessRegistDetailEvent;
import com.dalvevel.smart.event.MessRegistEvent;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.event.MoneyEvent;
import com.dalvevel.smart.event.MyCollectEvent;
import com.dalvevel.smart.event.OpenEvent;
import com.dalvevel.smart.event.PolicyEvent;
import com.dalvevel.smart.event.PoorAddLookEvent;
import com.dalvevel.smart.event.PoorListEvent;
import com.dalvevel.smart.event.PublicityEvent;
import com.dalvevel.smart.event.SmartNewEvent;
import com.dalvevel.smart.event.SmartRecordEvent;
import com.dalvevel.smart.event.SmartRecordUserEvent;
import com.dalvevel.smart.event.SmartUserListEvent;
import com.dalvevel.smart.event.TaskEditEvent;
import com.dalvevel.smart.event.TaskPassEvent;
import com.dalvevel.smart.event.TestcommitEvent;
import com.dalvevel.smart.event.TrainStudyEvent;
import com.dalvevel.smart.event.TrainVideoEvent;
import com.dalvevel.smart.event.VoteDetailEvent;
import com.dalvevel.smart.event.VoteResearchEvent;
import com.dalvevel.smart.model.AssessTestData;
import com.dalvevel.smart.model.AssessTestDetailData;
import com.dalvevel.smart.model.AssessTestTopicData;
import com.dalvevel.smart.model.FileListData;
import com.dalvevel.smart.model.FileListEvent;
import com.dalvevel.smart.model.IndexData;
import com.dalvevel.smart.model.IntegralData;
import com.dalvevel.smart.model.InterViewAddData;
import com.dalvevel.smart.model.InterviewListData;
import com.dalvevel.smart.model.MessAssessTaskListData;
import com.dalvevel.smart.model.MessBaseSafeData;
import com.dalvevel.smart.model.MessBaseSafeManagerData;
import com.dalvevel.smart.model.MessRegistData;
import com.dalvevel.smart.model.MessRegistDetailData;
import com.dalvevel.smart.model.MessSpecialData;
import com.dalvevel.smart.model.MessSpecialEvent;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.model.MoneyData;
import com.dalvevel.smart.model.MyCollectData;
import com.dalvevel.smart.model.OpenData;
import com.dalvevel.smart.model.PolicyData;
import com.dalvevel.smart.model.PoorAddLookData;
import com.dalvevel.smart.model.PoorListData;
import com.dalvevel.smart.model.PublicityData;
import com.dalvevel.smart.model.SmartNewData;
import com.dalvevel.smart.model.SmartRecordData;
import com.dalvevel.smart.model.SmartRecordUserData;
import com.dalvevel.smart.model.SmartUserListData;
import com.dalvevel.smart.model.TaskEditData;
import com.dalvevel.smart.model.TestcommitData;
import com.dalvevel.smart.model.TrainStudyData;
import com.dalvevel.smart.model.TrainVideoData;
import com.dalvevel.smart.model.VoteDetailData;
import com.dalvevel.smart.model.VoteResearchData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no per-call state, so the only things the methods
 * share are the Gson parser and the four CacheUtils keys. Each request method returns as soon as
 * execute has queued its call; the result arrives later in that call's own callback, so a caller
 * learns the outcome only by subscribing to the matching event type.
 */
public class UrlRequestUtil {
    /**
     * One parser instance is reused by every callback below; each helper passes its own model
     * class to fromJson, so no parse depends on an earlier one. A body that does not fit the
     * target class makes fromJson throw inside the helper, and the DialogUIUtils.dismiss that
     * follows the helper call in onResponse is then not reached.
     */
    private static Gson gson = new Gson();
    /**
     * Cache key for the server's user id. setLogin stores it from the login reply's user_id field,
     * and many later calls read it back and send it under differing param names: user_id in most
     * calls, uid in the interview, poor, test and vote calls, and id in setIntegral.
     */
    private static final String USER_ID = "USER_ID";
    /**
     * Cache key for the session token. Every method except setLogin sends it, as a form or query
     * param named token in all but setTaskAdd and setTestcommit, which put it inside their JSON
     * bodies. setLogin is the only writer, so until a successful login has run the requests carry
     * whatever CacheUtils gives back for this key.
     */
    private static final String TOKEN = "TOKEN";
    /**
     * Cache key for the display name from the login reply's username field; setLogin writes it and
     * no method in this class reads it back, not even setPersonalMsg after a profile change.
     */
    private static final String USRER_NAME = "USRER_NAME";
    /**
     * Cache key for the login reply's headimg value; like USRER_NAME it is written by setLogin
     * only and never read by the request methods here.
     */
    private static final String USER_IMG = "USER_IMG";
    //登陆
    public static void setLogin(final Context context, String username, String password, final Dialog dialog) {
        // Like every other call, it takes its URL from UrlManagerUtil. It is the only call that
        // checks the reply's code before posting anything.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_Login)
                .addParams("username", username)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {
                    // Transport failure path: a log line, the fixed network-error toast and the
                    // dismiss, but no event. A screen waiting on ModelEvent therefore gets nothing
                    // from this branch either, so it cannot tell a dropped connection from a reply
                    // that never came. Every request method in this class ends its onError with
                    // these same three steps.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    // The parse and any event it posts come before the dismiss, so a ModelEvent
                    // subscriber in EventBus's default POSTING mode runs while the dialog is still
                    // on screen, and the dialog is closed only after that handler returns.
                    @Override
                    public void onResponse(String response, int id) {
                        getLogin(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    // Parses the whole body as ModelBean, which supplies code, msg, token,
                    // username, user_id and headimg. The password-update method below has a helper
                    // of the same name that skips the code check; the two are separate private
                    // methods of separate anonymous callbacks, so they never clash.
                    private void getLogin(String string) {
                        // Worked case: a reply with code 1 takes the success branch even if it
                        // lacks a token field; Gson leaves a missing object field null, so null is
                        // what putString then receives for TOKEN. A reply with code 0 goes to the
                        // toast branch instead.
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        // Only a positive code counts as success. On success, the session is saved
                        // and ModelEvent is posted. A zero or negative code only shows the
                        // server's msg as a toast and posts nothing, so a screen waiting for
                        // ModelEvent hears nothing back from a rejected login.
                        if (modelBean.code>0) {
                            // Each later request reads this TOKEN back through
                            // CacheUtils.getString, so this write is the step every other call
                            // depends on. A second successful login simply overwrites all four
                            // keys with the newer values.
                            CacheUtils.putString(context,TOKEN,modelBean.token);
                            CacheUtils.putString(context,USRER_NAME,modelBean.username);
                            CacheUtils.putString(context,USER_ID,modelBean.user_id);
                            CacheUtils.putString(context,USER_IMG,modelBean.headimg);
                            // Posted after the four cache writes, so a subscriber that sends the
                            // next request at once already reads this login's TOKEN and USER_ID.
                            EventBus.getDefault().post(new ModelEvent(modelBean));
                        }else {
                            // msg comes straight from the server reply and is the only feedback a
                            // rejected login produces; onResponse still dismisses the dialog after
                            // this helper returns.
                            Toast.makeText(context, modelBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    //修改密码
    public static void setLoginUpdatePwd(final Context context, String oldPwd,String newPwd, final Dialog dialog) {
        // Sends the old and new password together with the cached token. The reply is posted as
        // ModelEvent without looking at its code, so unlike setLogin a rejected change still
        // produces an event and the subscriber has to read modelBean.code itself. Nothing is
        // written to the cache, so the stored TOKEN and USER_ID stay as they were whatever the
        // outcome.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_LoginUpdatePwd)
                .addParams("token", CacheUtils.getString(context,TOKEN,null))
                .addParams("old_pwd", oldPwd)
                .addParams("new_pwd", newPwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getLogin(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getLogin(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                            EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }

    //通知公告
    public static void setSmartNew(final Context context, final Dialog dialog) {
        // Uses GET, so the token travels in the URL query rather than a form body. The reply is
        // posted as SmartNewEvent, the same type that setSmartNewNotic, setHelpNew and setSoftNew
        // post. Since the event is built from the parsed data alone, a subscriber with two of
        // these calls in flight cannot tell from the event which one answered.
        OkHttpUtils.get()
                .url(UrlManagerUtil.Url_SmartNew)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        Log.i("哈哈哈", response);
                        getSmartNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    // Parses into SmartNewData; the list here and the single-notice detail below
                    // share this model class, so whatever fields a detail reply adds must fit the
                    // same class.
                    private void getSmartNew(String string) {
                        SmartNewData modelBean = gson.fromJson(string, SmartNewData.class);
                        EventBus.getDefault().post(new SmartNewEvent(modelBean));
                    }
                });
    }



    //通知公告详情
    public static void setSmartNewNotic(final Context context, String noticId,final Dialog dialog) {
        // Fetches one notice with GET, sending the caller's noticId as the id param. The int id
        // that the two callbacks receive is the library's request id, unrelated to this notice id.
        // The reply goes out as the same SmartNewEvent as the notice list, so list and detail
        // replies look alike to a subscriber.
        OkHttpUtils.get()
                .url(UrlManagerUtil.Url_SmartNewNotic)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("id", noticId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        Log.i("测试数据", response);
                        getSmartNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getSmartNew(String string) {
                        SmartNewData modelBean = gson.fromJson(string, SmartNewData.class);
                        EventBus.getDefault().post(new SmartNewEvent(modelBean));
                    }
                });
    }


    //工作帮助
    public static void setHelpNew(final Context context, final Dialog dialog) {
        // POST with only the token. The reply is parsed as SmartNewData and posted as
        // SmartNewEvent like the notice list, so if a help screen and a notice screen are both
        // subscribed at once, each also receives the other's reply.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_Help_New)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getHelpNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getHelpNew(String string) {
                        SmartNewData modelBean = gson.fromJson(string, SmartNewData.class);
                        EventBus.getDefault().post(new SmartNewEvent(modelBean));
                    }
                });
    }

    //软件下载
    public static void setSoftNew(final Context context, final Dialog dialog) {
        // Differs from setHelpNew only in the URL it posts to: token only, SmartNewData,
        // SmartNewEvent. Changing the model or event in this helper alone would take soft-download
        // replies off the SmartNewEvent that the other three calls share.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_Soft_New)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getSoftNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getSoftNew(String string) {
                        SmartNewData modelBean = gson.fromJson(string, SmartNewData.class);
                        EventBus.getDefault().post(new SmartNewEvent(modelBean));
                    }
                });
    }

    //主页开展情况

    public static void setOpen(final Context context,String type, final Dialog dialog) {
        // Sends a type filter and hands that same type back in OpenEvent, so a screen that asks
        // for several types at once can match each reply to its request. Worked case: calls with
        // type "1" and then "2" yield two OpenEvents, each holding its own type string, in
        // whatever order the replies arrive.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_Open)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("type",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getOpen(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getOpen(String string) {
                        OpenData modelBean = gson.fromJson(string, OpenData.class);
                        // type is the method's parameter captured by the anonymous callback; Java
                        // allows this because it is never reassigned, and any later assignment to
                        // it in setOpen would stop this line from compiling.
                        EventBus.getDefault().post(new OpenEvent(modelBean, type));
                    }
                });
    }
    //群众意见
    public static void setMessSpecial(final Context context, String category_id, final Dialog dialog) {
        // Same echo pattern as setOpen, with category_id: the id sent as a form param is passed
        // into MessSpecialEvent beside the parsed MessSpecialData. Both of those classes come from
        // the model package, while most event types here come from the event package.
        OkHttpUtils.post()
                .url(UrlManagerUtil.URL_MESS_SPECIAL)
                .addParams("category_id",category_id)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getMessSpecial(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getMessSpecial(String string) {
                        MessSpecialData modelBean = gson.fromJson(string, MessSpecialData.class);
                        EventBus.getDefault().post(new MessSpecialEvent(modelBean, category_id));
                    }
                });
    }

    //资金项目 *
    public static void setMoney(final Context context, String category_id, final Dialog dialog) {
        // Worked case: setMoney(context, "5", dialog) posts category_id=5 plus the token and later
        // posts a MoneyEvent holding the parsed MoneyData and the string "5", so a subscriber can
        // drop a reply whose category no longer matches the one on screen.
        OkHttpUtils.post()
                .url(UrlManagerUtil.URL_Money)
                .addParams("category_id",category_id)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getMoney(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getMoney(String string) {
                        MoneyData modelBean = gson.fromJson(string, MoneyData.class);
                        EventBus.getDefault().post(new MoneyEvent(modelBean, category_id));
                    }
                });
    }
    //活动登记列表
    public static void setMessRegist(final Context context, String type, final Dialog dialog) {
        // Sends type together with both session values, token and user_id, both read from the
        // cache at the moment the request is built; type is echoed into MessRegistEvent so replies
        // for different types stay apart.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_Mess_Regist)
                .addParams("type",type)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("user_id",CacheUtils.getString(context,USER_ID,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getMessRegist(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getMessRegist(String string) {
                        MessRegistData modelBean = gson.fromJson(string, MessRegistData.class);
                        EventBus.getDefault().post(new MessRegistEvent(modelBean, type));
                    }
                });
    }
    //活动登记列表详情
    public static void setMessRegistDetail(final Context context, String activity_id, final Dialog dialog) {
        // The detail request needs only the token and the activity_id. MessRegistDetailEvent
        // carries just the parsed data and not the activity_id, so a subscriber that fired two
        // detail calls cannot match the replies from the event alone.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_MessRegistDetail)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("activity_id",activity_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getMessRegist(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getMessRegist(String string) {
                        MessRegistDetailData modelBean = gson.fromJson(string, MessRegistDetailData.class);
                        EventBus.getDefault().post(new MessRegistDetailEvent(modelBean));
                    }
                });
    }

    //活动登记提交
    public static void setMessRegistCommit(final Context context, String activity_id, final Dialog dialog) {
        // Registers the cached user for activity_id. The reply is parsed as the generic ModelBean
        // and posted as ModelEvent, the type also posted by login, password change, file add,
        // interview add, poor add, task add, profile edit, vote, task cancel, collect add and
        // remove, and poor delete. A screen subscribed to ModelEvent receives every one of these
        // while it stays registered, whatever its code.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_MessRegistCommit)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("activity_id",activity_id)
                .addParams("user_id",CacheUtils.getString(context,USER_ID,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getMessRegist(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getMessRegist(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }

    //基层安全
    public static void setMessBaseSafe(final Context context, final Dialog dialog) {
        // Token-only POST; MessBaseSafeData is posted as MessBaseSafeEvent. The management variant
        // below takes an area and a category and posts its own event type, so neither reply
        // reaches the other's subscribers.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_MessBaseSafe)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getMessBaseSafe(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getMessBaseSafe(String string) {
                        MessBaseSafeData modelBean = gson.fromJson(string, MessBaseSafeData.class);
                        EventBus.getDefault().post(new MessBaseSafeEvent(modelBean));
                    }
                });
    }

    //基层安全管理
    public static void setMessBaseSafeManager(final Context context,String area_id, String category_id, final Dialog dialog) {
        // Sends area_id and category_id and echoes both into MessBaseSafeManagerEvent, so a
        // subscriber can check that a reply matches the pair now on screen. Worked case: switching
        // quickly from area "1" to area "2" leaves two calls in flight, and only the event
        // carrying "2" matches the current choice.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_MessBaseSafeManager)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("area_id",area_id)
                .addParams("category_id",category_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getMessBaseSafe(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getMessBaseSafe(String string) {
                        MessBaseSafeManagerData modelBean = gson.fromJson(string, MessBaseSafeManagerData.class);
                        EventBus.getDefault().post(new MessBaseSafeManagerEvent(modelBean, area_id, category_id));
                    }
                });
    }

    //培训视频
    public static void setTrainVideo(final Context context, final Dialog dialog) {
        // Token-only. The helper keeps the name getHelpNew but parses TrainVideoData and posts
        // TrainVideoEvent, not the SmartNewEvent that setHelpNew posts; go by the types, not the
        // helper name.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_TrainVideo)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getHelpNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getHelpNew(String string) {
                        TrainVideoData modelBean = gson.fromJson(string, TrainVideoData.class);
                        EventBus.getDefault().post(new TrainVideoEvent(modelBean));
                    }
                });
    }
    //培训学习
    public static void setTrainStudy(final Context context, final Dialog dialog) {
        // Same shape as setTrainVideo; only the URL, the model class TrainStudyData and the event
        // type TrainStudyEvent differ, so video and study subscribers never see each other's
        // replies.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_TrainStudy)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getHelpNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getHelpNew(String string) {
                        TrainStudyData modelBean = gson.fromJson(string, TrainStudyData.class);
                        EventBus.getDefault().post(new TrainStudyEvent(modelBean));
                    }
                });
    }
    //积分排名
    public static void setIntegral(final Context context, final Dialog dialog) {
        // The cached USER_ID goes out under the param name id here, rather than user_id or uid as
        // in other calls. The helper is named getMessRegist but parses IntegralData and posts
        // IntegralEvent.
        OkHttpUtils.post()
                .url(UrlManagerUtil.URL_Integral)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("id",CacheUtils.getString(context,USER_ID,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        Log.i("测试数据", response);
                        getMessRegist(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getMessRegist(String string) {
                        IntegralData modelBean = gson.fromJson(string, IntegralData.class);
                        EventBus.getDefault().post(new IntegralEvent(modelBean));
                    }
                });
    }
    //主页
    public static void setIndex(final Context context, final Dialog dialog) {
        // Token-only; parses IndexData and posts IndexEvent. Several helpers in this class share
        // names such as getHelpNew, but each is private to its own anonymous callback, so renaming
        // or changing one affects no other method.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_Index)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getHelpNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getHelpNew(String string) {
                        IndexData modelBean = gson.fromJson(string, IndexData.class);
                        EventBus.getDefault().post(new IndexEvent(modelBean));
                    }
                });
    }
    //文件提交
    public static void setFileAdd(final Context context, String type, String assessContent, String listImages,final Dialog dialog) {
        // Sends type, assess_content and list_images as plain form strings. listImages is whatever
        // single string the caller built; this method neither joins nor encodes a list. The reply
        // goes out as ModelEvent without the type, so the event alone does not say which type was
        // submitted.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_FileAdd)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("type",type)
                .addParams("assess_content",assessContent)
                .addParams("list_images",listImages)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getHelpNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getHelpNew(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }
    //文件列表
    public static void setFileList(final Context context, String type,final Dialog dialog) {
        // Echoes type into FileListEvent so a reply can be matched to the list it was asked for.
        // FileListData and FileListEvent are both imported from the model package.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_FileList)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("type",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getFileList(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getFileList(String string) {
                        FileListData modelBean = gson.fromJson(string, FileListData.class);
                        EventBus.getDefault().post(new FileListEvent(modelBean, type));
                    }
                });
    }

    //添加交流时间
    public static void setInterViewAddTime(final Context context, final Dialog dialog) {
        // Takes no argument from the caller beyond the context and dialog. Its reply,
        // InterViewAddData, is posted as InterViewAddEvent, while the submit call below posts
        // ModelEvent, so the two replies reach different subscribers.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_InterViewAddTime)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewAdd(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewAdd(String string) {
                        InterViewAddData modelBean = gson.fromJson(string, InterViewAddData.class);
                        EventBus.getDefault().post(new InterViewAddEvent(modelBean));
                    }
                });
    }

    //交流提交
    public static void setInterViewAdd(final Context context, String object, String content,final Dialog dialog) {
        // Sends the cached user id as uid along with the caller's object and content strings,
        // unchanged. The result is a ModelEvent, so a subscriber tells it apart from other submits
        // only by what its own screen last sent.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_InterViewAdd)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("uid",CacheUtils.getString(context,USER_ID,null))
                .addParams("object",object)
                .addParams("content",content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewAdd(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewAdd(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }

    //贫困户添加
    public static void setPoorAdd(final Context context, String holdName, String address, String IDCard,
                                  String mobile, String bankName, String bankAccount, String dropOut, String outOfPoverty,
                                  String poorReason, int poorType, int identification, int poorAttr,
                                  int armyFamily, int onlyChild, int doubleDaughter, int hasHouse, String holdId,final Dialog dialog) {
        // Numeric fields become text with +"": poorType 2 is sent as "2", and -1 is sent as "-1".
        // Unlike setPoorList, no value is mapped to an empty string here. String fields such as
        // IDCard, bankAccount and holdId are sent exactly as given, and the reply is a ModelEvent.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_PoorAdd)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("uid",CacheUtils.getString(context,USER_ID,null))
                .addParams("holdName",holdName)
                .addParams("address",address)
                .addParams("IDCard",IDCard)
                .addParams("mobile",mobile)
                .addParams("bankName",bankName)
                .addParams("bankAccount",bankAccount)
                .addParams("poorType",poorType+"")
                .addParams("identification",identification+"")
                .addParams("poorAttr",poorAttr+"")
                .addParams("armyFamily",armyFamily+"")
                .addParams("onlyChild",onlyChild+"")
                .addParams("doubleDaughter",doubleDaughter+"")
                .addParams("hasHouse",hasHouse+"")
                .addParams("dropOut",dropOut)
                .addParams("outOfPoverty",outOfPoverty)
                .addParams("poorReason",poorReason)
                .addParams("holdId",holdId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewAdd(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewAdd(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }


    //贫困户查看
    public static void setPoorAddLook(final Context context, String holdId ,final Dialog dialog) {
        // Fetches one household by holdId, the same key setPoorAdd sends and delPoor deletes by.
        // PoorAddLookEvent does not carry the holdId back.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_PoorAddLook)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("holdId",holdId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewAdd(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewAdd(String string) {
                        PoorAddLookData modelBean = gson.fromJson(string, PoorAddLookData.class);
                        EventBus.getDefault().post(new PoorAddLookEvent(modelBean));
                    }
                });
    }

    //贫困户列表
    public static void setPoorList(final Context context,final Dialog dialog,
                                   int poorType, int identification, int poorAttr,
                                   int armyFamily, int onlyChild, int doubleDaughter, int hasHouse) {
        // Filter values use -1 to mean no filter: each int is turned into text, except that -1
        // becomes an empty string. Worked case: poorType 3 with all others -1 sends poorType as
        // "3" and the other six filters as empty strings; any other value, even -2, is sent as its
        // number.
        String s_poor_type,s_identification,s_poor_attr,s_army_family,s_only_child,s_double_daughter,s_has_house;
        s_poor_type= poorType == -1?"":(poorType+"");
        s_identification = identification == -1?"":(identification+"");
        s_poor_attr = poorAttr == -1?"":(poorAttr+"");
        s_army_family = armyFamily == -1?"":(armyFamily+"");
        s_only_child = onlyChild == -1?"":(onlyChild+"");
        s_double_daughter = doubleDaughter == -1?"":(doubleDaughter+"");
        s_has_house = hasHouse == -1?"":(hasHouse+"");
        // Every filter param is added on every call, even when empty, so the server always
        // receives the token plus all seven filter keys and has to treat an empty value as no
        // filter.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_PoorList)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("poorType",s_poor_type)
                .addParams("identification",s_identification)
                .addParams("poorAttr",s_poor_attr)
                .addParams("armyFamily",s_army_family)
                .addParams("onlyChild",s_only_child)
                .addParams("doubleDaughter",s_double_daughter)
                .addParams("hasHouse",s_has_house)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewAdd(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewAdd(String string) {
                        // PoorListEvent holds no copy of the filters, so a subscriber cannot tell
                        // from the event which filter set a reply answers if two list calls
                        // overlap.
                        PoorListData modelBean = gson.fromJson(string, PoorListData.class);
                        EventBus.getDefault().post(new PoorListEvent(modelBean));
                    }
                });
    }
    //主页交流列表
    public static void setInterviewList(final Context context, final Dialog dialog) {
        // Sends the token and the cached user id as uid, and posts the parsed InterviewListData as
        // InterviewListEvent.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_InterViewList)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("uid",CacheUtils.getString(context,USER_ID,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        Log.i("测试数据", response);
                        getInterViewList(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewList(String string) {
                        InterviewListData modelBean = gson.fromJson(string, InterviewListData.class);
                        EventBus.getDefault().post(new InterviewListEvent(modelBean));
                    }
                });
    }

    //任务分配仅次——智能用户
    public static void setSmartUserList(final Context context, final Dialog dialog) {
        // Token-only list of users, posted as SmartUserListEvent. Its helper, like several that
        // follow, is named getInterViewList though it parses a different model from the interview
        // list.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_SmartUserList)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewList(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewList(String string) {
                        SmartUserListData modelBean = gson.fromJson(string, SmartUserListData.class);
                        EventBus.getDefault().post(new SmartUserListEvent(modelBean));
                    }
                });
    }

    //分配任务
    public static void setTaskAdd(final Context context,String task_name, String start_date, String end_date,
                                  String task_content, JSONObject task_executor, JSONObject task_cc,final Dialog dialog) {
        // This body is JSON rather than form fields because task_executor and task_cc are
        // JSONObjects, and addParams only takes strings. The token therefore travels inside the
        // body here, not as a form param.
        // A new body per call, so no key of an earlier task add or test submit is sent again.
        JSONObject js = new JSONObject();
        try {
            // On Android's org.json a put with a null value removes the key rather than storing
            // JSON null, so if the cache gives back null for the token, or a caller passes a null
            // argument, that key is simply absent from the body.
            js.put("token", CacheUtils.getString(context,TOKEN,null));
            js.put("task_name", task_name);
            js.put("start_date", start_date);
            js.put("end_date", end_date);
            js.put("task_content", task_content);
            // task_executor and task_cc go in as JSONObjects, so toString below writes them as
            // nested objects, not as quoted strings.
            js.put("task_executor", task_executor);
            js.put("task_cc", task_cc);
        } catch (JSONException e) {
            // A JSONException only prints its stack trace; the request below still goes out, with
            // just the keys that were put before the failure.
            e.printStackTrace();
        }
        // postString sends js.toString() as the raw body with a JSON media type, so nothing here
        // is form-encoded and the server must read the fields from the JSON.
        OkHttpUtils.postString()
                .url(UrlManagerUtil.Url_TaskAdd)
                .content(js.toString())//string类型
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewList(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewList(String string) {
                        // The reply goes out as ModelEvent like the other submits, so the task
                        // screen learns the outcome only from the fields of modelBean.
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }

    //任务列表 *
    public static void setMessAssessTaskList(final Context context, String type,String task_status,final Dialog dialog) {
        // Sends token, cached user_id, type and task_status, and echoes the last two into
        // MessAssessTaskListEvent. Worked case: a list of type "1" filtered on status "0" comes
        // back as an event holding "1" and "0", which lets tabs that share one subscriber keep
        // their replies apart.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_MessAssessTaskList)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("user_id",CacheUtils.getString(context,USER_ID,null))
                .addParams("type",type)
                .addParams("task_status",task_status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        Log.i("测试数据", response);
                        getInterViewList(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewList(String string) {
                        MessAssessTaskListData modelBean = gson.fromJson(string, MessAssessTaskListData.class);
                        EventBus.getDefault().post(new MessAssessTaskListEvent(modelBean, type, task_status));
                    }
                });
    }

    //任务编辑 data *
    public static void setTaskEdit(final Context context, String task_id,final Dialog dialog) {
        // Loads one task by task_id; TaskEditEvent carries only the parsed TaskEditData, not the
        // task_id that was asked for.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_TaskEdit)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("task_id",task_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getTaskEdit(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getTaskEdit(String string) {
                        TaskEditData modelBean = gson.fromJson(string, TaskEditData.class);
                        EventBus.getDefault().post(new TaskEditEvent(modelBean));
                    }
                });
    }

    //任务通过 *
    public static void setTaskPass(final Context context, String task_id,final Dialog dialog) {
        // task_status is always the fixed string "1" here, so the caller cannot choose it. The
        // reply is parsed as ModelBean but posted as TaskPassEvent, the same event setTaskSure
        // posts, so one handler receives both kinds of reply.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_TaskPass)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("user_id",CacheUtils.getString(context,USER_ID,null))
                .addParams("task_id",task_id)
                .addParams("task_status","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getTaskEdit(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getTaskEdit(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new TaskPassEvent(modelBean));
                    }
                });
    }

    //任务确认 *
    public static void setTaskSure(final Context context, String task_id,String content,final Dialog dialog) {
        // content+"" turns a null content into the text null rather than leaving the value null;
        // any other string is sent unchanged. Like setTaskPass, the result arrives as
        // TaskPassEvent.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_TaskSure)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("user_id",CacheUtils.getString(context,USER_ID,null))
                .addParams("task_id",task_id)
                .addParams("content",content+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getTaskEdit(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getTaskEdit(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new TaskPassEvent(modelBean));
                    }
                });
    }

    //智能用户分类
    public static void setSmartRecord(final Context context, String dept_id,final Dialog dialog) {
        // Sends dept_id and posts SmartRecordEvent without it, so overlapping calls for different
        // departments are not told apart by the event.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_SmartRecord)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("dept_id",dept_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewList(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewList(String string) {
                        SmartRecordData modelBean = gson.fromJson(string, SmartRecordData.class);
                        EventBus.getDefault().post(new SmartRecordEvent(modelBean));
                    }
                });
    }
    //智能用户分类
    public static void setSmartRecordUser(final Context context, String user_id,final Dialog dialog) {
        // Here user_id comes from the caller, not from the USER_ID cache key, so it can name any
        // user, not only the one who logged in. The reply goes out as SmartRecordUserEvent.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_SmartRecordUser)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("user_id",user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewList(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewList(String string) {
                        SmartRecordUserData modelBean = gson.fromJson(string, SmartRecordUserData.class);
                        EventBus.getDefault().post(new SmartRecordUserEvent(modelBean));
                    }
                });
    }

    //退出
    public static void setExit(final Context context, final Dialog dialog) {
        // GET with the token in the query; posts ExitEvent holding the parsed ModelBean. This
        // method does not remove TOKEN or USER_ID from the cache, on error or on reply, so they
        // stay stored unless other code clears them.
        OkHttpUtils.get()
                .url(UrlManagerUtil.Url_Exit)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getSmartNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getSmartNew(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ExitEvent(modelBean));
                    }
                });
    }

    //测评考试列表
    public static void setAssessTest(final Context context, final Dialog dialog) {
        // GET with token and uid in the query; the list of tests is parsed as AssessTestData and
        // posted as AssessTestEvent.
        OkHttpUtils.get()
                .url(UrlManagerUtil.Url_AssessTest)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("uid",CacheUtils.getString(context,USER_ID,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getSmartNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getSmartNew(String string) {
                        AssessTestData modelBean = gson.fromJson(string, AssessTestData.class);
                        EventBus.getDefault().post(new AssessTestEvent(modelBean));
                    }
                });
    }

    //测评考试问卷
    public static void setAssessTestTopic(final Context context,String paper_id, final Dialog dialog) {
        // GET with token, paper_id and uid. AssessTestTopicEvent carries only the parsed
        // questions, not the paper_id they belong to.
        OkHttpUtils.get()
                .url(UrlManagerUtil.Url_AssessTestTopic)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("paper_id",paper_id)
                .addParams("uid",CacheUtils.getString(context,USER_ID,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getSmartNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getSmartNew(String string) {
                        AssessTestTopicData modelBean = gson.fromJson(string, AssessTestTopicData.class);
                        EventBus.getDefault().post(new AssessTestTopicEvent(modelBean));
                    }
                });
    }

    //测评考试查看
    public static void setAssessTestDetail(final Context context, String id, final Dialog dialog) {
        // The String parameter id is the record to view. Inside onError and onResponse the name id
        // means the library's int request id, which shadows this String, so code added there that
        // needs the record id cannot reach it by that name.
        OkHttpUtils.get()
                .url(UrlManagerUtil.Url_AssessTestDetail)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("id",id)
                .addParams("uid",CacheUtils.getString(context,USER_ID,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getSmartNew(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getSmartNew(String string) {
                        AssessTestDetailData modelBean = gson.fromJson(string, AssessTestDetailData.class);
                        EventBus.getDefault().post(new AssessTestDetailEvent(modelBean));
                    }
                });
    }


    //测评提交
    public static void setTestcommit(final Context context,String paper_id,JSONObject paper, final Dialog dialog) {
        // Same approach as setTaskAdd. The answers are a nested JSONObject, so the whole request
        // goes as a JSON body, with token and uid inside it, in a new body per call.
        JSONObject js = new JSONObject();
        try {
            // Unlike setTaskAdd, the user id also goes into the body, as uid, read from the cache
            // when the request is built.
            js.put("token",CacheUtils.getString(context,TOKEN,null));
            js.put("uid",CacheUtils.getString(context,USER_ID,null));
            js.put("paper_id",paper_id);
            // paper goes in as a nested object, so the body has the form
            // {"token":...,"uid":...,"paper_id":...,"paper":{...}}; the inner keys of paper are
            // whatever the caller built.
            js.put("paper",paper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url(UrlManagerUtil.Url_TestCommit)
                .content(js.toString())//string类型
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewList(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewList(String string) {
                        // The reply has its own model, TestcommitData, and its own TestcommitEvent
                        // rather than ModelBean and ModelEvent, so test results never reach
                        // ModelEvent subscribers.
                        TestcommitData modelBean = gson.fromJson(string, TestcommitData.class);
                        EventBus.getDefault().post(new TestcommitEvent(modelBean));
                    }
                });
    }

    //删除照片
    public static void setDeletePhoto(final Context context, String assess_id, final Dialog dialog) {
        // Sends assess_id. The reply is parsed as ModelBean but posted as DeletePhotoEvent, so a
        // delete result stays apart from the ModelEvent that setFileAdd posts.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_DeletePhoto)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("assess_id",assess_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        getInterViewList(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getInterViewList(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new DeletePhotoEvent(modelBean));
                    }
                });
    }

    /**
     * 获取我的收藏数据
     * @param context
     */
    public static void getMyCollect(final Context context, String kaopin, final Dialog dialog) {
                // Despite the get prefix it works like the set methods: it sends a request and
                // returns nothing. USER_ID is read here with "" as the third argument to getString
                // instead of null, as in the profile and vote calls below, while TOKEN keeps null.
                OkHttpUtils
                .post()
                .url(UrlManagerUtil.Url_MyCollect)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("user_id",CacheUtils.getString(context,USER_ID,""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        Log.i("测试数据", response);
                        getMyCollects(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    // The parsed MyCollectData is posted as MyCollectEvent without the user id or
                    // any other request value.
                    private void getMyCollects(String response) {
                        MyCollectData myCollectData = gson.fromJson(response, MyCollectData.class);
                        EventBus.getDefault().post(new MyCollectEvent(myCollectData));
                    }
                });
    }

    /**
     * 设置个人信息
     * @param context
     */
    public static void setPersonalMsg(final Context context, String username, String age,String mobile,String household_census,String address,String job_address,String sex,final Dialog dialog) {
        Log.i("哈哈哈",username);
        // Sends seven profile fields with token and user_id; age and sex are plain strings, so any
        // formatting is left to the caller. The reply is a ModelEvent, and nothing here updates
        // the cached USRER_NAME, so a changed username is not written under that key by this
        // method.
        OkHttpUtils
                .post()
                .url(UrlManagerUtil.Url_UserEdit)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("user_id",CacheUtils.getString(context,USER_ID,""))
                .addParams("username",username)
                .addParams("mobile",mobile)
                .addParams("age",age)
                .addParams("sex",sex)
                .addParams("address",address)
                .addParams("household_census",household_census)
                .addParams("job_address",job_address)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("哈哈哈",response);
                        Log.e("log", response);
                        getPersonalMsg(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    // The same ModelBean parse as login, but with no code check and no cache
                    // writes; success and failure both post.
                    private void getPersonalMsg(String response) {
                        ModelBean modelBean = gson.fromJson(response, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }

    /**
     * 获取投票首页数据
     * @param context
     */
    public static void getVoteSearchData(final Context context, String kaopin, final Dialog dialog) {
        // Sends token and uid; the vote list is parsed as VoteResearchData and posted as
        // VoteResearchEvent.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_VoteSearch)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("uid",CacheUtils.getString(context,USER_ID,""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        Log.i("测试数据", response);
                        getVoteSearch(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getVoteSearch(String response) {
                        VoteResearchData voteResearchData = gson.fromJson(response, VoteResearchData.class);
                        EventBus.getDefault().post(new VoteResearchEvent(voteResearchData));
                    }
                });
    }

    /**
     * 获取投票详情数据
     * @param context
     */
    public static void getVoteDetailData(final Context context, String voteid, final Dialog dialog) {
        // The caller's voteid goes out under the param name vote_id, along with token and uid, and
        // the reply is posted as VoteDetailEvent.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_VoteDetail)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("uid",CacheUtils.getString(context,USER_ID,""))
                .addParams("vote_id",voteid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        Log.i("测试数据", response);
                        getVoteDetail(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getVoteDetail(String response) {
                        VoteDetailData voteDetailData = gson.fromJson(response, VoteDetailData.class);
                        EventBus.getDefault().post(new VoteDetailEvent(voteDetailData));
                    }
                });
    }

    /**
     * 去投票情况
     * @param context
     */
    public static void setToVote(final Context context, String vote_id, String option, String ishide, final Dialog dialog) {
        Log.i("哈哈哈",vote_id+"哈"+option+"ha"+ishide);
        // option and ishide are sent as the caller's strings, unparsed, with the cached user id as
        // uid; the reply is a ModelEvent like the other submits.
        OkHttpUtils
                .post()
                .url(UrlManagerUtil.Url_ToVote)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("uid",CacheUtils.getString(context,USER_ID,""))
                .addParams("vote_id",vote_id)
                .addParams("option",option)
                .addParams("ishide",ishide)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("哈哈哈",response);
                        Log.e("log", response);
                        getToVote(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getToVote(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }

    /**
     * 政策
     * @param context
     */
    public static void getPolicyData(final Context context, String law_category_id, final Dialog dialog) {
        // law_category_id is sent and echoed into PolicyEvent, so a screen with one tab per
        // category can route each reply to its own tab.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_Policy)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("law_category_id",law_category_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        Log.i("测试数据", response);
                        getPolicy(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getPolicy(String response) {
                        PolicyData policyData = gson.fromJson(response, PolicyData.class);
                        EventBus.getDefault().post(new PolicyEvent(policyData, law_category_id));
                    }
                });
    }

    /**
     * 公示
     * @param context
     */
    public static void getPublicityData(final Context context, String category_id, final Dialog dialog) {
        // Same pattern as getPolicyData with category_id: the id goes out as a form param and
        // comes back inside PublicityEvent beside the parsed PublicityData.
        OkHttpUtils.post()
                .url(UrlManagerUtil.Url_Publicity)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("category_id",category_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("log", response);
                        Log.i("测试数据", response);
                        getPublicity(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getPublicity(String response) {
                        PublicityData data = gson.fromJson(response, PublicityData.class);
                        EventBus.getDefault().post(new PublicityEvent(data, category_id));
                    }
                });
    }

    //任务取消 *
    public static void cancleTask(final Context context, String task_id,String is_delete,final Dialog dialog) {
        // Sends task_id and the caller's is_delete string as given. Unlike setTaskPass and
        // setTaskSure, the result goes to ModelEvent rather than TaskPassEvent, so a screen
        // listening only for TaskPassEvent hears nothing about a cancel.
        OkHttpUtils
                .post()
                .url(UrlManagerUtil.Url_TaskCancel)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("task_id",task_id)
                .addParams("is_delete",is_delete)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("哈哈哈",response);
                        Log.e("log", response);
                        setCancleTask(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void setCancleTask(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }

    /**
     * 加入收藏
     * @param context
     */
    public static void addCollect(final Context context, String type, String article_id, final Dialog dialog) {
        // Sends the cached user_id with the caller's type and article_id, and posts the reply as
        // ModelEvent.
        OkHttpUtils
                .post()
                .url(UrlManagerUtil.Url_AddCollect)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("user_id",CacheUtils.getString(context,USER_ID,null))
                .addParams("type",type)
                .addParams("article_id",article_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("哈哈哈",response);
                        Log.e("log", response);
                        addCollectData(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    // The parsed reply goes out as ModelEvent, the same type as delCollect's
                    // reply, so add and remove results share one handler.
                    private void addCollectData(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }

    /**
     * 取消收藏
     * @param context
     */
    public static void delCollect(final Context context, String collect_id, final Dialog dialog) {
        // Removes by collect_id rather than by the type and article_id that addCollect sends,
        // together with token and the cached user_id.
        OkHttpUtils
                .post()
                .url(UrlManagerUtil.Url_delCollect)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("user_id",CacheUtils.getString(context,USER_ID,null))
                .addParams("collect_id",collect_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("哈哈哈",response);
                        Log.e("log", response);
                        delCollectData(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void delCollectData(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }

    /**
     * 删除贫困户信息
     * @param context
     */
    public static void delPoor(final Context context, String holdId, final Dialog dialog) {
        // Deletes by holdId, the same key setPoorAdd and setPoorAddLook use. The reply is posted
        // as ModelEvent, and this method sends no new PoorListEvent, so list data reaches
        // subscribers again only when setPoorList runs.
        OkHttpUtils
                .post()
                .url(UrlManagerUtil.Url_delPoor)
                .addParams("token",CacheUtils.getString(context,TOKEN,null))
                .addParams("user_id",CacheUtils.getString(context,USER_ID,null))
                .addParams("holdId",holdId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("log", e.toString());
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("哈哈哈",response);
                        Log.e("log", response);
                        delPoorData(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void delPoorData(String string) {
                        ModelBean modelBean = gson.fromJson(string, ModelBean.class);
                        EventBus.getDefault().post(new ModelEvent(modelBean));
                    }
                });
    }

}
