package checkout

/**
 * The checkout step of the subscriptions screen. SubscriptionsActivity keeps its State; the step
 * follows the session state (loading, ready, failed).
 */
class CheckoutView {
    enum class State { LOADING, READY, ERROR }
}
