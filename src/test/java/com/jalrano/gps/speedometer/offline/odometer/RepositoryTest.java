/*
 * Runs add, batch add, count, find, update, delete and findAll against Repository after a launch
 * has initialised it.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /**
     * Leaves id at 0, so Room assigns one on insert.
     */
    static BlockModel track(String number) {
        BlockModel blockModel = new BlockModel();
        blockModel.setNumber(number);
        return blockModel;
    }

    @Test
    public void storesFindsUpdatesAndDeletesTracks() {
        new Phone().launch();
        Repository store = Repository.INSTANCE;

        store.saveTrack(track("1"));
        store.saveTrack(Arrays.asList(track("2"), track("3")));
        assertEquals(3, store.countTrackInfos());
        BlockModel second = store.find("2");
        second.setNumber("20");
        // Update matches by id, so the renamed row keeps its id and the old number no longer finds
        // anything.
        store.updateTrack(second);
        assertNull(store.find("2"));
        assertEquals(second.getId(), store.find("20").getId());
        store.deleteTrack(store.find("1"));
        assertEquals(2, store.findAll().size());
        assertNull(store.find("1"));
    }
}
