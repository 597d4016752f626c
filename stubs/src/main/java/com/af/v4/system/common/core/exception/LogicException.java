/*
 * RuntimeException that carries, besides the message, a stack text that LogicService fills in.
 */
package com.af.v4.system.common.core.exception;

/**
 * 替身：框架的业务逻辑异常 LogicException，带出错逻辑的堆栈
 */
public class LogicException extends RuntimeException {
    private final String stack;

    public LogicException(String message, String stack) {
        super(message);
        this.stack = stack;
    }

    public String getStack() {
        return stack;
    }
}
