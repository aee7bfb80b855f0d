/*
 * Shows one image and lets the user edit it, then saves the edited result and hands it back. On
 * create it decodes the file named by AppConfig.shareUri and shows it in showImage. The toolbar
 * can rotate it, mirror it, open a blur seekbar or a strip of filter thumbnails, or load another
 * image from the gallery. Every press arrives in onClick, and the toolbar cases also close both
 * panels and reset the panel flags. Rotation replaces the bitmap field with a rotated, then
 * blurred, copy, while mirroring only sets rotationY on showImage. On Done, whatever MainFrame
 * draws is captured, trimmed to its non-transparent pixels and written as a JPEG, and its path
 * goes into AppConfig.shareUri before the activity finishes with RESULT_OK.
 */
package teltara.familyphotoframe.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import teltara.familyphotoframe.AppConfig;
import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.R;
import teltara.familyphotoframe.views.EffectFilters;

public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Scrolling strip of filter thumbnails. initEffectViews hides it, and only the effect button
     * shows it again.
     */
    private HorizontalScrollView effectLayout;
    private ImageView effectButton;
    private ImageView galleryButton;
    private ImageView blurbutton;
    private ImageView rotatebutton;
    private ImageView flipbutton;
    private ImageView effectBack;
    private ImageView effectDone;
    private FrameLayout MainFrame;
    private SeekBar blurSeekBar;
    /**
     * Every toolbar button writes these three flags. In this class only effectStripHidden (read by
     * the effect button) and blurBarHidden (read by the blur button) change what happens. Both
     * start true, so the first press of either button opens its panel.
     */
    public boolean blurBarHidden = true;
    public boolean isWheel = false;
    public boolean effectStripHidden = true;
    ImageView showImage;
    /**
     * The last decoded source image: the file from shareUri at start, or a gallery pick scaled to
     * 1200x1200. The bitmap field starts as the same object.
     */
    private Bitmap loadedBitmap;
    private ImageView ef_Original;
    private ImageView ef1;
    private ImageView ef2;
    private ImageView ef3;
    private ImageView ef4;
    private ImageView ef5;
    private ImageView ef6;
    private ImageView ef7;
    private ImageView ef8;
    private ImageView ef9;
    private ImageView ef10;
    private ImageView ef11;
    private ImageView ef12;
    private ImageView ef13;
    private ImageView ef14;
    private ImageView ef15;
    private ImageView ef16;
    private ImageView ef17;
    private ImageView ef18;
    private ImageView ef19;
    private ImageView ef20;
    private ImageView ef21;
    private ImageView ef22;
    /**
     * rotateImage sets this to 90 on every call, so each press turns the current bitmap a further
     * 90 degrees rather than to a fixed angle.
     */
    private int angle = 0;
    /**
     * Radius handed to blurBitmap on each rotation. blurBitmap clamps it into (0, 25], so the 2.0
     * start value passes through unchanged.
     */
    float bitmapBlur = 2.0f;
    /**
     * True while showImage is not mirrored. The flip case toggles it together with rotationY 180
     * and 360.
     */
    private boolean flip=true;


    /**
     * Static, so the last capture set by commitEditedBitmap outlives this activity and stays
     * readable from other classes.
     */
    public static Bitmap editedBitmap;  // 편집 결과 비트맵
    /**
     * Working bitmap shown in showImage. Rotation and a gallery pick replace it; filters and
     * mirroring do not.
     */
    Bitmap bitmap;


    /**
     * Content URI of the last gallery pick, set in onActivityResult.
     */
    public Uri imageUri;


    /** Bitmap을 blurring 해주는 메서드 */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    final Bitmap blurBitmap(Bitmap source, float radius) {

        //입력한 radius 값을 사용함
        //radius는 0.0f 초과 25.0f 이하의 값을 가짐
        if(radius <= 0.0f){
            // Clamp examples: radius 0 or -3 becomes 0.1, 30 becomes 25, and 2.0 is kept as is.
            radius = 0.1f;
        } else if(radius > 25.0f) {
            radius = 25.0f;
        }


        // The output has the same size as the source and uses ARGB_8888, which fits the four-byte
        // U8_4 element the blur script runs on.
        Bitmap updateBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        // A new RenderScript context is made on every call and destroyed at the end, so nothing is
        // held between rotations.
        RenderScript rs = RenderScript.create(this);

        Allocation input = Allocation.createFromBitmap(rs, source); //입력 받은 bitmap으로 allocation 생성
        Allocation output = Allocation.createFromBitmap(rs, updateBitmap); //output 할 bitmap으로 allocation 생성

        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.setRadius(radius);
        // forEach runs the blur over the whole input allocation and writes the result into the
        // output allocation, not yet into updateBitmap.
        scriptIntrinsicBlur.forEach(output);

        // Copies the result from the allocation back into the Java bitmap. This must happen before
        // rs.destroy(), or the blurred pixels are lost.
        output.copyTo(updateBitmap);

        rs.destroy();

        return updateBitmap;
    }
    private String savedImagePath;
    /** 외부 저장소 폴더에 이미지를 저장하는 메서드. Returns false, after telling the user, when the write fails. */
    private boolean saveBitmapToCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");

        File storageDir = Environment.getExternalStorageDirectory();

        // The target folder is <external storage>/<picFrameFolder>/<saveFolder>. mkdirs makes any
        // missing parents. Its result is not checked, so a folder that cannot be made shows up as
        // an exception when the stream opens.
        File storePath = new File(storageDir.getAbsolutePath()+"/"+AppUtils.picFrameFolder+"/"+AppUtils.saveFolder);

        storePath.mkdirs();

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // The shared counter in AppUtils is raised before the name is built, so a count of 4 gives
        // "GridEdit_5.jpeg". It rises even when the write below fails.
        AppUtils.gridEditCount++;
        String imageFileName = "GridEdit_" + AppUtils.gridEditCount + ".jpeg";
        File imageFile = new File(storePath, imageFileName);
        imageFile.renameTo(imageFile);
        String url = "file://" + storageDir.getAbsolutePath()+"/"+AppUtils.picFrameFolder+"/"+AppUtils.saveFolder+"/"+imageFileName;
        savedImagePath = storageDir.getAbsolutePath()+"/"+AppUtils.picFrameFolder+"/"+AppUtils.saveFolder+"/"+imageFileName;
        Log.d("cache uri=", url);

        // Try-with-resources closes the stream on every exit. A false from compress is turned into
        // an IOException, so a JPEG that was not written takes the same failure path as an open
        // error.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("JPEG not written");
            out.flush();
            out.close();

            Uri imageUri = Uri.parse(url);
            // Asks the media scanner to index the new file so that gallery apps can list it. It is
            // sent only after the JPEG was written.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        // Must come before initEffectViews, which ends by hiding effectLayout, and effectLayout is
        // looked up here.
        initMainViews();
        initEffectViews();
    }

    private void initMainViews() {
        showImage = (ImageView) findViewById(R.id.iv_showimage);
        // String.valueOf turns shareUri into a plain path string, which matches the form the Done
        // case stores. decodeFile returns null for a path it cannot decode, which leaves showImage
        // empty.
        loadedBitmap = BitmapFactory.decodeFile(String.valueOf(AppConfig.shareUri));
        // Both fields point to the same bitmap until a rotation or a gallery pick replaces bitmap.
        bitmap = loadedBitmap;
        showImage.setImageBitmap(bitmap);
        effectButton = (ImageView) findViewById(R.id.iv_effact);
        effectButton.setOnClickListener(this);
        effectLayout = (HorizontalScrollView) findViewById(R.id.HL_Effact);
        effectBack = (ImageView) findViewById(R.id.fback);
        effectBack.setOnClickListener(this);
        effectDone = (ImageView) findViewById(R.id.ic_done);
        effectDone.setOnClickListener(this);


        galleryButton = (ImageView) findViewById(R.id.iv_Gallary);
        galleryButton.setOnClickListener(this);

        MainFrame=(FrameLayout)findViewById(R.id.MainFrame);

        blurbutton = (ImageView) findViewById(R.id.iv_Blur);
        blurbutton.setOnClickListener(this);

        rotatebutton = (ImageView) findViewById(R.id.iv_Rotate);
        rotatebutton.setOnClickListener(this);

        flipbutton = (ImageView) findViewById(R.id.iv_Flip);
        flipbutton.setOnClickListener(this);

        blurSeekBar = (SeekBar) findViewById(R.id.blurseekBar);
        blurSeekBar.setOnSeekBarChangeListener(new ImageSeekBarListener(this));
    }

    /**
     * Each call rotates and then blurs the current bitmap, so the blur builds up. Four presses
     * give back the start orientation after four blur passes, and an 800x600 image becomes 600x800
     * after one press.
     */
    private void rotateImage() {
        angle = 90;
        bitmap = rotateBitmap(bitmap, angle);
        bitmap = blurBitmap(bitmap, bitmapBlur);
        showImage.setImageBitmap(bitmap);
    }

    /**
     * Each thumbnail gets this activity as its click listener and then the same EffectFilters
     * method that its onClick case applies to showImage, so it previews its own filter.
     */
    private void initEffectViews() {
        ef_Original = (ImageView) findViewById(R.id.ef_original);
        ef_Original.setOnClickListener(this);
        ef1 = (ImageView) findViewById(R.id.ef1);
        ef1.setOnClickListener(this);
        ef2 = (ImageView) findViewById(R.id.ef2);
        ef2.setOnClickListener(this);
        ef3 = (ImageView) findViewById(R.id.ef3);
        ef3.setOnClickListener(this);
        ef4 = (ImageView) findViewById(R.id.ef4);
        ef4.setOnClickListener(this);
        ef5 = (ImageView) findViewById(R.id.ef5);
        ef5.setOnClickListener(this);
        ef6 = (ImageView) findViewById(R.id.ef6);
        ef6.setOnClickListener(this);
        ef7 = (ImageView) findViewById(R.id.ef7);
        ef7.setOnClickListener(this);
        ef8 = (ImageView) findViewById(R.id.ef8);
        ef8.setOnClickListener(this);
        ef9 = (ImageView) findViewById(R.id.ef9);
        ef9.setOnClickListener(this);
        ef10 = (ImageView) findViewById(R.id.ef10);
        ef10.setOnClickListener(this);
        ef11 = (ImageView) findViewById(R.id.ef11);
        ef11.setOnClickListener(this);
        ef12 = (ImageView) findViewById(R.id.ef12);
        ef12.setOnClickListener(this);
        ef13 = (ImageView) findViewById(R.id.ef13);
        ef13.setOnClickListener(this);
        ef14 = (ImageView) findViewById(R.id.ef14);
        ef14.setOnClickListener(this);
        ef15 = (ImageView) findViewById(R.id.ef15);
        ef15.setOnClickListener(this);
        ef16 = (ImageView) findViewById(R.id.ef16);
        ef16.setOnClickListener(this);
        ef17 = (ImageView) findViewById(R.id.ef17);
        ef17.setOnClickListener(this);
        ef18 = (ImageView) findViewById(R.id.ef18);
        ef18.setOnClickListener(this);
        ef19 = (ImageView) findViewById(R.id.ef19);
        ef19.setOnClickListener(this);
        ef20 = (ImageView) findViewById(R.id.ef20);
        ef20.setOnClickListener(this);
        ef21 = (ImageView) findViewById(R.id.ef21);
        ef21.setOnClickListener(this);
        ef22 = (ImageView) findViewById(R.id.ef22);
        ef22.setOnClickListener(this);


        EffectFilters.applyOriginal(ef_Original);
        EffectFilters.applyFilter1(ef1);
        EffectFilters.applyFilter2(ef2);
        EffectFilters.applyFilter3(ef3);
        EffectFilters.applyFilter4(ef4);
        EffectFilters.applyFilter5(ef5);
        EffectFilters.applyFilter6(ef6);
        EffectFilters.applyFilter7(ef7);
        EffectFilters.applyFilter8(ef8);
        EffectFilters.applyFilter9(ef9);
        EffectFilters.applyFilter10(ef10);
        EffectFilters.applyFilter11(ef11);
        EffectFilters.applyFilter12(ef12);
        EffectFilters.applyFilter13(ef13);
        EffectFilters.applyFilter14(ef14);
        EffectFilters.applyFilter15(ef15);
        EffectFilters.applyFilter16(ef16);
        EffectFilters.applyFilter17(ef17);
        EffectFilters.applyFilter18(ef18);
        EffectFilters.applyFilter19(ef19);
        EffectFilters.applyFilter20(ef20);
        EffectFilters.applyFilter21(ef21);
        EffectFilters.applyFilter22(ef22);


        // Hidden at start, which matches effectStripHidden starting true.
        effectLayout.setVisibility(View.GONE);
    }

    /** Done 버튼 눌렀을 때 MainFrame을 캡처 → 편집형 캐시에 저장 */
    private boolean commitEditedBitmap() {
        // 레이아웃에 합성된 결과 캡처
        editedBitmap = captureFrame();
       // editedBitmap is assigned before the save, so it holds the capture even when the save
       // fails.
       return saveBitmapToCache(editedBitmap);
    }

    private Bitmap captureFrame() {
        // MainFrame must already be laid out: a zero width or height makes createBitmap throw. It
        // is only called from the Done case, after the screen is shown.
        Bitmap bitmap = Bitmap.createBitmap(MainFrame.getWidth(), MainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws MainFrame and its children as they look now, including view-level changes such as
        // rotationY, rather than reading any bitmap field.
        MainFrame.draw(canvas);
        return cropTransparentBorder(bitmap);
    }


    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The pick result comes back to onActivityResult, which acts only on request code 2.
        startActivityForResult(intent,2);
    }

    Bitmap cropTransparentBorder(Bitmap src) {
        int W = src.getWidth(), H = src.getHeight();
        // The minimums start at the far edge and the maximums at -1, so the first visible pixel
        // sets all four. If no pixel is visible, max stays below min and the check after the loop
        // returns null.
        int minX = W, minY = H, maxX = -1, maxY = -1;

        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                // Takes the top byte of the ARGB int. The & 0xFF is needed because >> keeps the
                // sign, and any alpha of 128 or more makes the int negative.
                int alpha = (src.getPixel(x, y) >> 24) & 0xFF;
                if (alpha > 0) { // 투명이 아닌 픽셀
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }
        if (maxX < minX || maxY < minY) return null; // 전부 투명
        // Example: in a 100x100 capture where only x 10..89 and y 20..79 are visible, the crop
        // starts at (10, 20) and is 80 wide and 60 high.
        return Bitmap.createBitmap(src, minX, minY, (maxX - minX + 1), (maxY - minY + 1));
    }
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The new bitmap is sized to the rotated bounds, so 90 degrees swaps width and height. The
        // last argument, true, smooths pixels through filtering.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the current image untouched.
        if(resultCode == RESULT_OK && requestCode == 2) {
            imageUri = data.getData();
            try {
                loadedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
                return;
            }
            // Scales to exactly 1200x1200 whatever the aspect ratio. A 4000x3000 photo shrinks
            // 3.33 times across and 2.5 times down. The false flag skips filtering.
            loadedBitmap = Bitmap.createScaledBitmap(loadedBitmap, 1200, 1200, false);
            // Earlier rotations are dropped with the old bitmap, but the mirror state on showImage
            // is kept, because it lives on the view.
            bitmap = loadedBitmap;
            showImage.setImageBitmap(bitmap);
        }
    }
    @Override
    public void onClick(View v) {
        // Toolbar cases close the seekbar and strip and reset the flags. Filter cases only restyle
        // showImage and leave the strip open, so several filters can be tried in turn.
        switch (v.getId()) {
            case R.id.iv_effact:
                // The strip opens only when effectStripHidden is true. Every other button sets
                // effectStripHidden to true, and this press flips it. Since it starts true, the
                // first press opens the strip and the next one closes it.
                if (effectStripHidden) {
                    effectStripHidden = false;
                    blurBarHidden = true;
                    isWheel = true;
                    blurSeekBar.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                } else {
                    isWheel = true;
                    blurBarHidden = true;
                    effectStripHidden = true;
                    blurSeekBar.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_Blur:
                // The seekbar opens only when blurBarHidden is true, as it is at the start, and
                // opening it clears the flag, so the next press closes it.
                if (blurBarHidden == true) {
                    blurSeekBar.setVisibility(View.VISIBLE);
                    effectLayout.setVisibility(View.GONE);
                    isWheel = true;
                    effectStripHidden = true;
                    blurBarHidden = false;
                } else {
                    blurBarHidden = true;
                    blurSeekBar.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    effectStripHidden = true;
                    isWheel = true;
                }
                break;
            case R.id.iv_Rotate:
                // Rotates first, then hides both panels. An open blur seekbar closes on this
                // press.
                rotateImage();
                blurSeekBar.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                isWheel = true;
                blurBarHidden = true;
                 effectStripHidden = true;
                break;
            case R.id.iv_Flip:
                // 좌우 반전 표현
                blurSeekBar.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                blurBarHidden = true;
                effectStripHidden = true;
                isWheel = true;
                // setRotationY sets an absolute angle. 180 mirrors around the vertical axis, and
                // 360 looks the same as 0, which undoes the mirror.
                if (flip) {
                    showImage.setRotationY(180f);
                    flip=false;
                } else {
                    showImage.setRotationY(360f);
                    flip=true;
                }
                break;
            case R.id.iv_Gallary:
                blurBarHidden = true;
                isWheel = true;
                blurSeekBar.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                effectStripHidden = true;

                // On API 23 and above without read permission, this press only asks for the
                // permission. The picker opens on a later press, once the permission is granted.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }

                } else {
                    openGallery();
                }
                break;
            // Finishes without setResult, so the caller receives the default RESULT_CANCELED and
            // AppConfig.shareUri stays as it was.
            case R.id.fback:
                blurBarHidden = true;
                isWheel = true;
                effectStripHidden = true;
                blurSeekBar.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                finish();
                break;
            case R.id.ic_done:
                blurBarHidden = true;
                isWheel = true;
                effectStripHidden = true;
                blurSeekBar.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);

                // This must run before the next line reads savedImagePath, because it sets that
                // path. A failed save keeps the editor open and hands nothing back.
                if (!commitEditedBitmap()) break;                  // ★ 저장한 '최종' 이미지
                // Stores the bare path with no scheme, the form initMainViews decodes through
                // String.valueOf when the editor opens again.
                AppConfig.shareUri = Uri.parse(savedImagePath);
                AppConfig.isEnabled = true;
                setResult(Activity.RESULT_OK);
                finish();
                break;


            // Each filter case applies to showImage the same EffectFilters method its thumbnail
            // shows. Filters act on the view only and do not change the bitmap field.
            case R.id.ef_original:
                EffectFilters.applyOriginal(showImage);
                break;
            case R.id.ef1:
                EffectFilters.applyFilter1(showImage);
                break;
            case R.id.ef2:
                EffectFilters.applyFilter2(showImage);
                break;
            case R.id.ef3:
                EffectFilters.applyFilter3(showImage);
                break;
            case R.id.ef4:
                EffectFilters.applyFilter4(showImage);
                break;
            case R.id.ef5:
                EffectFilters.applyFilter5(showImage);
                break;
            case R.id.ef6:
                EffectFilters.applyFilter6(showImage);
                break;
            case R.id.ef7:
                EffectFilters.applyFilter7(showImage);
                break;
            case R.id.ef8:
                EffectFilters.applyFilter8(showImage);
                break;
            case R.id.ef9:
                EffectFilters.applyFilter9(showImage);
                break;
            case R.id.ef10:
                EffectFilters.applyFilter10(showImage);
                break;
            case R.id.ef11:
                EffectFilters.applyFilter11(showImage);
                break;
            case R.id.ef12:
                EffectFilters.applyFilter12(showImage);
                break;
            case R.id.ef13:
                EffectFilters.applyFilter13(showImage);
                break;
            case R.id.ef14:
                EffectFilters.applyFilter14(showImage);
                break;
            case R.id.ef15:
                EffectFilters.applyFilter15(showImage);
                break;
            case R.id.ef16:
                EffectFilters.applyFilter16(showImage);
                break;
            case R.id.ef17:
                EffectFilters.applyFilter17(showImage);
                break;
            case R.id.ef18:
                EffectFilters.applyFilter18(showImage);
                break;
            case R.id.ef19:
                EffectFilters.applyFilter19(showImage);
                break;
            case R.id.ef20:
                EffectFilters.applyFilter20(showImage);
                break;
            case R.id.ef21:
                EffectFilters.applyFilter21(showImage);
                break;
            case R.id.ef22:
                EffectFilters.applyFilter22(showImage);
                break;


            default:
                break;
        }

    }


}
