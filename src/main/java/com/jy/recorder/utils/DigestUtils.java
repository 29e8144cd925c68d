/*
 * Converts between bytes and lowercase hex text, and computes MD5 digests of a string's UTF-8
 * bytes, of Base64-decoded data, or of a file's contents. Each digest method feeds its bytes to
 * MessageDigest and renders the result through toHex. Failures are swallowed and come back as null
 * or an empty string instead of an exception.
 */
package com.jy.recorder.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtils {

    private static final String[] HEX_DIGITS =
        { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    public static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed; adding 256 maps a negative value into 0..255, so -1 becomes
            // 255 and gives the digits f and f.
            int n = bytes[i];
            if (n < 0)
                n = 256 + n;
            int d1 = n / 16;
            int d2 = n % 16;
            buffer.append(HEX_DIGITS[d1] + HEX_DIGITS[d2]);
        }
        return buffer.toString();
    }
    public static byte[] fromHex(String hex){
        // An odd length cannot be split into pairs, so the result is null rather than a partial
        // array.
        if (hex.length() % 2 != 0)
            return null;
        byte[] bin = new byte[hex.length() / 2];
        for(int i=0;i<hex.length() - 1; i += 2){
            char h = hex.charAt(i);
            char l = hex.charAt(i + 1);
            h = Character.toLowerCase(h);
            l = Character.toLowerCase(l);
            // Both cases of a-f are accepted after lowering; for example "7F" gives 7 and 15, so n
            // = 127.
            int h1 = h <= '9' ? h - '0' : h - 'a' + 10;
            int l1 = l <= '9' ? l - '0' : l - 'a' + 10;
            int n = (h1 << 4) + l1;
            // Values above 127 are moved into the signed byte range, so "ff" yields 255 - 256 =
            // -1.
            if (n > 127) n -= 256;
            byte b = (byte)n;
            bin[i / 2] = b;
        }
        return bin;
    }

    public static String md5(String s) {
        String digest = null;
        try {
            digest = new String(s);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The 16-byte digest of the UTF-8 bytes comes out as 32 hex characters.
            digest = toHex(md.digest(digest.getBytes("UTF-8")));
        } catch (Exception e) {
        }
        return digest;
    }
    public static String md5OfBase64(String s) {
	    // The input is Base64 text, and the digest covers the decoded bytes rather than the text.
	    byte[] data = Base64.decode(s, Base64.DEFAULT);
	    try {
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    byte[] d = md.digest(data);
		    return toHex(d);
	    }  catch (Exception e) {
		    return null;
	    }
    }

    public static String md5OfFile(File file){
        if(file == null)
            return "";
        FileInputStream fis = null;
        try{
            MessageDigest digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            // Reads in 1 KB chunks so a large file is hashed without being loaded whole; the loop
            // stops when read returns -1 at end of stream.
            for(int n=fis.read(buf); n > 0; n = fis.read(buf))
                digest.update(buf,0,n);
            byte[] bin = digest.digest();
            return toHex(bin);
        }catch(Exception e){
            return "";
        }finally{
            try{
                fis.close();
                fis = null;
            }catch(Exception e){
            }
        }
    }
}
