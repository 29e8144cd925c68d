/*
 * Stores any Java-serializable object in SharedPreferences: it serializes the object with
 * ObjectOutputStream and saves the bytes as an uppercase hex string, then reverses this on read.
 * putObject and getObject take the preferences file and key from the caller, while bytesToHex and
 * hexToBytes convert between bytes and text. Write and read failures are printed and swallowed, so
 * a failed read shows up as null.
 */
package com.jy.recorder.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PrefsObjectStore {


    /**
     * 添加对象<br/>
     * 序列化后以十六进制字符串保存
     */
    public static void putObject(Context ctx, Object object, String spName, String spKey) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // A null object is written too, so storing null leaves a non-empty entry that
            // getObject later reads back as null.
            oos.writeObject(object);
            byte[] byteArray = baos.toByteArray();
            String objectHex = bytesToHex(byteArray);
            editor.putString(spKey, objectHex);
            // commit applies the change synchronously, so a getObject right after this sees the
            // new value.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取对象
     */
    public static Object getObject(Context ctx, String spName, String spKey) {
        // Returns null when the key is absent, the stored text is empty, or reading or
        // deserializing fails.
        try {
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            if (sp.contains(spKey)) {
                String objectVal = sp.getString(spKey, "");
                if (TextUtils.isEmpty(objectVal)) {
                    return null;
                }
                byte[] buffer = hexToBytes(objectVal);
                ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String bytesToHex(byte[] buf) {
        if (buf == null) {
            return null;
        }
        if (buf.length == 0) {
            return "";
        }
        StringBuffer hexString = new StringBuffer(buf.length);
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF makes the byte unsigned, so byte -1 becomes 255 and prints "ff". A
            // single digit such as "a" for 10 gets a leading 0, giving "0A", so each byte is
            // exactly two characters.
            String num = Integer.toHexString(buf[i] & 0xFF);
            if (num.length() < 2) {
                hexString.append(0);
            }
            hexString.append(num.toUpperCase());
        }
        return hexString.toString();
    }

    public static byte[] hexToBytes(String hex) {
        hex = hex.toUpperCase().trim();
        // Each byte needs two digits, so an odd length yields null, as does any character outside
        // 0-9 and A-F.
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] hexBytes = new byte[hex.length() / 2];
        int valueOfChar;
        for (int i = 0; i < hex.length(); i++) {
            valueOfChar = hex.charAt(i);
            if (valueOfChar >= '0' && valueOfChar <= '9') {
                valueOfChar -= '0';
                valueOfChar *= 16;
            } else if (valueOfChar >= 'A' && valueOfChar <= 'F') {
                // 'A' - 10 is 55, so 'B' (66) becomes 11.
                valueOfChar -= 'A' - 10;
                valueOfChar *= 16;
            } else {
                return null;
            }
            // Advancing i here consumes the second digit of the pair, so the loop's i++ moves on
            // to the next pair.
            int lowNibble = hex.charAt(++i);
            if (lowNibble >= '0' && lowNibble <= '9') {
                lowNibble -= '0';
            } else if (lowNibble >= 'A' && lowNibble <= 'F') {
                lowNibble -= 'A' - 10;
            } else {
                return null;
            }
            // i is now the odd index of the pair, so i / 2 is the pair number: i = 1 fills byte 0
            // and i = 3 fills byte 1. For "0A" the value is 0 * 16 + 10 = 10.
            hexBytes[(i / 2)] = (byte) (valueOfChar + lowNibble);
        }
        return hexBytes;
    }
}
