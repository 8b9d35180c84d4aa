package com.syrirex.LiuZhou.bean;

/**
 * 创建模型，无数据
 */
public class AppCreateModelBean {
}
