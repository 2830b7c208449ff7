/*
 * Checked exception carrying only a message; serialVersionUID fixes its serial form.
 */
package d.h.config;

public class ConfigException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConfigException(String msg) {
        super(msg);
    }
}
