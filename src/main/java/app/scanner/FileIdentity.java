package app.scanner;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.io.FilesKt;

/**
 * A file's identity for the cloud scanner: the SHA-256 of its content, in lower-case hex.
 */
public final class FileIdentity {

    private FileIdentity() {
    }

    public static String of(File file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(FilesKt.readBytes(file))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
