package com.syrirex.LiuZhou.params;

import android.graphics.Bitmap;

import com.syrirex.LiuZhou.bean.GetBaseInfoBean;

import java.util.List;

/**
 * 当前登录人员信息
 */
public class PersonInfoParams {

    public static String p_name;
    public static String p_id;
    public static long sysNo;
    public static String sex;
    public static String liveAreaName;
    public static String email;
    public static String telephone;
    public static String liveAddr;
    public static Bitmap facePhoto;
    public static String sysCode;
    public static String operatorUserId;
    public static String operatorPwd;

    /**
     * 用 getBaseInfo 返回列表中的第一个人员填充
     */
    public static void initInfo(List list) {
        GetBaseInfoBean info = (GetBaseInfoBean) list.get(0);
        p_name = info.getName();
        p_id = info.getIdCard();
        sysNo = info.getSysNo();
        sex = info.getSex();
        liveAreaName = info.getLiveAreaName();
        email = info.getEmail();
        telephone = info.getTelephone();
        liveAddr = info.getLiveAddr();
    }

    /**
     * 清空人员信息
     */
    public static void clearInfo() {
        p_name = null;
        p_id = null;
        sysNo = 0;
        sex = null;
        liveAreaName = null;
        email = null;
        telephone = null;
        liveAddr = null;
        facePhoto = null;
    }
}
