package com.syrirex.LiuZhou.bean;

/**
 * 检查是否已预约，无数据
 */
public class CheckIfAppointBean {
}
