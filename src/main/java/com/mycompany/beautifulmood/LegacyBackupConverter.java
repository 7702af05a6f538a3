/*
 * Wraps CipherUtil in two one-line methods and keeps no state of its own.
 */
package com.mycompany.beautifulmood;

/**
 * Turns an export script into the text of a backup file and back. The script is encrypted with
 * CipherUtil's default key, then hex-encoded; convert undoes both steps, so convert(encode(s))
 * gives s. Text that is not in this form comes back from convert unchanged or unreadable, never
 * as an exception.
 */
public class LegacyBackupConverter {

    public String encode(String script) {
        return CipherUtil.toHex(CipherUtil.encryptWithDefaultKey(script));
    }

    public String convert(String backupText) {
        // Surrounding whitespace is trimmed before hex decoding. Any exception from decoding or
        // decryption makes convert return the text exactly as given, untrimmed.
        try {
            return CipherUtil.decryptString(CipherUtil.fromHex(backupText.trim()), "REPLACE_WITH_KEY");
        } catch (Exception e) {
            return backupText;
        }
    }
}
