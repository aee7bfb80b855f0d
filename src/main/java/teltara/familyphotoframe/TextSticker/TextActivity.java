/*
 * Runs a full-screen editor that turns typed text into a trimmed bitmap sticker. onCreate binds
 * the views, opens the text entry dialog, and wires the sliders and the texture list to small
 * listener classes that change this activity's package-private fields and its text view directly.
 * Panel buttons in onClick hide the other panels, refuse to act on empty text, and toggle their
 * own panel or open the font or color dialog. The color dialog's target depends on
 * pickingTextColor, which the color buttons set first. Done renders the view into a bitmap, trims
 * its transparent margins, stores it in resultBitmap and finishes with RESULT_OK.
 */
package teltara.familyphotoframe.TextSticker;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import teltara.familyphotoframe.R;
import teltara.familyphotoframe.View.TextArtLibTextArtView;
import teltara.familyphotoframe.views.HorizontalListView;

public class TextActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * This is static, so it outlives the activity and the caller reads it after RESULT_OK. It
     * holds the last Done result, which is null if that result found no drawn pixel.
     */
    public static Bitmap resultBitmap;

    private Dialog enterTextDialog;
    private ImageView clearTextButton,sizeButton,fontButton,textureButton,shadowButton,opacityButton,doneButton,enterTextDoneButton,shadowColorButton,textColorButton;
    /**
     * This is package-private so the listener classes can restyle the view directly.
     */
    TextArtLibTextArtView textArtView;
    private EditText enterTextField;
    private ImageView backButton;
     /**
      * Read by ColorPickerOkListener. True sends the pick to the text color and is then cleared.
      * False sends the pick to shadowColor.
      */
     boolean pickingTextColor = false;
    private SeekBar sizeSeekBar,opacitySeekBar,shadowSeekBar,curveSeekBar;

    /**
     * Recreated on each font button click. FontItemClickListener dismisses it after a pick.
     */
    Dialog fontDialog;
    /**
     * Grid positions index this list, both in the font adapter and in FontItemClickListener.
     */
    ArrayList<String> fontPaths;
    private GridView fontGrid;
    private FontListAdapter fontAdapter;

    /**
     * Rebuilt each time the texture list opens. TextureItemClickListener loads the path at the
     * clicked position and treats position 0 as no texture.
     */
    ArrayList<String> texturePaths;
    private TextureAdapter textureAdapter;
    private HorizontalListView textureList;

    /**
     * Starts at 0, the value of Color.TRANSPARENT, until a shadow color is picked.
     * ShadowSeekListener reads it on every move.
     */
    int shadowColor;
    private LinearLayout sizeContainer;
    private LinearLayout shadowContainer;
    SeekBar spacingSeekBar;

    /**
     * 360 is the middle of the 0..720 curve bar, which CurveSeekListener maps to angle 0.
     */
    int curveProgress = 360;
    int curveAngle = 0;
    /**
     * Used as the spacing bar's maximum. With SpacingSeekListener's division by 10, the top
     * spacing is 1.5.
     */
    int maxSpacing = 15;
    /**
     * The last applied spacing, kept so SpacingSeekListener can reset the bar at touch start.
     */
    float letterSpacing = 0;

    /**
     * Set texture on text.
     */

    void applyTexture(Bitmap texture)
    {

        // REPEAT on both axes tiles the texture, so an image smaller than the text still fills
        // every glyph.
        BitmapShader shader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textArtView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The shader goes on the paint the view draws its text with. TextureItemClickListener
        // clears it by setting null.
        textArtView.getPaint().setShader(shader);


    }


    /**
     * Load the fonts from asset folder.
     *
     * @param path The path to the folder in assets contains the font files.
     */

    private void loadFonts(String path)
    {
        // A new list is made on every call, so an adapter built from the previous list keeps that
        // list.
        fontPaths =  new ArrayList<>();

        fontPaths.clear();

        AssetManager assetManager = getResources().getAssets();

        String [] files = null;

        try
        {

            // list returns bare names, so each name is prefixed with the folder, giving a path
            // like fonts/name that opens relative to the assets root.
            files = assetManager.list(path);

            if(files!=null)
            {
                for(int i=0;i<files.length;i++)
                {
                    fontPaths.add(path+"/"+files[i]);
                }
            }
        } catch (IOException e) {
            // On failure no paths are added, and the grid shows no fonts.
            e.printStackTrace();
        }
    }


    /**
     * Load the texture from asset folder.
     *
     * @param path The path to the folder in assets contains the texture files.
     */

    private void loadTextures(String path)
    {
        // Works like loadFonts, for texture paths. Each call replaces texturePaths, which
        // TextureItemClickListener reads.
        texturePaths =  new ArrayList<String>();

        texturePaths.clear();

        AssetManager assetManager = getResources().getAssets();

        String [] files = null;

        try
        {

            files = assetManager.list(path);

            if(files!=null)
            {
                for(int i=0;i<files.length;i++)
                {
                    texturePaths.add(path+"/"+files[i]);
                }
            }
        } catch (IOException e) {
            // On failure no paths are added, and the texture list is empty.
            e.printStackTrace();
        }


    }

    /**
     * Must run after setContentView, since every lookup searches the activity layout. All button
     * clicks go to onClick. Slider and list listeners are attached later in onCreate, where the
     * curve and spacing bars are also found.
     */
    private void bindViews()
    {

        sizeContainer = (LinearLayout) findViewById(R.id.ll_textsize);

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);


        doneButton = (ImageView) findViewById (R.id.ivDone);
        doneButton.setOnClickListener(this);



        // The text view gets no click listener; the listener classes restyle it.
        textArtView = (TextArtLibTextArtView) findViewById(R.id.tvEnterText);


        clearTextButton = (ImageView) findViewById (R.id.ivClearText);
        clearTextButton.setOnClickListener(this);

        sizeButton = (ImageView) findViewById (R.id.ivSize);
        sizeButton.setOnClickListener(this);

        fontButton = (ImageView) findViewById (R.id.ivFont);
        fontButton.setOnClickListener(this);

        opacityButton = (ImageView) findViewById (R.id.ivOpacity);
        opacityButton.setOnClickListener(this);

        sizeSeekBar = (SeekBar) findViewById (R.id.sbSize);
        opacitySeekBar = (SeekBar) findViewById (R.id.sbOpacity);


        textureButton = (ImageView) findViewById(R.id.ivInnerTexture);
        textureButton.setOnClickListener(this);

        textureList = (HorizontalListView) findViewById(R.id.hlvTexture);


        shadowButton = (ImageView) findViewById(R.id.ivShadow);
        shadowButton.setOnClickListener(this);

        shadowContainer = (LinearLayout) findViewById(R.id.llShadowContainer);

        shadowColorButton = (ImageView) findViewById(R.id.ivShadowColor);
        shadowColorButton.setOnClickListener(this);

        shadowSeekBar = (SeekBar) findViewById(R.id.sbTextShadow);

        textColorButton = (ImageView) findViewById(R.id.ivTextColor);
        textColorButton.setOnClickListener(this);




    }

    /**
     * Shows the color picker for the text color or the shadow color.
     */

    private void showColorPicker()
    {
        // Each call builds and shows a new picker. Its OK handler, ColorPickerOkListener, reads
        // pickingTextColor, so callers set that flag first.
        b.c.a.a.c colorPicker = b.c.a.a.c.a(this);
        colorPicker.a("Choose color");
        colorPicker.b(getResources().getColor(R.color.white));
        colorPicker.a(b.c.a.e.a_2.FLOWER);
        colorPicker.a(12);
        colorPicker.a(new ColorPickerListener(this));
        colorPicker.a("ok",new ColorPickerOkListener(this));
        colorPicker.a("cancel", new DialogCancelListener(this));
        colorPicker.a().show();




    }

    /**
     * Trim the empty space of text bitmap.
     *
     * @return The trimed bitmap, or null when no pixel is drawn.
     * @see #resultBitmap
     */

    private Bitmap trimBitmap()
    {

        // The cached drawing is copied with the view's opacity, which the cache is drawn without,
        // and the cache is disabled again, so later edits are not served from a stale cache.
        textArtView.setDrawingCacheEnabled(true);
        Bitmap cache = textArtView.getDrawingCache();
        // A fresh ARGB_8888 bitmap the size of the cache receives the faded copy, so the cache
        // itself is not drawn on.
        Bitmap bitmap = Bitmap.createBitmap(cache.getWidth(), cache.getHeight(), Bitmap.Config.ARGB_8888);
        Paint opacityPaint = new Paint();
        // View alpha 0..1 becomes paint alpha 0..255. For example, 0.5 gives Math.round(127.5),
        // which is 128.
        opacityPaint.setAlpha(Math.round(textArtView.getAlpha() * 255));
        new Canvas(bitmap).drawBitmap(cache, 0, 0, opacityPaint);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        textArtView.setDrawingCacheEnabled(false);


        /*
         *
         * calculate the empty space.
         *
         */

        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        // Each margin starts at the full size. The scan keeps the smallest distance from each edge
        // to a non-transparent pixel. With no such pixel, left stays at width and there is
        // nothing to crop.
        int left = width;
        int right = width;
        int top = height;
        int bottom = height;

        // Every pixel is read once with getPixel, so the cost grows with width times height.
        for(int x = 0;x<width;x++) {

            for (int y = 0; y < height; y++) {

                int pixelColor = bitmap.getPixel(x,y);

                // Only a pixel whose whole ARGB value is 0 counts as empty.
                if (pixelColor != Color.TRANSPARENT)
                {
                    int leftCanditate = x;

                    if(leftCanditate < left)
                    {
                        left = leftCanditate;
                    }

                    // Example: width 100 with the last opaque column at 89 gives right 10 and a
                    // crop width of 100 - left - 10.
                    int rightCanditate = width - x - 1;

                    if(rightCanditate < right)
                    {
                        right = rightCanditate;
                    }

                    // Example: text first found at row 3 and last at row 32 of a 40-row bitmap
                    // gives top 3 and bottom 7.
                    int topCanditate = y;

                    if(topCanditate < top)
                    {
                        top = topCanditate;
                    }

                    int bottomCanditate = height - y - 1;

                    if(bottomCanditate < bottom)
                    {
                        bottom = bottomCanditate;
                    }
                }
            }
        }

        Log.d("Trimed bitmap","left:" + left +" right:" + right +" top:"+top+" bottom:"+bottom);

        // Any hit sets left to at most width - 1, so left equal to width means no pixel was drawn.
        if(left == width)
        {
            return null;
        }

        // Example: 100 by 40 with left 5, right 10, top 3 and bottom 7 gives an 85 by 30 crop
        // starting at (5, 3).
        return Bitmap.createBitmap(bitmap, left, top, width - left -right, height - top -bottom);
    }







    /**
     * Builds a new untitled dialog on every call. The click listener and the adapter both index
     * fontPaths, so loadFonts runs before the adapter is made from the fresh list.
     */
    private void showFontDialog()
    {

        fontDialog = new Dialog(this);
        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontDialog.setContentView(R.layout.dialog_font);

        fontGrid = (GridView) fontDialog.findViewById(R.id.gvFontList);


        fontGrid.setOnItemClickListener(new FontItemClickListener(this));


        loadFonts("fonts");
        fontAdapter = new FontListAdapter(fontPaths, TextActivity.this);

        fontGrid.setAdapter(fontAdapter);

        fontDialog.show();
    }

    /**
     * Shows up when editing a text.
     */

    private void showEnterTextDialog()
    {
        // A new dialog is built on each call and enterTextField is rebound to it, so the
        // ivDoneForEnterText case reads the field of the dialog shown last.
        enterTextDialog = new Dialog(this);
        enterTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        enterTextDialog.setContentView(R.layout.dialog_for_add_text);

        enterTextField = (EditText) enterTextDialog.findViewById(R.id.etForEnterText);
        enterTextDoneButton = (ImageView) enterTextDialog.findViewById(R.id.ivDoneForEnterText);
        // The done icon routes to onClick, as the toolbar buttons do.
        enterTextDoneButton.setOnClickListener(this);

        enterTextDialog.show();

    }

    public void setLetterSpacing(float spacing)
    {
        // Below LOLLIPOP the spacing is not applied and only a redraw is requested. onCreate
        // attaches SpacingSeekListener only from LOLLIPOP up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            textArtView.setLetterSpacing(spacing);
        }

        textArtView.invalidate();
    }

    public void setCurve(int angle)
    {
        // CurveSeekListener calls this with angles from -360 to 360. The invalidate below makes
        // the view repaint with the new angle.
        textArtView.setCurvingAngle(angle);
        textArtView.invalidate();
    }

    /**
     * click event handler.
     *
     * @see View.OnClickListener#onClick(View)
     */

    @Override
    public void onClick(View v) {

        // Each panel button first hides the other panels and then checks for empty text. Each one
        // toggles its own panel, so a second click hides it.
        switch (v.getId())
        {
            case R.id.ivBack:
                TextActivity.this.onBackPressed();
                break;

            case R.id.ivClearText:
                showEnterTextDialog();
                break;
            case R.id.ivDone:
                // Done is refused while the text view is empty, before any bitmap is built.
                if(textArtView.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // resultBitmap must be set before finish() so it is ready when the caller
                    // handles RESULT_OK. Text that draws nothing is refused as empty text is.
                    resultBitmap = trimBitmap();
                    if(resultBitmap == null) {
                        Toast.makeText(TextActivity.this, "Please Add Text First",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    TextActivity.this.setResult(RESULT_OK);
                    TextActivity.this.finish();
                }
                break;
            case R.id.ivDoneForEnterText:
                // Empty input marks the field with an error and leaves the dialog open. Otherwise
                // the input replaces the view's text and the dialog closes.
                if(enterTextField.getText().toString().equals(""))
                {
                    enterTextField.setError("Please Add Text First");
                }
                else
                {
                    textArtView.setText(enterTextField.getText().toString());
                    enterTextDialog.dismiss();
                }
                break;

            case R.id.ivSize:
                // The other panels are hidden even when the text check below fails.
                shadowContainer.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                textureList.setVisibility(View.GONE);

                if(textArtView.getText().toString().equals("")) {

                    Toast.makeText(TextActivity.this, "Please Add Text First",Toast.LENGTH_SHORT).show();

                }
                else
                {
                    if(sizeContainer.getVisibility() == View.VISIBLE)
                    {
                        sizeContainer.setVisibility(View.GONE);
                    }
                    else
                    {
                        sizeContainer.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.ivFont:

                // Font opens a dialog rather than a panel, so all four panels are hidden.
                shadowContainer.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                sizeContainer.setVisibility(View.GONE);
                textureList.setVisibility(View.GONE);

                if(textArtView.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First",Toast.LENGTH_SHORT).show();

                }
                else
                {
                    showFontDialog();
                }

                break;
            case R.id.ivOpacity:
                shadowContainer.setVisibility(View.GONE);
                textureList.setVisibility(View.GONE);
                sizeContainer.setVisibility(View.GONE);
                if(textArtView.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First",Toast.LENGTH_SHORT).show();


                }
                else
                {
                    if(opacitySeekBar.getVisibility() == View.VISIBLE)
                    {
                        opacitySeekBar.setVisibility(View.GONE);
                    }
                    else
                    {
                        opacitySeekBar.setVisibility(View.VISIBLE);
                    }

                }

                break;
            case R.id.ivInnerTexture:


                sizeContainer.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                shadowContainer.setVisibility(View.GONE);

                if(textArtView.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First",Toast.LENGTH_SHORT).show();

                }


                else
                {
                    if(textureList.getVisibility() == View.VISIBLE)
                    {
                        textureList.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Textures are reloaded and a new adapter is set each time the list is
                        // shown, so texturePaths matches the positions the list displays.
                        loadTextures("textture");
                        textureAdapter = new TextureAdapter(texturePaths,TextActivity.this);
                        textureList.setAdapter(textureAdapter);
                        textureList.setVisibility(View.VISIBLE);
                    }

                }

                break;
            case R.id.ivShadow:
                sizeContainer.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                textureList.setVisibility(View.GONE);

                if(textArtView.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First",Toast.LENGTH_SHORT).show();


                }
                else
                {
                    if(shadowContainer.getVisibility() == View.VISIBLE)
                    {
                        shadowContainer.setVisibility(View.GONE);
                    }
                    else
                    {
                        shadowContainer.setVisibility(View.VISIBLE);
                    }

                }

                break;
            // Clears pickingTextColor, so the pick goes to the shadow.
            case R.id.ivShadowColor:
                if(textArtView.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First",Toast.LENGTH_SHORT).show();


                }
                else
                {
                    pickingTextColor = false;
                    showColorPicker();

                }

                break;
            case R.id.ivTextColor:
                // All panels are hidden even when the text check fails.
                opacitySeekBar.setVisibility(View.GONE);
                sizeContainer.setVisibility(View.GONE);
                textureList.setVisibility(View.GONE);


                shadowContainer.setVisibility(View.GONE);
               // Set before the empty check, so it can stay true with no picker shown. The shadow
               // color button clears it before opening its picker.
               pickingTextColor = true;

                if(textArtView.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First",Toast.LENGTH_SHORT).show();


                }
                else
                {
                   showColorPicker();

                }
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Views are bound before any listener is attached, since the attachments below use the
        // bound fields.
        bindViews();

        pickingTextColor = false;

        // The text entry dialog opens at once, since every tool refuses to act on empty text.
        showEnterTextDialog();

       curveSeekBar = (SeekBar) findViewById(R.id.seekbar_curve);
        // Max 720 and progress 360 start the curve at angle 0. Progress is set before the
        // listener, so the starting value does not trigger CurveSeekListener.
        curveSeekBar.setMax(720);
        curveSeekBar.setProgress(360);
        curveSeekBar.setOnSeekBarChangeListener(new CurveSeekListener(this));


        spacingSeekBar = (SeekBar) findViewById(R.id.seekbar_spacing);
        // Below LOLLIPOP the spacing bar gets no maximum or listener here, so moving it has no
        // effect on the text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            spacingSeekBar.setMax(maxSpacing);

            spacingSeekBar.setOnSeekBarChangeListener(new SpacingSeekListener(this));

        }
        // The size, opacity, shadow and texture controls were found in bindViews and get their
        // listeners here.
        sizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        textureList.setOnItemClickListener(new TextureItemClickListener(this));
        shadowSeekBar.setOnSeekBarChangeListener(new ShadowSeekListener(this));


    }


}
