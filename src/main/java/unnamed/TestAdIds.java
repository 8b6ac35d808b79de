package unnamed;

//加入测试库id
public abstract class TestAdIds {
    /**
     * Test ad unit IDs; list fields are comma-separated.
     */
    public static String testIdOne = "testx9dtjwj8hp";
    public static String testIdTwo = "testb4znbuh3n2";
    public static String testIdListOne = "testu7m3hc4gvm,testy63txaom86,testb65czjivt9";
    public static String testIdListTwo = "testu7m3hc4gvm,testr6w14o0hqz,testb65czjivt9,testy63txaom86";
    public static String testIdThree = "testd7c5cewoj6";
    public static String testIdFour = "testw6vs28auh3";
}
