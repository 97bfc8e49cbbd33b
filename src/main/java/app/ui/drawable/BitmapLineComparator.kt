/*
 * Orders sprite-sheet lines by ascending id, so that thumbnails are built in line order.
 */
package app.ui.drawable

class BitmapLineComparator : Comparator<ThumbnailLoader.BitmapLine> {

    override fun compare(o1: ThumbnailLoader.BitmapLine, o2: ThumbnailLoader.BitmapLine): Int {
        return o1.id.compareTo(o2.id)
    }
}
