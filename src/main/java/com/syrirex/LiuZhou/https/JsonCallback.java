package com.syrirex.LiuZhou.https;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.syrirex.LiuZhou.base.BaseResponseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 将响应体按匿名子类的泛型参数解析；respCode 非 0 时抛出 MyException
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T data = new Gson().fromJson(response.body().charStream(), type);
        if (data instanceof BaseResponseBean) {
            BaseResponseBean<?> bean = (BaseResponseBean<?>) data;
            if (bean.getData().getRespCode() != 0) {
                throw new MyException(bean.getFnId(), bean.getData().getRespCode(), bean.getData().getRespMsg());
            }
        }
        return data;
    }
}
