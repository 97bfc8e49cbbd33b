package app.data

import app.repository2.UserSession
import logging.Logger2

/**
 * Reloads what a payment changes on the server side (the user with its subscriptions, the
 * channels they open) by restarting the session.
 */
object DataUpdater {
    /** force: skip the local playlist and reload the channels from the server too. */
    fun update(session: UserSession, force: Boolean) {
        Logger2.log("update force $force")
        session.start(!force, true)
    }
}
