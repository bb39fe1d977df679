/*
 * XOR-encodes a string using one byte from deriveKey and the bytes of the app's
 * signing-certificate signature, then passes the result to ByteEncoder.encode. The signature bytes
 * are loaded from PackageManager into a shared static field on first use and reused after that.
 * loadSignature writes that field itself as well as returning it.
 */
package cn.evlelix.weltenix.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.weltenix.resources.App;
import cn.evlelix.weltenix.support.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 用应用签名证书的签名对字符串做异或编码
 */
public class SignatureCipher {
    /**
     * Lazily filled by the first encrypt call. If loading fails, the field stays null and the next
     * encrypt call tries to load it again.
     */
    public static byte[] signature;

    public static String encrypt(String str) {
        if (signature == null)
            signature = loadSignature(App.getContext());

        byte key = deriveKey();

        // Input that isEmpty2 reports as empty returns null. This check comes after the signature
        // load, so the load still happens for such input.
        if (CommonUtils.isEmpty2(str)) return null;
        // getBytes uses the platform default charset, so the bytes being encoded depend on that
        // charset.
        byte[] bytes = str.getBytes();
        byte[] bytesEnc = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Byte i is XORed with the key and with signature byte i. Past the end of the
            // signature, the last signature byte is reused: with a 3-byte signature, input bytes
            // 3, 4 and onward all use signature[2].
            bytesEnc[i] = (byte) (bytes[i] ^ key
                    ^ (i <= signature.length - 1 ? signature[i] : signature[signature.length - 1]));
        }

        return ByteEncoder.encode(bytesEnc);
    }

    /**
     * Folds each byte of a fixed array into a fixed starting value with XOR, so every call returns
     * the same key.
     */
    public static byte deriveKey() {
        byte[] bs = new byte[]{0, 0, 0, 4};
        byte key = 97;

        for (int i = 0; i < bs.length; i++)
            key ^= bs[i];

        return key;
    }

    /**
     * 使用应用签名初始化
     */
    public static byte[] loadSignature(Context context) {
        try {
            PackageManager mPM = context.getPackageManager();
            PackageInfo info = mPM.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = info.signatures;

            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            // Each certificate overwrites the field, so when there are several signers, the last
            // one's signature bytes are the ones kept.
            for (int i = 0; i < signs.length; i++) {
                InputStream input = new ByteArrayInputStream(signs[i].toByteArray());
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(input);
                signature = cert.getSignature();
            }
        } catch (Exception e) {

        }

        // After an exception the field keeps its earlier value, and that value is returned; before
        // any successful load, it is null.
        return signature;
    }
}
