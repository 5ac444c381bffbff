package com.daltaria.modellibrary.injector.module;

import dagger.Module;

/**
 * Module of the activity and fragment components. It provides nothing: their bindings all come
 * from ApplicationComponent.
 */
@Module
public class ActivityModule {
}
