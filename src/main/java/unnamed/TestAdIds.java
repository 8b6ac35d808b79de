/*
 * Holds fixed testing ad unit id strings, one or several comma-separated per ad type, as public
 * mutable static fields.
 */
package unnamed;

//加入测试库id
public abstract class TestAdIds {
    public static String rewardIds = "testx9dtjwj8hp";
    public static String interIds = "testb4znbuh3n2";
    public static String nativeIds = "testu7m3hc4gvm,testy63txaom86,testb65czjivt9";
    public static String testIdListTwo = "testu7m3hc4gvm,testr6w14o0hqz,testb65czjivt9,testy63txaom86";
    public static String splashIds = "testd7c5cewoj6";
    public static String bannerIds = "testw6vs28auh3";
}
