/* Stand-in for the GravityEngine analytics SDK (not served by any registry): one stored value. */
package cn.belnoro.android.storage;

public class PrefEntry<T> {
    private T value;

    public PrefEntry(T value) {
        this.value = value;
    }

    public T value() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
