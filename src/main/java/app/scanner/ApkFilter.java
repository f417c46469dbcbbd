package app.scanner;

import function.Function1;
import support.runtime.Checks;
import support.runtime.LambdaBase;
import text.Strings;

import java.io.File;

/**
 * Adapts a caller block into an "apk" name test for filterFiles.
 */
final class ApkFilter extends LambdaBase implements Function1 {

    final Function1 block;

    ApkFilter(Function1 block) {
        super(1);
        this.block = block;
    }

    public final Boolean isApk(File file) {
        Checks.checkParameterNotNull(file, "f");
        // Runs for every visited file, not just matches. Its result is discarded, and anything it
        // throws makes filterFiles skip the file.
        block.invoke(file);
        String name = file.getName();
        Checks.checkValueNotNull(name, "f.name");
        // Only the trimmed name's ending is tested, with no dot required.
        return Strings.endsWith(Strings.trim(name).toString(), "apk", false, 2, null);
    }

    @Override
    public Object invoke(Object obj) {
        return isApk((File) obj);
    }
}
