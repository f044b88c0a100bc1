/*
 * Encrypts and decrypts bytes with AES in CBC mode, using either a fixed 16-character key or one
 * derived from a device serial number. The serial variants pass the derived string as both key and
 * IV. formatKeyAndVector builds it in steps: it complements and reverses the hex bytes of the
 * prefixed serial, takes their MD5, complements the digest and XOR-folds it into four bytes.
 * Failures are printed, logged to DebugLogHelper and returned as null.
 */
package com.draradex.configlib.utils;

import android.os.Build;
import android.text.TextUtils;

import com.draradex.configlib.help.DebugLogHelper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static byte[] encrypt4CBC128ByDeviceSN(String content,String deviceSN) {
        String key= formatKeyAndVector(deviceSN);
        // The same 16-character string serves as both key and IV.
        String iv= key;
        return AesUtil.encrypt4CBC128(content,key,iv);
    }

    public static byte[] encrypt4CBC128(String content) {
        String key = "1111111111111111";
        String iv = "1111111111111111";
        return AesUtil.encrypt4CBC128(content,key,iv);
    }

    public static byte[] encrypt4CBC128(String content,String key,String iv) {
        // Empty content gives null rather than an exception.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // The check counts characters, but the key size is the length of its UTF-8 bytes, so
        // non-ASCII characters change it. A size other than 16, 24 or 32 bytes, or an IV that is
        // not 16 bytes, makes init() throw and the method return null.
        if (key.length() != 16) {
            return null;
        }
        try {
            // StandardCharsets exists only from KitKat on, so older devices look UTF-8 up by name;
            // both branches give UTF-8.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT?StandardCharsets.UTF_8: Charset.forName("UTF-8")),"AES"); // 密钥
            IvParameterSpec ivParameterSpec=new IvParameterSpec(iv.getBytes(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT?StandardCharsets.UTF_8: Charset.forName("UTF-8"))); // IV 偏移量
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);

            // PKCS5 padding rounds the output up to the next multiple of 16 bytes and adds a full
            // block when already aligned, so 20 bytes of text give 32 and 16 bytes also give 32.
            return cipher.doFinal(content.getBytes(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT?StandardCharsets.UTF_8: Charset.forName("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogHelper.getInstance().insertReplyLogItem("encrypt error");
        }

        return null;
    }

    public static byte[] decrypt4CBC128ByDeviceSN(byte[] encryptedText,String deviceSN) {
        String key = formatKeyAndVector(deviceSN);;
        String iv = key;
        return AesUtil.decrypt4CBC128(encryptedText,key,iv);
    }

    public static byte[] decrypt4CBC128(byte[] encryptedText) {
        String key = "1111111111111111";
        String iv = "1111111111111111";
        return AesUtil.decrypt4CBC128(encryptedText,key,iv);
    }

    public static byte[] decrypt4CBC128(byte[] encryptedText,String key,String iv) {
        byte[] response = null;
        // Null or empty input returns null without logging.
        if(encryptedText==null||encryptedText.length==0){
            return response;
        }
        if (key.length() != 16) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT? StandardCharsets.UTF_8: Charset.forName("UTF-8")),"AES"); // 密钥
            IvParameterSpec ivParameterSpec=new IvParameterSpec(iv.getBytes(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT?StandardCharsets.UTF_8: Charset.forName("UTF-8"))); // IV 偏移量
            // With NoPadding, doFinal needs a length that is a multiple of 16 and returns the
            // plaintext with any padding bytes still on it. Other lengths throw, so the method
            // returns null.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);

            return cipher.doFinal(encryptedText);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogHelper.getInstance().insertReplyLogItem("decrypt error");
        }
        return null;

    }

    public static String formatKeyAndVector(String deviceSN) {
        if (!TextUtils.isEmpty(deviceSN)) {
            // The fixed prefix is part of the input, so changing it changes every derived key.
            String text = "214028" + deviceSN;

            String textToHex = HexConversionUtil.textToHex(text);

            // A leading 0 makes the hex length even so it can be read as whole bytes.
            if (textToHex.length() % 2 != 0) {
                textToHex = "0" + textToHex;
            }

            String[] strings = HexConversionUtil.splitString(textToHex);

            //每个元素取反（0xFF减去该值），结果为两位十六进制字符串
            if (strings != null) {
                for (int i = 0; i < strings.length; ++i) {
                    String str = strings[i];

                    try {
                        // For example, piece 3a becomes FF - 3A = C5, written as c5; a piece that
                        // fails to parse keeps its old value.
                        strings[i] = HexConversionUtil.highFillZero(Integer.toHexString(Integer.parseInt("FF", 16) - Integer.parseInt(str, 16)), 2);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }

            //将字符数组对调顺序
            String[] reverseStringArray = HexConversionUtil.reverseStringArray(strings);
            if (reverseStringArray != null && reverseStringArray.length > 0) {
                byte[] byteArray = new byte[reverseStringArray.length];
                for (int i = 0; i < reverseStringArray.length; ++i) {
                    try {
                        // A piece that fails to parse leaves 0 in that byte.
                        byteArray[i] = (byte) Integer.parseInt(reverseStringArray[i], 16);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // If the digest is null or not 16 bytes long, the later steps are skipped, and the
                // method returns the even-length hex of the prefixed serial built above.
                byteArray = EncryptUtils.encryptMD5(byteArray);

                if (byteArray != null && byteArray.length > 0) {
                    String[] reverseByteArray = new String[byteArray.length];
                    for (int i = 0; i < byteArray.length; ++i) {
                        try {
                            // Each digest byte is complemented again, and & 0xFF turns a signed
                            // byte such as -1 into 255 before %02X formats it. So 0x3A becomes c5
                            // and 0xFF becomes 00.
                            reverseByteArray[i] = HexConversionUtil.highFillZero(Integer.toHexString((Integer.parseInt("FF", 16) - Integer.parseInt(String.format("%02X", (byteArray[i] & 0xFF)), 16)) & 0xFF), 2);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }

                    //取MD5的数据的4×4矩阵
                    if (reverseByteArray.length == 16) {
                        String[][] matrix = new String[4][4];
                        for (int i = 0; i < 4; i++) {
                            // Rows are filled in order, so row i holds digest bytes 4i to 4i+3.
                            matrix[i][0] = reverseByteArray[i * 4];
                            matrix[i][1] = reverseByteArray[i * 4 + 1];
                            matrix[i][2] = reverseByteArray[i * 4 + 2];
                            matrix[i][3] = reverseByteArray[i * 4 + 3];
                        }

                        //按列将四个字节进行异或运算
                        StringBuilder xor_str = new StringBuilder();

                        // c walks the four columns, XORing bytes c, c+4, c+8 and c+12; for example
                        // 01^02^04^08 gives 0f. matrix.length is 4, so the check below is always
                        // true.
                        for (int c = 0; c < matrix.length; c++) {
                            String[] ret = matrix[c];
                            if (matrix.length == 4) {
                                int[] xor_intArray = new int[ret.length];
                                for (int r = 0; r < matrix.length; ++r) {
                                    try {
                                        xor_intArray[r] = Integer.parseInt(matrix[r][c], 16);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int xor_int = (xor_intArray[0] ^ xor_intArray[1] ^ xor_intArray[2]) ^ xor_intArray[3];

                                //将异或运算结果字节放在一个字节流里面
                                xor_str.append(HexConversionUtil.highFillZero(Integer.toHexString(xor_int & 0xFF), 2));
                            }
                        }

                        //将异或运算后的字符串转为十六进制文本
                        String hexText = HexConversionUtil.textToHex(xor_str.toString().toLowerCase());
                        // The four XOR bytes make eight hex characters, which are lowercased and
                        // passed through textToHex again. The result is then padded with 0 or cut
                        // to exactly 16 characters, so it meets the key-length check.
                        StringBuilder stringBuilder = new StringBuilder(hexText);
                        //密钥补齐或截取为16位
                        while (stringBuilder.length() < 16) {
                            stringBuilder.append("0");
                        }
                        while (stringBuilder.length() > 16) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }

                        textToHex = stringBuilder.toString();
                    }
                }
            }
            return textToHex;
        }
        // An empty or null serial falls back to the same fixed key as the no-argument variants.
        return "1111111111111111";
    }

    private SecretKeySpec getSecretKey(String secretKey) {
        SecretKeySpec secretKeySpec = null;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            secureRandom.setSeed(secretKey.getBytes(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT? StandardCharsets.UTF_8: Charset.forName("UTF-8")));
            keyGenerator.init(128, secureRandom);
            SecretKey key = keyGenerator.generateKey();
            secretKeySpec = new SecretKeySpec(key.getEncoded(), "AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return secretKeySpec;
    }


}
