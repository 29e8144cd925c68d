/*
 * Reads files into strings. readFile has three modes, a capped read from the start, a read of only
 * the last bytes, and an unbounded chunked read for files that report size 0. readTextFile reads a
 * whole text file line by line. readStorageId and readPhoneInfo use them to pull identifiers from
 * fixed system paths and return them as bracketed records; read failures are logged and leave the
 * affected field empty.
 */
package com.jy.recorder.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @description 文件工具类
 */
public class FileUtils {

    /**
     * 读取文件内容；maxLength 为负数时只保留末尾 -maxLength 个字节
     */
    public static String readFile(File file, int maxLength, String ellipsis)
            throws IOException {
        // Both streams are opened before the try and closed in the finally, so they close on every
        // path after they open.
        InputStream input = new FileInputStream(file);
        BufferedInputStream reader = new BufferedInputStream(input);
        String string = null;
        int read = 0;
        try {
            long fileSize = file.length();
            // The mode is chosen here: a positive maxLength, or 0 with a nonzero file length,
            // reads from the start; a negative maxLength keeps the tail; 0 with a reported length
            // of 0 uses the chunked stream read.
            if (maxLength > 0 || (fileSize > 0 && maxLength == 0)) {
                // Assume we're reading a file
                if (fileSize > 0 && (maxLength == 0 || fileSize < maxLength)) {
                    maxLength = (int) fileSize;
                }
                // One spare byte shows whether the data is longer than the cap: with maxLength 100
                // on a 300-byte file, read returns 101, so the first 100 bytes are kept and the
                // ellipsis is appended.
                byte[] buffer = new byte[maxLength + 1];
                read = reader.read(buffer);
                if (read <= 0) {
                    string = "";
                } else if (read <= maxLength) {
                    string = new String(buffer, 0, read);
                } else if (ellipsis == null) {
                    string = new String(buffer, 0, maxLength);
                } else {
                    string = new String(buffer, 0, maxLength) + ellipsis;
                }
            } else if (maxLength < 0) {
                // Two buffers of len bytes take turns: last holds the most recent full chunk and
                // buffer receives the next, so at a short read the answer is the end of last
                // followed by the short read.
                int len = -maxLength;
                byte[] last = null;
                byte[] buffer = null;
                // wrapped ends up true when bytes before the returned tail were dropped; it is set
                // from the third pass on, because the first swap leaves buffer null.
                boolean wrapped = false;
                while (true) {
                    if (buffer != null)
                        wrapped = true;
                    if (buffer == null)
                        buffer = new byte[len];
                    read = reader.read(buffer);
                    // A read shorter than the buffer is taken as end of file.
                    if (read != buffer.length) {
                        // At the end of file
                        if (last == null && read <= 0) {
                            string = "";
                        } else if (last == null) {
                            string = new String(buffer, 0, read);
                        } else {
                            // With len 4 and content ABCDEFGHIJ, last is EFGH when IJ arrives
                            // (read 2), the shift gives GHGH, and copying IJ in gives GHIJ. For a
                            // file of exactly 4 bytes the final read returns -1, wrapped stays
                            // false, and ABCD comes back without the ellipsis.
                            if (read > 0) {
                                System.arraycopy(last, read, last, 0,
                                        last.length - read);
                                System.arraycopy(buffer, 0, last, last.length
                                        - read, read);
                                wrapped = true;
                            }
                            if (ellipsis != null && wrapped)
                                string = ellipsis + new String(last);
                            else
                                string = new String(last);
                        }
                        break;
                    }
                    // Swap buffers
                    byte[] swap = last;
                    last = buffer;
                    buffer = swap;
                }
            } else {
                // assume we're reading a stream (/proc)
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // It keeps reading 1024-byte chunks until a read returns fewer bytes, which counts
                // as the end.
                byte[] buffer = new byte[1024];
                do {
                    read = reader.read(buffer);
                    if (read > 0)
                        output.write(buffer, 0, read);
                } while (read == buffer.length);
                // The bytes are decoded with the platform default charset, as in the other two
                // modes.
                string = output.toString();
            }
        } finally {
            reader.close();
            input.close();
        }
        return string;
    }
    /**
     * 获取一个文件的内容,该文件必须是文本文件,最好是小一些的文本文件
     *
     * @param fileName
     * @return 返回文本文件的内容字符串
     */
    public static String readTextFile(String fileName) {
        // Each line gets a trailing newline, so content a, newline, b comes back as a, newline, b,
        // newline. A directory, a missing file or a read error is only logged, and an empty result
        // is returned.
        String res = "";
        File file = new File(fileName);
        if (file.isDirectory()) {
            Log.d("TestFile", "The File doesn't not exist.");
        } else {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(in);
                    BufferedReader bufreader = new BufferedReader(inputStreamReader);
                    String line = "";
                    while ((line = bufreader.readLine()) != null) {
                        res += line + "\n";
                    }
                } finally {
                    in.close();
                }
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        return res;
    }
    public static String readStorageId(){
        // The eMMC CID path is tried first and the UFS path only if that read throws; with
        // maxLength 0, readFile picks its mode from the reported file size. If both fail, the
        // record is still returned with an empty id.
        String mUfsid = "";
        String mMmcPath = "/sys/block/mmcblk0/device/cid";

        try {
            mUfsid = FileUtils.readFile(new File(mMmcPath),0,null).trim();
        } catch (IOException e) {
            try {
                String mUfsPath = "/sys/ufs/ufsid";
                mUfsid = FileUtils.readFile(new File(mUfsPath),0,null).trim();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return "[mUfsid]:[1]:[" + mUfsid + "]";
    }

    /**
     * A line that is exactly EMMC ID takes the next line as its value. A line containing IMEI1:
     * yields the text after its first colon, trimmed, so "IMEI1: abc" gives abc. Later matches
     * overwrite earlier ones.
     */
    public static String readPhoneInfo() {
        String emmcid = "";
        String imei1 = "";
        try {
            String mPhoneInfoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/bbklog/phone_infomation.txt";
            String res = readTextFile(mPhoneInfoFilePath);
            String [] words = res.split("\n");
            // An index step can throw when a value is missing, for example EMMC ID on the last
            // line. The catch then leaves any field not yet found empty, and the two records are
            // still joined with CRLF.
            for (int i = 0; i < words.length; i++) {
                if(words[i].equals("EMMC ID")){
                    emmcid = words[i+1];
                }
                if(words[i].contains("IMEI1:")){
                    imei1 = words[i].split(":")[1].trim();
                }
            }
            Log.e("FFF", "Emmcid-->" + emmcid);
            Log.e("FFF", "IMEI1-->" + imei1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "[emmcid]:[1]:[" + emmcid + "]"+ "\r\n" + "[imei1]:[1]:[" + imei1 + "]";
    }
}
