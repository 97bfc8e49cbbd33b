package app.flags;

import dagger.hilt.android.EntryPointAccessors;

import dagger.hilt.internal.Preconditions;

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
        ((FlagEntryPoint) EntryPointAccessors.fromApplication(context, FragmentContextFix.FlagEntryPoint.class)).flags();
    Preconditions.checkState(
        flags.size() <= 1,
        "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    return flags.isEmpty() ? true : flags.iterator().next();
  }

  public interface FlagEntryPoint {
    Set<Boolean> flags();
  }
}
