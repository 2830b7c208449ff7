package app.calendar2;

import android.content.Context;

import app.api.GoldenEggService;
import dagger.internal.InjectedFieldSignature;

/**
 * Static member injectors: each writes one field on an existing EventReporter, and must run
 * before that field is read.
 */
public final class EventLogUtilInjector {

    @InjectedFieldSignature("app.calendar2.EventReporter.apiService")
    public static void injectApiService(
            EventReporter instance,
            GoldenEggService apiService) {
        instance.apiService = apiService;
    }

    @InjectedFieldSignature("app.calendar2.EventReporter.context")
    public static void injectContext(
            EventReporter instance,
            Context context) {
        instance.context = context;
    }
}
