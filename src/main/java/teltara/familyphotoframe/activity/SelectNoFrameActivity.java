/*
 * Screen for choosing how many photos a tree frame should hold. Each of the four image buttons
 * sets ImagePickerConfig.maxImages and AppUtils.currentName to its count, from 3 to 6, then opens
 * TreeFrameActivity. TreeFrameActivity reads currentName in onCreate to pick the preview folder.
 * Both values are static shared state, so they must be written before startActivity is called.
 * This screen is not finished, so going back from TreeFrameActivity returns here.
 */
package teltara.familyphotoframe.activity;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.R;
import teltara.familyphotoframe.multiselect.ImagePickerConfig;

public class SelectNoFrameActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView btns3;
    private ImageView btns4;
    private ImageView btns5;
    private ImageView btns6;
    private TextView txt;

    @Override
    public void onClick(View view) {
        // One handler serves all four buttons and dispatches by view id. Ids with no case fall
        // through the switch and do nothing.
        switch (view.getId()) {
            case R.id.btn3:
                // Plays the viewpush animation on the tapped button while the next screen opens.
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                // For example, btn3 gives a limit of 3 and the name treepreview3.
                // TreeFrameActivity's setupViews matches that exact string, so a different
                // spelling would leave its strip without an adapter.
                ImagePickerConfig.maxImages = 3;
                AppUtils.currentName = "treepreview3";
                Intent nframe = new Intent(SelectNoFrameActivity.this, TreeFrameActivity.class);
                startActivity(nframe);
                break;
            case R.id.btn4:
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                ImagePickerConfig.maxImages = 4;
                AppUtils.currentName = "treepreview4";
                Intent iframe = new Intent(SelectNoFrameActivity.this, TreeFrameActivity.class);
                startActivity(iframe);
                break;
            case R.id.btn5:
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                ImagePickerConfig.maxImages = 5;
                AppUtils.currentName = "treepreview5";
                Intent jframe = new Intent(SelectNoFrameActivity.this, TreeFrameActivity.class);
                startActivity(jframe);
                break;
            case R.id.btn6:
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                ImagePickerConfig.maxImages = 6;
                AppUtils.currentName = "treepreview6";
                Intent kframe = new Intent(SelectNoFrameActivity.this, TreeFrameActivity.class);
                startActivity(kframe);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_no_frame);

        txt = (TextView) findViewById(R.id.lltxt);
        // Applies the lucon.ttf font from assets to the heading text.
        AppUtils.setTypefaceFromAsset(txt, "lucon.ttf");

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        btns3 = (ImageView) findViewById(R.id.btn3);
        btns4 = (ImageView) findViewById(R.id.btn4);
        btns5 = (ImageView) findViewById(R.id.btn5);
        btns6 = (ImageView) findViewById(R.id.btn6);


        // All four buttons route to onClick above.
        btns3.setOnClickListener(this);
        btns4.setOnClickListener(this);
        btns5.setOnClickListener(this);
        btns6.setOnClickListener(this);

    }
}
