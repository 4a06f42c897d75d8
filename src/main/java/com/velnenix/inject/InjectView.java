/*
 * Runtime-retained annotation for fields that carries a view resource id.
 */
package com.velnenix.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入view控件
 */
@Retention(RetentionPolicy.RUNTIME)//运行时注解
@Target(ElementType.FIELD) //注解成员变量
public @interface InjectView {

    /**
     * Defaults to -1 when no id is given.
     */
    int id() default -1; //view控件资源id

}
