/*
 * Stand-in for xUtils3's @Column (org.xutils, not served by any registry here): a stored field, its
 * column name, whether it is the row id (an int or long id is assigned by SQLite), and extra column
 * constraints such as "NOT NULL".
 */
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    boolean isId() default false;

    String property() default "";
}
