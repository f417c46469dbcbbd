/*
 * Shared filter for FileScanner.findZipFiles that accepts a file whose trimmed name ends in zip;
 * invoke casts its argument to File and calls isZip.
 */
package app.scanner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.io.File;

final class ZipFilter extends Lambda implements Function1 {

    public static final ZipFilter INSTANCE = new ZipFilter();

    ZipFilter() {
        super(1);
    }

    public final Boolean isZip(File file) {
        Intrinsics.checkParameterIsNotNull(file, "it");
        String name = file.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "it.name");
        // Case-sensitive with no dot required: "a.zip" and "a zip " pass after trimming, while
        // "A.ZIP" fails.
        return StringsKt.endsWith(StringsKt.trim((CharSequence) name).toString(), "zip", false);
    }

    @Override
    public Object invoke(Object obj) {
        return isZip((File) obj);
    }
}
