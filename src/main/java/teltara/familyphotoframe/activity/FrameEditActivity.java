/*
 * Edits a collage in one screen and saves it as a JPEG for sharing. On create it shows the collage
 * fragment chosen by AppUtils.currentPath in iv_frm, and fills the frame strip. Stickers come from
 * the asset strip and text from TextActivity, and each becomes a FrameImageView inside mainFrame,
 * tracked by id in viewIds so that hideControlItems can reach every one. Saving hides all sticker
 * controls, draws mainFrame into a bitmap, writes it to external storage and opens ShareActivity.
 * Interstitials run alongside: AdMob is created and loaded in onCreate, while a Facebook ad is
 * reloaded on each resume and shown 4 seconds later until adShown is set.
 */
package teltara.familyphotoframe.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.R;
import teltara.familyphotoframe.TextSticker.StickerListAdapter;
import teltara.familyphotoframe.TextSticker.TextActivity;
import teltara.familyphotoframe.View.FrameImageView;
import teltara.familyphotoframe.View.FrameOverlay;
import teltara.familyphotoframe.collage.Collage34Fragment;
import teltara.familyphotoframe.collage.Collage35Fragment;
import teltara.familyphotoframe.collage.Collage40Fragment;
import teltara.familyphotoframe.collage.Collage41Fragment;
import teltara.familyphotoframe.collage.Collage81Fragment;
import teltara.familyphotoframe.collage.Collage54Fragment;
import teltara.familyphotoframe.collage.Collage53Fragment;
import teltara.familyphotoframe.collage.Collage43Fragment;
import teltara.familyphotoframe.collage.Collage42Fragment;
import teltara.familyphotoframe.collage.Collage80Fragment;
import teltara.familyphotoframe.collage.Collage31Fragment;
import teltara.familyphotoframe.collage.Collage82Fragment;
import teltara.familyphotoframe.collage.Collage32Fragment;
import teltara.familyphotoframe.collage.Collage30Fragment;
import teltara.familyphotoframe.collage.Collage33Fragment;
import teltara.familyphotoframe.collage.Collage52Fragment;
import teltara.familyphotoframe.collage.Collage83Fragment;
import teltara.familyphotoframe.collage.Collage50Fragment;
import teltara.familyphotoframe.collage.Collage51Fragment;
import teltara.familyphotoframe.collage.Collage62Fragment;
import teltara.familyphotoframe.collage.Collage60Fragment;
import teltara.familyphotoframe.collage.Collage61Fragment;
import teltara.familyphotoframe.views.HorizontalListView;

public class FrameEditActivity extends AppCompatActivity implements View.OnClickListener {
	private StickerListAdapter stickerAdapter;
	ImageView stickerButton;
	ImageView textButton;
	HorizontalListView stickerList;
	FrameLayout mainFrame;
	/**
	 * Id given to the newest sticker view; addStickerView sets it before adding the view to
	 * viewIds.
	 */
	int lastViewId;
	/**
	 * Ids of the sticker views added to mainFrame. onItemDelete removes entries, and
	 * hideControlItems looks each one up again.
	 */
	ArrayList<Integer> viewIds = new ArrayList<Integer>();
	/**
	 * The sticker whose controls are showing. It is null after a delete, until a sticker is
	 * selected or added.
	 */
	FrameImageView currentStickerView;
	FrameOverlay.FrameOverlayListener stickerListener=new FrameOverlay.FrameOverlayListener(){

		// Only one sticker shows its controls at a time: the previous selection is hidden before
		// the new one is shown.
		public void onItemSelected(FrameOverlay overlay) {
			if (currentStickerView != null) {
				currentStickerView.setControlItemsHidden(true);
			}
			currentStickerView = (FrameImageView) overlay;
			currentStickerView.setControlItemsHidden(false);
		}

		@Override
		public void onItemDelete(FrameOverlay overlay_view) {
			// Removes the deleted overlay and drops its id from viewIds. The cast
			// to Integer makes remove match by value instead of treating the id as a list index.
			mainFrame.removeView(overlay_view);
			viewIds.remove((Integer) overlay_view.getId());
			currentStickerView = null;
		}

	};
	/**
	 * Hides the controls on every tracked sticker. An id whose view is not found, or is not a
	 * FrameImageView, is skipped.
	 */
	void hideControlItems()
	{

		for (int i = 0; i < viewIds.size(); i++) {
			View v = mainFrame.findViewById(viewIds.get(i));
			if (v instanceof FrameImageView) {
				((FrameImageView) v).setControlItemsHidden(true);
			}

		}
	}
	ArrayList<String> assetPaths;
	private FrameLayout frameContainer;
	private HorizontalListView frameList;
	private ArrayList<String> frameNames = new ArrayList<String>();
	private FrameAdapter frameAdapter;
	private ImageView frameButton;
	private TextView textLabel;
	private ImageView saveButton;
	private com.google.android.gms.ads.InterstitialAd admobInterstitial;
	InterstitialAd facebookInterstitial;
	/**
	 * Set when either interstitial is dismissed. Once it is true, onResume stops scheduling
	 * adRunnable, and nothing here sets it back to false.
	 */
	boolean adShown=false;
	Handler handler=new Handler();
	/**
	 * Posted by onResume with a 4000 ms delay and removed in onPause, so it only fires if the
	 * screen stays resumed that long.
	 */
	Runnable adRunnable=new Runnable() {
		@Override
		public void run() {
			if(!adShown)
			{
				showFacebookInterstitial();
			}
		}};

	/**
	 * Only closing this ad sets adShown. Loading is done separately by loadAdmobAd.
	 */
	private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial()
	{
		 // Create an ad.
	    com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(FrameEditActivity.this);
	    // Set the ad unit ID.
	   interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
	    // Set the AdListener.
	   interstitial.setAdListener(new AdListener() {
	      @Override
	      public void onAdClosed() {
				adShown=true;
	      }});
	    return interstitial;
	}

	/**
	 * Show admob interstitial ad if it's loaded;
	 */
	private void showAdmobInterstitial() {
	    if (admobInterstitial != null && admobInterstitial.isLoaded()) {
	    	admobInterstitial.show();
	    }
	}
	/**
	 * Does nothing when the ad is null, as it is after a dismissal, or when it has not finished
	 * loading.
	 */
	void showFacebookInterstitial() {
	    if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
	    	facebookInterstitial.show();
	    }
	}
	/**
	 * Replaces whatever is in iv_frm and records the transaction on the back stack.
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.iv_frm, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG into picFrameFolder on external storage and stores
	 * its path in AppUtils.currentImagePath. The yyyyMMdd_HHmmss name changes once per second, so
	 * two saves in the same second use the same file. On an exception the user is told and false
	 * is returned, though currentImagePath is set before the write is attempted.
	 */
	private boolean saveBitmapToCache(Bitmap b) {
		Log.v("TAG", "saveImageInCache is called");
		File sd = Environment.getExternalStorageDirectory();
		File dest = new File(sd.getAbsolutePath()
				+ "/"+AppUtils.picFrameFolder);

		dest.mkdirs();
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date date = new Date();
		File file2 = new File(dest, dateFormat.format(date) + ".jpeg");
		File file_new = new File(dest, dateFormat.format(date) + ".jpeg");
		file2.renameTo(file_new);
		String uri = "file://" + sd.getAbsolutePath()
				+ "/"+AppUtils.picFrameFolder+"/" + dateFormat.format(date) + ".jpeg";
		AppUtils.currentImagePath=sd.getAbsolutePath()
				+ "/"+AppUtils.picFrameFolder+"/" + dateFormat.format(date) + ".jpeg";
		Log.d("cache uri=", AppUtils.currentImagePath);
		try (FileOutputStream out = new FileOutputStream(file_new)) {
			// A false return from compress becomes an IOException, so the catch shows the toast
			// and returns false.
			if (!b.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("JPEG not written");
			out.flush();
			out.close();
			// Both the broadcast and scanFile tell the media scanner about the new file.
			// FrameEditMediaScanListener receives the scan callback.
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
							uri));
			FrameEditActivity.this.sendBroadcast(mediaScanIntent);
			MediaScannerConnection.scanFile(FrameEditActivity.this,
					new String[] { AppUtils.currentImagePath },
					null, new FrameEditMediaScanListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	/**
	 * Lists the files of one asset folder and prefixes each with the folder. For example,
	 * "sticker" holding a.png gives "sticker/a.png". If list throws, assetPaths stays empty.
	 */
	private void loadAssetList(String nameFolder) {
		assetPaths=new ArrayList<String>();
		assetPaths.clear();
		AssetManager assetManager=getResources().getAssets();
		String files[]=null;
		try {
			files=assetManager.list(nameFolder);
			if(files!=null)
			{
				for(int i=0;i<files.length;i++)
				{
					assetPaths.add(nameFolder+"/"+files[i]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Maps AppUtils.currentPath to the collage fragment with the same number. For example,
	 * "treepreview42" puts a Collage42Fragment in iv_frm. Any other value returns without showing
	 * a fragment.
	 */
	void showFrameFragment()
	{
		Fragment f=null;
		if(AppUtils.currentPath.equals("treepreview30"))
			f = new Collage30Fragment();
		else if(AppUtils.currentPath.equals("treepreview31"))
			f = new Collage31Fragment();
		else if(AppUtils.currentPath.equals("treepreview32"))
			f = new Collage32Fragment();
		else if(AppUtils.currentPath.equals("treepreview33"))
			f = new Collage33Fragment();
		else if(AppUtils.currentPath.equals("treepreview34"))
			f = new Collage34Fragment();
		else if(AppUtils.currentPath.equals("treepreview35"))
			f = new Collage35Fragment();
		else if(AppUtils.currentPath.equals("treepreview40"))
			f = new Collage40Fragment();
		else if(AppUtils.currentPath.equals("treepreview41"))
			f = new Collage41Fragment();
		else if(AppUtils.currentPath.equals("treepreview42"))
			f = new Collage42Fragment();
		else if(AppUtils.currentPath.equals("treepreview43"))
			f = new Collage43Fragment();
		else if(AppUtils.currentPath.equals("treepreview50"))
			f = new Collage50Fragment();
		else if(AppUtils.currentPath.equals("treepreview51"))
			f = new Collage51Fragment();
		else if(AppUtils.currentPath.equals("treepreview52"))
			f = new Collage52Fragment();
		else if(AppUtils.currentPath.equals("treepreview53"))
			f = new Collage53Fragment();
		else if(AppUtils.currentPath.equals("treepreview54"))
			f = new Collage54Fragment();
		else if(AppUtils.currentPath.equals("treepreview60"))
			f = new Collage60Fragment();
		else if(AppUtils.currentPath.equals("treepreview61"))
			f = new Collage61Fragment();
		else if(AppUtils.currentPath.equals("treepreview62"))
			f = new Collage62Fragment();
		else if(AppUtils.currentPath.equals("treepreview80"))
			f = new Collage80Fragment();
		else if(AppUtils.currentPath.equals("treepreview81"))
			f = new Collage81Fragment();
		else if(AppUtils.currentPath.equals("treepreview82"))
			f = new Collage82Fragment();
		else if(AppUtils.currentPath.equals("treepreview83"))
			f = new Collage83Fragment();
		else 
			return;
		showFragment(f);
	}

	/**
	 * addView appends the sticker last, so it is drawn above earlier children. Its bitmap comes
	 * from TextActivity.resultBitmap.
	 */
	private void addStickerView() {
		currentStickerView = new FrameImageView(this, stickerListener);
		currentStickerView.setImageBitmap(TextActivity.resultBitmap);
		Random rand = new Random();
		// A random id, so that mainFrame.findViewById in hideControlItems can find this sticker
		// again.
		lastViewId = rand.nextInt();
		// keep view ids positive
		if (lastViewId < 0) {
			lastViewId = lastViewId - 2 * lastViewId;
		}
		currentStickerView.setId(lastViewId);
		viewIds.add(lastViewId);
		// Tapping a sticker hides every sticker's controls first, then shows only this one's.
		currentStickerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideControlItems();
				currentStickerView = (FrameImageView) v;
				currentStickerView.setControlItemsHidden(false);
			}
		});
		mainFrame.addView(currentStickerView);
	}
	/**
	 * Binds the toolbar buttons to onClick and sets up both horizontal strips.
	 */
	private void initViews() {
		stickerButton = (ImageView) findViewById(R.id.ll_Sticker);
		textButton = (ImageView) findViewById(R.id.ll_Text);
		frameButton = (ImageView) findViewById(R.id.imgframe);
		frameButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		stickerButton.setOnClickListener(this);

		mainFrame = (FrameLayout) findViewById(R.id.FlMainFrame);
		saveButton = (ImageView) findViewById(R.id.saveimg);
		saveButton.setOnClickListener(this);
		textLabel = (TextView) findViewById(R.id.lltxt);
		frameContainer = (FrameLayout) findViewById(R.id.iv_frm);
		frameList = (HorizontalListView) findViewById(R.id.llframelist);
		// AppUtils.listAssetPaths is given frameNames before FrameAdapter wraps it. The adapter
		// keeps this same list object, so the list's contents are what the frame strip shows.
		AppUtils.listAssetPaths(FrameEditActivity.this,frameNames,AppUtils.currentName);
		frameAdapter = new FrameAdapter(frameNames, FrameEditActivity.this);
		frameList.setAdapter(frameAdapter);
		// Clicks on frame items go to FrameEditAssetClickListener.
		frameList.setOnItemClickListener(new FrameEditAssetClickListener(this));
		stickerList = (HorizontalListView) findViewById(R.id.hlvSticker);

	}
	/**
	 * Capture and save happen before ShareActivity starts, so AppUtils.currentBitmap and
	 * currentImagePath are already set when it opens. A failed save opens nothing.
	 */
	private void saveAndShare() {
		Log.v("TAG", "saveImageInCache is called");
		// The capture is kept in AppUtils.currentBitmap for use beyond this activity.
		AppUtils.currentBitmap  = captureFrame();
		if (!saveBitmapToCache(AppUtils.currentBitmap)) return;
		startActivity(new Intent(FrameEditActivity.this,ShareActivity.class));
		// The AdMob interstitial is shown over ShareActivity as it opens, and only if it has
		// loaded.
		showAdmobInterstitial();
	}
	/**
	 * Draws mainFrame and all its children, stickers included, into a new ARGB_8888 bitmap of
	 * mainFrame's current size. onClick hides sticker controls before this runs, so the handles do
	 * not end up in the image.
	 */
	private Bitmap captureFrame() {
		Bitmap b = Bitmap.createBitmap(mainFrame.getWidth(),
				mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		mainFrame.draw(c);
		return b;
	}
	/**
	 * Load admob interstitial ads;
	 */
	void loadAdmobAd() {
		// admobInterstitial must already exist, so onCreate creates it before this first call. The
		// call is repeated after a Facebook ad is dismissed.
		AdRequest.Builder builder = new AdRequest.Builder();
		admobInterstitial.loadAd(builder.build());
	}
	/**
	 * Runs on every onResume and creates a new ad each time, destroying the previous one. On
	 * dismissal the ad is destroyed and set to null, and an AdMob ad is requested.
	 */
	private void loadFacebookAd()
	{
		if (facebookInterstitial != null) facebookInterstitial.destroy();
		facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
		facebookInterstitial.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// The listener may run after onDestroy or a reload has already replaced the field,
				// so it is checked before it is destroyed.
				if (facebookInterstitial!=null) {
					facebookInterstitial.destroy();
					facebookInterstitial = null;
				}
				loadAdmobAd();
				adShown=true;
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
		});
		facebookInterstitial.loadAd();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 8 is the one onClick uses to start TextActivity. Only RESULT_OK adds a
		// sticker, which is built from TextActivity.resultBitmap.
		switch (requestCode) {
			case 8:

				if (resultCode == RESULT_OK) addStickerView();

				break;
		}
	}

	@Override
	public void onBackPressed() {
		// finish() comes first, so the activity closes rather than only popping the fragment
		// transaction that showFragment put on the back stack.
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Every branch except the frame button hides the frame strip.
		switch (v.getId()) {
		case R.id.imgframe:
			// Shows the frame strip and removes the sticker strip from the layout.
			frameList.setVisibility(View.VISIBLE);
			stickerList.setVisibility(View.GONE);
			break;
		case R.id.ll_Sticker:
			frameList.setVisibility(View.GONE);
			hideControlItems();
			// The sticker assets are listed again and a new adapter is built on every tap.
			loadAssetList("sticker");
			stickerAdapter = new StickerListAdapter(assetPaths, this);
			stickerList.setAdapter(stickerAdapter);
			// Only VISIBLE switches to INVISIBLE. Any other state, including GONE, becomes
			// VISIBLE.
			if (stickerList.getVisibility() != View.VISIBLE) {
				stickerList.setVisibility(View.VISIBLE);
			} else {
				stickerList.setVisibility(View.INVISIBLE);
			}
			// Sticker item clicks go to FrameEditAssetLoadClickListener, which sits on the same
			// stickerList and adapter.
			stickerList.setOnItemClickListener(new FrameEditAssetLoadClickListener(this));
			break;
		case R.id.ll_Text:
			frameList.setVisibility(View.GONE);
			// Controls are hidden before TextActivity opens, so no sticker stays selected.
			hideControlItems();
			startActivityForResult(new Intent(FrameEditActivity.this,
					TextActivity.class),
					8);
			break;
		case R.id.saveimg:
			frameList.setVisibility(View.GONE);
			// Hiding the controls must come before saveAndShare, or the handles would be drawn
			// into the saved image.
			hideControlItems();
			saveAndShare();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_edit);
		// The ad object must exist before loadAdmobAd uses it. setContentView must run before
		// initViews and the fragment, because both need the layout's views.
		admobInterstitial=createAdmobInterstitial();
		loadAdmobAd();
		initViews();
		showFrameFragment();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new Facebook interstitial is requested on every resume. The delayed show is skipped
		// once an ad has been dismissed.
		loadFacebookAd();
		if(!adShown)
		handler.postDelayed(adRunnable,4000);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// onResume posts it again.
		handler.removeCallbacks(adRunnable);
	}
	@Override
	protected void onDestroy() {
		// Releases the Facebook ad if it is still held. It is already null after a dismissal.
		if (facebookInterstitial != null) facebookInterstitial.destroy();
		super.onDestroy();
	}
	/**
	 * Adapter for the frame strip. It holds asset paths, and each row shows the decoded asset at
	 * its position.
	 */
	public static class FrameAdapter extends BaseAdapter {
		ArrayList<String> paths;
		Context context;
		public FrameAdapter(ArrayList<String> paths, Context context) {
			this.paths = paths;
			this.context = context;
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is reused when given, but the image is decoded again from the asset on
			// every call. If opening the asset fails, a reused view keeps its old bitmap.
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				LayoutInflater inflator = LayoutInflater.from(context);
				convertView = inflator
						.inflate(R.layout.layout_card1, null);
			}
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.img_android);
			AssetManager assetManager = context.getAssets();
			try (InputStream inputStream = assetManager.open(paths.get(position))) {
				viewHolder.image.setImageBitmap(BitmapFactory.decodeStream(inputStream));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		public class ViewHolder {
			ImageView image;
		}
	}
}
