// Stand-in for the ad service's banner callback.
package sdk.base.callback;

public interface BannerListener {
    void onComplete();
}
