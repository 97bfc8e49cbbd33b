/*
 * Subclasses TypeToken<Object> with an empty body so Gson can read its type argument, Object.
 */
package ua.lormelor.common.cache;

import com.google.gson.reflect.TypeToken;

public final class CacheProvider$get$type$1 extends TypeToken<Object> {}
