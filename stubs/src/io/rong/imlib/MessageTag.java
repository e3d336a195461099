// Stand-in for RongCloud IMLib (not served by any registry): names a message type (value, its
// object name) and says whether its messages are stored (ISPERSISTED) and counted as unread
// (ISCOUNTED); a type with neither (NONE) or STATUS is only handed to listeners.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;
    int STATUS = 16;

    String value();

    int flag() default NONE;
}
