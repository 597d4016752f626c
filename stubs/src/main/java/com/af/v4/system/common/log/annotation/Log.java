/*
 * Annotation with title and business type; default CLASS retention hides it from runtime
 * reflection.
 */
package com.af.v4.system.common.log.annotation;

import com.af.v4.system.common.log.enums.BusinessType;

/**
 * 替身：框架的操作日志注解 Log
 */
public @interface Log {
    String title();

    BusinessType businessType();
}
