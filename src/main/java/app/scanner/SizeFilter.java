/*
 * Filter for FileScanner.findSmallFiles that accepts a file whose length in bytes is strictly
 * below the limit given at construction.
 */
package app.scanner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

final class SizeFilter extends Lambda implements Function1 {

    final int size;

    SizeFilter(int size) {
        super(1);
        this.size = size;
    }

    public final Boolean isSmallerThan(File file) {
        Intrinsics.checkParameterIsNotNull(file, "it");
        long length = file.length();
        // The comparison is strict: with size 308, a 308-byte file is rejected and a 307-byte file
        // accepted.
        return length < size;
    }

    @Override
    public Object invoke(Object obj) {
        return isSmallerThan((File) obj);
    }

}
