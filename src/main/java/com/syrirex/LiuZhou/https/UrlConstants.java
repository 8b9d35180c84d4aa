package com.syrirex.LiuZhou.https;

/**
 * 接口地址：未保存服务器地址时使用本机
 */
public class UrlConstants {

    public static final String BASE_URL = "http://localhost:8080/";
}
