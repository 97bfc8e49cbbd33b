package utils;

/**
 * The look of a card row. DEFAULT is plain cards without zoom or shadow, with a text header.
 */
public enum RowStyle {
    DEFAULT
}
