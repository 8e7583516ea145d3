// Stand-in for Alibaba OpenIM's BaseAdvice: an advice keeps the pointcut it was made for.
package com.alibaba.mobileim.aop;

public class BaseAdvice {
    protected final Pointcut pointcut;

    public BaseAdvice(Pointcut pointcut) {
        this.pointcut = pointcut;
    }
}
