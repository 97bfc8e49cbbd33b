package app.widgets;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * A ListRow whose items come from a paging adapter; its own class lets a ClassPresenterSelector
 * give paged rows their own row presenter.
 */
public class PagingRow extends ListRow {
    public PagingRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }
}
