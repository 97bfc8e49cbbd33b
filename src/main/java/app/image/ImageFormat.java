/*
 * Enumerates four image formats: JPG, GIF, PNG and BMP.
 */
package app.image;

public enum ImageFormat {
    JPG, GIF, PNG, BMP
}
