package callback;

/**
 * Told when a filter of the list has been picked.
 */
public interface FilterListener {
    void onFilterClick(v1.b_2 filter);
}
