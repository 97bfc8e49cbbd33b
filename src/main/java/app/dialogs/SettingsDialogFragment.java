/*
 * Base for animated settings panels that list headers, options and dividers in a leanback vertical
 * grid. onCreateView inflates the layout, attaches a fresh adapter and then calls the subclass's
 * buildItems, which builds a list and hands it to submitItems. The panel slides in while the
 * overlay fades in. Back, an overlay tap or the image button runs the reverse animation and
 * dismisses only when it ends, after which the dismiss listener runs. The adapter diffs each
 * submitted list through ItemDiffCallback.
 */
package app.dialogs;

import ua.lormelor.androidtv.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.ListBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.ThemeConfig;

import app.ui.drawable.DrawableFactory;
import ui.SeparatorViewHolder;
import app.ui.drawable.ViewExtensionsKt;

public abstract class SettingsDialogFragment extends DialogFragment {
    /**
     * Companion holds no state and no methods.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreateView and cleared in onDestroyView; it is null outside that window.
     */
    private ListBinding binding;
    /**
     * Recreated on every onCreateView; while it is still null, submitItems drops the list but
     * still schedules focusing.
     */
    private SettingsAdapter adapter;
    private Function0 dismissListener;

    /**
     * Called from onCreateView after the adapter is attached, so implementations can already call
     * submitItems and setTitleRes, which both need the view.
     */
    public abstract void buildItems();

    /**
     * Throws when no view exists, for example after onDestroyView.
     */
    private final ListBinding getBinding() {
        ListBinding listBinding = this.binding;
        Intrinsics.checkNotNull(listBinding);
        return listBinding;
    }

    private static final void onCreateDialog$lambda$3(SettingsDialogFragment settingsDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(settingsDialogFragment, "this$0");
        settingsDialogFragment.dismissWithAnimation();
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Context requireContext = requireContext();
        return new Dialog(requireContext, 2131951982) {
            @Override // android.app.Dialog
            public void onBackPressed() {
                SettingsDialogFragment.this.dismissWithAnimation();
            }
        };
    }

    private static final void onCreateDialog$lambda$5(SettingsDialogFragment settingsDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(settingsDialogFragment, "this$0");
        settingsDialogFragment.dismissWithAnimation();
    }

    @Override // androidx.fragment.app.DialogFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = ListBinding.inflate(layoutInflater);
        SettingsAdapter settingsAdapter = new SettingsAdapter();
        this.adapter = settingsAdapter;
        // The adapter must be attached before buildItems so that the first submitted list reaches
        // the grid.
        getBinding().verticalGrid.setAdapter(settingsAdapter);
        buildItems();
        // Entry animation: the panel slides in while the overlay fades in at the same time.
        getBinding().infoLayout.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.panel_in));
        View view = getBinding().overlay;
        Intrinsics.checkNotNullExpressionValue(view, "binding.overlay");
        ViewExtensionsKt.fadeIn(view);
        // Tapping the dimmed overlay outside the panel closes it the animated way.
        getBinding().overlay.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                SettingsDialogFragment.onCreateDialog$lambda$3(SettingsDialogFragment.this, view2);
            }
        });
        View imageView = getBinding().image;
        DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
        int primaryColor = ThemeConfig.getPrimaryColor();
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The image button gets a selector built from the theme's primary color.
        imageView.setBackground(drawableFactory.createLayeredFillSelectorAlt(primaryColor, requireContext));
        getBinding().image.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                SettingsDialogFragment.onCreateDialog$lambda$5(SettingsDialogFragment.this, view2);
            }
        });
        FrameLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the views; delayed work such as the focus runnable checks
        // it for null.
        this.binding = null;
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // Runs for every dismissal, animated or not, and then notifies the listener.
        super.onDismiss(dialogInterface);
        Function0 function0 = this.dismissListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Defers dismiss() until the panel_out animation ends while the overlay fades out alongside.
     * It needs an attached fragment and a live view, because requireContext and getBinding both
     * throw otherwise.
     */
    public final void dismissWithAnimation() {
        Animation loadAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.panel_out);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                SettingsDialogFragment.this.dismiss();
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }
        });
        getBinding().infoLayout.startAnimation(loadAnimation);
        View view = getBinding().overlay;
        Intrinsics.checkNotNullExpressionValue(view, "binding.overlay");
        ViewExtensionsKt.fadeOut(view);
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public final void setDismissListener(Function0 function0) {
        Intrinsics.checkNotNullParameter(function0, "listener");
        this.dismissListener = function0;
    }

    public final void setTitleRes(int i) {
        // Needs the view, so call it from buildItems or later.
        getBinding().titleText.setText(i);
    }

    /**
     * i is a position in the submitted list, with headers and dividers counted. The differ applies
     * the list asynchronously, so the list may not be on screen yet when this returns, which is
     * why focusing waits.
     */
    public final void submitItems(List<? extends SettingsItem> list, int i) {
        Intrinsics.checkNotNullParameter(list, "list");
        SettingsAdapter settingsAdapter = this.adapter;
        if (settingsAdapter != null) {
            settingsAdapter.submitList(list);
        }
        // Focus the given position once the list has been laid out
        getBinding().verticalGrid.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                SettingsDialogFragment.focusItem$lambda$6(SettingsDialogFragment.this, i);
            }
        }, 300L);
    }

    /**
     * The three nested subclasses are the row kinds that the adapter and ItemDiffCallback handle;
     * each maps to one view type.
     */
    public static abstract class SettingsItem {
        private SettingsItem() {
        }

        public SettingsItem(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Header row; equality and hash follow the title alone.
         */
        public static final class Header2 extends SettingsItem {
            private final String title;

            public final String getTitle() {
                return this.title;
            }

            public Header2(String str) {
                super(null);
                Intrinsics.checkNotNullParameter(str, "title");
                this.title = str;
            }

            @Override // java.lang.Object
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Header2)) {
                    return false;
                }
                return Intrinsics.areEqual(this.title, ((Header2) obj).title);
            }

            @Override // java.lang.Object
            public int hashCode() {
                return this.title.hashCode();
            }

            @Override // java.lang.Object
            public String toString() {
                return "Header(title=" + this.title + ')';
            }
        }

        /**
         * A selectable row. Its id is local to its section, so two sections can both contain id 0,
         * and -1 is used for special rows in TrackSettingsFragment.
         */
        public static final class Option extends SettingsItem {
            private final int id;
            private final boolean isChecked;
            private final Function0 onClick;
            private final String title;

            public final int getId() {
                return this.id;
            }

            public final boolean isChecked() {
                return this.isChecked;
            }

            public final Function0 getOnClick() {
                return this.onClick;
            }

            public final String getTitle() {
                return this.title;
            }

            public Option(int i, String str, boolean z, Function0 function0) {
                super(null);
                Intrinsics.checkNotNullParameter(str, "title");
                Intrinsics.checkNotNullParameter(function0, "onClick");
                this.id = i;
                this.title = str;
                this.isChecked = z;
                this.onClick = function0;
            }

            @Override // java.lang.Object
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Option)) {
                    return false;
                }
                Option option = (Option) obj;
                // Unlike ItemDiffCallback, this compares onClick too, so two options with equal
                // fields but different handler objects are unequal unless the handler type defines
                // its own equals.
                return this.id == option.id && Intrinsics.areEqual(this.title, option.title) && this.isChecked == option.isChecked && Intrinsics.areEqual(this.onClick, option.onClick);
            }

            @Override // java.lang.Object
            public int hashCode() {
                // Fields are folded with multiplier 31. For id 2: ((2*31 + titleHash)*31 + 1 when
                // checked, else 0)*31 + onClickHash.
                int hashCode = ((this.id * 31) + this.title.hashCode()) * 31;
                return ((hashCode + (this.isChecked ? 1 : 0)) * 31) + this.onClick.hashCode();
            }

            @Override // java.lang.Object
            public String toString() {
                return "Parameter(id=" + this.id + ", title=" + this.title + ", isChecked=" + this.isChecked + ", onClick=" + this.onClick + ')';
            }
        }

        public static final class Divider extends SettingsItem {
            /**
             * One shared instance; the private constructor keeps others from being made here, and
             * equality falls back to identity.
             */
            public static final Divider INSTANCE = new Divider();

            private Divider() {
                super(null);
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    private static final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Declared before differ, which reads it during its own initialization; swapping the two
         * fields would hand the differ a null callback.
         */
        private final ItemDiffCallback diffCallback = new ItemDiffCallback();
        /**
         * The differ holds the current list and reports changes straight to this adapter; every
         * position lookup below reads from it.
         */
        private final AsyncListDiffer<SettingsItem> differ = new AsyncListDiffer<>(this, this.diffCallback);

        public final void submitList(List list) {
            Intrinsics.checkNotNullParameter(list, "list");
            // The diff runs off the main thread, so getCurrentList can still return the previous
            // list right after this call.
            this.differ.submitList(list);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return this.differ.getCurrentList().size();
        }

        // 0 - header, 1 - option, 10 - divider
        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemViewType(int i) {
            // Anything that is neither a header nor an option, a Divider included, gets type 10.
            SettingsItem settingsItem = (SettingsItem) this.differ.getCurrentList().get(i);
            if (settingsItem instanceof SettingsItem.Header2) {
                return 0;
            }
            if (settingsItem instanceof SettingsItem.Option) {
                return 1;
            }
            return 10;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            Intrinsics.checkNotNullParameter(viewHolder, "holder");
            // Separator holders are not bound; a divider row shows nothing item-specific.
            if (viewHolder instanceof HeaderViewHolder) {
                Object obj = this.differ.getCurrentList().get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "differ.currentList[position]");
                ((HeaderViewHolder) viewHolder).bind((SettingsItem) obj);
            } else if (viewHolder instanceof OptionViewHolder) {
                Object obj2 = this.differ.getCurrentList().get(i);
                Intrinsics.checkNotNullExpressionValue(obj2, "differ.currentList[position]");
                ((OptionViewHolder) viewHolder).bind((SettingsItem) obj2);
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Type 0 inflates the header layout and type 1 the option layout. Any other type
            // builds a plain view with a solid background color.
            if (i == 0) {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131624168, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…ings_head, parent, false)");
                return new HeaderViewHolder(inflate);
            } else if (i != 1) {
                View view = new View(viewGroup.getContext());
                view.setBackgroundColor(viewGroup.getContext().getResources().getColor(2131100283));
                int i2 = ViewExtensionsKt.dpToPx(2);
                // -1 is MATCH_PARENT, so the line spans the full width at 2 dp tall, converted to
                // pixels.
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, i2));
                return new SeparatorViewHolder(view);
            } else {
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(2131624169, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context).inf…parameter, parent, false)");
                return new OptionViewHolder(inflate2);
            }
        }

        private static final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View view) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "itemView");
            }

            /**
             * Leaves the row untouched when the item is not a Header2 or the row view is not a
             * TextView.
             */
            public final void bind(SettingsItem settingsItem) {
                Intrinsics.checkNotNullParameter(settingsItem, "item");
                if (settingsItem instanceof SettingsItem.Header2) {
                    View view = this.itemView;
                    if (view instanceof TextView) {
                        ((TextView) view).setText(((SettingsItem.Header2) settingsItem).getTitle());
                    }
                }
            }
        }

        private static final class OptionViewHolder extends RecyclerView.ViewHolder {
            public OptionViewHolder(View view) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "itemView");
            }

            /**
             * The cast holds because this handler is installed only from bind after its Option
             * check.
             */
            private static final void bind$lambda$0(SettingsItem settingsItem, View view) {
                Intrinsics.checkNotNullParameter(settingsItem, "$item");
                ((SettingsItem.Option) settingsItem).getOnClick().invoke();
            }

            /**
             * Rows are recycled, so each bind resets the background, the click handler, the title
             * and the check mark; a non-Option item leaves the row as it was.
             */
            public final void bind(SettingsItem settingsItem) {
                Intrinsics.checkNotNullParameter(settingsItem, "item");
                if (settingsItem instanceof SettingsItem.Option) {
                    View view = this.itemView;
                    DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
                    int primaryColor = ThemeConfig.getPrimaryColor();
                    Context context = this.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                    view.setBackground(drawableFactory.createLayeredFillSelectorThird(primaryColor, context));
                    this.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public final void onClick(View view2) {
                            OptionViewHolder.bind$lambda$0(settingsItem, view2);
                        }
                    });
                    // Title and check icon are looked up by id inside the row. A checked option
                    // shows the icon (0, VISIBLE); others use 8, GONE, so the icon takes no space.
                    View view2 = this.itemView;
                    ((TextView) view2.findViewById(2131428737)).setText(((SettingsItem.Option) settingsItem).getTitle());
                    ((ImageView) view2.findViewById(2131427625)).setVisibility(((SettingsItem.Option) settingsItem).isChecked() ? 0 : 8);
                }
            }
        }
    }

    /**
     * Runs 300 ms after submitItems. It reads the field directly instead of calling getBinding, so
     * a view destroyed in the meantime is skipped rather than causing a throw.
     */
    private static final void focusItem$lambda$6(SettingsDialogFragment settingsDialogFragment, int i) {
        BaseGridView grid;
        Intrinsics.checkNotNullParameter(settingsDialogFragment, "this$0");
        ListBinding listBinding = settingsDialogFragment.binding;
        if (listBinding != null) {
            grid = listBinding.verticalGrid;
        } else {
            grid = null;
        }
        if (grid != null) {
            // Moves the grid's selection to the row; the focus request below then makes the grid
            // show that row as focused.
            grid.setSelectedPosition(i);
        }
        ListBinding listBinding2 = settingsDialogFragment.binding;
        if (listBinding2 != null) {
            View grid2 = listBinding2.verticalGrid;
            if (grid2 != null) {
                grid2.requestFocus();
            }
        }
    }
}
