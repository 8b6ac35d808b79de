/* Stand-in for Huawei's remote configuration (a server): the values one fetch brought. */
package com.huawei.agconnect.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class ConfigValues {
    final Map<String, String> values;

    ConfigValues(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public String getValueAsString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public boolean containKey(String key) {
        return values.containsKey(key);
    }
}
