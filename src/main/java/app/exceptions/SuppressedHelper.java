package app.exceptions;

import j3.g_2;

import java.lang.reflect.Method;

import collections.l_2;

public class SuppressedHelper {
   public w3.c_2 createImpl() {
      return new w3.b_2();
   }

   /**
    * Calls Throwable.addSuppressed on cause through reflection, and does nothing if no such method
    * was found. Any throwable from the checks or the call is rethrown as it is, checked or not,
    * and is never wrapped here.
    */
   public void addSuppressed(Throwable cause, Throwable exception) {
      try {
         l_2.g(cause, "cause");
         l_2.g(exception, "exception");
         Method method = SuppressedHelper.SuppressedMethods.addSuppressedMethod;
         if (method != null) {
            method.invoke(cause, exception);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows the throwable unchanged, without wrapping checked exceptions.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Holder class, so the method lookup runs once, when it is first used. addSuppressed is matched
    * by name and by its parameter types being checked against Throwable. getSuppressed is matched
    * by name only. Either field stays null if nothing matches.
    */
   private static final class SuppressedMethods {
      public static final SuppressedHelper.SuppressedMethods INSTANCE = new SuppressedHelper.SuppressedMethods();
      public static final Method addSuppressedMethod;
      public static final Method getSuppressedMethod;

      static {
         // getMethods returns public methods, including inherited ones.
         Method[] throwableMethods = Throwable.class.getMethods();
         l_2.f(throwableMethods, "throwableMethods");
         Method addSuppressed = null;
         int i = 0;

         for(int length = throwableMethods.length; i < length; ++i) {
            Method it = throwableMethods[i];
            if (l_2.b(it.getName(), "addSuppressed")) {
               Class[] parameterTypes = it.getParameterTypes();
               l_2.f(parameterTypes, "it.parameterTypes");
               if (l_2.b(g_2.N(parameterTypes), Throwable.class)) {
                  addSuppressed = it;
                  break;
               }
            }
         }

         addSuppressedMethod = addSuppressed;
         Method getSuppressed = null;
         i = 0;

         for(int length = throwableMethods.length; i < length; ++i) {
            Method it = throwableMethods[i];
            if (l_2.b(it.getName(), "getSuppressed")) {
               getSuppressed = it;
               break;
            }
         }

         getSuppressedMethod = getSuppressed;
      }
   }
}
