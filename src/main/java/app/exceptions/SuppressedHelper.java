/*
 * Looks up Throwable's addSuppressed and getSuppressed methods once, by reflection, in a nested
 * holder class whose static initializer runs on first use. addSuppressed calls the cached Method
 * when the lookup found one and does nothing otherwise. Exceptions from the reflective call, such
 * as InvocationTargetException, are rethrown unchanged without being declared. createImpl returns
 * a new FallbackThreadLocalRandom on each call.
 */
package app.exceptions;

import kotlin.collections.ArraysKt;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public class SuppressedHelper {
   public kotlin.random.Random createImpl() {
      return new kotlin.random.FallbackThreadLocalRandom();
   }

   public void addSuppressed(Throwable cause, Throwable exception) {
      try {
         Intrinsics.checkNotNullParameter(cause, "cause");
         Intrinsics.checkNotNullParameter(exception, "exception");
         // Reading this field triggers the holder's static initializer on the first call.
         Method method = SuppressedHelper.SuppressedMethods.addSuppressedMethod;
         if (method != null) {
            method.invoke(cause, exception);
         }
      } catch (Throwable thrown) {
         // The parameter checks are inside the try, so their exceptions are rethrown here too.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows the throwable unchanged, without wrapping checked exceptions.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T makes the compiler treat the throw as unchecked, so checked throwables pass
      // without a throws clause. The RuntimeException return type lets callers write throw
      // sneakyThrow(x), though the method never returns.
      throw (T) thrown;
   }

   private static final class SuppressedMethods {
      public static final SuppressedHelper.SuppressedMethods INSTANCE = new SuppressedHelper.SuppressedMethods();
      public static final Method addSuppressedMethod;
      public static final Method getSuppressedMethod;

      static {
         Method[] throwableMethods = Throwable.class.getMethods();
         Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
         Method addSuppressed = null;
         int i = 0;

         // Takes the first public method named addSuppressed whose only parameter type is
         // Throwable. singleOrNull yields null for zero or several parameters, so overloads with
         // other signatures are skipped.
         for(int length = throwableMethods.length; i < length; ++i) {
            Method it = throwableMethods[i];
            if (Intrinsics.areEqual(it.getName(), "addSuppressed")) {
               Class[] parameterTypes = it.getParameterTypes();
               Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
               if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                  addSuppressed = it;
                  break;
               }
            }
         }

         // Null when no matching method exists, in which case addSuppressed does nothing.
         addSuppressedMethod = addSuppressed;
         Method getSuppressed = null;
         i = 0;

         // Matches on the name alone and keeps the first method found.
         for(int length = throwableMethods.length; i < length; ++i) {
            Method it = throwableMethods[i];
            if (Intrinsics.areEqual(it.getName(), "getSuppressed")) {
               getSuppressed = it;
               break;
            }
         }

         getSuppressedMethod = getSuppressed;
      }
   }
}
