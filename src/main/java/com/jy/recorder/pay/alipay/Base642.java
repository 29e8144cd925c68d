package com.jy.recorder.pay.alipay;

/**
 * <pre>
 * Base64 utilities (base64 is defined in RFC 2045).
 * </pre>
 */
public final class Base642 {

    /** Number of bits in a byte */
    private static final int BITS_PER_BYTE = 8;

    /** Number of leftover bits when two bytes remain after the full blocks */
    private static final int TWO_BYTE_BITS = 16;

    /** the pad character for base64 */
    private static char PAD_CHAR = '=';

    /** Maps an ASCII char to its base64 value, -1 if it is not a base64 char. */
    private static final byte[] DECODE_TABLE =
            new byte[128];

    /** Maps a base64 value to its char. */
    private static final char[] ENCODE_TABLE =
            new char[64];

    /** Number of bits used in a block of base64 encoded data */
    private static final int BITS_PER_BASE64_BLOCK = 24;

    /** Bitmask for checking sign of a byte */
    private static final int SIGN_BIT = -128;

    private static final int DECODE_TABLE_SIZE = 128;

    private static final int ENCODE_TABLE_SIZE = 64;

    /**
     * Number of base64 chars per group.
     */
    private static final int CHARS_PER_GROUP = 4;

    static {

        for (int i = 0; i < DECODE_TABLE_SIZE; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte)(i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte)(i - 'a' + 'Z' - 'A' + 1);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte)(i - '0' + 'Z' - 'A' + 'z' - 'a' + 2);
        }

        // add "+" and "/"
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (int i = 0; i <= 'Z' - 'A'; i++) {
            ENCODE_TABLE[i] = (char)('A' + i);
        }

        for (int i = 0, j = 'Z' - 'A' + 1; j <= 'z' - 'a' + 'Z' - 'A'; i++, j++) {
            ENCODE_TABLE[j] = (char)('a' + i);
        }

        for (int i = 0, j = 'Z' - 'A' + 'z' - 'a' + 2; j <= '9' - '0' + 'Z'
                - 'A' + 'z' - 'a' + 2; i++, j++) {
            ENCODE_TABLE[j] = (char)('0' + i);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isPad(char octect) {
        return octect == PAD_CHAR;
    }

    private static boolean isBase64Char(char octect) {
        return octect < (char) DECODE_TABLE_SIZE && DECODE_TABLE[octect] != -1;
    }


    /**
     * Encodes binary data using the base64 algorithm but does not chunk the output.
     * @param binaryData the byte array containing binary data
     * @return base64-encoded string.
     */
    public static String encode(byte[] binaryData) {

        if (binaryData == null) {
            return null;
        }

        int lengthDataBits = binaryData.length * BITS_PER_BYTE;
        if (lengthDataBits == 0) {
            return "";
        }

        int fewerThan24bits = lengthDataBits % BITS_PER_BASE64_BLOCK;
        int numberTriplets = lengthDataBits / BITS_PER_BASE64_BLOCK;
        char encodedData[] = null;

        int encodedDataLength = 0;
        encodedDataLength = numberTriplets * CHARS_PER_GROUP;

        // possible fewer than 24 bits.
        if (fewerThan24bits != 0) {
            encodedDataLength += 4;
        }
        encodedData = new char[encodedDataLength];
        byte k, l, b1, b2, b3;

        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            b1 = ((b1 & SIGN_BIT) == 0) ? (byte)(b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            b2 = ((b2 & SIGN_BIT) == 0) ? (byte)(b2 >> 4)
                    : (byte) ((b2) >> 4 ^ 0xf0);

            byte val3 = ((b3 & SIGN_BIT) == 0) ? (byte)(b3 >> 6)
                    : (byte) ((b3) >> 6 ^ 0xfc);

            encodedData[encodedIndex++] = ENCODE_TABLE[b1];
            encodedData[encodedIndex++] = ENCODE_TABLE[b2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
            encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // form integral number of 6-bit groups
        if (fewerThan24bits == BITS_PER_BYTE ) {
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x03);
            b1 = ((b1 & SIGN_BIT) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);

            encodedData[encodedIndex++] = ENCODE_TABLE[b1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];

            encodedData[encodedIndex++] = PAD_CHAR;

            encodedData[encodedIndex++] = PAD_CHAR;

        } else if (fewerThan24bits == TWO_BYTE_BITS) {
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            b1 = ((b1 & SIGN_BIT) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            b2 = ((b2 & SIGN_BIT) == 0) ? (byte) (b2 >> 4)
                    : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[b1];
            encodedData[encodedIndex++] = ENCODE_TABLE[b2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];

            encodedData[encodedIndex++] = PAD_CHAR;

        }

        return new String(encodedData);
    }

    /**
     * <pre>
     * Decodes Base64 data.
     * Whitespace is removed before decoding.
     * </pre>
     *
     * @param base64Data
     *            string containing Base64 data
     * @return Array containing decoded data, or null if the data is invalid.
     */
    public static byte[] decode(String base64Data) {

        if (base64Data == null) {
            return null;
        }

        char[] base64 = base64Data.toCharArray();
        int l = removeWhitespace(base64);

        if (l % CHARS_PER_GROUP != 0) {
            return null;//should divisible by four
        }

        int numberQuadruple = (l / CHARS_PER_GROUP);

        if (numberQuadruple == 0) {
            return new byte[0];
        }
        byte decodedData[] = null;
        byte b1 = 0, b2 = 0, b3 = 0, b4 = 0;
        int i = 0;
        char d1 = 'A', d2 = 'A', d3 = 'A', d4 = 'A';
        int dataIndex = 0;
        int encodedIndex = 0;

        decodedData = new byte[numberQuadruple * 3];

        for (; i < numberQuadruple - 1; i++) {
            d1 = base64[dataIndex++];
            if (!isBase64Char(d1)) {
                return null;
            }
            d2 = base64[dataIndex++];
            if (!isBase64Char(d2)) {
                return null;
            }

            d3 = base64[dataIndex++];
            if (!isBase64Char(d3)) {
                return null;
            }
            d4 = base64[dataIndex++];
            if (!isBase64Char(d4)) {
                return null;
            }
            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            decodedData[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
        }

        // process the last one finished
        d1 = base64[dataIndex++];
        if (!isBase64Char(d1)){
            return null;
        }
        d2 = base64[dataIndex++];
        if (!isBase64Char(d2)){
            return null;
        }
        b1 = DECODE_TABLE[d1];
        b2 = DECODE_TABLE[d2];
        d3 = base64[dataIndex++];
        d4 = base64[dataIndex++];
        if (!isBase64Char(d3) || !isBase64Char(d4)) {

            if (isPad(d3) && isPad(d4)) {// the double pad at the end
                if ((b2 & 0xf) != 0){
                   return null;
                }

                byte[] temp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, temp, 0, i * 3);
                temp[encodedIndex] = (byte) (b1 <<2 | b2>>4) ;
                return temp;
            }
            if (!isPad(d3) && isPad(d4)) {// single pad at the end
                b3 = DECODE_TABLE[d3];
                if ((b3 & 0x3) != 0){
                    return null;
                }
                byte[] temp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, temp, 0, i * 3);
                temp[encodedIndex++] = (byte) (b1 <<2 | b2>>4) ;
                temp[encodedIndex] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
                return temp;
            }
            return null;
        }
        b3 = DECODE_TABLE[d3];
        b4 = DECODE_TABLE[d4];

        decodedData[encodedIndex++] = (byte) (b1 <<2 | b2>>4) ;
        decodedData[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
        decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);

        return decodedData;
    }

    /**
     * Remove any whitespace from the array, changing the array inplace.
     */
    private static int removeWhitespace(char[] data) {
        int length = 0;
        if (data == null) {
            length = 0;
        } else {
            int l = data.length;
            int newPosition = 0;

            for (int i = 0; i < l; i++) {

                if (!isWhitespace(data[i])) {
                    data[newPosition++] = data[i];
                }
            }
            length = newPosition;
        }
        return length;
    }

    /**
     * White space (\r,\n,\t,' ') parsed by this utility.
     */
    private static boolean isWhitespace(char character) {
        return  character == ' '  ||
                character == '\r' ||
                character == '\n' ||
                character == '\t'  ;
    }

}
