public final class xCoder {
    private static final String hexDigit = "0123456789ABCDEF";
    private static final String[][] hexNumId = { { "#", "1" }, { "0x", "2" }, };

    /** zamienia kolor w systemie hex (0xFF0011) na dziesietny
     * @return kolor w postaci liczby binarnej */
    public static int hexToDec(String hex) {
        int length, iA = 0;
        int result = 0;
        hex = hex.trim();
        do {
            // Tries "#" and then "0x". The paired number is the prefix length, where the digits
            // start. Without either prefix the result stays 0.
            if (hex.indexOf(hexNumId[iA][0]) == 0) {
                length = hex.length();
                for (int i = Integer.parseInt(hexNumId[iA][1]); i < length; i++) {
                    // Each digit is shifted by its place from the right: "#1A" gives 1 << 4 | 10 =
                    // 26. A non-hex character gives -1, which sets every bit from its place
                    // upward.
                    result |= hexDigit.indexOf(Character.toUpperCase(hex.charAt(i))) << (length - 1 - i) * 4;
                }
            }
        } while (++iA < 2);
        return result;
    }

    /** zamienia liczbe (0-255) na dwie cyfry w systemie hex
     * @return dwuznakowy zapis hex */
    public static String decToHex(int number) {
        // Outside 0 to 255, charAt throws StringIndexOutOfBoundsException.
        char[] itos = new char[2];
        itos[0] = hexDigit.charAt(number / 16);
        itos[1] = hexDigit.charAt(number % 16);
        return new String(itos);
    }
}
