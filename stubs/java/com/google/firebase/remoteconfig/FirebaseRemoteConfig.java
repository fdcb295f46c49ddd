// Stand-in for Firebase Remote Config: the values come from the JSON file named by the system
// property firebase.remote_config; a value that is not a string is handed on as its JSON text.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> activeValues = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Fails when the setting is missing or the file can't be read as a JSON object.
     */
    public Task<Boolean> fetchAndActivate() {
        try {
            String file = System.getProperty("firebase.remote_config");
            if (file == null) {
                throw new IllegalStateException("firebase.remote_config is not set");
            }
            JSONObject values = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            synchronized (activeValues) {
                activeValues.clear();
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    activeValues.put(key, values.get(key).toString());
                }
            }
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        synchronized (activeValues) {
            return new FirebaseRemoteConfigValue(activeValues.get(key));
        }
    }
}
