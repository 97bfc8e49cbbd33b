package app.repository2;

import kotlin.coroutines.Continuation;

public interface SearchRepository {
    Object getSearchHistory(Continuation continuation);

    Object getSuggestions(int count, Continuation continuation);

    Object search(String query, Continuation continuation);

    /**
     * Same argument shape as getVideosInCollection, but with no default-argument bridge, so every
     * argument must be passed.
     */
    Object searchVideos(int id, int page, String filter1, String filter2, String filter3, String filter4, String filter5, String filter6, Integer extra1, Integer extra2, Continuation continuation);

    Object setSafeSearch(boolean enabled, Continuation continuation);
}
