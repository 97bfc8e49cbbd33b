package utils

import logging.Logger2

/**
 * Process-wide mark that a full-screen player is in front: the video player enters it when it
 * opens and exits it when the user leaves.
 */
object ImmersiveHelper {

    @Volatile
    var isActive = false
        private set

    @JvmStatic
    fun enter() {
        Logger2.log("immersive enter")
        isActive = true
    }

    @JvmStatic
    fun exit() {
        Logger2.log("immersive exit")
        isActive = false
    }
}
