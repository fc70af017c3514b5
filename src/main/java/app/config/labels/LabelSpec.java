/*
 * Declares three string fields, each tagged with a key name and a required flag; only parameter is
 * optional and starts null.
 */
package app.config.labels;

import d.e.a.a.e;
import d.e.a.a.e.b_2;

public final class LabelSpec extends e {

    @b_2(name = "label", required = true)
    public String label;

    @b_2(name = "class_name", required = true)
    public String className;

    @b_2(name = "parameter", required = false)
    public String parameter = null;
}
