package com.raltarel.mapplugin.util;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.raltarel.mapplugin.model.StoreLocatorModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads StoreLocator.json from assets into static fields, so the most recently constructed
 * instance decides what every caller sees.
 */
public class AppConfigManager {

    private static final String ASSETS_FILE_NAME = "StoreLocator.json";

    public static StoreLocatorModel mAppConfigFields;

    public static String firebaseEndpoint;

    public static String storesLocation;

    public AppConfigManager(Context context, String _firebaseEndpoint, String _storesLocation) {

        AppConfigManager.firebaseEndpoint = _firebaseEndpoint;
        AppConfigManager.storesLocation = _storesLocation;

        StringBuilder jsonString = new StringBuilder();

        try {

            InputStream in = context.getAssets().open(ASSETS_FILE_NAME);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

            String line;

            // readLine drops line breaks, so lines are joined with none between them. JSON treats
            // those breaks only as whitespace.
            while ((line = reader.readLine()) != null)
                jsonString.append(line);

            reader.close();

            // Parse errors from Jackson are IOExceptions too, so both a missing asset and bad JSON
            // end in the empty catch below. The config then keeps its earlier value, which is null
            // on first use. A key the model does not declare is skipped.
            setGenericField(context, jsonString.toString());

        } catch (IOException e) {

        }


    }

    private void setGenericField(Context context, String json) throws IOException {
        // Keys the model does not declare are skipped, so an extra key in the asset does not
        // leave the config unset.
        ObjectMapper objectMapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mAppConfigFields = objectMapper.readValue(json, StoreLocatorModel.class);
    }
}
