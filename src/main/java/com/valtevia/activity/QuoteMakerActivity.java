/*
 * Decodes the picture passed in by the menu screen and shows it in the quote image view. The
 * "realPath" extra picks the source. When it is true, the "uri" string extra is read as a file
 * path. When it is false or missing, "uri" is read as a Uri through the content resolver, which
 * opens both content and file Uris.
 */
package com.valtevia.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.valtevia.gambarkatapantunlucu.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture from the camera or the gallery under a text field for the quote. Extra "uri" is
 * a file path when extra "realPath" is true, else a Uri.
 */
public class QuoteMakerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_maker);

        Bitmap picture = null;
        if (getIntent().getBooleanExtra("realPath", false)) {
            picture = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
        } else {
            Uri uri = getIntent().getParcelableExtra("uri");
            try {
                InputStream is = getContentResolver().openInputStream(uri);
                picture = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ((ImageView) findViewById(R.id.imgQuote)).setImageBitmap(picture);
    }
}
