package app.ui

/**
 * A fragment that handles the back key itself. onBackPressed returns true when the activity
 * should go on with its own back action.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
