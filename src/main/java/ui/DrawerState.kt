package ui

/**
 * Whether the home screen's channel drawer is expanded. ChannelDrawerFragment keeps it current;
 * MainActivity reads it on resume to start the last channel again while the TV drawer is open.
 */
object DrawerState {
    @JvmStatic
    var isOpened: Boolean = false
}
