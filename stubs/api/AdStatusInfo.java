/*
 * STAND-IN for the TopOn ad SDK: whether a placement is loading or ready.
 */
package api;

public class AdStatusInfo {

    private final boolean loading;
    private final boolean ready;

    public AdStatusInfo(boolean loading, boolean ready, Object info) {
        this.loading = loading;
        this.ready = ready;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public String toString() {
        return "AdStatus{loading=" + loading + ", ready=" + ready + "}";
    }
}
