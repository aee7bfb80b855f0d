/*
 * Ad callbacks for HomeActivity in which only dismissal acts. On dismissal it starts a new load on
 * the same ad object, removes any pending ShowAdRunnable and sets adDismissed. Later resumes then
 * stop scheduling the automatic show, and the other callbacks do nothing.
 */
package teltara.familyphotoframe;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialListener implements InterstitialAdListener {
	final HomeActivity homeActivity;
	
	InterstitialListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onError(Ad ad, AdError adError) {
	}

	@Override
	public void onAdLoaded(Ad ad) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		homeActivity.interstitialAd.loadAd();
		homeActivity.adHandler.removeCallbacks(homeActivity.adRunnable);
		homeActivity.adDismissed = true;
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
}
