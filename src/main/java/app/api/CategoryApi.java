package app.api;

import kotlin.coroutines.Continuation;

public interface CategoryApi {
    /**
     * Same argument shape as VodEndpoints.getCollection: id, page, pageSize, six filter strings,
     * then nullable min and max bounds.
     */
    Object getCategory(int id, int page, int pageSize, String firstFilter, String secondFilter, String thirdFilter, String fourthFilter, String fifthFilter, String sixthFilter, Integer minValue, Integer maxValue, Continuation continuation);

    Object getCategoryByName(String name, Continuation continuation);

    Object getCategoryDetails(int id, Continuation continuation);

    Object getCategoryItems(int id, Continuation continuation);

    Object getCategoryList(Continuation continuation);
}
