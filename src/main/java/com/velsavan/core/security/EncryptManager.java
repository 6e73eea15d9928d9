package com.velsavan.core.security;

import android.util.Base64;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the SDK config's encrypted form, a JSON object of three fields:
 * <ul>
 * <li>"key": Base64 of the AES key (16, 24 or 32 bytes);</li>
 * <li>"content": Base64 of a 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text of the
 * UTF-8 plain JSON text;</li>
 * <li>"crc": the CRC32 of the UTF-8 plain text, as a decimal number.</li>
 * </ul>
 */
public class EncryptManager {
    private static final EncryptManager instance = new EncryptManager();

    public static EncryptManager getInstance() {
        return instance;
    }

    /**
     * Returns the plain text; throws IllegalArgumentException when the input can't be decrypted or
     * the plain text doesn't match the crc.
     */
    public String decryptJsonObject(JsonObject encrypted) {
        byte[] plain;
        try {
            byte[] key = Base64.decode(encrypted.get("key").getAsString(), Base64.DEFAULT);
            byte[] content = Base64.decode(encrypted.get("content").getAsString(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(content, 0, 16)));
            plain = cipher.doFinal(content, 16, content.length - 16);
        } catch (Exception e) {
            throw new IllegalArgumentException("config decryption failed: " + e.getMessage(), e);
        }
        CRC32 crc = new CRC32();
        crc.update(plain);
        if (crc.getValue() != encrypted.get("crc").getAsLong()) {
            throw new IllegalArgumentException("config crc mismatch");
        }
        return new String(plain, StandardCharsets.UTF_8);
    }
}
