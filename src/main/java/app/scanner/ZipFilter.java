package app.scanner;

import function.Function1;
import support.runtime.Checks;
import support.runtime.LambdaBase;
import text.Strings;

import java.io.File;

final class ZipFilter extends LambdaBase implements Function1 {

    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final ZipFilter INSTANCE = new ZipFilter();

    ZipFilter() {
        super(1);
    }

    public final Boolean isZip(File file) {
        Checks.checkParameterNotNull(file, "it");
        String name = file.getName();
        Checks.checkValueNotNull(name, "it.name");
        // The trimmed name must end in "zip" with no dot required, so "a.gzip" passes too.
        return Strings.endsWith(Strings.trim(name).toString(), "zip", false, 2, null);
    }

    @Override
    public Object invoke(Object obj) {
        return isZip((File) obj);
    }
}
