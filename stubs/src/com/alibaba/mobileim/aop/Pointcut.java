// Stand-in for Alibaba OpenIM's Pointcut: the place in the IM screens an advice is attached to.
package com.alibaba.mobileim.aop;

public class Pointcut {
}
