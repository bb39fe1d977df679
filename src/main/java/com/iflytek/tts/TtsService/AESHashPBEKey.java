/*
 * Wraps an AES content key with a key derived from a password, so the content key can be stored as
 * salt, IV and encrypted bytes and recovered later with the same password. initializeSecrets
 * derives a 128-bit key by PBKDF2 from the password and salt, encrypts the content key with
 * AES-GCM, and keeps all four pieces. serialized joins salt, IV and ciphertext in that order.
 * fetchSecrets splits that layout apart, derives the same key and decrypts, so the GCM tag check
 * fails if the password or the bytes differ.
 */
package com.iflytek.tts.TtsService;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHashPBEKey {

    public final static String ALOG_SHA1PRNG = "SHA1PRNG";
    public final static String ALOG_AES = "AES";
    public final static String ALOG_PBKDF2WithHmacSHA1 = "PBKDF2WithHmacSHA1";
    public final static String TRANS_AES_GCM_NOPADDING = "AES/GCM/NoPadding";
    /**
     * Every hashPassword call runs 1,300,000 rounds, so each create or fetch does heavy CPU work.
     */
    public final static int PBKDF2_ITER_COUNT = 1300000;
    public final static int PBKDF2_KEY_LEN = 128;
    /**
     * 128 / 8 = 16 bytes, matching the derived key length in bytes.
     */
    public final static int SALT_LENGTH = PBKDF2_KEY_LEN/8;
    public final static int AES_KEY_LENGTH = 256;
    /**
     * With a 16-byte salt, serialized data starts with 16 + 16 = 32 bytes of salt and IV.
     */
    public final static int GCM_IV_LENGTH = 16;

    private byte[]  mSalt;
    private byte[]  mIv;
    private byte[]  mClearText;
    private SecretKey mSecretKey;

    private AESHashPBEKey(byte[] salt, byte[] iv, byte[] clearText, SecretKey sk) {
        mSalt = salt;
        mIv = iv;
        mClearText = clearText;
        mSecretKey = sk;
    }

    public static String bytes2HexString(byte[] b) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, and single digits get a leading
            // zero; e.g. byte -1 becomes "ff" and 10 becomes "0a".
            String temp = Integer.toHexString(b[i] & 0xFF);
            if (temp.length() == 1) temp = "0" + temp;
            builder.append(temp);
        }
        return  builder.toString();
    }

    public static byte[] fetchSecretBytes(char[] password, byte[] serializedBytes) throws Exception {
        AESHashPBEKey inst = fetchSecrets(password, serializedBytes);
        return inst.getSecretKey().getEncoded();
    }

    public static AESHashPBEKey fetchSecrets(char[] password, byte[] serializedBytes) throws Exception {
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[GCM_IV_LENGTH];
        // Everything after the first 32 bytes is ciphertext plus the 16-byte GCM tag; input
        // shorter than 32 bytes gives a negative array size and throws.
        byte[] clearText = new byte[serializedBytes.length-(SALT_LENGTH+GCM_IV_LENGTH)];
        ByteBuffer bb = ByteBuffer.wrap(serializedBytes);
        //读取salt和iv
        bb.get(salt);
        bb.get(iv);
        bb.get(clearText);
        //生成计算的密钥
        SecretKeySpec skp = hashPassword(password, salt);
        //初始化验证的加密函数
        Cipher cipher = Cipher.getInstance(TRANS_AES_GCM_NOPADDING);
        //创建iv spec
        GCMParameterSpec ivSpec = new GCMParameterSpec(128, iv);
        // Uses a 128-bit tag, so doFinal throws if the tag does not verify, e.g. for a wrong
        // password.
        cipher.init(Cipher.DECRYPT_MODE, skp, ivSpec);
        //解密得到密钥内容
        byte[] secretBytes = cipher.doFinal(clearText);
        //解码密钥的bytes数组
        SecretKeySpec sk = new SecretKeySpec(secretBytes, ALOG_AES);
        //初始化
        AESHashPBEKey inst = new AESHashPBEKey(salt, iv, clearText, sk);
        return inst;
    }

    private static SecretKeySpec hashPassword(char[] password, byte[] salt) throws Exception {
        // Yields 128 bits, used directly as an AES-128 wrapping key while the content key it wraps
        // is 256-bit.
        PBEKeySpec keySpec = new PBEKeySpec(password,salt,PBKDF2_ITER_COUNT,PBKDF2_KEY_LEN);
        SecretKeyFactory pbKdf = SecretKeyFactory.getInstance(ALOG_PBKDF2WithHmacSHA1);
        SecretKey pbKey = pbKdf.generateSecret(keySpec);
        SecretKeySpec aesKey = new SecretKeySpec(pbKey.getEncoded(), ALOG_AES);
        return aesKey;
    }

    public static AESHashPBEKey initializeSecrets(char[] password) throws Exception {
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[GCM_IV_LENGTH];
        // 生产salt
        SecureRandom rSource = SecureRandom.getInstance(ALOG_SHA1PRNG);
        rSource.nextBytes(salt);
        // 生成密钥
        SecretKeySpec skp = hashPassword(password, salt);
        // 生成iv
        rSource = SecureRandom.getInstance(ALOG_SHA1PRNG);
        // A separate SecureRandom supplies the IV, so salt and IV are independent random 16-byte
        // values.
        rSource.nextBytes(iv);
        //生成要加密的内容密钥（不是密码）
        KeyGenerator skGen = KeyGenerator.getInstance(ALOG_AES);
        // A 256-bit content key wrapped with GCM becomes 32 + 16 = 48 bytes, so the serialized
        // form totals 80 bytes.
        skGen.init(AES_KEY_LENGTH);
        SecretKey sk = skGen.generateKey();
        //初始化AES
        Cipher cipher = Cipher.getInstance(TRANS_AES_GCM_NOPADDING);
        GCMParameterSpec ivSpec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.ENCRYPT_MODE,skp,ivSpec);
        //加密密钥
        byte[] clearText = cipher.doFinal(sk.getEncoded());
        //初始化要保存的密钥
        AESHashPBEKey inst = new AESHashPBEKey(salt, iv, clearText, sk);
        return inst;
    }

    /**
     * Same wrapping as the random variant, but with caller-supplied salt, IV and key bytes, so
     * identical inputs give identical output.
     */
    public static AESHashPBEKey initializeSecrets(char[] password, byte[] salt,
                                                  byte[] iv, byte[] secretKeyBytes) throws Exception {
        // 生成密钥
        SecretKeySpec skp = hashPassword(password, salt);
        //初始化AES
        Cipher cipher = Cipher.getInstance(TRANS_AES_GCM_NOPADDING);
        GCMParameterSpec ivSpec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.ENCRYPT_MODE,skp,ivSpec);
        //加密密钥
        byte[] clearText = cipher.doFinal(secretKeyBytes);
        //创建密钥用于加密
        SecretKey sk = new SecretKeySpec(secretKeyBytes, ALOG_AES);
        //初始化要保存的密钥
        AESHashPBEKey inst = new AESHashPBEKey(salt, iv, clearText, sk);
        return inst;
    }

    public SecretKey getSecretKey() {
        return mSecretKey;
    }

    public byte[] serialized() {
        // Salt, IV, then ciphertext, the exact order fetchSecrets reads back.
        ByteBuffer bb = ByteBuffer.wrap(new byte[mClearText.length+SALT_LENGTH+GCM_IV_LENGTH]);
        bb.put(mSalt);
        bb.put(mIv);
        bb.put(mClearText);
        return bb.array();
    }
}
