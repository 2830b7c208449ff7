/*
 * Holds a config name and its string parameters; the map is stored by reference, so later changes
 * to it show through getParams.
 */
package d.h.config;

import java.util.Map;

public class AdConfig2 {
    public final String name;
    public final Map<String, String> params;

    public AdConfig2(String name, Map<String, String> params) {

        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }


    public Map<String, String> getParams() {
        return params;
    }
}
