package com.syrirex.LiuZhou.bean;

/**
 * 修改密码
 */
public class ChangePWDBean {
}
