package com.rendania.globalintranet;

import javax.inject.Inject;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * android-all holds a few classes of the platform's old org.apache.http; the app ships Apache
 * httpclient 4.5 (IPMSAsyncClass uses DefaultHttpClient). Robolectric's sandbox leaves that package
 * to the class path, where httpclient comes first (see pom.xml), so the two don't mix. Found by
 * Robolectric through META-INF/services.
 */
public class ApacheHttpConfigurer extends AndroidConfigurer {

    @Inject
    public ApacheHttpConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
    }
}
