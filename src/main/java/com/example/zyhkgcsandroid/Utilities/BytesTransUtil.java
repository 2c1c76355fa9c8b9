package com.example.zyhkgcsandroid.Utilities;

/**
 * Shared byte conversion helper. CommonLinkBase holds the single instance.
 */
public class BytesTransUtil {
    private static final BytesTransUtil instance = new BytesTransUtil();

    private BytesTransUtil() {}

    public static BytesTransUtil getInstance() {
        return instance;
    }
}
