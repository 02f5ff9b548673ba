package com.jalrano.gps.speedometer.offline.odometer;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One saved track in the Room store, looked up by its number.
 */
@Entity
public class BlockModel {

    /**
     * A new object has 0 here, and Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
