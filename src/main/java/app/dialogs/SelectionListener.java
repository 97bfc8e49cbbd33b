/*
 * Single-method callback that receives a ProgramDetailDialog through onItemSelected.
 */
package app.dialogs;

public interface SelectionListener {
    void onItemSelected(ProgramDetailDialog programDetailDialog);
}
