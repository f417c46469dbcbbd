/*
 * Builds the VirusScanner from the graph's Context; @Singleton makes the component reuse one
 * instance.
 */
package di;

import android.content.Context;

import javax.inject.Singleton;

import app.scanner.VirusScanner;
import dagger.Module;
import dagger.Provides;

@Module
public final class ScanModule {
    @Provides
    @Singleton
    VirusScanner provideScanner(Context context) {
        return new VirusScanner(context);
    }
}
