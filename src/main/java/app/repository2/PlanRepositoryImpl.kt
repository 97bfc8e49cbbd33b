/*
 * Keeps the plans loaded from the plan API and answers lookups against them. setAutoRenew fetches
 * the plans, or reuses the cached list when force is set and the list is not empty. It keeps only
 * the ANDROID and WEB gateways on each plan and recomputes the flag that hasPaymentMethods
 * reports. getPrice, getGatewayType, isGatewaySupported, getPlanFeatures and setPlans all read the
 * shared plans field, so they find nothing until setAutoRenew has succeeded. verifyPurchase does
 * not touch that state: it packs the purchase JSON and the order id into Base64 and sends them
 * through the API.
 */
package app.repository2

import android.util.Base64
import app.api.PlanApi
import api.result.ApiResult
import com.android.billingclient.api.Purchase
import org.json.JSONObject
import ua.lormelor.common.models.ChannelCategory
import ua.lormelor.common.models.plans.PaymentGateway
import ua.lormelor.common.models.plans.Plan
import ua.lormelor.common.models.plans.Price
import logging.Logger2

class PlanRepositoryImpl(private val remotePlansProvider: PlanApi) : PaymentRepository {

    /**
     * Reset and recomputed only after a successful fetch. A failed fetch empties plans but leaves
     * this flag at its last value.
     */
    private var specialValueFound = false

    // Sets the flag when any price of the loaded plans has a special value of 1
    private fun updateSpecialValueFlag() {
        specialValueFound = false
        // When exactly two plans are loaded the scan is skipped, so the flag stays false.
        if (plans.size != 2) {
            for (plan in plans) {
                for (paymentGateway in plan.paymentGateways) {
                    for (price in paymentGateway.prices) {
                        val value = price.specialValue
                        if (value != null) {
                            try {
                                Logger2.debug("special value %s", value)
                                // The value is compared as a float, so both "1" and "1.0" match.
                                // Text that cannot be parsed is logged and the scan moves on to
                                // the next price.
                                if (price.getSpecialValue().toFloat() == 1.0f) {
                                    specialValueFound = true
                                    return
                                }
                            } catch (e: NumberFormatException) {
                                Logger2.debug("NumberFormatException %s", price.specialValue)
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }
        }
    }

    override fun isGatewaySupported(type: PaymentGateway.Type): Boolean {
        for (plan in plans) {
            val paymentGateways = plan.paymentGateways
            if (paymentGateways != null)
                for (gateway in paymentGateways) {
                    // Plans only come from setAutoRenew, which drops every gateway except ANDROID
                    // and WEB, so any other type returns false.
                    if (gateway.type === type) {
                        return true
                    }
                }
        }
        return false
    }

    override fun hasPaymentMethods(): Boolean {
        return specialValueFound
    }

    /**
     * Searches the prices of every gateway of every plan in order. The first price with a matching
     * id wins, and null means no match.
     */
    override fun getPrice(id: Int): Price? {
        for (plan in plans) {
            val paymentGateways = plan.paymentGateways
            if (paymentGateways != null)
                for (paymentGateway in paymentGateways) {
                    val prices = paymentGateway.prices
                    if (prices != null)
                        for (price in prices) {
                            if (price.id == id) {
                                return price
                            }
                        }
                }
        }
        return null
    }

    override suspend fun verifyPurchase(orderId: Int, purchase: Purchase): ApiResult<*> {
        val obj = JSONObject()
        obj.put("signed_data", purchase.originalJson)
        obj.put("order_id", orderId)

        // NO_WRAP keeps the encoded UTF-8 JSON on one line with no trailing newline.
        val base64sad = Base64.encodeToString(obj.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return remotePlansProvider.getPlan(base64sad)
    }

    private var plans = listOf<Plan>()

    override suspend fun setAutoRenew(force: Boolean): ApiResult<List<Plan>> {
        // Cached plans are returned only when requested and available
        if (force && plans.isNotEmpty()) {
            return ApiResult.success(plans)
        }
        val plansResult = remotePlansProvider.getPlans()
        when (plansResult) {
            is ApiResult.Success -> {
                // Replaces the whole cached list. Earlier lists are not merged in.
                plans = plansResult.data.data
                for (plan in plans) {
                    val gateways = ArrayList<PaymentGateway>()
                    for (gateway in plan.paymentGateways) {
                        val type = gateway.type
                        // The Plan objects are changed in place, so anyone already holding them
                        // also sees the filtered gateway lists.
                        if (type == PaymentGateway.Type.ANDROID || type == PaymentGateway.Type.WEB) {
                            gateways.add(gateway)
                        }
                    }
                    plan.paymentGateways = ArrayList(gateways)
                }
                // This runs after the filtering, so only prices under ANDROID and WEB gateways can
                // set the flag.
                updateSpecialValueFlag()
                return ApiResult.success(plans)
            }
            is ApiResult.Error -> {
                // The cache is cleared so that the lookups return nothing from a previous fetch.
                plans = listOf()
                return plansResult
            }
        }
    }

    override fun getPlans(): List<Plan> {
        return plans
    }

    /**
     * For each plan, builds copies of the categories that contain only that plan's channels.
     * Categories with ids 90001, 90002, 90003 or 0 are skipped. For example, a category with
     * channels 5, 7 and 9 and a plan whose channels are [7] give a copy holding only channel 7. A
     * category that shares no channel with the plan is left out.
     */
    override fun setPlans(categories: List<ChannelCategory>) {
        for (plan in plans) {
            val channelIds = plan.channels
            val planCategories = ArrayList<ChannelCategory>()
            categories.filter {
                it.id != 90001L && it.id != 90002L && it.id != 90003L && it.id != 0L
            }.forEach { category ->
                val newCat = category.channels.filter {
                    it.id in channelIds
                }
                if (newCat.isNotEmpty()) {
                    // A new category object is built so that the channel list of the shared input
                    // category stays unchanged.
                    val catFiltered = ChannelCategory(category.id, category.order, category.name)
                    catFiltered.channels = newCat
                    planCategories.add(catFiltered)
                }
            }
            plan.categories = planCategories
        }
    }

    override fun getPlanFeatures(id: Int): List<Plan> {
        // A channel id of 0 returns an empty list straight away.
        if (id == 0)
            return emptyList()
        val plansWithFeatures = ArrayList<Plan>()
        for (plan in plans) {
            for (channel in plan.channels) {
                if (channel == id) {
                    plansWithFeatures.add(plan)
                    // The break adds each plan at most once, even if the channel id appears twice
                    // in its list.
                    break
                }
            }
        }
        return plansWithFeatures
    }

    override fun getGatewayType(orderId: Int): PaymentGateway.Type {
        for (plan in plans) {
            val paymentGateways = plan.paymentGateways
            if (paymentGateways != null)
                for (gateway in paymentGateways) {
                    val prices = gateway.prices
                    if (prices != null)
                        for (price in prices) {
                            if (price.id == orderId) {
                                return gateway.type
                            }
                        }
                }
        }
        // Falls back to ANDROID when no price matches orderId, and also when no plans are loaded.
        return PaymentGateway.Type.ANDROID
    }
}
