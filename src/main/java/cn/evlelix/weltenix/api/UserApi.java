/*
 * Runs account, license, upgrade and lecture calls through a GameApi taken from NetworkManager at
 * construction. Each method starts a GameApi observable, applies RxSchedulers.applySchedulers,
 * subscribes, and hands the subscription to addSubscription. login and updateUser also store the
 * returned User in the GameContext singleton, and login saves the credentials to App.gameSession.
 * Calls that need a token read it from GameContext's current user, so a user must already be set,
 * as login does. Failures reach callers either as a null argument or through NetworkErrorHandler's
 * default action, depending on the method.
 */
package cn.evlelix.weltenix.api;

import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import cn.evlelix.gg.entity.UserLincense;
import cn.evlelix.gg.entity.login.UpdateInfo;
import cn.evlelix.gg.entity.login.User;
import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.GameApi;
import cn.evlelix.weltenix.base.NetworkManager;
import cn.evlelix.weltenix.base.UpdateResInfo;
import cn.evlelix.weltenix.base.rx.NetworkErrorHandler;
import cn.evlelix.weltenix.base.rx.RxSchedulers;
import cn.evlelix.weltenix.bean.LectureInfo;
import cn.evlelix.weltenix.bean.LectureItem;
import cn.evlelix.weltenix.bean.LectureLink;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.support.ApiResponse;
import cn.evlelix.weltenix.support.CommonUtils;
import cn.evlelix.weltenix.support.Md5Utils;

import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 用户相关接口
 */
public class UserApi extends BasePresenter<BaseView> {

    /**
     * session and networkClient are filled by field injection or by UserApiInjector, while gameApi
     * is fixed by the constructor.
     */
    @Inject
    protected GameContext session;
    @Inject
    NettyClient networkClient;
    /**
     * Fixed at construction from NetworkManager.getApi, and every network method in this class
     * goes through it.
     */
    private GameApi gameApi;

    @Inject
    public UserApi(NetworkManager networkManager) {
        this.gameApi = networkManager.getApi();
    }

    /**
     * Builds the signing input. Keys whose value is null or the text "null" are dropped, the rest
     * are sorted in natural String order, and each one becomes key=value& with the trailing
     * ampersand kept. The result is passed to SignatureCipher.encrypt. For example, {type=a,
     * tel=5} yields "tel=5&type=a&".
     */
    private String signParams(Map<String, String> map) {
        //1.验证参数是否为空
        List<String> keyList = new ArrayList<>();
        for (Map.Entry entry : map.entrySet()) {
            String val = (String) entry.getValue();
            // Both null and the four-character text "null" count as absent. Such a key is still
            // sent in the map but is left out of the signed text.
            if (entry.getValue() == null || "null".equals(val)) {
            } else {
                keyList.add((String) entry.getKey());
            }
        }
        //2.把参数名进行排序
        Collections.sort(keyList);
        //对字典序(ASCII码比较)
        StringBuilder sb = new StringBuilder();
        //3.拼接字符串 ,调用SignatureCipher类签名
        for (String keyName : keyList) {
            sb.append(keyName);
            sb.append("=");
            sb.append(map.get(keyName));
            sb.append("&");
        }
        // The whole concatenated string, trailing ampersand included, is what gets encrypted.
        String result = SignatureCipher.encrypt(sb.toString());
        return result;
    }

    /**
     * 登录
     *
     * @param username account
     * @param pwd      password
     * @param resultFn fn
     */
    public void login(@NonNull String username, @NonNull String pwd, Action1<ApiResponse<User>> resultFn) {
        // Only the MD5 of pwd is sent to the server, but the plain pwd is what gets stored in
        // gameSession below.
        String md5pass = Md5Utils.md5(pwd);
        int versionCode = CommonUtils.getVersionCode(App.getContext());
        // Three arguments are passed as null, and the app version code goes last.
        addSubscription(gameApi.loginCloud(username, md5pass, null, null, null, versionCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resp -> {
                    User u = resp.getObject();
                    // Only a response that carries a User updates GameContext and the saved
                    // options; a response without one still reaches resultFn.
                    if (u != null) {
                        LogUtils.d(u);
                        GameContext.getInstance().setUser(u);
                        // saveOptions runs after the three setters, so it sees the new auto-login
                        // flag, mobile and password together.
                        App.gameSession.setAutoLogin(true);
                        App.gameSession.setMobile(username);
                        App.gameSession.setPassword(pwd);
                        App.gameSession.saveOptions();
                    }
                    // resp itself is passed to the callback, even when getObject returned null.
                    resultFn.call(resp);
                }, e -> {
                    e.printStackTrace();
                    // On error the callback receives null instead of a response, so callers must
                    // check for null.
                    resultFn.call(null);
                }));
    }

    public void bindAccount(String account, String pwd, Action1<ApiResponse> resultFn) {
        // This requires a user already in GameContext, because the token is read from it before
        // the request starts.
        String identify = GameContext.getInstance().getUser().getLastToken();
        // The arguments go to bindIdentify in the order pwd, account, token, which reverses this
        // method's first two parameters.
        addSubscription(gameApi.bindIdentify(pwd, account, identify)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resultFn, e -> {
                    e.printStackTrace();
                    resultFn.call(null);
                }));
    }

    /**
     * 注册
     *
     * @param username account
     * @param pwd      password
     * @param verify   vcode
     * @param resultFn callback
     */
    public void register(String username, String pwd, String verify, Action1<ApiResponse<Void>> resultFn) {
        // Only the MD5 of pwd is sent, with the four trailing arguments passed as null.
        String md5pass = Md5Utils.md5(pwd);
        // Errors go to NetworkErrorHandler.defaultErrorAction, so resultFn is not called on
        // failure.
        addSubscription(gameApi.register(username, md5pass, verify, null, null, null, null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resultFn,
                        NetworkErrorHandler.defaultErrorAction()));
    }


    /**
     * 重置密码
     *
     * @param username account
     * @param newpwd   password
     * @param verify   vcode
     * @param resultFn callback
     */
    public void resetPassword(String username, String newpwd, String verify, Action1<ApiResponse<Void>> resultFn) {
        // newpwd is hashed the same way as in register and login, so the stored hash matches what
        // login sends later.
        String md5pass = Md5Utils.md5(newpwd);
        addSubscription(gameApi.reset(username, md5pass, verify)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resultFn,
                        NetworkErrorHandler.defaultErrorAction()));
    }

    /**
     * 更新密码
     *
     * @param oldpwd   old password
     * @param newpwd   new password
     * @param resultFn callback
     */
    public void updatePassword(String oldpwd, String newpwd, Action1<ApiResponse<Void>> resultFn) {
        // Both passwords are hashed with MD5 before sending, matching the form login uses.
        String md5oldpass = Md5Utils.md5(oldpwd);
        String md5newpass = Md5Utils.md5(newpwd);
        // This requires a user in GameContext; the request is authorised by that user's last
        // token.
        String identity = GameContext.getInstance().getUser().getLastToken();
        addSubscription(gameApi.updatepassword(identity, md5oldpass, md5newpass)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resultFn,
                        NetworkErrorHandler.defaultErrorAction()));
    }


    /**
     * 更新用户信息
     *
     * @param nickName nick name
     * @param resultFn callback
     */
    public void updateUser(@NonNull String nickName, Action1<ApiResponse<User>> resultFn) {
        // As with updatePassword, the token comes from the current GameContext user, and the three
        // middle arguments are null.
        String identity = GameContext.getInstance().getUser().getLastToken();
        addSubscription(gameApi.updateUser(nickName, null, null, null, identity)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resp -> {
                    User u = resp.getObject();
                    // The returned User replaces the one in GameContext, but unlike login, nothing
                    // is written to gameSession.
                    if (u != null) {
                        LogUtils.d(u);
                        GameContext.getInstance().setUser(u);
                    }
                    resultFn.call(resp);
                }, e -> {
                    e.printStackTrace();
                    resultFn.call(null);
                }));
    }

    /**
     * 验证码验证
     *
     * @param username account
     * @param verify   vcode
     * @param type     type
     * @param resultFn callback
     */
    public void verify(String username, String verify, String type, Action1<ApiResponse<Void>> resultFn) {
        // On failure resultFn is not called; the default error action handles it instead.
        addSubscription(gameApi.verify(username, verify, type).compose(RxSchedulers.applySchedulers())
                .subscribe(resultFn,
                        NetworkErrorHandler.defaultErrorAction()));
    }

    /**
     * 请求验证码
     *
     * @param tel      account
     * @param type     type
     * @param resultFn callback
     */
    public void sendVerifyCode(String tel, String type, Action1<ApiResponse<Void>> resultFn) {
        TelephonyManager tm = (TelephonyManager) App.getContext().getSystemService("phone");
        ParamMap paramMap = new ParamMap();
        // temp is the current time in milliseconds as a Long, which ParamMap stores as decimal
        // text, so each call signs a different string.
        paramMap.put("temp", System.currentTimeMillis());
        paramMap.put("tel", tel);
        paramMap.put("type", type);
        paramMap.put("sn", "12345678");
        // The same map is both signed and sent, so every sent entry whose text is not "null" is
        // covered by the signature.
        HashMap<String, String> params = paramMap.getParams();
        String sign = signParams(params);
        addSubscription(gameApi.verifyCode(params, sign).compose(RxSchedulers.applySchedulers())
                .subscribe(resultFn,
                        NetworkErrorHandler.defaultErrorAction()));
    }

    public void checkUpgrade(int versionCode, Action1<UpdateInfo> resultFn) {
        addSubscription(gameApi.checkUpgrade(versionCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resp -> {
                    // Only the UpdateInfo inside the response reaches the callback, so a null
                    // argument can mean either that the response carried no object or that the
                    // call failed.
                    UpdateInfo json = resp.getObject();
                    if (json != null) {
                        LogUtils.d(json);
                    }
                    resultFn.call(json);
                }, e -> resultFn.call(null)));
    }

    public void queryLectures(Action1<LectureInfo> resultFn) {
        // The address and the extra arguments are fixed here, and errors call resultFn with null.
        addSubscription(gameApi.queryLectures("http://market.example/market/category.do", 481, 2)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resultFn, e -> resultFn.call(null)));
    }

    public void queryLectureUrl(Action1<LectureLink> resultFn, LectureItem lectureItem) {
        // lectureItem must be non-null, because its id is read before the request starts.
        addSubscription(gameApi.queryLectureUrl("http://market.example/market/getpathbyids.do", lectureItem.getId(), 2)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resultFn, e -> resultFn.call(null)));
    }

    public void queryUpdateResInfo(Action1<List<UpdateResInfo>> resultFn) {
        // Appending the current milliseconds makes the request address differ on every call.
        addSubscription(gameApi.queryUpdateResInfo("http://resources.example/weltenix/source/update.json?t" + System.currentTimeMillis())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resultFn, e -> resultFn.call(null)));
    }

    public void getUserLicense(Action1<UserLincense> resultFn) {
        // The callback receives getObject rather than the response; errors print the stack trace
        // and pass null.
        addSubscription(gameApi.getUserLincense()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resp -> resultFn.call(resp.getObject()),
                        e -> {
                            e.printStackTrace();
                            resultFn.call(null);
                        }));
    }
}
