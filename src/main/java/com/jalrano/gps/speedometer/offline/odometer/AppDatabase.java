/*
 * Room database over the BlockModel table at schema version 1; blockModelDao returns Room's
 * generated query object.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {BlockModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract BlockModelDao blockModelDao();
}
