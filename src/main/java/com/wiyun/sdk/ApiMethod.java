/*
 * A method annotation kept at run time, so code holding a Method can read its name through
 * reflection.
 */
package com.wiyun.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a WiGame client class as an SDK API; WiGameLauncher registers it under name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ApiMethod {
	String name();
}
