/*
 * Builds the signed request headers and AES stream ciphers for the network layer, all derived from
 * one per-process random seed. The static initializer fills aesKeySeed before any method runs.
 * deriveAesKey turns that seed into the 32-byte key that createCipherStream, getEncryptedSeed and
 * getAppKey reuse. buildHeaders hashes the Base64 derived key together with the request text into
 * a SHA-256 signature and adds the cached X-AK value. Every header and cipher in one process
 * therefore rests on the same seed.
 */
package com.g.gysdk.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.g.gysdk.core.util.Base64Codec;
import com.g.gysdk.core.util.ByteEncoder;
import com.g.gysdk.core.util.ByteMixer;
import com.g.gysdk.core.util.KeyDerivation;
import com.g.gysdk.log.Logger;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    /**
     * Decoded from Base64 and passed to ByteMixer.toKey only in getAppKey. Because it is public
     * and mutable, a change made before the first successful getAppKey call alters the cached X-AK
     * value, while later changes have no effect.
     */
    public static String publicKey = "MHwwDQYJKoZIhvcNAQEBBQADawAwaAJhAJp1rROuvBF7sBSnvLaesj2iFhMcY8aXyLvpnNLKs2wjL3JmEnyr++SlVa35liUlzi83tnAFkn3A9GB7pHBNzawyUkBh8WUhq5bnFIkk2RaDa6+5MpG84DEv52p7RR+aWwIDAQAB";

    /**
     * Text form of 20 random bytes from generateRandomKey. It stays null if generation failed and
     * is replaced only when empty.
     */
    private static String aesKeySeed;
    /**
     * Cached X-AK value. It stays null until getAppKey succeeds, so a failed attempt is retried on
     * the next call.
     */
    private static String appKey;

    /**
     * Maps SecureRandom.SHA1PRNG to a class name. deriveAesKey constructs it fresh for each call
     * on API 24 to 27 instead of registering it globally.
     */
    private static final class CryptoProvider extends Provider {

        CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }

    static {
        // Runs once at class load so the seed exists before buildHeaders, which reaches it only
        // through getEncryptedSeed.
        ensureKey();
    }

    /**
     * 给到网络模块，用来在每次请求时去生成头信息的，sg字段是根据每次内容生成的
     */
    public static Map<String, String> buildHeaders(String plain) {
        Map<String, String> headers = new HashMap<String, String>();
        // The signature covers the key id, the Base64 derived key and the plain request body, in
        // that order, so the server must rebuild it from the same three pieces. A null plain is
        // concatenated as the text null.
        String xsg = ("YOUR_KEY_ID" + getEncryptedSeed() + plain);
        try {
            byte[] digest = sha256(xsg);
            // A SHA-256 digest is 32 bytes, which NO_WRAP Base64 renders as 44 characters with no
            // line break.
            String sg = Base64Codec.encode(digest, Base64.NO_WRAP);
            Logger.debug("signForEncrypt = " + sg);
            headers.put("X-TP", "4");
            headers.put("X-KD", "YOUR_KEY_ID");
            headers.put("X-AK", getAppKey());
            headers.put("X-SG", sg);
            headers.put("X-V", "1.1.0.0");
            headers.put("X-GI", "false");
        } catch (Throwable e) {
            // If anything throws, the map keeps whatever entries were added before the failure and
            // is still returned.
            Logger.error(e);
        }
        return headers;
    }

    public static CipherInputStream createCipherStream(InputStream inputStream, byte[] ivBytes, int mode) throws AesException {
        try {
            if (TextUtils.isEmpty(aesKeySeed)) {
                aesKeySeed = generateRandomKey();
            }
            byte[] aeskey = deriveAesKey(aesKeySeed.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(aeskey, "AES");
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            // CFB128 with NoPadding works as a stream mode, so output length equals input length.
            // ivBytes must be 16 bytes, the AES block size, or init throws and the error surfaces
            // as AesException.
            Cipher cipher = Cipher.getInstance("AES/CFB128/NoPadding");
            cipher.init(mode, skeySpec, iv);
            // The cipher is applied as the caller reads; nothing is transformed until the returned
            // stream is read.
            return new CipherInputStream(inputStream, cipher);
        } catch (Throwable e) {
            Logger.errorMessage(e.toString());
            throw new AesException("AESEncrypt exception on createCipherXXXStream", e);
        }
    }

    public static void ensureKey() {
        if (TextUtils.isEmpty(aesKeySeed)) {
            aesKeySeed = generateRandomKey();
        }
    }

    public static byte[] deriveAesKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above the key comes from KeyDerivation with a requested length of 32
            // bytes.
            return KeyDerivation.derive(seed, 32);
        } else {
            SecureRandom secureRandom;
            // On older releases the seed is set on a SHA1PRNG before KeyGenerator draws from it,
            // and the 256-bit result is also 32 bytes. The provider is the local CryptoProvider on
            // API 24 to 27, the provider named Crypto on API 17 to 23, and the default below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                secureRandom = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            } else {
                secureRandom = SecureRandom.getInstance("SHA1PRNG");
            }
            secureRandom.setSeed(seed);
            kgen.init(256, secureRandom);
            return kgen.generateKey().getEncoded();
        }
    }

    public static String generateRandomKey() {
        try {
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            byte[] randomBytes = new byte[20];
            secureRandom.nextBytes(randomBytes);
            return ByteEncoder.encode(randomBytes);
        } catch (Throwable e) {
            // Any failure yields null, which leaves aesKeySeed null. Callers then fail inside
            // their own catch blocks, so getAppKey and getEncryptedSeed return an empty string and
            // createCipherStream throws AesException.
            return null;
        }
    }

    private static byte[] sha256(String str) {
        // Null or empty input, or a missing SHA-256 implementation, yields null instead of a
        // digest.
        if (str != null && str.length() > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(str.getBytes());
                return digest.digest();
            } catch (NoSuchAlgorithmException e) {
                // no process
            }
        }
        return null;
    }

    /**
     * Checked wrapper that createCipherStream throws for every failure, keeping the original
     * exception as the cause.
     */
    public static class AesException extends Exception {
        public AesException(String eMessage, Throwable cause) {
            super(eMessage, cause);
        }
    }


    // 用公钥处理派生出的 AES 密钥，结果作为 X-AK 头，只计算一次
    public static String getAppKey() {
        try {
            if (!TextUtils.isEmpty(appKey)) {
                return appKey;
            } else {
                if (TextUtils.isEmpty(aesKeySeed)) {
                    ensureKey();
                }
                // Mixes the derived key with a key built from the decoded publicKey and Base64
                // encodes the result. appKey is stored only after the whole expression succeeds.
                appKey = Base64Codec.encode(ByteMixer.mix(deriveAesKey(aesKeySeed.getBytes("UTF-8")), ByteMixer.toKey(Base64Codec.decode(publicKey.getBytes("UTF-8"), Base64.NO_WRAP))), Base64.NO_WRAP);
                return appKey;
            }
        } catch (Throwable e) {
            // Errors leave appKey unset, so the method returns an empty string now and recomputes
            // on the next call.
            Logger.error(e);
        }
        return "";
    }

    public static String getEncryptedSeed() {
        try {
            if (TextUtils.isEmpty(aesKeySeed)) {
                ensureKey();
            }
            // Returns the derived key in Base64, not the seed itself, and recomputes it on every
            // call instead of caching it like appKey.
            return Base64Codec.encode(deriveAesKey(aesKeySeed.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Throwable e) {
            Logger.error(e);
        }
        return "";
    }
}
