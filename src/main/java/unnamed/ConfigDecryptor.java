package unnamed;

/**
 * Stands where the remote values may arrive hidden. There is no working decoder here: decrypt
 * answers "" for every input, so AdConfigLoader.applyConfigString parses the plain value.
 */
public abstract class ConfigDecryptor {
    /**
     * value is never read, so even null gives "".
     */
    public static String decrypt(String value) {
        return "";
    }
}
