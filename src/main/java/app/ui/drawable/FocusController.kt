package app.ui.drawable

/**
 * A page whose content can take focus once it has loaded (with data or with an error).
 */
interface FocusController {
    val isLoaded: Boolean
}
