/*
 * Tells a RecyclerView list differ how two versions of a settings row compare. Two rows count as
 * the same item whenever they are of the same kind: both headers, both options or both dividers.
 * Their contents match only when the fields of that kind agree as well. The differ checks identity
 * first and asks about contents only for pairs that already passed the identity check.
 */
package app.dialogs;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<SettingsDialogFragment.SettingsItem> {
    /**
     * Called only for pairs that areItemsTheSame accepted; false makes the row rebind with the new
     * item in place.
     */
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areContentsTheSame(SettingsDialogFragment.SettingsItem settingsItem, SettingsDialogFragment.SettingsItem settingsItem2) {
        return isSameItem(settingsItem, settingsItem2);
    }

    /**
     * Identity here is only the kind, so any Option matches any other Option; a changed id or
     * title then counts as a content change, not as a removal plus an insertion.
     */
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areItemsTheSame(SettingsDialogFragment.SettingsItem settingsItem, SettingsDialogFragment.SettingsItem settingsItem2) {
        return isSameKind(settingsItem, settingsItem2);
    }

    ItemDiffCallback() {
    }

    /**
     * True only when both items are the same one of the three subclasses; a mixed pair such as
     * Header2 and Divider gives false.
     */
    private final boolean haveSameKind(SettingsDialogFragment.SettingsItem settingsItem, SettingsDialogFragment.SettingsItem settingsItem2) {
        return (settingsItem instanceof SettingsDialogFragment.SettingsItem.Header2 && (settingsItem2 instanceof SettingsDialogFragment.SettingsItem.Header2)) || ((settingsItem instanceof SettingsDialogFragment.SettingsItem.Option) && (settingsItem2 instanceof SettingsDialogFragment.SettingsItem.Option)) || ((settingsItem instanceof SettingsDialogFragment.SettingsItem.Divider) && (settingsItem2 instanceof SettingsDialogFragment.SettingsItem.Divider));
    }

    /**
     * Both arguments must be non-null, or the checks below throw. Example: Header2("Audio")
     * against Header2("Audio") gives true, Header2("Audio") against Header2("Video") gives false,
     * and Header2 against Option stops at the kind check with false.
     */
    public boolean isSameItem(SettingsDialogFragment.SettingsItem settingsItem, SettingsDialogFragment.SettingsItem settingsItem2) {
        Intrinsics.checkNotNullParameter(settingsItem, "oldItem");
        Intrinsics.checkNotNullParameter(settingsItem2, "newItem");
        if (!haveSameKind(settingsItem, settingsItem2)) {
            return false;
        }
        if (settingsItem instanceof SettingsDialogFragment.SettingsItem.Header2) {
            return (settingsItem2 instanceof SettingsDialogFragment.SettingsItem.Header2) && Intrinsics.areEqual(((SettingsDialogFragment.SettingsItem.Header2) settingsItem).getTitle(), ((SettingsDialogFragment.SettingsItem.Header2) settingsItem2).getTitle());
        }
        if (settingsItem instanceof SettingsDialogFragment.SettingsItem.Option) {
            // Options match only when id, title and checked state agree. onClick is not compared,
            // so a matched row keeps the handler bound earlier.
            if ((settingsItem2 instanceof SettingsDialogFragment.SettingsItem.Option) && ((SettingsDialogFragment.SettingsItem.Option) settingsItem).getId() == ((SettingsDialogFragment.SettingsItem.Option) settingsItem2).getId() && Intrinsics.areEqual(((SettingsDialogFragment.SettingsItem.Option) settingsItem).getTitle(), ((SettingsDialogFragment.SettingsItem.Option) settingsItem2).getTitle()) && ((SettingsDialogFragment.SettingsItem.Option) settingsItem).isChecked() == ((SettingsDialogFragment.SettingsItem.Option) settingsItem2).isChecked()) {
                return true;
            }
            return false;
        } else if (settingsItem instanceof SettingsDialogFragment.SettingsItem.Divider) {
            // A divider has no fields, so any two dividers match.
            return settingsItem2 instanceof SettingsDialogFragment.SettingsItem.Divider;
        } else {
            // Reached only by a SettingsItem subclass other than the three handled above.
            throw new NoWhenBranchMatchedException();
        }
    }

    public boolean isSameKind(SettingsDialogFragment.SettingsItem settingsItem, SettingsDialogFragment.SettingsItem settingsItem2) {
        Intrinsics.checkNotNullParameter(settingsItem, "oldItem");
        Intrinsics.checkNotNullParameter(settingsItem2, "newItem");
        return haveSameKind(settingsItem, settingsItem2);
    }
}
