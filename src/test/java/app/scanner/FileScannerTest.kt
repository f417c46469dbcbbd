/*
 * Runs FileScanner's package scan and class-path listing against temporary zips. scanPackage must
 * report an APK only when an ordinary small entry holds the EICAR string, close the APK and leave
 * its extraction folder empty. listClassPath must hash the whole file.
 */
package app.scanner

import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** Writes a zip (or APK) holding one entry. */
internal fun zip(file: File, entry: String, text: String) = file.apply {
    ZipOutputStream(outputStream()).use { it.putNextEntry(ZipEntry(entry)); it.write(text.toByteArray()) }
}

class FileScannerTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun scanPackageMatchesSmallPlainEntriesOnlyAndDeletesItsCopies() {
        val dir = File(tmp.root, "extract")
        fun scan(entry: String, text: String) =
            FileScanner.INSTANCE.scanPackage(dir, zip(tmp.newFile(), entry, text).path, "Eicar")

        val apk = zip(tmp.newFile("a.apk"), "assets/test.txt", ScanUtils.EICAR)
        assertEquals(listOf(Pair(apk.path, "Eicar")), FileScanner.INSTANCE.scanPackage(dir, apk.path, "Eicar"))
        // Lists this process's open descriptors through /proc, so the check needs Linux, and
        // confirms that none still points at the APK.
        val openFiles = File("/proc/self/fd").listFiles()!!.mapNotNull { runCatching { it.canonicalPath }.getOrNull() }
        assertFalse(apk.canonicalPath in openFiles)
        // The same string inside classes.dex is not matched.
        assertEquals(emptyList<Any>(), scan("classes.dex", ScanUtils.EICAR))
        // Padded with 300 spaces, a 368-byte entry is passed over, which puts the size limit below
        // 368 bytes.
        assertEquals(emptyList<Any>(), scan("assets/big.txt", ScanUtils.EICAR + " ".repeat(300)))
        // Every extracted copy is gone once the scans return.
        assertEquals(0, dir.list()!!.size)
    }

    @Test
    fun classPathEntryIsTheSha256OfAFileOfManyBlocks() {
        // 20,000 bytes is more than two 8,192-byte blocks, and a cycle of 251 keeps the blocks
        // from repeating.
        val bytes = ByteArray(20_000) { (it % 251).toByte() }
        val apk = tmp.newFile("big.apk").apply { writeBytes(bytes) }
        val sha = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        // With null as the first argument the list holds one entry: an empty prefix, a colon, then
        // the file's SHA-256 in lower-case hex.
        assertEquals(listOf(":$sha"), FileScanner.INSTANCE.listClassPath(null, apk.path))
    }
}
