/*
 * Enum with a single constant, IMPORT, for use in the Log annotation.
 */
package com.af.v4.system.common.log.enums;

/**
 * 替身：框架的业务操作类型 BusinessType
 */
public enum BusinessType {
    IMPORT
}
