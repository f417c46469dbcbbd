/*
 * Dagger builds this graph from AppModule and ScanModule. getFileScanner() returns the single
 * VirusScanner that the singleton scope keeps.
 */
package di;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

import app.scanner.VirusScanner;
import dagger.Component;

@Singleton
@Component(modules = {AppModule.class, ScanModule.class})
public interface AppComponent {
    Context getContext();

    Application getApplication();

    VirusScanner getFileScanner();
}
