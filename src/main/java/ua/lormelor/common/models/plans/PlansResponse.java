package ua.lormelor.common.models.plans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The plan list of a plans reply, read from "data".
 */
public class PlansResponse {

    @SerializedName("data")
    private final List<Plan> plans;

    public PlansResponse(List<Plan> plans) {
        this.plans = plans;
    }

    public List<Plan> getPlans() {
        return plans;
    }
}
