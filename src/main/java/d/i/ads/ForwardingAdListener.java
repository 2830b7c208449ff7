/*
 * Passes seven of the nine AdListener callbacks unchanged to delegate, leaving onAdError and
 * onAdLoadError abstract so each subclass must decide what a failure means. Subclasses that
 * override a forwarded callback call super to keep the delegate informed.
 */
package d.i.ads;

public abstract class ForwardingAdListener implements AdListener {
    public AdListener delegate;

    public ForwardingAdListener(AdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReward() {
        delegate.onReward();
    }

    @Override
    public void onVideoCached() {
        delegate.onVideoCached();
    }

    @Override
    public void onAdLoaded() {
        delegate.onAdLoaded();
    }

    @Override
    public void onSkippedVideo() {
        delegate.onSkippedVideo();
    }

    @Override
    public void onVideoComplete() {
        delegate.onVideoComplete();
    }

    @Override
    public void onAdClose() {
        delegate.onAdClose();
    }

    @Override
    public void onAdShow() {
        delegate.onAdShow();
    }
}
