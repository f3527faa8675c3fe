/* Stand-in for the maker's logging library, not served here: the log tag of a type or method. */
package android.paz.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
public @interface LocalLogTag {
    String value();
}
