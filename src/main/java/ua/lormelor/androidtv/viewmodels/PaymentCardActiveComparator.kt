/*
 * Compares payment cards by their active flag only. Negation turns active into false, which sorts
 * before true.
 */
package ua.lormelor.androidtv.viewmodels

import ua.lormelor.common.models.PaymentCard

// Active cards sort first.
internal class PaymentCardActiveComparator : Comparator<PaymentCard> {
    override fun compare(v1: PaymentCard, v2: PaymentCard): Int {
        return (!v1.active).compareTo(!v2.active)
    }
}
