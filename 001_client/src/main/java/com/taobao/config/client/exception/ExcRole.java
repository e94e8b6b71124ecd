/*
 * The side an exception belongs to: publishing, subscribing, or both.
 */
package com.taobao.config.client.exception;

/**
 * 异常所属角色
 */
public enum ExcRole {
    PUB, SUB, COMMON
}
