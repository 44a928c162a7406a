package app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilTest {

    @Test
    public void md5IsLowercaseHexOfTheDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // bytes at and above 0x80 are signed in Java and must still print as two hex digits
        assertEquals("00ff80", Md5Util.toHex(new byte[] {0, -1, -128}));
    }
}
