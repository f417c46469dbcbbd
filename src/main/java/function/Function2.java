package function;

import kotlin.Function;

/**
 * Callback with two untyped arguments. Callers cast both the arguments and the result.
 */
public interface Function2 extends Function {
    Object invoke(Object obj, Object obj2);
}
