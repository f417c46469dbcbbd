/*
 * Filter for FileScanner.findFiles that calls a caller-supplied block on each visited file and
 * then answers whether the file's trimmed name ends in apk.
 */
package app.scanner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.io.File;

final class ApkFilter extends Lambda implements Function1 {

    final Function1 block;

    ApkFilter(Function1 block) {
        super(1);
        this.block = block;
    }

    public final Boolean isApk(File file) {
        Intrinsics.checkParameterIsNotNull(file, "f");
        // The block runs on every file before the name test, and its return value is discarded, so
        // it cannot change the answer.
        block.invoke(file);
        String name = file.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "f.name");
        // Case-sensitive with no dot required: "a.apk" matches, "a.APK" does not.
        return StringsKt.endsWith(StringsKt.trim((CharSequence) name).toString(), "apk", false);
    }

    @Override
    public Object invoke(Object obj) {
        return isApk((File) obj);
    }
}
