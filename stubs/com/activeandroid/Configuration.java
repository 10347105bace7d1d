/*
 * Stand-in for ActiveAndroid's Configuration (com.activeandroid, not served by any registry): the database name and
 * the model classes and type serializers the app registers through Configuration.Builder.
 */
package com.activeandroid;

import android.content.Context;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuration {

    final Context context;
    final String databaseName;
    final int databaseVersion;
    final List<Class<? extends Model>> modelClasses;
    final List<Class<? extends TypeSerializer>> typeSerializers;

    private Configuration(Builder builder) {
        this.context = builder.context;
        this.databaseName = builder.databaseName;
        this.databaseVersion = builder.databaseVersion;
        this.modelClasses = builder.modelClasses;
        this.typeSerializers = builder.typeSerializers;
    }

    public static class Builder {

        private final Context context;
        private String databaseName = "Application.db";
        private int databaseVersion = 1;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();
        private final List<Class<? extends TypeSerializer>> typeSerializers = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... classes) {
            modelClasses.addAll(Arrays.asList(classes));
            return this;
        }

        @SafeVarargs
        public final Builder addTypeSerializers(Class<? extends TypeSerializer>... serializers) {
            typeSerializers.addAll(Arrays.asList(serializers));
            return this;
        }

        /**
         * Unlike ActiveAndroid, whose create() fills unset values from manifest meta-data and
         * scans for model classes, this stub uses only what the builder was given.
         */
        public Configuration create() {
            return new Configuration(this);
        }
    }
}
