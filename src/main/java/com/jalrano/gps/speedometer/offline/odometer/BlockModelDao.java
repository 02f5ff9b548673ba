/*
 * Room query interface over BlockModel: inserts, whole-table reads, a row count, update and delete
 * by primary key, and lookup by number.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface BlockModelDao {

    @Insert
    void insert(BlockModel blockModel);

    @Insert
    void insertAll(List<BlockModel> blockModels);

    @Query("SELECT * FROM BlockModel")
    List<BlockModel> findAll();

    @Query("SELECT COUNT(*) FROM BlockModel")
    int count();

    @Update
    void update(BlockModel blockModel);

    @Delete
    void delete(BlockModel blockModel);

    /**
     * Returns null when no row has that number; with duplicate numbers, LIMIT 1 picks one in no
     * set order.
     */
    @Query("SELECT * FROM BlockModel WHERE number = :number LIMIT 1")
    BlockModel find(String number);
}
