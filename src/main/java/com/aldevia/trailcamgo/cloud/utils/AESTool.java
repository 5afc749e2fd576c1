/*
 * Encrypts and decrypts with AES and passes ciphertext around as uppercase hexadecimal text. A
 * fixed built-in key drives two ciphers that are prepared once in the static block and used by the
 * one-argument encryptToHex and decryptHex. The keyed overloads instead derive a 16-byte key from
 * the given string and re-initialise one shared cipher on every call. Text becomes bytes through
 * the platform default charset on both sides, so text round-trips only when both sides use the
 * same charset. hexToByte and byteToHex convert between cipher bytes and the hex form.
 */
package com.aldevia.trailcamgo.cloud.utils;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class AESTool {
    private static final String DEFAULT_ENCRYPT_KEY = "REPLACE_WITH_KEY";
    /**
     * Serves both as the transformation for Cipher.getInstance and as the key algorithm; naming
     * only the algorithm leaves mode and padding to the provider's default.
     */
    private static final String AlgorithmName = "AES";

    private static Cipher defaultEncriptCipher;
    private static Cipher defaultDecryptCipher;
    static {
        // Any failure here is rethrown as a RuntimeException, so the class fails to load and none
        // of its methods can be used.
        try {
            Key defaultKey = getKey(DEFAULT_ENCRYPT_KEY);
            defaultEncriptCipher = Cipher.getInstance(AlgorithmName);
            defaultEncriptCipher.init(Cipher.ENCRYPT_MODE, defaultKey);
            defaultDecryptCipher = Cipher.getInstance(AlgorithmName);
            defaultDecryptCipher.init(Cipher.DECRYPT_MODE, defaultKey);
            cipher = Cipher.getInstance(AlgorithmName);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(" init class AESTool error!");
        }
    }

    /**
     * Assigned in the static block above; this declaration has no initializer, so it does not
     * reset that value.
     */
    private static Cipher cipher;

    /**
     * Builds a 128-bit key by copying at most 16 bytes of the string into a zeroed array, so
     * longer keys are cut off and shorter ones are zero-padded; for example "abc" gives its three
     * bytes followed by 13 zero bytes.
     */
    private static Key getKey(String strKey) {
        byte[] arrBTmp = new byte[16];
        byte[] byteKey = strKey.getBytes();

        for (int i = 0; i < byteKey.length && i < arrBTmp.length; i++) {
            arrBTmp[i] = byteKey[i];
        }
        return new SecretKeySpec(arrBTmp, AlgorithmName);
    }

    private static byte[] encrypt(String plaintext) throws GeneralSecurityException {
        return defaultEncriptCipher.doFinal(plaintext.getBytes());
    }

    private static byte[] encrypt(String strKey, String plaintext) throws GeneralSecurityException {
        Key desKey = getKey(strKey);
        // init replaces whatever key and mode the shared cipher held from an earlier call, so each
        // keyed method sets both before doFinal.
        cipher.init(Cipher.ENCRYPT_MODE, desKey);
        return cipher.doFinal(plaintext.getBytes());
    }

    public static String encryptByteArr(String strKey, byte[] bytes) throws GeneralSecurityException {
        Key desKey = getKey(strKey);
        cipher.init(Cipher.ENCRYPT_MODE, desKey);
        return byteToHex(cipher.doFinal(bytes));
    }

    public static String encryptToHex(String strPlaintext) throws GeneralSecurityException {
        return byteToHex(encrypt(strPlaintext));
    }

    /**
     * A null key is rejected before any cipher work, while null plaintext passes through as null;
     * decryptHex and decryptToByteArr follow the same rule.
     */
    public static String encryptToHex(String strKey, String strPlaintext) throws GeneralSecurityException {
        if (strKey == null) {
            throw new IllegalBlockSizeException("key is null");
        } else if (strPlaintext == null) {
            return null;
        } else {
            return byteToHex(encrypt(strKey, strPlaintext));
        }
    }

    private static String decrypt(byte[] cipherBytes) throws GeneralSecurityException {
        return new String(defaultDecryptCipher.doFinal(cipherBytes));
    }

    private static String decrypt(String strKey, byte[] cipherBytes) throws GeneralSecurityException {
        Key desKey = getKey(strKey);
        cipher.init(Cipher.DECRYPT_MODE, desKey);
        byte[] temp = cipher.doFinal(cipherBytes);
        return new String(temp);
    }

    /**
     * Returns the raw decrypted bytes without building a String, for binary payloads reached
     * through decryptToByteArr.
     */
    private static byte[] decrypt2(String strKey, byte[] cipherBytes) throws GeneralSecurityException {
        Key desKey = getKey(strKey);
        cipher.init(Cipher.DECRYPT_MODE, desKey);
        byte[] temp = cipher.doFinal(cipherBytes);
        return temp;
    }


    public static String decryptHex(String hexStr) throws GeneralSecurityException {
        return decrypt(hexToByte(hexStr));
    }

    public static String decryptHex(String strKey, String hexStr) throws GeneralSecurityException {
        if (strKey == null) {
            throw new IllegalBlockSizeException("key is null");
        } else if (hexStr == null) {
            return null;
        } else {
            return decrypt(strKey, hexToByte(hexStr));
        }
    }

    public static byte[] decryptToByteArr(String strKey, String hexStr) throws GeneralSecurityException {
        if (strKey == null) {
            throw new IllegalBlockSizeException("key is null");
        } else if (hexStr == null) {
            return null;
        } else {
            return decrypt2(strKey, hexToByte(hexStr));
        }
    }


    /**
     * Reads each pair of characters as one byte, so "0aFF" gives {10, -1}; a pair that is not hex
     * throws NumberFormatException.
     */
    public static byte[] hexToByte(String inHex) {
        // a trailing odd hex digit is ignored
        int byteLen = inHex.length() / 2;
        byte[] result = new byte[byteLen];
        for (int j = 0; j < byteLen; j++) {
            int i = j * 2;
            // decode parses "0xFF" as 255, and the mask plus cast keep the low 8 bits, so 255 is
            // stored as byte -1.
            result[j] = (byte) (Integer.decode("0x" + inHex.substring(i, i + 2)).intValue() & 0xFF);
        }
        return result;
    }

    /**
     * Masks with 0xFF so negative bytes print as two positive digits and pads single digits with a
     * zero; for example {-1, 10} gives "ff" and "0a", which joins to "FF0A".
     */
    public static String byteToHex(byte[] bytes) {
        String strHex = "";
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            strHex = Integer.toHexString(aByte & 0xFF);
            sb.append((strHex.length() == 1) ? "0" + strHex : strHex);
        }
        return sb.toString().trim().toUpperCase();
    }

}
