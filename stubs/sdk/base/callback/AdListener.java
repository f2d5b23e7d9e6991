// Stand-in for the ad service's ad callback.
package sdk.base.callback;

public interface AdListener {
    void onLoaded();

    void onAdResult(int result, String adType);
}
