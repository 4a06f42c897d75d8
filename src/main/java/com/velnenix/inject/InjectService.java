package com.velnenix.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入网络服务
 */
@Retention(RetentionPolicy.RUNTIME) //运行时注解
@Target(ElementType.FIELD) //成员变量
public @interface InjectService {
}
