/*
 * Drives SignInActivity under Robolectric against the test server that AppTestBase starts.
 * register fills and submits the registration dialog, and signIn fills the sign-in form. Both run
 * the main looper until the server's reply shows up, as a Toast or as a started activity. The
 * tests then check the Toast text, StoreData and the log-in flag, and they call the Api directly
 * to see what the server holds. ShadowToast.reset between steps stops a leftover Toast from ending
 * the next wait early.
 */
package com.mivenia.sakhipurgraduatessociety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.ui.activity.SignInActivity;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Relies on txRegister opening a dialog that ShadowDialog reports as the latest one; all
     * fields are looked up inside that dialog.
     */
    static void register(SignInActivity activity, String name, String email, String phone, String password) throws Exception {
        activity.findViewById(R.id.txRegister).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtName)).setText(name);
        ((EditText) dialog.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) dialog.findViewById(R.id.edtPhone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText(password);
        dialog.findViewById(R.id.btnSave).performClick();
        // The tests expect a form with any empty field to be rejected on the device with nothing
        // sent, so there is no reply to wait for and waiting would only time out.
        if (!name.isEmpty() && !email.isEmpty() && !phone.isEmpty() && !password.isEmpty()) {
            // The wait ends when the dialog closes or any Toast appears, which is why the tests
            // reset ShadowToast before the next step.
            waitFor(() -> !dialog.isShowing() || ShadowToast.getLatestToast() != null);
        }
    }

    static Intent signIn(SignInActivity activity, String phone, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.edtPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.btnSignIn).performClick();
        // The one-element array lets the lambda store the started Intent, because a lambda can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        // The wait stops at the first started activity or Toast. When only a Toast appeared, as
        // for a wrong password, the method returns null.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    @Test
    public void newMemberRegistersAndSignsIn() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        register(activity, "Rahim Uddin", "rahim@mail.example", "01711000001", "secret");
        assertEquals("Registration successful. Please sign in.", ShadowToast.getTextOfLatestToast());
        // The reset ensures signIn waits for its own reply, not the registration Toast.
        ShadowToast.reset();

        Intent next = signIn(activity, "01711000001", "secret");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        StoreData storeData = StoreData.getInstance(activity);
        // The test expects the first member registered on a freshly started server to get id "1".
        assertEquals("1", storeData.getUserID());
        assertEquals("Rahim Uddin", storeData.getFullName());
        assertEquals("rahim@mail.example", storeData.getEmail());
        assertEquals("01711000001", storeData.getPhone());
        assertEquals(1, storeData.getActive());
        // The log-in status is read statically, without a StoreData instance.
        assertTrue(StoreData.getLogInStatus());
    }

    @Test
    public void emptyRegistrationFieldIsFlaggedAndNothingSent() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Only the email is empty, so exactly that field should carry an error.
        register(activity, "Karim", "", "01711000002", "secret");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.edtEmail)).getError());
        assertNull(((EditText) dialog.findViewById(R.id.edtName)).getError());
        assertNull(ShadowToast.getLatestToast());
        // Confirms nothing was sent: the server rejects a sign-in with the phone that was typed.
        assertEquals(false, api().userLogIn("01711000002", "secret").execute().body().getSuccess());
    }

    @Test
    public void takenPhoneAndWrongPasswordShowTheServersMessage() throws Exception {
        // The phone is registered through the Api first, so the screen's attempt collides with it.
        newMember("Rahim Uddin", "01711000001");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        register(activity, "Other", "other@mail.example", "01711000001", "pass");
        assertEquals("This phone number is already registered.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        assertNull(signIn(activity, "01711000001", "wrong"));
        assertEquals("Phone number or password is wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals(false, StoreData.getLogInStatus());
        // A rejected sign-in leaves the stored user id as an empty string.
        assertEquals("", StoreData.getInstance(activity).getUserID());
    }

    @Test
    public void signedInMemberGoesStraightHome() {
        // The member is stored as signed in before setup, so the screen sees the flag as it
        // starts.
        signedIn("7", "Rahim Uddin", "01711000001");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen must finish after starting HomeActivity, so Back does not return to
        // it.
        assertTrue(activity.isFinishing());
    }
}
