package state;

/** The state of a load. The order is fixed: callers read LOADING as 0 and ERROR as 2. */
public enum LoadState {
    LOADING,
    SUCCESS,
    ERROR,
    EMPTY
}
