/*
 * Hands out iterators over directly constructed coroutine service implementations, one instance
 * each. Any throwable raised while constructing is wrapped in ServiceConfigurationError, with the
 * original kept as cause.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

final public class ServiceLoaderIterators {

    /**
     * Each call builds a new pre-handler, and the returned raw iterator yields it once; remove is
     * unsupported because the list is array-backed.
     */
    static public Iterator loadExceptionHandlers() {
        try {
            final CoroutineExceptionHandler[] targetArray = new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()};

            return Arrays.asList(targetArray).iterator();

        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

    /**
     * Same scheme, yielding one new dispatcher factory per call.
     */
    static public Iterator loadDispatcherFactories() {
        try {
            final MainDispatcherFactory[] targetArray = new MainDispatcherFactory[]{new AndroidDispatcherFactory()};

            return Arrays.asList(targetArray).iterator();

        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }

    }
}
