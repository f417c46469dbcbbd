package function;

import kotlin.Function;

/**
 * Callback with three untyped arguments. Callers cast both the arguments and the result.
 */
public interface Function3 extends Function {
    Object invoke(Object obj, Object obj2, Object obj3);
}
