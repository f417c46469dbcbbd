package function;

import base.FunctionMarker;

/**
 * Callback with two untyped arguments. Callers cast both the arguments and the result.
 */
public interface Function2 extends FunctionMarker {
    Object invoke(Object obj, Object obj2);
}
