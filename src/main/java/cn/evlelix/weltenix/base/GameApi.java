package cn.evlelix.weltenix.base;

import cn.evlelix.gg.entity.UserLincense;
import cn.evlelix.gg.entity.login.UpdateInfo;
import cn.evlelix.gg.entity.login.User;
import cn.evlelix.gg.enums.login.Gender;
import cn.evlelix.weltenix.bean.LectureInfo;
import cn.evlelix.weltenix.bean.LectureLink;
import cn.evlelix.weltenix.support.ApiResponse;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface GameApi {

    /**
     * 注册
     *
     * @param loginname   用户名
     * @param password    密码
     * @param vc          验证值
     * @param longitude   经度
     * @param latitude    纬度
     * @param province    省份
     * @param city        城市
     * @return 注册
     */
    @POST("api/auth/register.do")
    Observable<ApiResponse<Void>> register(@Query("loginname") String loginname,
                                           @Query("password") String password,
                                           @Query("vc") String vc,
                                           @Query("longitude") Double longitude,
                                           @Query("latitude") Double latitude,
                                           @Query("province") String province,
                                           @Query("city") String city);

    /**
     * 登录服务器
     *
     * @param loginname 用户名
     * @param password  密码
     * @param address   地址
     * @param imei      sn
     * @param device    设备
     * @param vc        版本号
     * @return 登录的用户
     */
    @POST("api/auth/login.do")
    Observable<ApiResponse<User>> loginCloud(@Query("loginname") String loginname,
                                             @Query("password") String password,
                                             @Query("address") String address,
                                             @Query("imei") String imei,
                                             @Query("device") String device,
                                             @Query("vc") int vc);

    /**
     * 验证码请求
     *
     * @param tel  手机号
     * @param type 类型
     * @return 验证码是否发送成功
     */
    @POST("api/auth/verify.do")
    Observable<ApiResponse<Void>> verify(@Query("tel") String tel,
                                         @Query("type") String type,
                                         @Query("vc") String vc);

    /**
     * 重设密码
     *
     * @param tel      手机号
     * @param password 密码
     * @param vc       验证值
     * @return 重设密码请求
     */
    @POST("api/auth/resetpassword.do")
    Observable<ApiResponse<Void>> reset(@Query("tel") String tel,
                                        @Query("password") String password,
                                        @Query("vc") String vc);

    /**
     * 校验验证码
     *
     * @param map 表单参数
     * @param key secret_key
     */
    @FormUrlEncoded
    @POST("api/auth/verifycode2.do")
    Observable<ApiResponse<Void>> verifyCode(@FieldMap Map<String, String> map, @Field("secret_key") String key);

    /**
     * 更新用户信息
     *
     * @param username 用户名称
     * @param gender   用户性别
     * @param imei     设备SN
     * @param device   设备号
     * @param token    令牌
     * @return 成功与否
     */
    @POST("api/auth/updateUser.do")
    Observable<ApiResponse<User>> updateUser(@Query("username") String username,
                                             @Query("gender") Gender gender,
                                             @Query("imei") String imei,
                                             @Query("device") String device,
                                             @Query("token") String token);

    /**
     * 修改用户密码
     *
     * @param token       令牌
     * @param oldPassword 原始密码
     * @param newPassword 新密码
     * @return 成功与否
     */
    @POST("api/auth/changepassword.do")
    Observable<ApiResponse<Void>> updatepassword(@Query("token") String token,
                                                 @Query("oldpassword") String oldPassword,
                                                 @Query("newpassword") String newPassword);


    /**
     * 实名制
     *
     * @param number 身份证号
     * @param name   姓名
     * @param token  令牌
     * @return 成功与否
     */
    @FormUrlEncoded
@POST("api/auth/bindIdentify.do")
    Observable<ApiResponse> bindIdentify(@Field("number") String number,
                                          @Field("name") String name,
                                          @Field("token") String token);

    /**
     * 获取用户权限
     */
    @POST("api/auth/get_user_lincense.do")
    Observable<ApiResponse<UserLincense>> getUserLincense();

    // 检查更新
    @POST("api/auth/checkupdate.do")
    Observable<ApiResponse<UpdateInfo>> checkUpgrade(@Query("vc") int vc);


    /**
     * 下载文件
     *
     * @param fileUrl
     */
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String fileUrl);

    /**
     * 查询资源更新信息
     */
    @GET
    Observable<List<UpdateResInfo>> queryUpdateResInfo(@Url String urlPath);

    /**
     * The caller supplies the full URL, and id and clientVersionCode are appended as query
     * parameters.
     */
    @POST
    Observable<LectureInfo> queryLectures(@Url String url, @Query("id") int id, @Query("clientVersionCode") int clientVersionCode);

    /**
     * lectureId is sent as "id" and tickId as "tid".
     */
    @POST
    Observable<LectureLink> queryLectureUrl(@Url String url, @Query("id") int lectureId,
                                            @Query("tid") int tickId);



}
