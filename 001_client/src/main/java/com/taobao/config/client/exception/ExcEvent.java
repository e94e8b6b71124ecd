/*
 * Holds one exception event: its type, its message and, when built with the full constructor, the
 * dataId, group and tenant it concerns.
 */
package com.taobao.config.client.exception;

import com.taobao.config.client.utils.StringUtils;

/**
 * 异常事件
 */
public class ExcEvent {

    private ExcType excType;
    public String   message;
    private String  dataId;
    private String  groupId;
    private String  tenant;

    public ExcEvent(String dataId, String groupId, String tenant, ExcType excType, String message) {
        this.excType = excType;
        this.message = message;
        this.dataId = dataId;
        this.groupId = groupId;
        this.tenant = tenant;
    }

    /**
     * dataId, groupId and tenant stay null with this constructor.
     */
    public ExcEvent(ExcType excType, String message) {
        this.excType = excType;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public ExcType getExcType() {
        return excType;
    }

    /**
     * Example: "d", "g", "t" and PUB_PERMISSION join to "d#g#t#PUB"; a null excType throws here.
     */
    public String getKey() {
        return StringUtils.join(new Object[] { dataId, groupId, tenant, excType.getExcRole().name() }, '#');
    }
}
