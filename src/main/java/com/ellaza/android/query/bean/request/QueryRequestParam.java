package com.ellaza.android.query.bean.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在请求类的字段上：字段值按 paramFormat（{@link java.text.MessageFormat}）格式化后，以 value 为名
 * 放入查询参数，needEncode 时做 URL 编码（isMd5 时不编码）。值为 null 的处理见 QueryRequest。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface QueryRequestParam {

	String value();

	boolean allowNull() default false;

	boolean needEncode() default false;

	boolean isMd5() default false;

	String paramFormat() default "{0}";
}
