/*
 * Builds and sends the app's backend calls as JSON POSTs through OkGo, one public method per
 * backend function, and turns each reply or failure into calls on a BaseCallback. Each method
 * fills a request entity and passes it to defaultRequestJson. That method wraps it with the
 * function ID, SIGN, the shared sysCode and a signed head, then serialises it with Gson. The head
 * reads CacheParams.sessionId at build time, and login writes that field from its reply, so
 * requests built after a successful login carry the new session. Every failure path goes through
 * onException, which picks a user message from the exception type.
 */
package com.syrirex.LiuZhou.https;

import android.text.TextUtils;

import com.syrirex.LiuZhou.application.AeyeApplication;
import com.syrirex.LiuZhou.base.BaseCallback;
import com.syrirex.LiuZhou.base.BaseRequestEntity;
import com.syrirex.LiuZhou.base.BaseResponseBean;
import com.syrirex.LiuZhou.bean.AppCreateModelBean;
import com.syrirex.LiuZhou.bean.AppealBean;
import com.syrirex.LiuZhou.bean.ChangePWDBean;
import com.syrirex.LiuZhou.bean.CheckIfAliveBean;
import com.syrirex.LiuZhou.bean.CheckIfAppointBean;
import com.syrirex.LiuZhou.bean.GetBaseInfoBean;
import com.syrirex.LiuZhou.bean.GetForceIdentifyBean;
import com.syrirex.LiuZhou.bean.GetIdentifyListBean;
import com.syrirex.LiuZhou.bean.GetIdentifySuccessBean;
import com.syrirex.LiuZhou.bean.GetModelPicBean;
import com.syrirex.LiuZhou.bean.GetTerminalVersionBean;
import com.syrirex.LiuZhou.bean.GetUpgradeInfoBean;
import com.syrirex.LiuZhou.bean.IfCanIdentifyBean;
import com.syrirex.LiuZhou.bean.LoginBean;
import com.syrirex.LiuZhou.bean.PersonIdentifyBean;
import com.syrirex.LiuZhou.bean.UpdateBaseInfoBean;
import com.syrirex.LiuZhou.bean.UpdateOperatorPasswordBean;
import com.syrirex.LiuZhou.entity.AppCreateModelEntity;
import com.syrirex.LiuZhou.entity.AppealEntity;
import com.syrirex.LiuZhou.entity.CancelOperatorEntity;
import com.syrirex.LiuZhou.entity.ChangePWDEntity;
import com.syrirex.LiuZhou.entity.CheckIfAliveEntity;
import com.syrirex.LiuZhou.entity.CheckIfAppointEntity;
import com.syrirex.LiuZhou.entity.GetBaseInfoEntity;
import com.syrirex.LiuZhou.entity.GetForceIdentifyEntity;
import com.syrirex.LiuZhou.entity.GetIdentifyListEntity;
import com.syrirex.LiuZhou.entity.GetModelPicEntity;
import com.syrirex.LiuZhou.entity.GetUpgradeInfoEntity;
import com.syrirex.LiuZhou.entity.IfCanIdentifyEntity;
import com.syrirex.LiuZhou.entity.LoginEntity;
import com.syrirex.LiuZhou.entity.PersonIdentifyEntity;
import com.syrirex.LiuZhou.entity.UpdateBaseInfoEntity;
import com.syrirex.LiuZhou.entity.UpdateOperatorPasswordEntity;
import com.syrirex.LiuZhou.params.CacheParams;
import com.syrirex.LiuZhou.params.PersonInfoParams;
import com.syrirex.LiuZhou.uitls.MD5Utils;
import com.syrirex.LiuZhou.uitls.PrefUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：API 接口服务类</p>
 */

public class APIService {

    /**
     * Fixed values copied into every head or request body: APP_CODE is the last head argument in
     * defaultHead, TERMINAL_CODE goes in every head, APP_KEY is hashed with the request time for
     * the default signature, and SIGN is the body-level sign field.
     */
    private static final String APP_CODE = "app";
    private static final String TERMINAL_CODE = "40001";
    private static final String APP_KEY = "appYOUR_APP_KEY";
    private static final String SIGN = "aeye";

    /**
     * Private so the only instance is the one held by SingletonInstance.
     */
    private APIService() {
    }

   /**
    * 静态内部类持有单例，首次调用 getInstance() 时才初始化。
    */

    private static class SingletonInstance {
        /**
         * The JVM initialises this holder class only when getInstance first touches it, so
         * creation is lazy and class-initialisation locking makes it thread-safe without explicit
         * synchronisation.
         */
        private static final APIService INSTANCE = new APIService();
    }

    /**
     * Returns the same APIService on every call; the class keeps no mutable fields of its own, and
     * all shared state lives in CacheParams and PersonInfoParams.
     */
    public static APIService getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Builds a fresh head per request because the signature depends on the current time; reusing a
     * head would resend an old timestamp and sign. It reads sessionId, sysVersion and terminalId
     * from CacheParams at call time, so changes to them show up on the next request.
     */
    public BaseRequestEntity.HeadBean defaultHead() {
        long requestTime = System.currentTimeMillis();
        // The signature is the MD5 of APP_KEY followed by the decimal digits of requestTime, e.g.
        // a requestTime of 1000 hashes APP_KEY + "1000"; the same requestTime is sent in the head
        // so both sides can rebuild the hash.
        String sign = MD5Utils.Md5(APP_KEY + requestTime);
        return new BaseRequestEntity.HeadBean(sign, requestTime, "1.0",
                CacheParams.sessionId, "android", CacheParams.sysVersion,
                CacheParams.terminalId, TERMINAL_CODE, "1.0", APP_CODE);
    }

    /**
     * Resolves the endpoint on every request, so a changed saved address applies to the next call
     * without a restart.
     */
    private String getBaseUrl() {
        String address = PrefUtils.getAddress(AeyeApplication.getInstance());
        // TextUtils.isEmpty treats both null and "" as empty, so the compiled-in
        // UrlConstants.BASE_URL is used until a non-empty address has been saved in preferences.
        return TextUtils.isEmpty(address) ? UrlConstants.BASE_URL : address;
    }

    /**
     * 默认  BaseRequestEntity
     *
     * @param data 数据对象
     * @param fnId 功能 ID
     */
    public <T> String defaultRequestJson(T data, String fnId) {
        // The envelope around the data carries fnId, which names the backend function since every
        // call posts to the same base URL, plus the fixed SIGN, the current
        // PersonInfoParams.sysCode and a freshly signed head.
        BaseRequestEntity<T> baseReq = new BaseRequestEntity<>();
        baseReq.setData(data);
        baseReq.setFnId(fnId);
        baseReq.setSign(SIGN);
        baseReq.setSysCode(PersonInfoParams.sysCode);
        baseReq.setHead(defaultHead());
        // A new Gson per call with default settings, so null fields, including a null data object,
        // are left out of the JSON.
        return new Gson().toJson(baseReq);
    }

    /**
     * 包含自定义 Head 的 BaseRequestEntity
     *
     * @param data 数据对象
     * @param head 请求头文件
     * @param fnId 功能 ID
     */
    public <T> String defaultRequestJson(T data, BaseRequestEntity.HeadBean head, String fnId) {
        // Same envelope as the overload above, but takes a head built by the caller;
        // updateOperatorPassword and getForceIdentify use it to send a different final head
        // argument or signature.
        BaseRequestEntity<T> baseReq = new BaseRequestEntity<>();
        baseReq.setData(data);
        baseReq.setFnId(fnId);
        baseReq.setSign(SIGN);
        baseReq.setSysCode(PersonInfoParams.sysCode);
        baseReq.setHead(head);
        return new Gson().toJson(baseReq);
    }

    /**
     * 登录接口
     */
    public void login(String name, String idCard, String operatorUserNo,
                      final BaseCallback<LoginBean> callback) {
        LoginEntity entity = new LoginEntity();
        entity.setIdCard(idCard);
        entity.setNeedpwd("0");
        entity.setName(name);
        entity.setOperatorUserNo(operatorUserNo);
        // Every request is tagged with its fnId string, which is what cancelAPI must be given to
        // cancel it.
        OkGo.<BaseResponseBean<LoginBean>>post(getBaseUrl())
                .tag("userLogin")
                .upJson(defaultRequestJson(entity, "userLogin"))
                .execute(new JsonCallback<BaseResponseBean<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<LoginBean>> response) {
                        // Stores the session ID from the login reply before notifying the caller,
                        // so requests started from inside callback.onSuccess already sign with it.
                        // A reply without data or respData throws here instead of reaching the
                        // callback.
                        CacheParams.sessionId = response.body().getData().getRespData().getSessionId();
                        // Login reports success first and completion second; most other methods in
                        // this class call onComplete before onSuccess, so callers that tear down
                        // UI in onComplete see a different order here.
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<LoginBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 修改操作员密码功能
     */
    public void updateOperatorPassword(String operatorUserId, String oldPassword,
                                       String newPassword, String repeatPassword,
                                       final BaseCallback<UpdateOperatorPasswordBean> callback) {
        UpdateOperatorPasswordEntity entity = new UpdateOperatorPasswordEntity();
        entity.setOldPassword(oldPassword);
        entity.setNewPassword(newPassword);
        entity.setConfirmPassword(repeatPassword);
        // The signature uses the same APP_KEY-plus-time rule as defaultHead.
        long requestTime = System.currentTimeMillis();
        String sign = MD5Utils.Md5(APP_KEY + requestTime);
        // Identical to defaultHead except that the final argument is the operator's user ID
        // instead of APP_CODE.
        BaseRequestEntity.HeadBean head = new BaseRequestEntity.HeadBean(sign, requestTime, "1.0",
                CacheParams.sessionId, "android", CacheParams.sysVersion,
                CacheParams.terminalId, TERMINAL_CODE, "1.0", operatorUserId);
        OkGo.<BaseResponseBean<UpdateOperatorPasswordBean>>post(getBaseUrl())
                .tag("updateOperatorPassword")
                .upJson(defaultRequestJson(entity, head, "updateOperatorPassword"))
                .execute(new JsonCallback<BaseResponseBean<UpdateOperatorPasswordBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<UpdateOperatorPasswordBean>> response) {
                        // onComplete runs before onSuccess here, so a callback that clears state
                        // in onComplete does so before the result is delivered.
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<UpdateOperatorPasswordBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 密码修改
     */
    public void changePWD(String name, String idCard, String oldPWD, String newPWD,
                          final BaseCallback<ChangePWDBean> callback) {
        ChangePWDEntity entity = new ChangePWDEntity();
        entity.setIdCard(idCard);
        entity.setName(name);
        // Both passwords are sent as MD5 hashes produced by MD5Utils, so the plain text never goes
        // into the JSON body.
        entity.setNewPassword(MD5(newPWD));
        entity.setOldPassword(MD5(oldPWD));
        // The system number is sent as an empty string rather than left out, so the field is
        // present in the serialised body.
        entity.setSysNo("");
        OkGo.<BaseResponseBean<ChangePWDBean>>post(getBaseUrl())
                .tag("updatePassword")
                .upJson(defaultRequestJson(entity, "updatePassword"))
                .execute(new JsonCallback<BaseResponseBean<ChangePWDBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<ChangePWDBean>> response) {
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(),
                                response.body().getData().getRespMsg());
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<ChangePWDBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 获取基本信息
     */
    public void getBaseInfo(String name, String idCard, String sysNo,
                            final BaseCallback<List<GetBaseInfoBean>> callback) {
        GetBaseInfoEntity baseInfoEntity = new GetBaseInfoEntity();
        baseInfoEntity.setName(name);
        baseInfoEntity.setIdCard(idCard);
        baseInfoEntity.setSysNo(sysNo);
        OkGo.<BaseResponseBean<List<GetBaseInfoBean>>>post(getBaseUrl())
                .tag("getBaseInfo")
                .upJson(defaultRequestJson(baseInfoEntity, "getBaseInfo"))
                .execute(new JsonCallback<BaseResponseBean<List<GetBaseInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<GetBaseInfoBean>>> response) {
                        // Delivers the server's respData list as is; an empty or null list is
                        // passed through to the callback unchanged.
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<GetBaseInfoBean>>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }


    /**
     * 查询特征功能
     */
    public void getModelPic(long sysNo, final BaseCallback<List<GetModelPicBean>> callback) {
        GetModelPicEntity modelPicEntity = new GetModelPicEntity();
        modelPicEntity.setSysNo(sysNo);
        // Asks for one model-picture entry: a single descriptor with bioType 11, modelType 111 and
        // limit 1. The same bioType and modelType pair is used by personIdentify, checkIfAppoint
        // and appCreateModel.
        List<GetModelPicEntity.ModelPicDataBean> modelPicDataBeanList = new ArrayList<>();
        GetModelPicEntity.ModelPicDataBean modelPicDataBean = new GetModelPicEntity.ModelPicDataBean();
        modelPicDataBean.setBioType(11);
        modelPicDataBean.setModelType(111);
        modelPicDataBean.setLimit(1);
        modelPicDataBeanList.add(modelPicDataBean);
        modelPicEntity.setModelPicData(modelPicDataBeanList);
        OkGo.<BaseResponseBean<List<GetModelPicBean>>>post(getBaseUrl())
                .tag("getModelPic")
                .upJson(defaultRequestJson(modelPicEntity, "getModelPic"))
                .execute(new JsonCallback<BaseResponseBean<List<GetModelPicBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<GetModelPicBean>>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<GetModelPicBean>>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }


    /**
     * 获取认证列表
     */
    public void getIdentifyList(String name,
                                String idCard,
                                boolean pagingState,
                                int pageNum, int pageSize,
                                final BaseCallback<GetIdentifyListBean> callback) {
        GetIdentifyListEntity identifyListEntity = new GetIdentifyListEntity();
        identifyListEntity.setName(name);
        identifyListEntity.setIdCard(idCard);
        // When pagingState is false, the page number and size are copied into the request; when it
        // is true they are left unset, and whatever the entity holds by default is sent.
        if (!pagingState) {
            identifyListEntity.setPageNo(pageNum);
            identifyListEntity.setPageSize(pageSize);
        }
        OkGo.<BaseResponseBean<GetIdentifyListBean>>post(getBaseUrl())
                .tag("getIdentifyList")
                .upJson(defaultRequestJson(identifyListEntity, "getIdentifyList"))
                .execute(new JsonCallback<BaseResponseBean<GetIdentifyListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<GetIdentifyListBean>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<GetIdentifyListBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 查询认证成功结果
     */
    public void getIdentifySuccess(String idCard,
                                   final BaseCallback<GetIdentifySuccessBean> callback) {
        // Reuses GetBaseInfoEntity and sets only the ID card, so name and sysNo stay at the
        // entity's defaults in the JSON.
        GetBaseInfoEntity baseInfoEntity = new GetBaseInfoEntity();
        baseInfoEntity.setIdCard(idCard);
        OkGo.<BaseResponseBean<GetIdentifySuccessBean>>post(getBaseUrl())
                .tag("getIdentifySuccess")
                .upJson(defaultRequestJson(baseInfoEntity, "getIdentifySuccess"))
                .execute(new JsonCallback<BaseResponseBean<GetIdentifySuccessBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<GetIdentifySuccessBean>> response) {
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<GetIdentifySuccessBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }


    /**
     * 获取终端版本
     */
    public void getTerminalVersion(String url,
                                   final BaseCallback<GetTerminalVersionBean> callback) {
        // A non-empty url argument overrides the configured base URL for this one call; null or ""
        // falls back to getBaseUrl().
        OkGo.<BaseResponseBean<GetTerminalVersionBean>>post(TextUtils.isEmpty(url) ? getBaseUrl() : url)
                .tag("getTerminalVersion")
                .upJson(defaultRequestJson(null, "getTerminalVersion"))
                .execute(new JsonCallback<BaseResponseBean<GetTerminalVersionBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<GetTerminalVersionBean>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<GetTerminalVersionBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 获取更新信息
     */
    public void getUpgradeInfo(String localVersion, final BaseCallback<List<GetUpgradeInfoBean>> callback) {
        // Only the local version string is sent; the server's list in respData is passed straight
        // to the callback.
        GetUpgradeInfoEntity upgradeInfoEntity = new GetUpgradeInfoEntity();
        upgradeInfoEntity.setLocalVersion(localVersion);
        OkGo.<BaseResponseBean<List<GetUpgradeInfoBean>>>post(getBaseUrl())
                .tag("getTerminalUpgradeInfo")
                .upJson(defaultRequestJson(upgradeInfoEntity, "getTerminalUpgradeInfo"))
                .execute(new JsonCallback<BaseResponseBean<List<GetUpgradeInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<GetUpgradeInfoBean>>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<GetUpgradeInfoBean>>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 申诉
     */
    public void appeal(String batchId, final BaseCallback<AppealBean> callback) {
        // The request body carries only the batch ID.
        AppealEntity appealEntity = new AppealEntity();
        appealEntity.setBatchId(batchId);
        OkGo.<BaseResponseBean<AppealBean>>post(getBaseUrl())
                .tag("appeal")
                .upJson(defaultRequestJson(appealEntity, "appeal"))
                .execute(new JsonCallback<BaseResponseBean<AppealBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<AppealBean>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<AppealBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }


    /**
     * 人员认证
     */
    public void personIdentify(String name, String idCard, List<String> pics, List<String> alivePics,
                               final BaseCallback<PersonIdentifyBean> callback) {
        // The entity holds one model descriptor (bioType 11, modelType 111) with the captured
        // pictures, plus a separate alive-data block with the liveness pictures, followed by name
        // and ID card.
        PersonIdentifyEntity personIdentifyEntity = new PersonIdentifyEntity();
        List<PersonIdentifyEntity.ModelDataBean> modelDataBeanList = new ArrayList<>();
        PersonIdentifyEntity.ModelDataBean modelDataBean = new PersonIdentifyEntity.ModelDataBean();
        modelDataBean.setBioType(11);
        modelDataBean.setModelType(111);
        modelDataBean.setPics(pics);
        modelDataBeanList.add(modelDataBean);
        PersonIdentifyEntity.AliveDataBean aliveDataBean = new PersonIdentifyEntity.AliveDataBean();
        aliveDataBean.setPics(alivePics);
        personIdentifyEntity.setAliveData(aliveDataBean);
        personIdentifyEntity.setModelData(modelDataBeanList);
        personIdentifyEntity.setName(name);
        personIdentifyEntity.setIdCard(idCard);
        OkGo.<BaseResponseBean<PersonIdentifyBean>>post(getBaseUrl())
                .tag("api.person.identify")
                .upJson(defaultRequestJson(personIdentifyEntity, "api.person.identify"))
                .execute(new JsonCallback<BaseResponseBean<PersonIdentifyBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<PersonIdentifyBean>> response) {
                        // Unlike getModelPic's single fixed descriptor, this sends the caller's
                        // whole pics list inside that one descriptor; the list is passed by
                        // reference, so it should not be changed until the request has been
                        // serialised.
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<PersonIdentifyBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 新增/修改用户信息
     */
    public void updateBaseInfo(String name, String idCard, String email, String phoneNum,
                               String baseInfoExp, final BaseCallback<UpdateBaseInfoBean> callback) {
        UpdateBaseInfoEntity updateBaseInfoEntity = new UpdateBaseInfoEntity();
        updateBaseInfoEntity.setName(name);
        updateBaseInfoEntity.setIdCard(idCard);
        updateBaseInfoEntity.setEmail(email);
        updateBaseInfoEntity.setTelephone(phoneNum);
        // The card type is fixed at 0 for every save, and the baseInfoExp argument goes into the
        // live-address field.
        updateBaseInfoEntity.setCardType(0);
        updateBaseInfoEntity.setLiveAddr(baseInfoExp);
        OkGo.<BaseResponseBean<UpdateBaseInfoBean>>post(getBaseUrl())
                .tag("saveOrUpdateBaseInfo")
                .upJson(defaultRequestJson(updateBaseInfoEntity, "saveOrUpdateBaseInfo"))
                .execute(new JsonCallback<BaseResponseBean<UpdateBaseInfoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<UpdateBaseInfoBean>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(),
                                response.body().getData().getRespData(),
                                response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<UpdateBaseInfoBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 强制识别，请求头使用操作员账号签名
     */
    public void getForceIdentify(String sysNo, String pic,
                                 final BaseCallback<GetForceIdentifyBean> callback) {
        GetForceIdentifyEntity forceIdentifyEntity = new GetForceIdentifyEntity();
        forceIdentifyEntity.setSysNo(sysNo);
        forceIdentifyEntity.setPic(pic);
        // The operator ID and password are read from PersonInfoParams when this method runs, so
        // they must already be set.
        String userId = PersonInfoParams.operatorUserId;
        String userPW = PersonInfoParams.operatorPwd;
        long requestTime = System.currentTimeMillis();
        // This signature is the MD5 of user ID, then password, then the time digits, e.g. ID "u",
        // password "p" and requestTime 1000 hash "up1000". A null ID or password is concatenated
        // as the text "null".
        String sign = MD5Utils.Md5(userId + userPW + requestTime);
        BaseRequestEntity.HeadBean head = new BaseRequestEntity.HeadBean(sign, requestTime, "1.0",
                CacheParams.sessionId, "android", CacheParams.sysVersion,
                CacheParams.terminalId, TERMINAL_CODE, "1.0", userId);
        OkGo.<BaseResponseBean<GetForceIdentifyBean>>post(getBaseUrl())
                .tag("getForceIdentify")
                .upJson(defaultRequestJson(forceIdentifyEntity, head, "getForceIdentify"))
                .execute(new JsonCallback<BaseResponseBean<GetForceIdentifyBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<GetForceIdentifyBean>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<GetForceIdentifyBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }


    /**
     * 判断是否可进行识别
     */
    public void ifCanIdentify(String busiType, long sysNo, final BaseCallback<IfCanIdentifyBean> callback) {
        // The business type and system number are the only fields sent.
        IfCanIdentifyEntity ifCanIdentifyEntity = new IfCanIdentifyEntity();
        ifCanIdentifyEntity.setBusiType(busiType);
        ifCanIdentifyEntity.setSysNo(sysNo);
        OkGo.<BaseResponseBean<IfCanIdentifyBean>>post(getBaseUrl())
                .tag("ifCanIdentify")
                .upJson(defaultRequestJson(ifCanIdentifyEntity, "ifCanIdentify"))
                .execute(new JsonCallback<BaseResponseBean<IfCanIdentifyBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<IfCanIdentifyBean>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<IfCanIdentifyBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 检查当前人员是否已预约
     */
    public void checkIfAppoint(long sysNo, final BaseCallback<CheckIfAppointBean> callback) {
        CheckIfAppointEntity checkIfAppointEntity = new CheckIfAppointEntity();
        checkIfAppointEntity.setSysNo(sysNo);
        // Fixes the biometric type and model type to the same 11/111 pair used by personIdentify
        // and appCreateModel.
        checkIfAppointEntity.setBioType(11);
        checkIfAppointEntity.setModelType(111);
        OkGo.<BaseResponseBean<CheckIfAppointBean>>post(getBaseUrl())
                .tag("appCheckIfAppoint")
                .upJson(defaultRequestJson(checkIfAppointEntity, "appCheckIfAppoint"))
                .execute(new JsonCallback<BaseResponseBean<CheckIfAppointBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<CheckIfAppointBean>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<CheckIfAppointBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 创建模型接口
     */
    public void appCreateModel(long sysNo, List<String> pics, String pdfBase64, String idCardBase64,
                               final BaseCallback<AppCreateModelBean> callback) {
        AppCreateModelEntity appCreateModelEntity = new AppCreateModelEntity();
        appCreateModelEntity.setSysNo(sysNo);
        List<AppCreateModelEntity.ModelDataBean> modelDataBeanList = new ArrayList<>();
        AppCreateModelEntity.ModelDataBean modelDataBean = new AppCreateModelEntity.ModelDataBean();
        modelDataBean.setBioType(11);
        modelDataBean.setModelType(111);
        // The device type string is fixed for every model creation.
        modelDataBean.setDeviceType("F110");
        modelDataBean.setPics(pics);
        modelDataBeanList.add(modelDataBean);
        appCreateModelEntity.setModelData(modelDataBeanList);
        // The application form PDF and ID-card photo go as Base64 strings inside the JSON body, so
        // the request grows with both files.
        appCreateModelEntity.setApplyForm(pdfBase64);
        appCreateModelEntity.setIdcardPhoto(idCardBase64);
        OkGo.<BaseResponseBean<AppCreateModelBean>>post(getBaseUrl())
                .tag("appCreateModel")
                .upJson(defaultRequestJson(appCreateModelEntity, "appCreateModel"))
                .execute(new JsonCallback<BaseResponseBean<AppCreateModelBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<AppCreateModelBean>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<AppCreateModelBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }


    /**
     * 活体检测
     */
    public void checkIfAlive(List<String> alivePics,
                             final BaseCallback<CheckIfAliveBean> callback) {
        // Only the liveness pictures are sent, wrapped in an alive-data block with no name or ID
        // card.
        CheckIfAliveEntity aliveEntity = new CheckIfAliveEntity();
        CheckIfAliveEntity.AliveDataBean aliveDataBean = new CheckIfAliveEntity.AliveDataBean();
        aliveDataBean.setPics(alivePics);
        aliveEntity.setAliveData(aliveDataBean);
        OkGo.<BaseResponseBean<CheckIfAliveBean>>post(getBaseUrl())
                .tag("checkIfAlive")
                .upJson(defaultRequestJson(aliveEntity, "checkIfAlive"))
                .execute(new JsonCallback<BaseResponseBean<CheckIfAliveBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<CheckIfAliveBean>> response) {
                        callback.onComplete();
                        callback.onSuccess(response.body().getFnId(), response.body().getData().getRespData(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<CheckIfAliveBean>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }

    /**
     * 投保人注销
     */
    public void cancelOperator(String userName, String idCard,
                               final BaseCallback<BaseResponseBean<String>> callback) {
        // Although the method is named for operators, the function ID sent is cancelInsurePerson.
        CancelOperatorEntity cancelOperatorEntity = new CancelOperatorEntity();
        cancelOperatorEntity.setUserName(userName);
        cancelOperatorEntity.setIdCard(idCard);
        OkGo.<BaseResponseBean<String>>post(getBaseUrl())
                .tag("cancelInsurePerson")
                .upJson(defaultRequestJson(cancelOperatorEntity, "cancelInsurePerson"))
                .execute(new JsonCallback<BaseResponseBean<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<String>> response) {
                        callback.onComplete();
                        // Unlike the other methods, this one passes the whole response body,
                        // including fnId and the data wrapper, as the result instead of only
                        // respData.
                        callback.onSuccess(response.body().getFnId(), response.body(), response.body().getData().getRespMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<String>> response) {
                        super.onError(response);
                        onException(response.getException(), callback);
                    }
                });
    }


    /**
     * Shared failure handler for every request. It calls onComplete first, then exactly one of
     * onError or onFailure, chosen by the first matching type in the chain below.
     */
    private <T> void onException(Throwable e, final BaseCallback<T> callback) {
        callback.onComplete();
        // DNS failure and refused connections both map to the same connection-failure message.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            callback.onError("网络连接失败!");
        } else if (e instanceof SocketTimeoutException) {
            callback.onError("网络请求超时");
        } else if (e instanceof HttpException) {
            callback.onError("服务器连接失败");
        } else if (e instanceof MyException) {
            MyException myException = (MyException) e;
            callback.onFailure(myException.getErrorFnId(), myException.getErrorCode(), e.getMessage());
        } else {
            callback.onError("服务器处理异常");
        }
    }

    /**
     * 根据 Tag 取消请求
     *
     * @param tag tag
     */
    public void cancelAPI(Object tag) {
        // Cancels every pending request whose tag equals the argument; the request methods use
        // their fnId string as the tag, e.g. "userLogin".
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        // Cancels every request OkGo is tracking, including ones not started from this class.
        OkGo.getInstance().cancelAll();
    }

    /**
     * Thin wrapper over MD5Utils.Md5, used by changePWD to hash both passwords.
     */
    protected String MD5(String password) {
        return MD5Utils.Md5(password);
    }

}
