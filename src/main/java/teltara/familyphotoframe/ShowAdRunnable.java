/*
 * Posted by HomeActivity after resume; shows the interstitial only if it has loaded.
 */
package teltara.familyphotoframe;

class ShowAdRunnable implements Runnable {
	final HomeActivity homeActivity;
	
	ShowAdRunnable(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void run() {
		homeActivity.showInterstitialAd();
	}

}
