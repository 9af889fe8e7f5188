package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;

/**
 * Stands in for Google Play services' sign-in screen (the account picker), which the served Google
 * sign-in library's SignInHubActivity asks for (action com.google.android.gms.auth.GOOGLE_SIGN_IN)
 * and which a device without Play services, such as Robolectric's, doesn't have. The user types the
 * Google account's email; the answer is that account with an ID token for the request's server client
 * id. Google's signing key can't be had, so the token (a JWT whose payload names the account) is unsigned.
 */
public class PlayServicesSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText email = new EditText(this);
        email.setId(android.R.id.edit);
        Button next = new Button(this);
        next.setId(android.R.id.button1);
        next.setText(android.R.string.ok);
        next.setOnClickListener(view -> answer(email.getText().toString().trim()));
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(email);
        screen.addView(next);
        setContentView(screen);
    }

    private void answer(String email) {
        if (!email.contains("@")) return;
        GoogleSignInOptions options = ((SignInConfiguration) getIntent().getParcelableExtra("config")).zba();
        String id = String.valueOf(email.toLowerCase().hashCode() & Integer.MAX_VALUE);
        long now = System.currentTimeMillis() / 1000;
        try {
            JSONObject payload = new JSONObject().put("iss", "https://accounts.google.com").put("aud", options.getServerClientId())
                    .put("sub", id).put("email", email).put("email_verified", true).put("iat", now).put("exp", now + 3600);
            String idToken = base64("{\"alg\":\"none\"}") + "." + base64(payload.toString()) + ".";
            GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, email, email.substring(0, email.indexOf('@')),
                    null, null, null, now + 3600, id, new HashSet<>(options.getScopes()));
            setResult(RESULT_OK, new Intent().putExtra("signInAccount", new SignInAccount(email, account, id)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        finish();
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
