package com.pelnoren.mdsstudent;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import stub.backend.SchoolBackend;

/**
 * Robolectric with the backend stand-in started before the app is created, so the app's config
 * classes read its address; the stand-in and gson are shared with the sandbox, not loaded again in it.
 */
public class BackendTestRunner extends RobolectricTestRunner {
    public BackendTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // Runs once for each test class, before the app exists. An IOException fails the class
            // instead of each test.
            SchoolBackend.shared();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // These packages stay on the runner's class loader. Test code and app code then share one
        // SchoolBackend and one set of gson classes, so backend.db's JsonObjects match the test's
        // types.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend").doNotAcquirePackage("com.google.gson").build();
    }
}
