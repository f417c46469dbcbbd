package function;

import base.FunctionMarker;

/**
 * Callback with one untyped argument. Callers cast both the argument and the result.
 */
public interface Function1 extends FunctionMarker {
    Object invoke(Object obj);
}
