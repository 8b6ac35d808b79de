/* Stand-in for the GravityEngine analytics SDK (not served by any registry): names a stored value. */
package cn.belnoro.android.storage;

public final class PrefKey {
    private final String name;

    public PrefKey(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
