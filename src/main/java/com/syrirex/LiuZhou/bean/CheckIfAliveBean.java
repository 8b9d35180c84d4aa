package com.syrirex.LiuZhou.bean;

/**
 * 活体检测，无数据
 */
public class CheckIfAliveBean {
}
