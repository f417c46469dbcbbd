package function;

import kotlin.Function;

/**
 * Callback with one untyped argument. Callers cast both the argument and the result.
 */
public interface Function1 extends Function {
    Object invoke(Object obj);
}
