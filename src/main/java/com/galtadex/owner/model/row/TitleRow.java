/*
 * List row that carries only a title, with no extra state.
 */
package com.galtadex.owner.model.row;

public class TitleRow extends ListRow {
    private static final String TAG = TitleRow.class.getSimpleName();

    public TitleRow(String title) {
        super(title);
    }

}
