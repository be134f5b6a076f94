/*
 * Builds a context whose resources use a chosen language. wrap returns the base context wrapped
 * unchanged when the language is empty. Otherwise it sets the process-wide default locale and
 * returns a context created from a copy of the configuration with that locale.
 */
package com.dravotor.main.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * A context whose resources use the app's chosen language ("en", "hi"), for attachBaseContext.
 */
public class CustomContextWrapper extends ContextWrapper {

    public CustomContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return new CustomContextWrapper(context);
        }
        Locale locale = new Locale(language);
        // This changes the default for the whole process, so code that formats with
        // Locale.getDefault() follows the chosen language too.
        Locale.setDefault(locale);
        // The configuration is copied, so the base context's own configuration stays unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new CustomContextWrapper(context.createConfigurationContext(configuration));
    }
}
