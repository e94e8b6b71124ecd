/*
 * Kinds of exception events, each with a Chinese description and its ExcRole: permission failures
 * map to PUB or SUB, and network and unclassified ones map to COMMON.
 */
package com.taobao.config.client.exception;

/**
 * 异常枚举类型
 */
public enum ExcType {
    PUB_PERMISSION("发布数据，权限未通过", ExcRole.PUB),
    SUB_PERMISSION("订阅数据，权限未通过", ExcRole.SUB),
    NETWORK("发布/订阅连接不上服务端", ExcRole.COMMON),
    UKNOWN("未归类异常", ExcRole.COMMON);

    private String desc;
    private ExcRole excRole;

    private ExcType(String desc, ExcRole excRole) {
        this.desc = desc;
        this.excRole = excRole;
    }

    public String getDesc() {
        return desc;
    }

    public ExcRole getExcRole() {
        return excRole;
    }

}
