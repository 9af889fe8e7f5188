/*
 * Immutable session data that Gson fills from JSON, matching each field to the key in its
 * SerializedName annotation. It holds the token, session id and uid, plus experiments, config
 * overrides, email address and several settings objects. Because a no-argument constructor exists,
 * Gson starts from it, so analyticsSettings keeps its non-null default whenever the JSON has no
 * analyticsSettings key. The other constructors build instances in code, and none of them sets
 * emailAddress or configOverrides.
 */
package com.pelratra.android.core.session;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class SessionInfo {

    @SerializedName("experiments")
    private final List<String> experiments;

    @SerializedName("configOverrides")
    private final Map<String, Object> configOverrides;

    @SerializedName("token")
    private final String token;

    @SerializedName("sid")
    private final String sessionId;

    @SerializedName("uid")
    private final String uid;


    @SerializedName("emailAddress")
    private final String emailAddress;

    @SerializedName("geoIPSettings")
    private final GeoIpSettings geoIPSettings;

    @SerializedName("attestation")
    private final AttestationSettings attestation;

    @SerializedName("webauthn")
    private final WebAuthnSettings webAuthnSettings;

    @SerializedName("analyticsSettings")
    private final AnalyticsSettings analyticsSettings;


    /**
     * Every field is null except analyticsSettings, which starts as a fresh AnalyticsSettings so
     * callers get an object even when nothing sets it.
     */
    public SessionInfo() {
        this.experiments = null;
        this.configOverrides = null;
        this.token = null;
        this.sessionId = null;
        this.uid = null;
        this.emailAddress = null;
        this.geoIPSettings = null;
        this.attestation = null;
        this.webAuthnSettings = null;
        this.analyticsSettings = new AnalyticsSettings();
    }

    /**
     * Fills only the three identity fields; experiments, email and every settings object except
     * analytics stay null.
     */
    public SessionInfo(String token, String sessionId, String uid) {
        this.experiments = null;
        this.configOverrides = null;
        this.token = token;
        this.sessionId = sessionId;
        this.uid = uid;
        this.emailAddress = null;
        this.geoIPSettings = null;
        this.attestation = null;
        this.webAuthnSettings = null;
        this.analyticsSettings = new AnalyticsSettings();
    }

    /**
     * Unlike the other constructors, this one stores analyticsSettings exactly as passed, so a
     * null argument leaves getAnalyticsSettings returning null.
     */
    public SessionInfo(String token, String sessionId, String uid, GeoIpSettings geoIpSettings, AttestationSettings attestation, WebAuthnSettings webAuthnSettings, AnalyticsSettings analyticsSettings) {
        this.experiments = null;
        this.configOverrides = null;
        this.token = token;
        this.sessionId = sessionId;
        this.uid = uid;
        this.emailAddress = null;
        this.geoIPSettings = geoIpSettings;
        this.attestation = attestation;
        this.webAuthnSettings = webAuthnSettings;
        this.analyticsSettings = analyticsSettings;
    }

    /**
     * Carries only an experiments list; the token, session id and uid are all null.
     */
    public SessionInfo(List<String> experiments) {
        this.experiments = experiments;
        this.configOverrides = null;
        this.token = null;
        this.sessionId = null;
        this.uid = null;
        this.emailAddress = null;
        this.geoIPSettings = null;
        this.attestation = null;
        this.webAuthnSettings = null;
        this.analyticsSettings = new AnalyticsSettings();
    }

    public AnalyticsSettings getAnalyticsSettings() {
        return analyticsSettings;
    }

    public AttestationSettings getAttestation() {
        return attestation;
    }

    public Map<String, Object> getConfigOverrides() {
        return configOverrides;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public List<String> getExperiments() {
        return experiments;
    }

    public GeoIpSettings getGeoIPSettings() {
        return geoIPSettings;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public WebAuthnSettings getWebAuthnSettings() {
        return webAuthnSettings;
    }

    @Override
    public String toString() {
        // Shows only the token and session id, each in single quotes, and prints a null field as
        // 'null'.
        return "Token: \'" + this.token + "\'" + ", Session Id: \'" + this.sessionId + "\'";
    }
}
