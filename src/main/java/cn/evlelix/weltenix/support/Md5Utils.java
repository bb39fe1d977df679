/*
 * Computes MD5 digests as 32-character lowercase hex strings, either for a string's bytes or for a
 * file mapped into memory. Both paths turn the 16 digest bytes into hex the same way, splitting
 * each byte into a high and a low nibble looked up in HEX_DIGITS. Failures yield null for strings
 * and an empty string for files.
 */
package cn.evlelix.weltenix.support;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    final static char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
        'd', 'e', 'f'};

    public static String md5(String  encryptInfo) {
      String result  = null;
      try {
          // getBytes uses the platform default charset, so non-ASCII text can hash differently
          // under different charsets.
          byte[] succeedArray = encryptInfo.getBytes();
          MessageDigest messageDigest = MessageDigest.getInstance("MD5");
          messageDigest.update(succeedArray);
          byte[] enArray = messageDigest.digest();
          char str[] = new char[16 * 2];
          int k = 0;
          for (int i = 0; i < 16; i++) {
              byte byte0 = enArray[i];
              // The byte is sign-extended to int before >>>, and & 0xf keeps only the high nibble:
              // byte 0xAB (-85) gives 'a' here and 'b' on the next line.
              str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
              str[k++] = HEX_DIGITS[byte0 & 0xf];
          }
          result =new String(str);
      } catch (Exception e) { }
      return result;
    }

    /**
     * 获取文件md5
     *
     * @param file 文件
     * @return md5
     */
    @NonNull
    public static String fileMd5(@NonNull File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            FileChannel ch = fis.getChannel();
            // The whole file, from 0 to its length, is mapped read-only and hashed from that
            // buffer.
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            return bufferMd5(byteBuffer);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only when opening or mapping fails, so "" signals failure.
        return "";
    }

    /**
     * bufferMd5
     *
     * @param buffer buffer
     * @return md5
     */
    @NonNull
    private static String bufferMd5(ByteBuffer buffer) {
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // update reads the buffer from its position to its limit.
            md5.update(buffer);

            byte[] bytes = md5.digest();
            char buf[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = bytes[i];
                buf[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                buf[k++] = HEX_DIGITS[byte0 & 0xf];
            }

            result = new String(buf);
        }  catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
