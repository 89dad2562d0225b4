/*
 * Tests the profile screen and its editor against the backend the rule serves. The first test
 * gives the account 120 points, checks that the profile shows them with the name, email and card
 * label, then edits the first name and reads it back from the backend's account record. The second
 * creates a red image, feeds the picker and crop results back into the editor, saves, and checks
 * both the server's profile and the redrawn profile screen. openEditor opens the profile, taps the
 * first toolbar button and builds the editor from the intent it started, and receiveResult hands
 * each activity result back by hand.
 */
package com.mirotra.customer.core.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.EditProfileActivity;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.yalantis.ucrop.UCropActivity;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The profile from the drawer: name, contacts, card and points; the name edited and a new photo saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** The app checks the session 300 ms after a screen starts; that check runs here, not in the next test. */
    @After
    public void settle() throws Exception {
        // Runs 400 ms of scheduled work so the delayed session check finishes inside this test.
        Screen.run(400);
    }

    private static Activity openEditor() throws Exception {
        MainActivity main = Customer.open(NavDrawerItem.PROFILE);
        // The email showing means the profile has loaded, so the toolbar's edit button is in place
        // before it is clicked.
        Screen.await(() -> Customer.withText(main, "ann@example.com") != null);
        // The edit button sits in the profile's own toolbar.
        ((ViewGroup) Customer.find(main.getWindow().getDecorView(),
                v -> v.getId() == R.id.toolbarArea && ((ViewGroup) v).getChildCount() > 0)).getChildAt(0).performClick();
        Activity editor = Customer.next(main);
        assertTrue(editor instanceof EditProfileActivity);
        Screen.await(() -> editor.findViewById(R.id.first_name_edit) != null);
        return editor;
    }

    @Test
    public void profileShowsTheCustomerAndSavesAnEditedName() throws Exception {
        Customer.signIn();
        // The points are set on the account found by PHONE, the name signIn stores it under.
        server.backend().profiles().setPoints(server.backend().accounts().find(Customer.PHONE), 120);
        MainActivity main = Customer.open(NavDrawerItem.PROFILE);
        Screen.await(() -> Customer.withText(main, "120 points") != null && Customer.withText(main, "ann@example.com") != null);
        // Screen.texts collects the screen's texts and is used as the failure message, so a failed
        // check shows what was on screen.
        String texts = Screen.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Ann Lee") && texts.contains("Card number "));

        Activity editor = openEditor();
        ((EditText) editor.findViewById(R.id.first_name_edit)).setText("Anna");
        editor.findViewById(R.id.profile_save).performClick();
        Screen.await(editor::isFinishing);
        // Checks the backend's stored account rather than the UI, so the test proves the edit
        // reached the server.
        assertEquals("Anna", server.backend().accounts().find(Customer.PHONE).firstName);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo's pixels are read back
    @SuppressWarnings("unchecked")
    public void aPickedPhotoIsCroppedUploadedAndSaved() throws Exception {
        Customer.signIn();
        Activity editor = openEditor();
        File picked = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 40 by 30 solid red image, written as a PNG that the picker result will point to.
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        editor.findViewById(R.id.profile_avatarHolder).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = options.getListView();
        // Finds the "choose photo" option by its string resource rather than by a fixed position.
        int choose = ((ArrayAdapter<String>) items.getAdapter()).getPosition(editor.getString(R.string.all_button_choosePhoto));
        shadowOf(items).performItemClick(choose);
        // Takes the picker request the editor started, then answers it with the file's Uri as if a
        // user had picked it.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked image makes the editor start the crop screen; it is built for real and its
        // result is passed back without any user input.
        Intent cropRequest = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        // The crop activity's own result code and intent are handed back unchanged.
        shadowOf(editor).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        editor.findViewById(R.id.profile_save).performClick();
        Screen.await(editor::isFinishing);
        ProfileDto saved = CertificateUtils.getProfileService().getProfile(PosAccount.getToken()).execute().body().result;
        // A non-null image id shows that the upload reached the server's profile.
        assertTrue(saved.image != null && saved.image.imageId != null);
        // The profile shows the new photo (the server's other images are grey).
        MainActivity main = Customer.open(NavDrawerItem.PROFILE);
        // Polls for any visible ImageView that shows a bitmap whose centre pixel is red.
        Screen.await(() -> Customer.find(main.getWindow().getDecorView(), v -> v instanceof ImageView
                && ((ImageView) v).getDrawable() instanceof BitmapDrawable && isRed(((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap())) != null);
    }

    private static boolean isRed(Bitmap bitmap) {
        // Samples only the centre, pixel (20, 15) for a 40 by 30 image, and allows a margin of red
        // above 200 and green below 100, so scaling and cropping do not affect the check.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(pixel) > 200 && Color.green(pixel) < 100;
    }
}
