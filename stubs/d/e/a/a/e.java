// Stand-in for a JSON-binding library's record base class under its shrunk name (can't be had here): an open base class.
package d.e.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class e {

    // Marks a field with its JSON key and whether it must be present.
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface b_2 {
        String name();

        boolean required();
    }
}
