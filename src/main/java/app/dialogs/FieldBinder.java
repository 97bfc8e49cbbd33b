/*
 * Stores a ProgramRepository into a ProgramDetailDialog's programsRepo field, replacing any
 * previous value.
 */
package app.dialogs;

import app.repository2.ProgramRepository;

public abstract class FieldBinder {
    public static void assignBinding(final ProgramDetailDialog programDetailDialog, final ProgramRepository programRepository) {
        programDetailDialog.programsRepo = programRepository;
    }
}
