/*
 * Alternative entry screen whose only logic hands the llstart button to MainStartClickListener,
 * which opens frame selection. Here llstart is cast to Button, so activity_main must declare it as
 * a Button.
 */
package teltara.familyphotoframe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

public class MainActivity extends AppCompatActivity {
	private Button startButton;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
	}

	private void initViews() {
		startButton = (Button) findViewById(R.id.llstart);
		startButton.setOnClickListener(new MainStartClickListener(this));
	}

}
