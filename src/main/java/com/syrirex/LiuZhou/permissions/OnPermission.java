package com.syrirex.LiuZhou.permissions;

import java.util.List;

/**
 * 权限请求结果回调
 */
public interface OnPermission {

    /** granted 已授予的权限，all 是否全部授予 */
    void hasPermission(List<String> granted, boolean all);

    /** denied 被拒绝的权限，never 是否被永久拒绝 */
    void noPermission(List<String> denied, boolean never);
}
