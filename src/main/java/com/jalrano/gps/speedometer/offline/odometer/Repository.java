/*
 * Gives the app one shared access point, the INSTANCE constant, to a Room database of BlockModel
 * rows. init must run first, because roomDB stays null until then and every other method calls
 * through it to blockModelDao. Each method forwards a single call to the DAO and returns its
 * result unchanged.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.arch.persistence.room.Room;
import android.content.Context;

import java.util.List;

public enum Repository {

        INSTANCE;
        private AppDatabase roomDB;
        private static final String TAG = Repository.class.getName();
        private static final String DATABASE_NAME = "DATABASE_NAME";

        /**
         * allowMainThreadQueries lets these calls run on the calling thread, even the UI thread.
         * fallbackToDestructiveMigration makes Room drop and rebuild the tables, losing stored
         * rows, when the schema version changes with no migration. Calling init again builds a new
         * database object.
         */
        public void init(Context context) {
            roomDB = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }

        public void saveTrack(BlockModel blockModel) {
            roomDB.blockModelDao().insert(blockModel);
        }

        public void saveTrack(List<BlockModel> blockModel) {
            roomDB.blockModelDao().insertAll(blockModel);
        }

        public List<BlockModel> findAll() {
            return roomDB.blockModelDao().findAll();
        }

        public int countTrackInfos() {
            return roomDB.blockModelDao().count();
        }

        public void updateTrack(BlockModel blockModel) {
            roomDB.blockModelDao().update(blockModel);
        }

        public void deleteTrack(BlockModel blockModel) {
            roomDB.blockModelDao().delete(blockModel);
        }

        public BlockModel find(String number) {
            return roomDB.blockModelDao().find(number);
        }
    }
