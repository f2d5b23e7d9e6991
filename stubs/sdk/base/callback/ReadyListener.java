// Stand-in for the ad service's start-up callback.
package sdk.base.callback;

public interface ReadyListener {
    void onReady();
}
