/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 without line breaks. Both methods build the same 16-byte array from the
 * secret key, so decrypt only reverses encrypt when it is given the same key string. Any
 * exception, checked or not, leaves through sneakyThrow unwrapped and undeclared.
 */
package com.zenrilia.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {

    public static String encrypt(String data, String secretKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 key bytes serve as both key and IV
            byte[] iv = new byte[16];
            byte[] keyBytes = secretKey.getBytes("UTF-8");
            // Copies at most 16 key bytes into a zero-filled array, which gives a 128-bit AES key.
            // A 3-byte key such as "abc" is followed by 13 zero bytes, and bytes past the
            // sixteenth are dropped, so keys that share their first 16 bytes act alike.
            System.arraycopy(keyBytes, 0, iv, 0, keyBytes.length <= 16 ? keyBytes.length : 16);
            SecretKeySpec secretKeySpec = new SecretKeySpec(iv, "AES");

            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

            byte[] encryptedData = cipher.doFinal(data.getBytes("UTF-8"));
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String decrypt(String encryptedData, String secretKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] iv = new byte[16];
            byte[] keyBytes = secretKey.getBytes("UTF-8");
            System.arraycopy(keyBytes, 0, iv, 0, keyBytes.length <= 16 ? keyBytes.length : 16);
            SecretKeySpec secretKeySpec = new SecretKeySpec(iv, "AES");

            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            byte[] decodedData = Base64.decode(encryptedData, Base64.NO_WRAP);
            byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData, "UTF-8");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
