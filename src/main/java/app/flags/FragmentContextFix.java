package app.flags;

import G2.b_2;

import N2.c_2;

import android.content.Context;

import java.util.Set;

/** Checks whether the Fragment#getContext fix is enabled; it is when no flag is bound. */
public abstract class FragmentContextFix {

  /**
   * At most one flag may be bound. With none, the fix counts as enabled; otherwise that single
   * Boolean decides the result.
   */
  public static boolean isEnabled(Context context) {
    Set<Boolean> flags =
        ((FlagEntryPoint) b_2.a(context, FragmentContextFix.FlagEntryPoint.class)).flags();
    c_2.c(
        flags.size() <= 1,
        "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    return flags.isEmpty() ? true : flags.iterator().next();
  }

  public interface FlagEntryPoint {
    Set<Boolean> flags();
  }
}
