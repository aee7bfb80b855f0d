/*
 * Click handler that opens SelectNoFrameActivity from MainActivity with no storage permission
 * check, unlike the start button in HomeActivity.
 */
package teltara.familyphotoframe;

import android.content.Intent;
import android.view.View;

import teltara.familyphotoframe.activity.SelectNoFrameActivity;

class MainStartClickListener implements View.OnClickListener {
	final MainActivity mainActivity;
	
	MainStartClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		mainActivity.startActivity(new Intent(mainActivity, SelectNoFrameActivity.class));
	}

}
