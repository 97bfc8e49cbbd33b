/*
 * Shows a person's name in a focusable banner cell and draws a rounded border as its foreground
 * while it has focus.
 */
package app.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.models.vod.People;

public final class PeopleView extends FrameLayout {

    private People people;

    public PeopleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater.from(context).inflate(R.layout.layout_banner_people, this, true);

        PeopleView peopleView = this;
        setOnFocusChangeListener((view, isFocus) -> onFocusChanged(peopleView, view, isFocus));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Bit value 2 in mask drops the attribute set, and null is passed to the main constructor.
     */
    public PeopleView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    private static final void onFocusChanged(PeopleView peopleView, View view, boolean isFocus) {
        Intrinsics.checkNotNullParameter(peopleView, "this$0");
        peopleView.setIsSelected(isFocus);
    }

    /**
     * Public, so the border can also be set without focus: true sets selector_round_border_fifth
     * as this view's own foreground, and false removes it.
     */
    public final void setIsSelected(boolean isFocus) {
        setForeground(isFocus ? ResourcesCompat.getDrawable(getResources(), R.drawable.selector_round_border_fifth, null) : null);
    }

    /**
     * Keeps the person and writes its name into the person TextView, which is looked up by id
     * again on each call.
     */
    public final void setPeople(People people) {
        Intrinsics.checkNotNullParameter(people, "people");
        this.people = people;
        ((TextView) findViewById(R.id.person)).setText(people.getName());
    }
}
