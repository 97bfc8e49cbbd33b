package app.api;

import app.coroutines.SuspendCallback;

public interface CategoryApi {
    /**
     * Same argument shape as VodEndpoints.getCollection: id, page, pageSize, six filter strings,
     * then nullable min and max bounds.
     */
    Object getCategory(int id, int page, int pageSize, String firstFilter, String secondFilter, String thirdFilter, String fourthFilter, String fifthFilter, String sixthFilter, Integer minValue, Integer maxValue, SuspendCallback continuation);

    Object getCategoryByName(String name, SuspendCallback continuation);

    Object getCategoryDetails(int id, SuspendCallback continuation);

    Object getCategoryItems(int id, SuspendCallback continuation);

    Object getCategoryList(SuspendCallback continuation);
}
