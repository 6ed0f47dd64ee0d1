/*
 * Four outcomes of a load; EMPTY is kept apart from both SUCCESS and ERROR.
 */
package state;

/** The state of a load. */
public enum LoadState {
    LOADING,
    SUCCESS,
    ERROR,
    EMPTY
}
