/*
 * Reads the first encrypted asset with the key from the string resources and checks that it
 * decodes to the expected colour. It also checks that a missing name gives an empty array.
 */
package com.valtevia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.valtevia.asset.EncryptedAssetReader;
import com.valtevia.util.AppConstants;
import com.valtevia.util.KontakNative;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EncryptedAssetReaderTest extends ScreenTest {

    @Test
    public void readsADecodableImageAndNothingForAMissingName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EncryptedAssetReader reader = new EncryptedAssetReader(context, new KontakNative(context).getAssetKey());

        byte[] image = reader.readAsset(AppConstants.listImageFiles(context)[0]);
        assertEquals(ASSET_COLOURS[0], BitmapFactory.decodeByteArray(image, 0, image.length).getPixel(5, 5));
        // A missing asset yields zero bytes rather than an exception.
        assertEquals(0, reader.readAsset("tidak-ada.png").length);
    }
}
