/*
 * Reads the file through SHA-256 in 8,192-byte blocks, so memory use stays the same whatever the
 * file's size. Each digest byte then becomes two hex digits, giving 64 characters. A missing or
 * unreadable file surfaces as UncheckedIOException, and the stream is closed on every path.
 */
package app.scanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A file's identity for the cloud scanner: the SHA-256 of its content, in lower-case hex.
 */
public final class FileIdentity {

    private FileIdentity() {
    }

    public static String of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] block = new byte[8192];
            for (int read; (read = in.read(block)) != -1; ) {
                digest.update(block, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // A Byte is formatted as unsigned, so -1 gives "ff" and 10 gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java SE requires every platform to provide SHA-256.
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
